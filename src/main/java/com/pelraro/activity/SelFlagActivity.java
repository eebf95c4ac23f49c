/*
 * Lets the user toggle tags in a list, saves the chosen ones to the server and returns the
 * refreshed user info to the caller. initData reads the full tag set, the currently chosen tags
 * and a "fromWhere" key from the intent, then builds one checked or unchecked row per tag. Each
 * row click flips its check icon and posts message 1, and handler then copies the new state into
 * flagsList. The keep button turns the selected titles into a comma-joined id string and posts it.
 * A successful save reloads the user info, which is returned together with the selected flags
 * before the screen finishes.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.logger.core.Logger;
import com.google.gson.Gson;
import com.pelraro.R;
import com.pelraro.adapter.SelFlagAdapter;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.FlagsBean;
import com.pelraro.bean.MyTagsBean;
import com.pelraro.bean.ResJsonBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import java.io.IOException;
import java.util.ArrayList;

public class SelFlagActivity extends BaseActivity {

    @BindView(R.id.selFlag_back_tv)
    TextView selFlagBackTv;
    @BindView(R.id.selFlag_title_tv)
    TextView selFlagTitleTv;
    @BindView(R.id.selFlag_keep_tv)
    TextView selFlagKeepTv;
    @BindView(R.id.selFlag_rv)
    RecyclerView selFlagRv;

    /**
     * Created in initData, so initRecyclerView must run after it.
     */
    private SelFlagAdapter adapter;

    /**
     * Written by itemClickListener and read when handler processes message 1.
     */
    private String clickedTitle;
    private boolean clickedState;
    /**
     * Decides which endpoint saveTags calls: "flag" or "love".
     */
    private String fromWhere;

    private String[] flagNames = {"理想主义者", "强迫症", "幽默", "很专一", "大器晚成", "淳朴", "高冷", "暖男", "会说话",
            "逗逼", "笑点低", "很傻很天真", "傲娇", "双重人格", "死要面子", "豪爽仗义", "大男人主义", "直男", "爱心泛滥",
            "老好人", "妇女之友", "技术宅", "耿直", "好奇心爆棚", "感性与理性的矛盾体", "外貌党"};
    private String[] tagNames = {"吃吃吃", "买买买", "美美美", "王者荣耀", "健身", "户外运动", "球类", "看电影", "音乐",
            "烹饪", "吐槽", "读万卷书", "行万里路", "猎奇", "吸猫", "我爱综艺", "追剧狂人", "我是学霸", "摄影达人",
            "爱发呆", "天大地大睡觉最大", "小说", "爱自拍", "画画", "写作", "手工", "桌游", "二次元"};

    /**
     * Holds one entry per allTags entry, in the same order. The adapter keeps this list, so
     * in-place changes show up after notifyDataSetChanged.
     */
    private ArrayList<FlagsBean> flagsList = new ArrayList<>();
    /**
     * Rebuilt on every keep tap and returned in the result intent.
     */
    private ArrayList<FlagsBean> selectedFlags = new ArrayList<>();
    private ArrayList<MyTagsBean> flagTags = new ArrayList<>();
    private ArrayList<MyTagsBean> allTags = new ArrayList<>();
    /**
     * The selected tag ids joined with commas, rebuilt on every keep tap.
     */
    private String tagIds = "";
    /**
     * Assigned on the network thread just before USERINFOWHAT is posted, then read in handler.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_flag);
        ButterKnife.bind(this);

        initData();
        initRecyclerView();
    }

    /**
     * Network callbacks run off the main thread and post codes here, so list updates, toasts and
     * finish happen on the main thread. Codes: 1 toggled, 200 saved, 404 rejected or not sent, 400
     * unreadable reply, 3 user info reloaded.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // Matching is by title, so every row with the clicked title gets the new
                    // state. notifyDataSetChanged runs once for each match.
                    for (int i=0; i<flagsList.size(); i++) {
                        FlagsBean bean = flagsList.get(i);
                        if (bean.getFlagsTitle().equals(clickedTitle)) {
                            flagsList.get(i).setSelected(clickedState);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case MyString.POSTSUCCESS:
                    // A confirmed save triggers a reload of the user info; the "1" goes in the
                    // openid slot, as it does for saveTags.
                    requestUserInfo(MyHelper.getPhoneFromShared(getApplicationContext()), "1");
                    break;
                case MyString.POSTFAILED:
                    Toast.makeText(SelFlagActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(SelFlagActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
                case MyString.USERINFOWHAT:
                    Intent intent = new Intent();
                    // The caller receives both the selected flags and the freshly parsed user
                    // info.
                    intent.putParcelableArrayListExtra("FlagList", selectedFlags);
                    intent.putExtra("userInfo", userInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    View.OnClickListener itemClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            // The state comes from the icon's visibility, not from flagsList. If the icon is
            // INVISIBLE, neither branch runs, clickedState keeps its old value, and message 1 is
            // still sent.
            int visibility = view.findViewById(R.id.sel_yes_iv).getVisibility();
            TextView tv = view.findViewById(R.id.sel_title_tv);
            clickedTitle = tv.getText().toString();
            if (visibility == View.VISIBLE) {
                view.findViewById(R.id.sel_yes_iv).setVisibility(View.GONE);
                clickedState = false;
            } else if (visibility == View.GONE) {
                view.findViewById(R.id.sel_yes_iv).setVisibility(View.VISIBLE);
                clickedState = true;
            }
            // The list change is made when handler processes message 1, not here.
            handler.sendEmptyMessage(1);
        }
    };

    @OnClick({R.id.selFlag_back_tv, R.id.selFlag_keep_tv, R.id.selFlag_title_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selFlag_back_tv:
                finish();
                break;
            case R.id.selFlag_title_tv:
                break;
            case R.id.selFlag_keep_tv:
                // Both results are reset first, so repeated taps do not accumulate.
                selectedFlags.clear();
                tagIds = "";
                for (int i=0; i<flagsList.size(); i++) {
                    if (flagsList.get(i).isSelected()) {
                        FlagsBean bean = new FlagsBean(flagsList.get(i).getFlagsTitle(), true);
                        selectedFlags.add(bean);
                    }
                }

                // The outer loop runs over allTags, so ids come out in allTags order and each
                // appears at most once. For allTags [A:1, B:2, C:3] with C and A selected, this
                // gives "1,3,".
                for (int i=0; i < allTags.size(); i++) {
                    for (int j=0; j<selectedFlags.size(); j++) {
                        if (allTags.get(i).getTagName().equals(selectedFlags.get(j).getFlagsTitle())) {
                            tagIds += allTags.get(i).getTagId()+",";
                            break;
                        }
                    }
                }

                // Drops the trailing comma, so "1,3," becomes "1,3". With nothing selected the
                // string stays "" and is sent as it is.
                if (tagIds.length() > 1) {
                    tagIds = tagIds.substring(0, tagIds.length()-1);
                }

                Logger.log(tagIds);
                saveTags(MyHelper.getPhoneFromShared(this), "1", tagIds, fromWhere);
                break;
            default:
                break;
        }
    }

    public void initData() {
        Intent intent = getIntent();
        // Both lists are iterated below, so the extras must be present.
        flagTags = intent.getParcelableArrayListExtra("flagTag");
        allTags = intent.getParcelableArrayListExtra("allTags");
        fromWhere = intent.getStringExtra("fromWhere");


        // A row is marked selected when its name exactly equals the name of some entry in
        // flagTags. For allTags [A,B,C] and flagTags [B], the rows are A off, B on, C off.
        for (int i=0; i<allTags.size(); i++) {

            // 是否被选中
            FlagsBean bean = new FlagsBean(allTags.get(i).getTagName(), false);

            for (int j=0; j<flagTags.size(); j++) {
                if (allTags.get(i).getTagName().equals(flagTags.get(j).getTagName())) {
                    bean = new FlagsBean(allTags.get(i).getTagName(), true);
                    break;
                }
            }
            flagsList.add(bean);
        }

        adapter = new SelFlagAdapter(flagsList, itemClickListener);

    }

    public void initRecyclerView() {
        // LinearLayoutManager defaults to a vertical list.
        selFlagRv.setLayoutManager(new LinearLayoutManager(SelFlagActivity.this));
        selFlagRv.setAdapter(adapter);
    }

    private void requestUserInfo(String phone, String openid) {
        // On failure nothing is posted, so the screen stays open with no message.
        OkHttpRequest.userInfoCall(phone, openid).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // If the body cannot be parsed into UserInfoBean, the catch posts the
                    // server-error code.
                    String repStr = response.body().string();

                    Gson gson = new Gson();
                    Logger.log(repStr);
                    try {
                        userInfo = gson.fromJson(repStr, UserInfoBean.class);
                        handler.sendEmptyMessage(MyString.USERINFOWHAT);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }

                }
            }
        });
    }

    public void saveTags(String phone, String openid, String tags, String fromWhere) {

        Call call = null;

        // The value read in initData is compared exactly against "flag" and "love" to pick the
        // endpoint.
        if (fromWhere.equals("flag")) {
            call = OkHttpRequest.postTags1Call(phone, openid, tags);

        } else if (fromWhere.equals("love")) {
            call = OkHttpRequest.postTags2Call(phone, openid, tags);

        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure shows the same toast as a save the server rejected.
                handler.sendEmptyMessage(MyString.POSTFAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String repStr = response.body().string();

                    Gson gson = new Gson();
                    Logger.log(repStr);
                    try {
                        ResJsonBean jsonBean = gson.fromJson(repStr, ResJsonBean.class);
                        // The reply type is compared with the same codes handler switches on; any
                        // other type posts nothing.
                        if (jsonBean.getType() == MyString.POSTSUCCESS) {
                            handler.sendEmptyMessage(MyString.POSTSUCCESS);
                        } else if (jsonBean.getType() == MyString.POSTFAILED){
                            handler.sendEmptyMessage(MyString.POSTFAILED);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }

                }
            }
        });
    }


}
