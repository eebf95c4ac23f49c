/*
 * Phone-plus-SMS-code login screen that also signs the user into the Hyphenate chat client. "Get
 * code" requests a code and, on any reply, starts a 60-second countdown on its own label. "Login"
 * validates the input, shows a progress dialog and posts phone, openid and code. Every network,
 * chat and countdown callback only posts a numbered message; messageHandler is the single place
 * that changes the UI. A server type of 51 or 52 starts the chat login. If that login fails, the
 * code creates a chat account and retries once. It then opens MainActivity for type 51 or
 * EnterActivity for type 52.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.ResJsonBean;
import com.pelraro.bean.TextNumBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.OkHttpRequest;

import java.io.IOException;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_tel_et)
    EditText loginTelEt;
    @BindView(R.id.login_password_et)
    EditText loginCodeEt;
    @BindView(R.id.login_getText_tv)
    TextView loginGetTextTv;
    @BindView(R.id.login_btn)
    RelativeLayout loginBtn;
    /**
     * Stays null until the first login click; case 5 checks for null because a failed code request
     * can arrive before any login.
     */
    private Dialog progressDialog;
    /**
     * Set from the server's answer in case 1 and read in case 8 to choose the next screen.
     */
    private boolean isRegistered = false;//是否已注册过了

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * Overwritten by each click, and all chat calls below read this field, so they use the number
     * from the most recent click.
     */
    String phone = "";
    String openid = "";
    /**
     * Loop flag for the countdown thread: it is set false when login ends in success or failure,
     * which stops the thread at its next check.
     */
    Boolean isCountingDown = true;//用于判断倒计时线程是否完成

    @OnClick({R.id.login_getText_tv, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_getText_tv:
                phone = loginTelEt.getText().toString().trim();
                // Only the trimmed length is checked; any 11 characters pass, digits or not.
                if (phone.length() != 11) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestVerifyCode(phone);
                break;
            case R.id.login_btn:
                phone = loginTelEt.getText().toString().trim();
                String code = loginCodeEt.getText().toString().trim();
                // openid is always "1" for this request.
                openid = "1";
                if (phone.equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phone.length() != 11) {
                    Toast.makeText(LoginActivity.this, "手机号输入错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Touching outside does not close the dialog; only messageHandler dismisses it, in
                // cases 1 (wrong code), 5, 7, 8 and 9.
                progressDialog = new ProgressDialog(LoginActivity.this);
                progressDialog.setTitle("请求处理...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                requestLogin(phone, openid, code);
                break;
        }
    }

    private void requestVerifyCode(final String phone) {
        Call call = OkHttpRequest.getTextNum(phone);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageHandler.sendEmptyMessage(5);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String res = response.body().string();
                    Logger.log(res);
                    // Whatever the reply contains, reaching this point sends code 2, and case 2
                    // starts the countdown without reading the bean.
                    TextNumBean bean = new Gson().fromJson(res, TextNumBean.class);
                    Message msg = messageHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = bean;
                    messageHandler.sendMessage(msg);
                }
            }
        });
    }

    private void requestLogin(String phone, String openid, String code) {
        Call call = OkHttpRequest.loginCall(phone, openid, code);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageHandler.sendEmptyMessage(5);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String res = response.body().string();
                    Logger.log(res);
                    ResJsonBean bean = new Gson().fromJson(res, ResJsonBean.class);
                    // obtainMessage takes a Message from the shared pool instead of allocating
                    // one.
                    Message msg = messageHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = bean;
                    messageHandler.sendMessage(msg);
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
                // Type 52 marks a new user and 51 a registered one; both save the phone and go on
                // to the chat login, and any other type is shown as a wrong code.
                case 1:
                    ResJsonBean bean = (ResJsonBean) msg.obj;
                    if (bean.getType() == 52) {
                        MyHelper.putMyPhone(getApplicationContext(), phone);
                        isRegistered = false;
                        loginHyphenate();
                    } else if (bean.getType() == 51){
                        MyHelper.putMyPhone(getApplicationContext(),phone);
                        isRegistered = true;
                        loginHyphenate();
                    } else {//验证码错误等
                        Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                    break;
                case 2:
                    // The label stays unclickable until case 4, and a new thread starts only if
                    // none is alive, so repeated replies never run two countdowns at once.
                    loginGetTextTv.setClickable(false);
                    if (countdownThread == null || !countdownThread.isAlive()) {
                        isCountingDown = true;
                        countdownThread = newCountdownThread();
                        countdownThread.start();
                    }
                    break;
                case 3:
                    // arg1 is the seconds value sent by the countdown thread; 60 renders as the
                    // label with "60s".
                    String text = "倒计时(" + String.valueOf(msg.arg1) + "s)";
                    loginGetTextTv.setText(text);
                    break;
                case 4:
                    loginGetTextTv.setText(R.string.getTextNum);
                    loginGetTextTv.setClickable(true);
                    // The flag is set back to true so the next countdown's loop can run.
                    isCountingDown = true;
                    break;
                // Shared by both network failures: the code request (no dialog yet) and the login
                // request.
                case 5:
                    Toast.makeText(LoginActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    // the dialog only exists once login was requested
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                // Code 6 means createHyphenateAccount succeeded, so the login is tried again.
                case 6:
                    retryHyphenateLogin();
                    break;
                // Chat login succeeded by either path; clearing the flag ends any running
                // countdown before leaving the screen.
                case 8:
                    progressDialog.dismiss();
                    isCountingDown = false;
                    if (isRegistered){//说明注册过
                        Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else {//说明没注册过去完善信息
                        Intent intent = new Intent(LoginActivity.this,EnterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case 7:
                // Codes 7 (retried login failed) and 9 (account creation failed) both end the
                // attempt with the same toast.
                case 9:
                    Toast.makeText(LoginActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                    isCountingDown = false;
                    progressDialog.dismiss();
                    break;
                case 10:
                    retryHyphenateLogin();
                    break;
                case 11:
                    // Code 11 means the first chat login failed; the flow then creates the
                    // account.
                    createHyphenateAccount();
                    break;
            }
        }
    };

    private void loginHyphenate() {
        // Failure chain: 11 creates an account, which sends 6 (retry) or 9 (stop), and the retry
        // sends 8 or 7.
        EMClient.getInstance().login(phone, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                messageHandler.sendEmptyMessage(8);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Logger.log("登录失败");
                messageHandler.sendEmptyMessage(11);
            }
        });
    }


    /**
     * 环信注册账号
     */
    private void createHyphenateAccount() {
        // createAccount runs on its own thread and reports only through codes 6 or 9 to the
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(phone, "CHAT_PASSWORD_PLACEHOLDER");
                    messageHandler.sendEmptyMessage(6);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    Logger.log(e.getErrorCode());
                    messageHandler.sendEmptyMessage(9);
                }
            }
        }).start();
    }


    /**
     * 重试环信登录
     */
    private void retryHyphenateLogin() {
        // Unlike loginHyphenate, an error here sends 7 and ends the flow, so account creation is
        // attempted at most once per login click.
        EMClient.getInstance().login(phone, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                messageHandler.sendEmptyMessage(8);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Logger.log("登录失败");
                messageHandler.sendEmptyMessage(7);
            }
        });
    }

    /**
     * Holds the most recent countdown thread so case 2 can tell whether one is still running.
     */
    private Thread countdownThread;

    private Thread newCountdownThread() {
        return new Thread(new Runnable() {
        // Each new thread starts its own counter at 60.
        int secondsLeft = 60;//设置倒计时时间

        @Override
        public void run() {
            // The flag is read once per second; when it is cleared, the loop exits without sending
            // 4, so the label is not reset.
            while (isCountingDown) {//用于重发之后取消正在进行的线程
                try {
                    Message msg = messageHandler.obtainMessage(3);
                    // Post-decrement sends the current value and then lowers it: the ticks shown
                    // are 60 down to 1, and after the tick for 1 the counter is 0, so code 4
                    // follows about 60 s after the start.
                    msg.arg1 = secondsLeft--;
                    messageHandler.sendMessage(msg);
                    Thread.sleep(1000);
                    if (secondsLeft == 0) {
                        messageHandler.sendEmptyMessage(4);
                        break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop keeps going while the flag is true.
                    e.printStackTrace();
                }
            }
        }
    });
    }

}
