/*
 * Lets the user submit a group name and, if the server accepts it, opens TaskActivity with that
 * name. The OK button checks that the field is not empty, then sends the stored phone number, a
 * fixed openid and the name through an OkHttp call. The call's callbacks run off the main thread,
 * so they only turn the server's answer into a message code. messageHandler receives that code on
 * the main thread and either navigates or shows a toast.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;

import com.logger.core.Logger;
import com.google.gson.Gson;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.ResJsonBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import java.io.IOException;

public class IntitleActivity extends BaseActivity {

    @BindView(R.id.intitle_back_tv)
    TextView intitleBackTv;
    @BindView(R.id.inTitle_et)
    EditText inTitleEt;
    @BindView(R.id.inTitle_ok_btn)
    Button inTitleOkBtn;
    @BindView(R.id.last_hour_tv)
    TextView lastHourTv;
    @BindView(R.id.last_minute_tv)
    TextView lastMinuteTv;
    @BindView(R.id.last_second_tv)
    TextView lastSecondTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intitle);
        // Must come after setContentView: the bindings look up views in the inflated layout, and
        // each required view that is absent makes the bind fail.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.inTitle_ok_btn, R.id.intitle_back_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inTitle_ok_btn:
                // Only an exactly empty string is rejected; the text is not trimmed, so a name of
                // spaces passes and is sent as typed.
                if (inTitleEt.getText().toString().equals("")) {
                    Toast.makeText(IntitleActivity.this, "组合名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone comes from shared storage and the openid is always the literal "1", so
                // only the name varies between requests.
                requestInTitle(MyHelper.getPhoneFromShared(getApplicationContext()), "1", inTitleEt.getText().toString());
                break;
            case R.id.intitle_back_tv:
                finish();
                break;
        }
    }

    private void requestInTitle(String phone, String openid, String name) {
        Call call = OkHttpRequest.inTitleCall(phone, openid, name);
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is why
        // neither callback touches a view and both report through messageHandler instead.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageHandler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String res = response.body().string();
                    try {
                        // Bad JSON or an empty body lands in the catch and shows the server error.
                        ResJsonBean bean = new Gson().fromJson(res, ResJsonBean.class);
                        // Type 0 means the name was taken successfully and type 1 means it is
                        // already in use; any other type sends no message, so the screen stays as
                        // it is with no toast.
                        if (bean.getType() == 0) {
                            messageHandler.sendEmptyMessage(MyString.INTITLESUCCESS);
                        } else if (bean.getType() == 1) {
                            messageHandler.sendEmptyMessage(MyString.INTITLEFAILED);
                        }
                    } catch (Exception e) {
                        messageHandler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                    // Logging happens after the outcome is posted and runs on both the success and
                    // the exception path.
                    Logger.log(res);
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
                case MyString.INTITLESUCCESS:
                    Intent intent = new Intent(IntitleActivity.this, TaskActivity.class);
                    // The name is read from the field again when the message arrives, so it is
                    // whatever the field holds then, not necessarily the text that was sent.
                    intent.putExtra("groupName", inTitleEt.getText().toString());
                    startActivity(intent);
                    finish();
                    break;
                case MyString.INTITLEFAILED:
                    Toast.makeText(IntitleActivity.this, "组合名已被取", Toast.LENGTH_SHORT).show();
                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(IntitleActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
