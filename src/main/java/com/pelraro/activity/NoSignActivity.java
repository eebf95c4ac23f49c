/*
 * Fetches a CPInfoBean for the phone number kept in shared preferences and shows its wechat value
 * as selectable, underlined text. onCreate binds the views and then starts an asynchronous
 * request. The OkHttp callback runs off the main thread, so it only stores the parsed bean and
 * posts a message code to messageHandler. The handler then updates the view or shows a short
 * server-error toast on the main thread. Tapping the back text closes the screen.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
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
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.CPInfoBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import java.io.IOException;

public class NoSignActivity extends BaseActivity {
    @BindView(R.id.noSign_back_tv)
    TextView noSignBackTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.cpWx_tv)
    TextView cpWxTv;

    /**
     * Starts as an empty bean and is replaced only by a parsed, non-null response; it is written
     * on the OkHttp thread before the success message is posted and read by the handler after that
     * message arrives.
     */
    private CPInfoBean cpInfo = new CPInfoBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_sign);
        ButterKnife.bind(this);

        //加载该班级的相关信息
        loadCpInfo(MyHelper.getPhoneFromShared(this), "1");

    }

    @OnClick(R.id.noSign_back_tv)
    public void onViewClicked() {
        finish();
    }


    private void loadCpInfo(String phone, String openid) {
        Call call = OkHttpRequest.getCPInfoCall(phone, openid);
        // enqueue returns at once, so onCreate finishes before any result is known and the view
        // stays blank until the success message is handled.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts end in the same toast as a response that cannot
                // be parsed.
                messageHandler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When response is null nothing is posted, so the screen stays unchanged and no
                // toast appears.
                if (response != null) {
                    // string() reads the whole body and may be called only once per response; the
                    // status code is not checked, so error pages also reach the parser.
                    String responseResult = response.body().string();
                    Logger.log(responseResult);
                    Gson gson = new Gson();
                    try {
                        CPInfoBean bean = gson.fromJson(responseResult, CPInfoBean.class);
                        // An empty body parses to null and bad JSON throws: cpInfo keeps its bean
                        // and the server error shows.
                        if (bean != null) {
                            cpInfo = bean;
                            messageHandler.sendEmptyMessage(MyString.GETCPINFOSUCCESS);
                        } else {
                            messageHandler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                        }
                    } catch (Exception e) {
                        messageHandler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyString.GETCPINFOSUCCESS:
                    cpWxTv.setText(cpInfo.getWechat());
                    cpWxTv.setTextIsSelectable(true);
                    TextPaint cpWxTvPaint = cpWxTv.getPaint();
                    // setFlags replaces every paint flag, which clears anti-aliasing, so
                    // setAntiAlias must come after it to turn anti-aliasing back on.
                    cpWxTvPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    cpWxTvPaint.setAntiAlias(true);//抗锯齿

                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(NoSignActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
