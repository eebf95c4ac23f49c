/*
 * Shows another user's profile, passed in as the parcelable extra "otherInfo", on a read-only
 * screen. onCreate binds the views, reads the extra into userInfo, then calls showUserInfo and
 * setupTagLayouts, which both read that field without a null check. showUserInfo fills the text
 * fields and loads the avatar, replacing null fields with empty strings or a default birthday.
 * setupTagLayouts fills two tag flow layouts from comma-separated strings; if either step throws,
 * that layout keeps no adapter.
 */
package com.pelraro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.MyHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SeeOtherActivity extends BaseActivity {
    @BindView(R.id.seeMsg_back_tv)
    TextView seeMsgBackTv;
    @BindView(R.id.seeMsg_name_tv)
    TextView seeMsgNameTv;
    @BindView(R.id.see_user_img)
    CircleImageView seeUserImg;

    @BindView(R.id.see_age_tv)
    TextView seeAgeTv;
    @BindView(R.id.see_zodiac_tv)
    TextView seeZodiacTv;
    @BindView(R.id.see_city_tv)
    TextView seeCityTv;
    @BindView(R.id.see_school_tv)
    TextView seeSchoolTv;
    @BindView(R.id.see_cpNum_tv)
    TextView seeCpNumTv;

    @BindView(R.id.sex_flowLayout)
    TagFlowLayout sexFlowLayout;
    @BindView(R.id.love_flowLayout)
    TagFlowLayout loveFlowLayout;
    @BindView(R.id.seeMsg_else_tv)
    TextView seeMsgElseTv;

    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_other);
        // Binding has to follow setContentView because ButterKnife looks the views up in the
        // inflated layout, and showUserInfo writes to them.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // This must be set before the two calls below, which dereference it directly.
        userInfo = intent.getParcelableExtra("otherInfo");

        showUserInfo();
        setupTagLayouts();
    }

    @OnClick(R.id.seeMsg_back_tv)
    public void onViewClicked() {
        finish();
    }

    public void showUserInfo() {
        String name = userInfo.getNickname();
        seeMsgNameTv.setText(name);

        // 头像
        try {
            // Any exception thrown while starting the load is caught here, so the remaining fields
            // still get filled.
            Glide.with(this).load(userInfo.getHeadimgurl()).into(seeUserImg);
        } catch (Exception e) {
        }

        // 年龄
        String birthday = userInfo.getBirthday();
        if (birthday == null) {
            // With this fallback the two MyHelper calls below never receive null.
            birthday = "2017-01-01";
        }
        String age = MyHelper.getAge(birthday);
        String zodia = MyHelper.getZodiac(birthday);
        seeAgeTv.setText(age + "岁");
        seeZodiacTv.setText(zodia);
        // 地区
        String province = userInfo.getS_province();
        String city = userInfo.getS_city();
        // Nulls become empty strings so the text never shows "null"; for example province "A" and
        // a null city display as "A ".
        if (province == null) province = "";
        if (city == null) city = "";
        seeCityTv.setText(province + " " + city);
        // 学校
        String school = userInfo.getSchool();
        if (school == null) school = "";
        seeSchoolTv.setText(school);
        // CP号
        String cpNum = userInfo.getId();
        if (cpNum == null) cpNum = "";
        seeCpNumTv.setText("CP号：" + cpNum);

        // 其他
        String otherMsg = userInfo.getValue4();
        if (otherMsg == null) {
            otherMsg = "";
        }
        seeMsgElseTv.setText(otherMsg);
    }

    public void setupTagLayouts() {
        // 初始化性向层
        try {
            final LayoutInflater inflater = LayoutInflater.from(this);
            // Only element 1 of the tag list is used, split on commas, so "a,b,c" gives three
            // tags. A null list or one shorter than two throws, and the catch below leaves this
            // layout empty.
            String[] tagNames1 = userInfo.getTag1().get(1).split(",");
            sexFlowLayout.setAdapter(new TagAdapter<String>(tagNames1) {
                @Override
                public View getView(FlowLayout parent, int position, String tagName) {
                    // Inflating with the layout as parent but attachToRoot false applies flow_tv's
                    // layout params, while TagFlowLayout adds the returned view itself.
                    TextView textview = (TextView) inflater.inflate(R.layout.flow_tv, sexFlowLayout, false);
                    textview.setText(tagName);
                    return textview;
                }
            });
        } catch (Exception e) {
        }

        // 初始化偏爱型
        try {
            final LayoutInflater inflater = LayoutInflater.from(this);
            // Same as the layout above, but it reads the second tag list and fills loveFlowLayout.
            String[] tagNames2 = userInfo.getTag2().get(1).split(",");
            loveFlowLayout.setAdapter(new TagAdapter<String>(tagNames2) {
                @Override
                public View getView(FlowLayout parent, int position, String tagName) {
                    TextView textview = (TextView) inflater.inflate(R.layout.flow_tv, loveFlowLayout, false);
                    textview.setText(tagName);
                    return textview;
                }
            });
        } catch (Exception e) {
        }
    }

}
