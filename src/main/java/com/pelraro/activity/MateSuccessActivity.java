/*
 * Shows a matched pair: the user's own profile, taken from the launching intent, beside a partner
 * profile fetched from the server, and sends the user on to other screens based on a numeric
 * status type. onCreate fills in the user's side at once, then starts the partner request. OkHttp
 * callbacks run off the main thread. They parse the reply with Gson, store it in the cpInfo or
 * groupName field and post a message code to handler, which reads that field on the main thread to
 * update views or start an activity. The field must be written before the message is sent.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.logger.core.Logger;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.CPInfoBean;
import com.pelraro.bean.GroupNameBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.bean.UserStatusBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class MateSuccessActivity extends BaseActivity {
    @BindView(R.id.mate_back_tv)
    TextView mateBackTv;
    @BindView(R.id.mate_friend_cv)
    CircleImageView mateFriendCv;
    @BindView(R.id.mate_friendName_tv)
    TextView mateFriendNameTv;
    @BindView(R.id.mate_friendWx_tv)
    TextView mateFriendWxTv;
    @BindView(R.id.mate_my_cv)
    CircleImageView mateMyCv;
    @BindView(R.id.mate_myName_tv)
    TextView mateMyNameTv;
    @BindView(R.id.mate_myWx_tv)
    TextView mateMyWxTv;
    @BindView(R.id.mate_time_tv)
    TextView mateTimeTv;
    @BindView(R.id.friend_name_tv)
    TextView friendNameTv;
    @BindView(R.id.signIn_btn)
    Button signInBtn;
    @BindView(R.id.enter_rw_btn)
    Button enterRwBtn;

    /**
     * The beans start as empty objects, so a click before any data arrives passes an empty bean
     * and not null. onCreate replaces userInfo and userStatus from the intent.
     */
    private UserInfoBean userInfo = new UserInfoBean();
    private UserStatusBean userStatus = new UserStatusBean();
    private CPInfoBean cpInfo = new CPInfoBean();
    private GroupNameBean groupName = new GroupNameBean();

    /**
     * Holds the most recently created instance; it is set in onCreate and cleared in onDestroy.
     */
    public static MateSuccessActivity instance = null;
    /**
     * Set in onDestroy: a partner reply that arrives later is not shown, as Glide refuses to load
     * for a destroyed activity.
     */
    private boolean destroyed = false;

    /**
     * It is created with no Looper argument while the activity is constructed on the main thread,
     * so it handles messages on the main thread, where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyString.GETCPINFOSUCCESS://查看cp信息
                    if (!destroyed) setFriendInfo(cpInfo);
                    break;
                case MyString.GETGRONAMESUC://任务组名
                    try{
                        Intent intent;
                        // A null or empty title sends the user to IntitleActivity. Any other
                        // title, say "abc", opens TaskActivity with "abc" as the "groupName"
                        // extra.
                        if (groupName.getRelation_title()==null||groupName.getRelation_title().equals("")) {
                            intent = new Intent(MateSuccessActivity.this, IntitleActivity.class);
                        }else {
                            intent = new Intent(MateSuccessActivity.this, TaskActivity.class);
                            intent.putExtra("groupName",groupName.getRelation_title());
                        }
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(MateSuccessActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mate_success);
        instance=this;
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both extras must be present: getParcelableExtra returns null for a missing key, and
        // setMyInfo reads userInfo and userStatus without a null check.
        userInfo = intent.getParcelableExtra("userInfo");
        userStatus = intent.getParcelableExtra("status");
        // The user's own side is drawn from intent data right away; the partner side fills in
        // later, when the partner request's message arrives.
        setMyInfo();
        loadCpInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // instance is cleared only when it still points at this object. If A is created, then B,
        // then A is destroyed, instance keeps pointing at B.
        if (instance == this) instance = null;
    }

    @OnClick({R.id.mate_back_tv, R.id.mate_friend_cv, R.id.mate_my_cv, R.id.signIn_btn, R.id.enter_rw_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mate_back_tv:
                finish();
                break;
            case R.id.mate_friend_cv:
                Intent intent = new Intent(MateSuccessActivity.this, SeeCPActivity.class);
                // cpInfo is still the empty starting bean until the partner request has succeeded.
                intent.putExtra("cpInfo", cpInfo);
                startActivity(intent);
                break;
            case R.id.mate_my_cv:
                Intent myInfoIntent = new Intent(MateSuccessActivity.this, SeeOtherActivity.class);
                myInfoIntent.putExtra("otherInfo", userInfo);
                startActivity(myInfoIntent);
                break;
            case R.id.signIn_btn:
                // The status type picks the next screen. 5 opens the promise screen with both
                // profiles, 7 or 8 opens the group entry screen, 6 opens the no-sign screen, and
                // any other type does nothing.
                if (userStatus.getType() == 5) {//签到
                    Intent promiseIntent = new Intent(MateSuccessActivity.this, PromiseActivity.class);
                    promiseIntent.putExtra("cpInfoBean", cpInfo);
                    promiseIntent.putExtra("myInfo", userInfo);
                    startActivity(promiseIntent);
                } else if (userStatus.getType() == 7||userStatus.getType() == 8){//进入任务页面
                    startActivity(new Intent(MateSuccessActivity.this,EnterGroupActivity.class));
                }
                else if (userStatus.getType() == 6) {//无法签到
                    startActivity(new Intent(MateSuccessActivity.this, NoSignActivity.class));
                }
                break;
            case R.id.enter_rw_btn://进入任务按钮
                // Type 5 must sign in first and only gets a toast, and 6 goes to the no-sign
                // screen. Every other type, including 7 and 8, asks the server for the group
                // title, and the handler then opens the title or task screen.
                if (userStatus.getType() == 5) {
                    Toast.makeText(MateSuccessActivity.this, "请先签到", Toast.LENGTH_SHORT).show();
                } else if (userStatus.getType() == 6) {
                    startActivity(new Intent(MateSuccessActivity.this, NoSignActivity.class));
                } else {
                    requestGroupName(MyHelper.getPhoneFromShared(getApplicationContext()), "1");
                }
                break;
        }
    }

    private void setFriendInfo(CPInfoBean bean) {
        // Sex "2" switches the partner's ring and text to the blue colours; any other value keeps
        // the layout's defaults. getSex() is non-null here because requestCpInfo only sends this
        // message for such beans.
        if (bean.getSex().equals("2")) {
            mateFriendCv.setBorderColor(getResources().getColor(R.color.blueRing));
            mateFriendNameTv.setTextColor(getResources().getColor(R.color.blueName));
            mateFriendWxTv.setTextColor(getResources().getColor(R.color.blueName));
        }
        Glide.with(MateSuccessActivity.this).load(bean.getHeadimgurl()).into(mateFriendCv);
        mateFriendNameTv.setText(bean.getNickname());
        mateFriendWxTv.setText("微信号：" + bean.getWechat());
        friendNameTv.setText(bean.getNickname());
        // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is turned
        // back on in the next line.
        friendNameTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        friendNameTv.getPaint().setAntiAlias(true);
    }

    public void setMyInfo() {
        // Sex "1" uses the pink colours. userInfo must have a non-null sex or this line throws.
        if (userInfo.getSex().equals("1")) {
            mateMyCv.setBorderColor(getResources().getColor(R.color.pinkRing));
            mateMyNameTv.setTextColor(getResources().getColor(R.color.pinkName));
            mateMyWxTv.setTextColor(getResources().getColor(R.color.pinkName));
        }
        Glide.with(MateSuccessActivity.this).load(userInfo.getHeadimgurl()).into(mateMyCv);
        mateMyNameTv.setText(userInfo.getNickname());
        mateMyWxTv.setText("微信号：" + userInfo.getWechat());
        // The line under the profiles is built by MyHelper from the status's start and end times.
        mateTimeTv.setText(MyHelper.getActivityTime(userStatus.getStime(), userStatus.getEtime()));
        mateTimeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mateTimeTv.getPaint().setAntiAlias(true);
    }

    public void loadCpInfo() {
        // The phone number saved in shared preferences identifies the user, and "1" is passed as
        // the openid argument, as in the group request.
        String phone = MyHelper.getPhoneFromShared(MateSuccessActivity.this);
        requestCpInfo(phone, "1");
    }

    /**
     * @param phone 手机号
     */
    private void requestGroupName(String phone, String openid) {
        // OkHttp runs these callbacks on a worker thread, so results reach the UI only through the
        // handler. A network failure or a reply that cannot be read shows the server error.
        OkHttpRequest.getGroNameCall(phone, openid).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // string() reads the whole body and can be called only once per response, so
                    // the text is kept in result for both parsing and logging.
                    String result = response.body().string();
                    Gson gson = new Gson();
                    try {
                        groupName = gson.fromJson(result, GroupNameBean.class);
                        // Navigation happens only when the response type is 35; other types are
                        // logged and nothing more. Bad JSON or an empty body lands in the catch.
                        if (groupName.getType() == 35) {
                            handler.sendEmptyMessage(MyString.GETGRONAMESUC);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                    // Logged after parsing, whether or not parsing succeeded.
                    Logger.log(result);
                }
            }
        });
    }

    private void requestCpInfo(String phone, String openid) {
        OkHttpRequest.getCPInfoCall(phone, openid).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    // Here the raw reply is logged before parsing, so a reply that fails to parse
                    // is still recorded.
                    Logger.log(result);
                    Gson gson = new Gson();
                    try {
                        CPInfoBean bean = gson.fromJson(result, CPInfoBean.class);
                        // Replaces the field before message 7, so the handler reads the freshly
                        // parsed bean. A reply with no partner (an error type) keeps the last bean,
                        // and it or bad JSON or an empty body shows the server error.
                        if (bean.getSex() != null) {
                            cpInfo = bean;
                            handler.sendEmptyMessage(MyString.GETCPINFOSUCCESS);
                        } else {
                            handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }
}
