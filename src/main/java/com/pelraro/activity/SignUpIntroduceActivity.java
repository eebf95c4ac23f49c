/*
 * Shows a sign-up introduction screen whose sign-up button asks the server for the user's current
 * sign-up status. The request is keyed on the phone number stored in shared settings. OkHttp runs
 * it off the main thread, and the JSON reply is parsed into a UserStatusBean. The parsed bean is
 * handed to a Handler bound to the main thread, and the status type decides the outcome: a toast,
 * or opening PerMsgActivity with the user info from the incoming intent. A network failure becomes
 * a separate message that shows an error toast.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.google.gson.Gson;
import com.logger.core.Logger;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.bean.UserStatusBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import java.io.IOException;

public class SignUpIntroduceActivity extends BaseActivity {

    @BindView(R.id.sign_back_rl)
    RelativeLayout signBackRl;
    @BindView(R.id.sign_up_btn)
    Button signUpBtn;

    private UserInfoBean userInfo = new UserInfoBean();

    /**
     * Set to the most recently created instance in onCreate, so other code can reach this screen
     * statically.
     */
    public static SignUpIntroduceActivity instance;

    /**
     * The Handler is created while the activity is being constructed on the main thread, so it
     * uses that thread's looper. Its toasts and startActivity calls therefore run on the UI thread
     * even though the messages come from OkHttp's callback thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyString.GETUSERSTATUSWHAT:
                    UserStatusBean status = (UserStatusBean) msg.obj;
                    // Types 1, 2, 5, 6, 7 and 8 mean the user is already registered and only a
                    // toast is shown. Types 0, 3 and 4 open the personal-info screen with signUp
                    // set to 0. Any other type does nothing.
                    if (status.getType() == 1 || status.getType() == 2 ||
                            status.getType() == 5 || status.getType() == 6 || status.getType() == 7
                            || status.getType() == 8) {
                        Toast.makeText(SignUpIntroduceActivity.this, "您已经报过名了", Toast.LENGTH_SHORT).show();
                    }else if (status.getType() == 0||status.getType() == 3||status.getType()==4){
                        Intent i=new Intent(SignUpIntroduceActivity.this,PerMsgActivity.class);
                        i.putExtra("userInfo",userInfo);
                        i.putExtra("signUp",0);
                        startActivity(i);
                    }
                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(SignUpIntroduceActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_introduce);
        instance = this;
        ButterKnife.bind(this);
        // Replaces the default empty bean with the one passed by the caller. If the extra is
        // absent, getParcelableExtra returns null, and that null is what gets forwarded to
        // PerMsgActivity.
        userInfo = getIntent().getParcelableExtra("userInfo");
    }

    @OnClick({R.id.sign_back_rl, R.id.sign_up_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_back_rl:
                finish();
                break;
            case R.id.sign_up_btn:
                // The status query always sends the fixed openid "1" alongside the stored phone
                // number.
                requestSignUpStatus(MyHelper.getPhoneFromShared(
                        SignUpIntroduceActivity.this.getApplicationContext()), "1");
                break;
        }
    }

    /**
     * Posts the parsed status as message 1, or 400 when the request fails. Nothing is posted when
     * response is null.
     */
    private void requestSignUpStatus(String phone, String openid) {
        Call statusCall = OkHttpRequest.statusCall(phone, openid);
        // runs the request asynchronously
        statusCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // response body as text
                    String bodyStr = response.body().string();
                    Logger.log(bodyStr);
                    Gson gson = new Gson();
                    UserStatusBean status = gson.fromJson(bodyStr, UserStatusBean.class);
                    // obtainMessage reuses a pooled Message already targeted at this handler, and
                    // the parsed bean rides along in obj.
                    Message msg = handler.obtainMessage(MyString.GETUSERSTATUSWHAT);
                    msg.obj = status;
                    handler.sendMessage(msg);
                }
            }
        });
    }
}
