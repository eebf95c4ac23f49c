/*
 * Lists the stored push messages with the newest first, after marking every unread one as read.
 * Tapping the back text closes the screen.
 */
package com.pelraro.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logger.core.Logger;
import com.pelraro.R;
import com.pelraro.adapter.NoticeAdapter;
import com.pelraro.base.BaseActivity;
import com.pelraro.db.JPushMsg;

import java.util.List;

import org.litepal.crud.DataSupport;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.noticeRl)
    RecyclerView noticeRl;
    @BindView(R.id.back_tv)
    TextView backTv;

    private NoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        //标记所有信息为已读
        JPushMsg pushMsg = new JPushMsg();
        pushMsg.setIsread(true);
        // Updates only the rows whose isread column is 0, setting them to true. This runs before
        // the query, so the loaded list already shows every message as read.
        pushMsg.updateAll("isread = ?", "0");

        //查询所有消息数据
        List<JPushMsg> list = DataSupport.order("id desc").find(JPushMsg.class);
        Logger.log(list);
        noticeRl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter(list);
        noticeRl.setAdapter(adapter);

    }

    //返回按钮
    @OnClick(R.id.back_tv)
    public void onViewClicked() {
        finish();
    }
}
