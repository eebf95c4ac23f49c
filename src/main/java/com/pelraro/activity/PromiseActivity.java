/*
 * Screen where the user must type a fixed pledge phrase to sign in with the partner described by
 * the CPInfoBean extra. onCreate reads that bean and the user's own UserInfoBean from the starting
 * intent. A click on the confirm button checks the trimmed text and, only on an exact match, posts
 * a sign-in request through OkHttpRequest. The response arrives on an OkHttp worker thread and is
 * handed to the Handler. On success the Handler shows a toast, sends a chat message to the partner
 * through the Hyphenate client and closes the screen.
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

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.CPInfoBean;
import com.pelraro.bean.ResJsonBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import java.io.IOException;

public class PromiseActivity extends BaseActivity {

    @BindView(R.id.promise_back_tv)
    TextView promiseBackTv;
    @BindView(R.id.promise_et)
    EditText promiseEt;
    @BindView(R.id.promise_ok_btn)
    Button promiseOkBtn;

    /**
     * onCreate replaces both beans with the parcelled extras; the initial objects only serve until
     * then.
     */
    private CPInfoBean cpInfo = new CPInfoBean();
    private UserInfoBean myInfo = new UserInfoBean();
    /**
     * The partner's mobile number, used as the chat recipient id for every outgoing message.
     */
    private String cpMobile;

    /**
     * The no-argument constructor runs during activity construction, so this Handler handles its
     * messages on the main thread. That lets the network callbacks below show toasts and finish
     * the activity through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MyString.SIGNINSUCCESS:
                    Toast.makeText(PromiseActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                    // On success the partner receives a chat message and the screen closes. On
                    // failure the screen stays open so the user can try again.
                    sendText("我已签到");
                    finish();
                    break;
                case MyString.SIGNINFAILED:
                    Toast.makeText(PromiseActivity.this, "签到失败，请重新签到", Toast.LENGTH_SHORT).show();
                    break;
                default:break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promise);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both extras must be present. cpInfo is dereferenced on the next line, and myInfo is read
        // whenever a message is sent.
        cpInfo = intent.getParcelableExtra("cpInfoBean");
        myInfo = intent.getParcelableExtra("myInfo");
        cpMobile = cpInfo.getMobile();
    }

    @OnClick({R.id.promise_back_tv, R.id.promise_ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.promise_back_tv:
                finish();
                break;
            case R.id.promise_ok_btn:
                String text = promiseEt.getText().toString().trim();
                // The comparison is exact after trimming. Leading or trailing spaces are accepted,
                // but any other difference shows the hint toast and sends nothing.
                if (text.equals("我承诺")){
                    // The user's phone number comes from shared preferences; the second argument
                    // to signIn is a fixed value.
                    String phone = MyHelper.getPhoneFromShared(PromiseActivity.this);
                    signIn(phone, "1");
                }else {
                    Toast.makeText(PromiseActivity.this, "请输入\"我承诺\"完成签到", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Text that mentions users goes through sendTextWithAt so the mention list is attached; plain
     * text is sent as it is. Both paths address the message to cpMobile.
     */
    private void sendText(String text) {
        if (EaseAtMessageHelper.get().containsAtUsername(text)) {
            sendTextWithAt(text);
        } else {
            EMMessage message = EMMessage.createTxtSendMessage(text, cpMobile);
            sendMessage(message);
        }
    }

    private void sendTextWithAt(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, cpMobile);
        // The mentioned usernames are stored as a JSON array under the em_at_list attribute.
        message.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(text)));
        sendMessage(message);
    }

    /**
     * Attaches the sender's and the recipient's profile data as message attributes so the
     * receiving side gets both profiles with the message, then hands the message to the chat
     * manager. A null message is ignored.
     */
    protected void sendMessage(EMMessage message){
        if (message == null) {
            return;
        }
        //拓展放在头像地址
        message.setAttribute("imgUrl", myInfo.getHeadimgurl());
        //拓展放在昵称
        message.setAttribute("nickName", myInfo.getNickname());
        //拓展放在手机号
        message.setAttribute("mobile", myInfo.getMobile());
        //拓展放在被发送的人的头像地址
        message.setAttribute("toImgUrl", cpInfo.getHeadimgurl());
        //拓展放在被发送的人的昵称
        message.setAttribute("toNickName", cpInfo.getNickname());
        //强制返回通知信息
        message.setAttribute("em_force_notification",true);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Runs asynchronously. Results reach the UI only through handler messages, because these
     * callbacks run off the main thread.
     */
    private void signIn(String phone, String openid) {
        OkHttpRequest.signInCall(phone, openid).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported the same way as a refusal from the server.
                handler.sendEmptyMessage(MyString.SIGNINFAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The response body can be consumed only once, so it is read into a string
                    // before parsing.
                    String body = response.body().string();
                    Gson gson = new Gson();
                    try {
                        ResJsonBean resJsonBean = gson.fromJson(body, ResJsonBean.class);
                        // Only types 31 and 402 give feedback. Any other type leaves the screen
                        // unchanged with no message. Bad JSON or an empty body fails like 402.
                        if (resJsonBean.getType() == 31){
                            // 签到成功
                            handler.sendEmptyMessage(MyString.SIGNINSUCCESS);
                        }else if (resJsonBean.getType() == 402){
                            // 签到失败
                            handler.sendEmptyMessage(MyString.SIGNINFAILED);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.SIGNINFAILED);
                    }
                }
            }
        });
    }
}
