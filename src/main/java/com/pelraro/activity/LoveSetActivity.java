/*
 * Lets the user edit partner preferences (sex, region, age, height, education), shows them in
 * labels, and posts them to the server. onCreate reads a UserInfoBean and a signUp flag from the
 * launching intent, and fillFields copies the bean into string fields, filling in defaults. The
 * dialogs and the height picker's result update those same fields and labels. The OK button sends
 * the fields through requestLoveSet; the network callbacks run off the main thread and only post
 * message codes to handler, which shows toasts or finishes screens, and when signUpFlag is 0 a
 * successful save goes on to requestSignUp before the screens close.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.google.gson.Gson;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.ResJsonBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.InitData;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import java.io.IOException;

public class LoveSetActivity extends BaseActivity {

    @BindView(R.id.loveSet_back_tv)
    TextView loveSetBackTv;
    @BindView(R.id.loveSet_sex_rl)
    RelativeLayout loveSetSexRl;
    @BindView(R.id.love_sex_tv)
    TextView loveSexTv;
    @BindView(R.id.loveSet_from_rl)
    RelativeLayout loveSetFromRl;
    @BindView(R.id.love_from_tv)
    TextView loveFromTv;
    @BindView(R.id.loveSet_age_rl)
    RelativeLayout loveSetAgeRl;
    @BindView(R.id.love_age_tv)
    TextView loveAgeTv;
    @BindView(R.id.loveSet_height_rl)
    RelativeLayout loveSetHeightRl;
    @BindView(R.id.love_height_tv)
    TextView loveHeightTv;
    @BindView(R.id.loveSet_edu_rl)
    RelativeLayout loveSetEduRl;
    @BindView(R.id.love_edu_tv)
    TextView loveEduTv;
    @BindView(R.id.loveSet_ok_btn)
    Button loveSetOkBtn;

    /**
     * Holds whichever selection dialog was shown last; every option listener dismisses through
     * this field, so it always closes the dialog most recently shown.
     */
    private Dialog selectDialog;
    /**
     * Replaced in onCreate by the "UserInfo" extra; fillFields reads from that bean, so the extra
     * must be present.
     */
    private UserInfoBean userInfo = new UserInfoBean();

    private String mobile;
    /**
     * Current selections, kept in the form sent to the server: sex, region and age hold the option
     * text itself, while height and education hold 1-based indexes, as strings, into
     * InitData.wantHeightArray and InitData.wantEdu.
     */
    private String sex;
    private String region;
    private String age;
    private String height;
    /**
     * Height index passed to HeightSelActivity as "CurrentHeight"; syncHeight and onActivityResult
     * keep it equal to height.
     */
    private String currentHeight;
    private String education;

    /**
     * 0 means a successful save must be followed by a sign-up request; any other value, including
     * the default 1 used when the "signUp" extra is absent, just closes the screens.
     */
    private int signUpFlag;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyString.POSTSUCCESS:
                    // After the preferences are saved, flag 0 goes on to the sign-up call with
                    // openid "1"; its result arrives later as SIGNUPSUCCESS or an error code.
                    if (signUpFlag == 0) {
                        requestSignUp(mobile, "1");
                    } else {
                        finish();

                        // Closes earlier screens through their static instance fields; a null
                        // instance means that screen is not open.
                        if (PerMsgActivity.instance != null) {
                            PerMsgActivity.instance.finish();
                        }

                        if (SignUpSuccessActivity.instance != null) {
                            SignUpSuccessActivity.instance.finish();
                        }
                    }

                    break;
                // Only reached through requestSignUp, which maps the server's POSTSUCCESS type to
                // this code; unlike the plain save path it also closes SignUpIntroduceActivity.
                case MyString.SIGNUPSUCCESS:
                    Toast.makeText(LoveSetActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                    finish();

                    if (PerMsgActivity.instance != null) {
                        PerMsgActivity.instance.finish();
                    }

                    if (SignUpSuccessActivity.instance != null) {
                        SignUpSuccessActivity.instance.finish();
                    }

                    if (SignUpIntroduceActivity.instance != null) {
                        SignUpIntroduceActivity.instance.finish();
                    }

                    break;
                case MyString.POSTFAILED:
                    Toast.makeText(LoveSetActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(LoveSetActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_set);
        ButterKnife.bind(this);
        Intent rcvIntent = getIntent();
        // Replaces the field's empty bean; getIntExtra falls back to 1, so without the "signUp"
        // extra the screen behaves as plain settings rather than sign-up.
        userInfo = rcvIntent.getParcelableExtra("UserInfo");
        signUpFlag = rcvIntent.getIntExtra("signUp", 1);
        // fillFields must run before syncHeight, since syncHeight copies the height value that
        // fillFields may have defaulted or reset.
        fillFields();
        syncHeight();
    }

    /**
     * Copies the bean into the selection fields, substituting a default for each null, and shows
     * them in the labels.
     */
    public void fillFields() {
        mobile = userInfo.getMobile();
        sex = userInfo.getSame();

        if (sex == null) {
            sex = "女";
        }

        region = userInfo.getRegion();

        if (region == null) {
            region = "同城";
        }

        age = userInfo.getAge();

        if (age == null) {
            age = "比自己大";
        }

        education = userInfo.getWant_education();

        if (education == null) {
            education = "1";
        }

        height = userInfo.getWant_height();

        if (height == null) {
            height = "1";
        }

        loveSexTv.setText(sex);

        loveFromTv.setText(region);

        loveAgeTv.setText(age);

        // Height is a 1-based index: "3" shows wantHeightArray[2]. A value such as "0" (index -1)
        // or "abc" throws, and the catch shows the first entry and resets height to "1", so the
        // label and the value sent agree.
        try {
            loveHeightTv.setText(InitData.wantHeightArray[Integer.parseInt(height) - 1]);
        } catch (Exception e) {
            loveHeightTv.setText(InitData.wantHeightArray[0]);
            height = "1";
        }

        // Same 1-based lookup for education; on a parse or range failure the first entry is shown
        // and education becomes "1".
        try {
            loveEduTv.setText(InitData.wantEdu[Integer.parseInt(education) - 1]);
        } catch (Exception e) {
            loveEduTv.setText(InitData.wantEdu[0]);
            education = "1";
        }
    }

    // 同步当前显示的身高
    public void syncHeight() {
        currentHeight = height;
    }

    /**
     * Click handler that LoveSetActivity_ViewBinding attaches to the back text, the five
     * preference rows and the OK button.
     */
    @OnClick({R.id.loveSet_back_tv, R.id.loveSet_sex_rl, R.id.loveSet_from_rl, R.id.loveSet_age_rl, R.id.loveSet_height_rl,
            R.id.loveSet_edu_rl, R.id.loveSet_ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loveSet_back_tv:
                finish();
                break;
            case R.id.loveSet_sex_rl:
                // Sex and region use the two-row dialog, age and education the three-row one; each
                // gets its own listener because the rows in both dialogs share the same view ids.
                showTwoOptionDialog(sexListener, R.string.selTitle0, R.string.selSex0, R.string.selSex1);
                break;
            case R.id.loveSet_from_rl:
                showTwoOptionDialog(fromListener, R.string.selTitle1, R.string.selCity0, R.string.selCity1);
                break;
            case R.id.loveSet_age_rl:
                showThreeOptionDialog(ageListener, R.string.selTitle2, R.string.selAge0, R.string.selAge1, R.string.selAge2);
                break;
            case R.id.loveSet_height_rl:
                // Height is picked on a separate screen; the current index is passed so that
                // screen can start from it, and the choice comes back through onActivityResult
                // with request code 1.
                Intent intent = new Intent(LoveSetActivity.this, HeightSelActivity.class);
                intent.putExtra("fromActivity", "LoveSetActivity");
                intent.putExtra("CurrentHeight", currentHeight);
                startActivityForResult(intent, 1);
                break;
            case R.id.loveSet_edu_rl:
                showThreeOptionDialog(eduListener, R.string.selTitle3, R.string.selEdu0, R.string.selEdu1, R.string.selEdu2);
                break;
            case R.id.loveSet_ok_btn:
                // A fresh bean carrying only the five preference fields; the mobile number travels
                // as a separate argument.
                UserInfoBean userInfo = new UserInfoBean();
                userInfo.setSame(sex);
                userInfo.setAge(age);
                userInfo.setRegion(region);
                userInfo.setWant_height(height);
                userInfo.setWant_education(education);
                // "1" is passed as the openid argument of loveSetCall.
                requestLoveSet(mobile, "1", userInfo);
                break;
            default:
                break;
        }
    }

    // 设置成功且signUpFlag为0时, 在这里发出报名请求
    public void requestSignUp(String mobile, String openid) {
        // Callbacks run on an OkHttp worker thread, so no view is touched here; each outcome is
        // posted to handler as a message code.
        Call call = OkHttpRequest.signUpCall(mobile, openid);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 设置失败 通知UI线程
                handler.sendEmptyMessage(MyString.POSTFAILED);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null) {
                    Gson gson = new Gson();

                    try {
                        // Reading or parsing the body, or Gson returning null for an empty body,
                        // throws inside this try and is reported as NETWORKERRORWHAT.
                        ResJsonBean resBean = gson.fromJson(response.body().string(), ResJsonBean.class);
                        // Logs the returned type. A server POSTSUCCESS is then translated to
                        // SIGNUPSUCCESS so handler can tell a finished sign-up from a finished
                        // save; any type other than POSTSUCCESS or POSTFAILED posts nothing.
                        com.logger.core.Logger.log("signUpRequest", resBean.getType());
                        // 解析服务器返回的数据
                        if (resBean.getType() == MyString.POSTSUCCESS) {
                            // 报名成功 通知UI线程
                            handler.sendEmptyMessage(MyString.SIGNUPSUCCESS);
                        } else if (resBean.getType() == MyString.POSTFAILED) {
                            // 设置失败 通知UI线程
                            handler.sendEmptyMessage(MyString.POSTFAILED);
                        }
                    } catch (Exception e) {
                        // 服务器出错 通知UI线程
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    public void requestLoveSet(String mobile, String openid, UserInfoBean userInfo) {
        // Same callback pattern as requestSignUp, but a server POSTSUCCESS is forwarded unchanged
        // and handler decides from signUpFlag whether to sign up next; a type other than
        // POSTSUCCESS or POSTFAILED posts nothing.
        Call call = OkHttpRequest.loveSetCall(mobile, openid, userInfo);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 设置失败 通知UI线程
                handler.sendEmptyMessage(MyString.POSTFAILED);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null) {
                    Gson gson = new Gson();
                    // 解析从服务器返回的json数据
                    try {
                        // Any exception while reading or parsing, including a null bean from an
                        // empty body, ends in the catch as NETWORKERRORWHAT.
                        ResJsonBean resBean = gson.fromJson(response.body().string(), ResJsonBean.class);
                        // 解析服务器返回的数据
                        if (resBean.getType() == MyString.POSTSUCCESS) {
                            // 设置成功 通知UI线程
                            handler.sendEmptyMessage(MyString.POSTSUCCESS);
                        } else if (resBean.getType() == MyString.POSTFAILED) {
                            // 设置失败 通知UI线程
                            handler.sendEmptyMessage(MyString.POSTFAILED);
                        }
                    } catch (Exception e) {
                        // 服务器出错 通知UI线程
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is handled whatever the requestCode; the only request started here is the
        // height picker with code 1.
        if (resultCode == Activity.RESULT_OK) {
            String heightStr = data.getStringExtra("heightStr");
            loveHeightTv.setText(heightStr);

            // Maps the returned text back to its 1-based index: if heightStr equals
            // wantHeightArray[4], height becomes "5". Without a match the label still shows
            // heightStr, while height and currentHeight keep their old values.
            for (int i = 0; i < InitData.wantHeightArray.length; i++) {
                if (InitData.wantHeightArray[i].equals(heightStr)) {
                    height = String.valueOf(i + 1);
                    currentHeight = height; // 同步当前显示的身高
                }
            }
        }
    }

    // 选择性别，选择城市的dialog
    public void showTwoOptionDialog(final View.OnClickListener listener, int titleID, int selectOne, int selectTwo) {
        // Inflates select_dialog, sets the title and two option texts, and routes both rows and
        // the cancel row to the given listener; the third row is left as the layout defines it.
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout selectView = (LinearLayout) inflater.inflate(R.layout.select_dialog, null);

        TextView titleTv = selectView.findViewById(R.id.sel_title_tv);
        titleTv.setText(titleID);

        selectView.findViewById(R.id.sel1_rl).setOnClickListener(listener);
        selectView.findViewById(R.id.sel2_rl).setOnClickListener(listener);
        selectView.findViewById(R.id.sel_cancel_ll).setOnClickListener(listener);

        TextView selTv1 = selectView.findViewById(R.id.sel1_tv);
        selTv1.setText(selectOne);

        TextView selTv2 = selectView.findViewById(R.id.sel2_tv);
        selTv2.setText(selectTwo);

        // Overwrites selectDialog so the listener's dismiss calls reach this dialog.
        selectDialog = MyHelper.createMyDialog(this, selectView);
        selectDialog.show();
    }

    /**
     * Stores the same strings that fillFields uses, so after a pick sex holds "女" or "男"; cancel
     * only dismisses.
     */
    public View.OnClickListener sexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sel1_rl:
                    loveSexTv.setText(R.string.selSex0);
                    sex = "女";
                    selectDialog.dismiss();
                    break;

                case R.id.sel2_rl:
                    loveSexTv.setText(R.string.selSex1);
                    sex = "男";
                    selectDialog.dismiss();
                    break;
                case R.id.sel_cancel_ll:
                    selectDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Sets region to "同城" or "不限"; "同城" is also the default in fillFields.
     */
    public View.OnClickListener fromListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sel1_rl:
                    loveFromTv.setText(R.string.selCity0);
                    region = "同城";
                    selectDialog.dismiss();
                    break;

                case R.id.sel2_rl:
                    loveFromTv.setText(R.string.selCity1);
                    region = "不限";
                    selectDialog.dismiss();
                    break;
                case R.id.sel_cancel_ll:
                    selectDialog.dismiss();
                    break;
            }
        }
    };

    // 选择年龄，选择学历的dialog
    public void showThreeOptionDialog(final View.OnClickListener listener, int titleID, int selectOne, int selectTwo, int selectThree) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout selectView = (LinearLayout) inflater.inflate(R.layout.select_dialog, null);

        TextView titleTv = selectView.findViewById(R.id.sel_title_tv);
        titleTv.setText(titleID);

        // Reveals the third row, which the two-option dialog leaves alone, so both dialogs share
        // one layout.
        selectView.findViewById(R.id.sel3_ll).setVisibility(View.VISIBLE);
        selectView.findViewById(R.id.sel3_rl).setVisibility(View.VISIBLE);

        selectView.findViewById(R.id.sel1_rl).setOnClickListener(listener);
        selectView.findViewById(R.id.sel2_rl).setOnClickListener(listener);
        selectView.findViewById(R.id.sel3_rl).setOnClickListener(listener);
        selectView.findViewById(R.id.sel_cancel_ll).setOnClickListener(listener);

        TextView selTv1 = selectView.findViewById(R.id.sel1_tv);
        selTv1.setText(selectOne);

        TextView selTv2 = selectView.findViewById(R.id.sel2_tv);
        selTv2.setText(selectTwo);

        TextView selTv3 = selectView.findViewById(R.id.sel3_tv);
        selTv3.setText(selectThree);

        selectDialog = MyHelper.createMyDialog(this, selectView);
        selectDialog.show();
    }

    /**
     * Age keeps the chosen option text itself, matching the "比自己大" default in fillFields.
     */
    public View.OnClickListener ageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sel1_rl:
                    loveAgeTv.setText(R.string.selAge0);
                    age = "比自己大";
                    selectDialog.dismiss();
                    break;

                case R.id.sel2_rl:
                    loveAgeTv.setText(R.string.selAge1);
                    age = "比自己小";
                    selectDialog.dismiss();
                    break;
                case R.id.sel3_rl:
                    loveAgeTv.setText(R.string.selAge2);
                    age = "不限";
                    selectDialog.dismiss();
                    break;
                case R.id.sel_cancel_ll:
                    selectDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Education is stored as the index "1" to "3", the 1-based form fillFields uses to look up
     * wantEdu.
     */
    public View.OnClickListener eduListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sel1_rl:
                    loveEduTv.setText(R.string.selEdu0);
                    education = "1";
                    selectDialog.dismiss();
                    break;

                case R.id.sel2_rl:
                    loveEduTv.setText(R.string.selEdu1);
                    education = "2";
                    selectDialog.dismiss();
                    break;
                case R.id.sel3_rl:
                    loveEduTv.setText(R.string.selEdu2);
                    education = "3";
                    selectDialog.dismiss();
                    break;
                case R.id.sel_cancel_ll:
                    selectDialog.dismiss();
                    break;
            }
        }
    };
}
