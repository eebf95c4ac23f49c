/*
 * Shows one user's profile: name, avatar, age, zodiac, region, school, CP number, free text and
 * two tag groups, each group in its own TagFlowLayout. onCreate shows the profile passed in the
 * "userInfo" extra and fetches the full tag catalogue over OkHttp. The OkHttp callbacks run on a
 * worker thread: they store the parsed bean in a field and post a code to handler, which updates
 * the views on the main thread. Taps open editors through startActivityForResult with request
 * codes 1 to 4, and onActivityResult applies what comes back. For code 4 it fetches the profile
 * again from the server.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.FlagsBean;
import com.pelraro.bean.MyTagsBean;
import com.pelraro.bean.TagsBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SeeMsgActivity extends BaseActivity {

    @BindView(R.id.SeeMsg_change_tv)
    TextView SeeMsgChangeTv;

    @BindView(R.id.seeMsg_back_tv)
    TextView seeMsgBackTv;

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

    @BindView(R.id.seeMsg_else_rl)
    RelativeLayout seeMsgElseRl;

    @BindView(R.id.seeMsg_name_tv)
    TextView seeMsgNameTv;

    @BindView(R.id.seeMsg_flag_rl)
    RelativeLayout seeMsgFlagRl;

    @BindView(R.id.seeMsg_love_rl)
    RelativeLayout seeMsgLoveRl;

    /**
     * Read from shared preferences in onCreate and used only when the profile is fetched again
     * after the profile editor returns.
     */
    private String phone;

    /**
     * Scratch array that both tag groups overwrite. Each adapter is handed the array that existed
     * when it was built, and later code always creates a new array, so a built adapter keeps its
     * own titles.
     */
    private String[] flagTitles;
    /**
     * Holds the last text returned by SayElseActivity; here it is only shown in seeMsgElseTv.
     */
    private String elseText;

    /**
     * Profile currently shown. The edit results for tag groups replace it, and so does
     * requestUserInfo, which writes it from a worker thread before posting its code.
     */
    private UserInfoBean userInfo;

    /**
     * Written by the requestAllTags callback before it posts the tags-ready code, and read only in
     * handler.
     */
    private TagsBean tagsBean;
    private List<TagsBean.DataBean.Tag1Bean> tag1List;
    private List<TagsBean.DataBean.Tag2Bean> tag2List;

    /**
     * The two selected lists mirror the user's own tags as parsed by initTagFlows. The two "all"
     * lists hold the catalogue. Both kinds are passed to SelFlagActivity.
     */
    private ArrayList<MyTagsBean> selectedSexTags = new ArrayList<>();
    private ArrayList<MyTagsBean> selectedLoveTags = new ArrayList<>();
    private ArrayList<MyTagsBean> allSexTags = new ArrayList<>();
    private ArrayList<MyTagsBean> allLoveTags = new ArrayList<>();

    /**
     * Runs on the main thread; network callbacks post here because views may only be touched on
     * it. Codes: 400 network or parse failure, 3 user info ready, 5 all tags ready.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(SeeMsgActivity.this,"服务器出错",Toast.LENGTH_SHORT).show();
                    break;
                case MyString.USERINFOWHAT:
                    showUserInfo();
                    break;
                case MyString.TAGSISOKWHAT:
                    // Converts each catalogue entry into an id/name MyTagsBean. The lists are
                    // appended to without being cleared, so the catalogue must be loaded only once
                    // per activity; onCreate is the only caller of requestAllTags.
                    tag1List = tagsBean.getData().getTag1();
                    tag2List = tagsBean.getData().getTag2();
                    for (int i = 0; i < tag1List.size(); i++) {
                        allSexTags.add(new MyTagsBean(tag1List.get(i).getId(),tag1List.get(i).getName()));
                    }
                    for (int i = 0; i < tag2List.size(); i++) {
                        allLoveTags.add(new MyTagsBean(tag2List.get(i).getId(),tag2List.get(i).getName()));
                    }
                    // initTagFlows is first called here, so the user's tag rows stay empty until
                    // the catalogue request succeeds.
                    initTagFlows();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_msg);
        // Binding must follow setContentView, because each required lookup throws if its view is
        // not in the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // If the extra is absent, userInfo is null and the NullPointerException inside
        // showUserInfo is caught, so the profile views stay blank.
        userInfo = intent.getParcelableExtra("userInfo");
        showUserInfo();

        phone = MyHelper.getPhoneFromShared(getApplicationContext());

        requestAllTags();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @OnClick({R.id.seeMsg_back_tv, R.id.seeMsg_else_rl, R.id.seeMsg_flag_rl, R.id.seeMsg_love_rl,R.id.SeeMsg_change_tv})
    public void onViewClicked(View view){
        // Request codes: 1 tag group flag, 2 tag group love, 3 free text, 4 whole profile.
        // onActivityResult switches on the same numbers.
        switch (view.getId()){
            case R.id.SeeMsg_change_tv:
                // Only the profile editor is gated on the network check; with no network the tap
                // does nothing here.
                if(MyHelper.netCheck(this)){
                    Intent intent = new Intent(this, WriteMsgActivity.class);
                    intent.putExtra("userInfo",userInfo);
                    startActivityForResult(intent,4);
                }
                break;
            case R.id.seeMsg_back_tv:
                finish();
                break;
            case R.id.seeMsg_else_rl:
                Intent sayElseIntent = new Intent(this, SayElseActivity.class);
                // The editor starts from the text currently shown, not from elseText.
                sayElseIntent.putExtra("sayElse",seeMsgElseTv.getText().toString());
                startActivityForResult(sayElseIntent,3);
                break;
            case R.id.seeMsg_flag_rl:
                Intent sexIntent = new Intent(this, SelFlagActivity.class);
                sexIntent.putExtra("fromWhere","flag");
                // If the catalogue has not loaded yet, allSexTags is still empty when it is
                // passed.
                sexIntent.putParcelableArrayListExtra("flagTag",selectedSexTags);
                sexIntent.putParcelableArrayListExtra("allTags",allSexTags);
                startActivityForResult(sexIntent,1);
                break;
            case R.id.seeMsg_love_rl:
                Intent loveIntent = new Intent(this, SelFlagActivity.class);
                loveIntent.putExtra("fromWhere","love");
                loveIntent.putParcelableArrayListExtra("flagTag",selectedLoveTags);
                loveIntent.putParcelableArrayListExtra("allTags",allLoveTags);
                startActivityForResult(loveIntent,2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 to 3 act only on RESULT_OK; code 4 fetches the profile again even if the editor
        // was cancelled.
        switch (requestCode){
            case 1:
                if(resultCode == RESULT_OK){
                    // Example: titles "a" and "b" make a two-element flagTitles, so the row shows
                    // two tags. The userInfo read below is then passed to initTagFlows, which
                    // replaces this adapter whenever its tag1 data parses.
                    final ArrayList<FlagsBean> list = data.getParcelableArrayListExtra("FlagList");
                    flagTitles = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        flagTitles[i] = list.get(i).getFlagsTitle();
                    }
                    final LayoutInflater inflater = LayoutInflater.from(this);
                    sexFlowLayout.setAdapter(new TagAdapter<String>(flagTitles) {
                        @Override
                        public View getView(FlowLayout parent, int position, String t) {
                            TextView tv = (TextView) inflater.inflate(R.layout.flow_tv,
                                    sexFlowLayout,false);
                            tv.setText(t);
                            return tv;
                        }
                    });
                    userInfo = data.getParcelableExtra("userInfo");

                    initTagFlows();
                }
                break;
            case 2:
                if(resultCode == RESULT_OK){
                    // Same steps as code 1, for the love row. initTagFlows again rebuilds both
                    // rows from the returned userInfo.
                    final ArrayList<FlagsBean> list = data.getParcelableArrayListExtra("FlagList");
                    flagTitles = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        flagTitles[i] = list.get(i).getFlagsTitle();
                    }
                    final LayoutInflater inflater = LayoutInflater.from(this);
                    loveFlowLayout.setAdapter(new TagAdapter<String>(flagTitles) {
                        @Override
                        public View getView(FlowLayout parent, int position, String t) {
                            TextView tv = (TextView) inflater.inflate(R.layout.flow_tv,
                                    loveFlowLayout,false);
                            tv.setText(t);
                            return tv;
                        }
                    });
                    userInfo = data.getParcelableExtra("userInfo");

                    initTagFlows();
                }
                break;
            case 3:
                if(resultCode == RESULT_OK){
                    // The text is only displayed; nothing in this class sends it to the server.
                    elseText = data.getStringExtra("sayWhat");
                    seeMsgElseTv.setText(elseText);
                }
                break;
            case 4:
                // The profile fetched here reaches the screen through handler code USERINFOWHAT,
                // which calls showUserInfo but not initTagFlows.
                requestUserInfo(phone,"1");
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish gives every close path the same exit animation, including the back
        // text view and the system back key, which calls finish.
        overridePendingTransition(0, R.anim.activity_close);
    }


    /**
     * Each tag list is expected to hold comma-separated ids at index 0 and names at index 1,
     * matched by position. Example: ["3,7","Tall,Kind"] gives selected tags (3,Tall) and (7,Kind)
     * and a row showing Tall and Kind. Each group has its own try block, so a failure in one still
     * lets the other render. A null userInfo or list, or fewer names than ids, throws and is
     * swallowed. In that case the row keeps its old adapter, and the selected list may be partly
     * filled.
     */
    public void initTagFlows(){
        try {
            final LayoutInflater inflater = LayoutInflater.from(this);
            List<String> list1 = userInfo.getTag1();
            String[] idsStr = list1.get(0).split(",");
            String[] namesStr = list1.get(1).split(",");

            // Cleared first so repeated calls, one per returned edit, do not pile up duplicates.
            selectedSexTags.clear();
            for (int i = 0; i < idsStr.length; i++) {
                selectedSexTags.add(new MyTagsBean(idsStr[i],namesStr[i]));
            }

            flagTitles = new String[namesStr.length];
            for (int i = 0; i < namesStr.length; i++) {
                flagTitles[i] = namesStr[i];
            }
            sexFlowLayout.setAdapter(new TagAdapter<String>(flagTitles) {
                @Override
                public View getView(FlowLayout parent, int position, String t) {
                    // attachToRoot is false because TagFlowLayout adds the returned view itself.
                    TextView textView = (TextView) inflater.inflate(R.layout.flow_tv,
                            sexFlowLayout, false);
                    textView.setText(t);
                    return textView;
                }
            });
        }catch (Exception e){

        }
        try {
            final LayoutInflater inflater = LayoutInflater.from(this);
            // Same format and steps as tag1, applied to the love group.
            List<String> list2 = userInfo.getTag2();
            String[] idsStr = list2.get(0).split(",");
            String[] namesStr = list2.get(1).split(",");

            selectedLoveTags.clear();
            for (int i = 0; i < idsStr.length; i++) {
                selectedLoveTags.add(new MyTagsBean(idsStr[i],namesStr[i]));
            }

            flagTitles = new String[namesStr.length];
            for (int i = 0; i < namesStr.length; i++) {
                flagTitles[i] = namesStr[i];
            }
            loveFlowLayout.setAdapter(new TagAdapter<String>(flagTitles) {
                @Override
                public View getView(FlowLayout parent, int position, String t) {
                    TextView tv = (TextView) inflater.inflate(R.layout.flow_tv,
                            loveFlowLayout,false);
                    tv.setText(t);
                    return tv;
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Any exception ends the method at the failing line, so the fields after it keep their
     * previous text.
     */
    public void showUserInfo(){
        try {
            seeMsgNameTv.setText(userInfo.getNickname());
            if(userInfo.getHeadimgurl() != null){
                // Glide.with(activity) ties the image load to this activity's lifecycle; with no
                // URL, the previous image stays.
                Glide.with(SeeMsgActivity.this).load(userInfo.getHeadimgurl()).into(seeUserImg);
            }
            String age = "",zodiac = "";
            if(userInfo.getBirthday() != null && !userInfo.getBirthday().equals("")){
                age = MyHelper.getAge(userInfo.getBirthday());
                zodiac = MyHelper.getZodiac(userInfo.getBirthday());
            }else{
                // A missing or empty birthday falls back to the fixed date "2000-12-12", so age
                // and zodiac still come from the helpers.
                age = MyHelper.getAge("2000-12-12");
                zodiac = MyHelper.getZodiac("2000-12-12");
            }
            // The age and its suffix are shown only when the helper returns a non-empty string;
            // otherwise the previous text stays.
            if (age != null && !age.equals("")) {
                seeAgeTv.setText(age + "岁");
            }
            seeZodiacTv.setText(zodiac);
            // With no province, a fixed placeholder is shown; otherwise province and city are
            // joined with a space.
            if(userInfo.getS_province() == null){
                seeCityTv.setText("未知地域");
            }else {
                seeCityTv.setText(userInfo.getS_province() + " " + userInfo.getS_city());
            }
            seeSchoolTv.setText(userInfo.getSchool());
            seeCpNumTv.setText("CP号：" + userInfo.getId());
            seeMsgElseTv.setText(userInfo.getValue4());
        }catch (Exception e){

        }
    }

    /*
    获得所有标签
     */
    public void requestAllTags(){
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, never on the
        // main thread.
        OkHttpRequest.getAllTagsCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null response is ignored with no message, so the tag rows stay empty.
                if(response != null){
                    // string() reads the whole body and closes it, so it can be called only once
                    // per response.
                    String json = response.body().string();
                    Gson gson = new Gson();
                    Logger.log(json);
                    try {
                        tagsBean = gson.fromJson(json, TagsBean.class);
                        // Callbacks run off the main thread, so the parsed result goes through the
                        // handler instead of touching views here. An empty body or a reply without
                        // both tag lists counts as a server error.
                        if (tagsBean == null || tagsBean.getData() == null || tagsBean.getData().getTag1() == null || tagsBean.getData().getTag2() == null) {
                            handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                        } else {
                            handler.sendEmptyMessage(MyString.TAGSISOKWHAT);
                        }
                    }catch (Exception e){
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    /*
    获取用户信息
     */
    private void requestUserInfo(String phone, String openid) {
        // The openid argument is passed through to userInfoCall unchanged.
        OkHttpRequest.userInfoCall(phone,openid).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response != null){
                    String json = response.body().string();
                    Gson gson = new Gson();
                    Logger.log(json);
                    try {
                        // userInfo is replaced from this worker thread before the message is
                        // posted, so showUserInfo reads the new bean. A body that parses to null
                        // leaves userInfo null, and showUserInfo then swallows the exception.
                        userInfo = gson.fromJson(json, UserInfoBean.class);
                        handler.sendEmptyMessage(MyString.USERINFOWHAT);
                    }catch (Exception e){
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }
}
