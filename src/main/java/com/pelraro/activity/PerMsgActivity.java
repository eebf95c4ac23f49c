/*
 * Lets the user edit a profile (address, birthday, height, school, WeChat, free text and two tag
 * groups), starting from a UserInfoBean passed in the launching intent, and posts the edits to the
 * server. onCreate fills the views, starts a background parse of the bundled province/city/county
 * JSON and requests the full tag catalogue. Both background paths report back through empty
 * messages to the main-thread handler, which sets dataReady or builds the tag lists and draws the
 * tag flows. Each row opens a picker or a sub-activity started for result with its own request
 * code, and onActivityResult writes the returned values into views and fields. The next button
 * checks the required fields, builds a new bean from the views and posts it; only a server reply
 * of type POSTSUCCESS moves on to LoveSetActivity.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.logger.core.Logger;
import com.google.gson.Gson;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.FlagsBean;
import com.pelraro.bean.JsonBean;
import com.pelraro.bean.MyTagsBean;
import com.pelraro.bean.ResJsonBean;
import com.pelraro.bean.TagsBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.GetJsonDataUtil;
import com.pelraro.utils.InitData;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class PerMsgActivity extends BaseActivity {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.perMsg_ok_tv)
    TextView perMsgOkTv;
    @BindView(R.id.perMsg_back_tv)
    TextView perMsgBackTv;
    @BindView(R.id.perMsg_city_tv)
    TextView perMsgCityTv;
    @BindView(R.id.perMsg_city_rl)
    RelativeLayout perMsgCityRl;
    @BindView(R.id.perMsg_birthday_tv)
    TextView perMsgBirthdayTv;
    @BindView(R.id.perMsg_birthday_rl)
    RelativeLayout perMsgBirthdayRl;
    @BindView(R.id.perMsg_height_tv)
    TextView perMsgHeightTv;
    @BindView(R.id.perMsg_height_rl)
    RelativeLayout perMsgHeightRl;
    @BindView(R.id.perMsg_school_tv)
    TextView perMsgSchoolTv;
    @BindView(R.id.perMsg_school_rl)
    RelativeLayout perMsgSchoolRl;
    @BindView(R.id.perMsg_wx_tv)
    TextView perMsgWxTv;
    @BindView(R.id.perMsg_wx_rl)
    RelativeLayout perMsgWxRl;
    @BindView(R.id.perMsg_else_rl)
    RelativeLayout perMsgElseRl;
    @BindView(R.id.perMsg_next_btn)
    Button perMsgNextBtn;
    @BindView(R.id.sex_flowLayout)
    TagFlowLayout sexFlowLayout;
    @BindView(R.id.love_flowLayout)
    TagFlowLayout loveFlowLayout;
    @BindView(R.id.perMsg_sayElse_tv)
    TextView perMsgSayElseTv;
    @BindView(R.id.perMsg_flag_rl)
    RelativeLayout perMsgFlagRl;
    @BindView(R.id.perMsg_love_rl)
    RelativeLayout perMsgLoveRl;

    /**
     * Guards the province parsing thread so that it is started at most once per activity instance,
     * even if message 1 arrives again.
     */
    private Thread loadThread;
    /**
     * Set on the main thread by message 2, which loadProvinceData sends only after all three
     * address lists are filled; the city row does nothing until then.
     */
    private boolean dataReady = false;
    /**
     * provinceBeans, cityNames and areaNames are parallel lists indexed [province][city][area], as
     * the options picker needs; their outer lengths must match.
     */
    private ArrayList<JsonBean> provinceBeans = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Replaced in onCreate by the "userInfo" intent extra and again by each tag edit result; the
     * bean held here is the one forwarded to LoveSetActivity.
     */
    private UserInfoBean userInfo = new UserInfoBean();

    //新标签
    private ArrayList<MyTagsBean> flagTags = new ArrayList<>();
    /**
     * The user's chosen tags per group, rebuilt from userInfo's tag1/tag2 each time setupTagFlows
     * runs and handed to SelFlagActivity as the current selection.
     */
    private ArrayList<MyTagsBean> loveTags = new ArrayList<>();
    /**
     * Full tag catalogues from the server, appended in the TAGSISOKWHAT case and passed to
     * SelFlagActivity as the choices.
     */
    private ArrayList<MyTagsBean> allFlagTags = new ArrayList<>();
    private ArrayList<MyTagsBean> allLoveTags = new ArrayList<>();
    /**
     * Read from the "signUp" extra with default 1; only the value 0 is forwarded to the next page.
     */
    private int signUpFlag;


    //选中的学校信息
    private String currentSchool;
    /**
     * Starting values handed to SchoolSelActivity; seeded from userInfo and replaced by each
     * school result so the picker reopens on the latest choice.
     */
    private String currentSchoolTime;
    private String currentEducation;


    //新选中的个人信息
    private String newProvince;
    private String newCity;
    private String newCounty;
    private String newBirthday;
    private String newHeight;
    private String newSchool;
    private String newWechat;
    /**
     * Sent by collectUserInfo; seeded in fillViews so unchanged values are resent when the school
     * is not picked again.
     */
    private String selectedSchoolTime;
    private String selectedEducation;

    private String sayElseText;

    //选择地址
    private String selectedProvince="";
    /**
     * Never null after fillViews, so the address label concatenation cannot show "null";
     * collectUserInfo reads the address from these fields, not from the label text.
     */
    private String selectedCity="";
    private String selectedCounty="";

    public static PerMsgActivity instance; //类实例，用于在其他的Activity中对该类进行关闭调用

    //标签集
    private String[] flowLabels;
    /**
     * Written on the OkHttp thread before TAGSISOKWHAT is sent and read only in that handler case.
     */
    private TagsBean tagsBean;
    private List<TagsBean.DataBean.Tag1Bean> tag1List;
    private List<TagsBean.DataBean.Tag2Bean> tag2List;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent once from onCreate; because the message is queued, the thread starts only
                // after onCreate returns.
                case 1:
                    //初始化省市区数据，后台线程
                    //避免重复载入
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadProvinceData();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case 2:
                    dataReady = true;
                    break;
                // loadAllTags sends this code only when tagsBean and both of its lists are
                // non-null. The catalogue lists are appended, not cleared, and loadAllTags is
                // called only from onCreate.
                case MyString.TAGSISOKWHAT:
                    //取得所有标签
                    tag1List = tagsBean.getData().getTag1();
                    tag2List = tagsBean.getData().getTag2();
                    for (int i = 0; i < tag1List.size(); i++) {
                        allFlagTags.add(new MyTagsBean(tag1List.get(i).getId(), tag1List.get(i).getName()));
                    }
                    for (int i = 0; i < tag2List.size(); i++) {
                        allLoveTags.add(new MyTagsBean(tag2List.get(i).getId(), tag2List.get(i).getName()));
                    }
                    setupTagFlows();
                    break;
                case MyString.POSTSUCCESS:
                    //提交成功，进入下一页
                    Intent intent = new Intent(PerMsgActivity.this,LoveSetActivity.class);
                    // Forwards the userInfo field, not the bean built by collectUserInfo; the
                    // "signUp" extra is added only when signUpFlag is 0.
                    intent.putExtra("UserInfo",userInfo);
                    if (signUpFlag == 0){
                        intent.putExtra("signUp",0);
                    }
                    startActivity(intent);
                    break;
                case MyString.POSTFAILED:
                    Toast.makeText(PerMsgActivity.this,"数据提交失败",Toast.LENGTH_SHORT).show();
                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(PerMsgActivity.this,"服务器出错",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views are bound before fillViews uses them, and userInfo is read from
        // the intent before fillViews and the school fields dereference it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_msg);
        instance = this;
        ButterKnife.bind(this);
        Intent intent = getIntent();
        userInfo = intent.getParcelableExtra("userInfo");
        // Absent extra yields 1, which is not forwarded on success.
        signUpFlag = intent.getIntExtra("signUp",1);
        //加载省市区数据
        handler.sendEmptyMessage(1);
        fillViews();
        loadAllTags();
        //取得学校信息
        currentSchool = userInfo.getSchool();
        currentSchoolTime = userInfo.getSchool_time();
        currentEducation = userInfo.getEducation();
    }

    //根据userinfo列表载入自选数据
    public void setupTagFlows() {
        //载入自选标签
       try {
           // tag1 is read as two strings: index 0 holds comma-separated ids and index 1 the names
           // at matching positions; e.g. ["3,7", "Music,Travel"] yields (3, Music) and (7,
           // Travel). Any exception is swallowed, so a null list or fewer names than ids leaves
           // this flow's adapter as it was. An empty string splits into one empty element, giving
           // one blank tag.
           List<String> flagTag = userInfo.getTag1();
           String[] flagId = flagTag.get(0).split(",");
           String[] flagNameString = flagTag.get(1).split(",");
           // flagTags is refilled on every call (after each tag edit).
           flagTags.clear();
           for (int i = 0; i < flagId.length; i++) {
               flagTags.add(new MyTagsBean(flagId[i], flagNameString[i]));
           }

           //标签组
           flowLabels = new String[flagNameString.length];
           for (int i = 0; i < flagNameString.length; i++) {
               flowLabels[i] = flagNameString[i];
           }
           final LayoutInflater mInflater = LayoutInflater.from(this);
           sexFlowLayout.setAdapter(new TagAdapter<String>(flowLabels) {
               @Override
               public View getView(FlowLayout parent, int position, String s) {
                   // Inflated with the flow layout as parent but not attached, so layout
                   // parameters come from that parent and the TagAdapter adds the view itself.
                   TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv, sexFlowLayout, false);
                   tv.setText(s);
                   return tv;
               }
           });
       }catch (Exception e){

       }
        //载入被选标签
        try {
            // The second group is parsed in its own try block, so a bad tag1 does not stop tag2
            // from being drawn.
            List<String> loveTag = userInfo.getTag2();
            String[] loveId = loveTag.get(0).split(",");
            String[] loveName = loveTag.get(1).split(",");
            loveTags.clear();
            for (int i = 0; i < loveId.length; i++) {
                loveTags.add(new MyTagsBean(loveId[i], loveName[i]));
            }

            //标签组
            flowLabels = new String[loveName.length];
            for (int i = 0; i < loveName.length; i++) {
                flowLabels[i] = loveName[i];
            }
            final LayoutInflater mInflater = LayoutInflater.from(this);
            loveFlowLayout.setAdapter(new TagAdapter<String>(flowLabels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv, loveFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }catch (Exception e){

        }
    }

    //显示当前的个人信息
    public void fillViews() {
       // Missing address parts become empty strings so the label and the later submission carry ""
       // rather than null.
       selectedProvince = userInfo.getS_province();
       if (selectedProvince == null){
           selectedProvince="";
       }
       selectedCity = userInfo.getS_city();
        if (selectedCity == null){
            selectedCity="";
        }
       selectedCounty = userInfo.getS_county();
        if (selectedCounty == null){
            selectedCounty="";
        }

        // With all three parts empty the label is two spaces; the next button trims it before its check.
        perMsgCityTv.setText(selectedProvince + " " + selectedCity+" "+ selectedCounty);
        perMsgBirthdayTv.setText(userInfo.getBirthday());
        try {
            // Height is stored as a 1-based index into InitData.myHeightArray as a string: "3"
            // shows element 2. A null, non-numeric or out-of-range value, including "0" which
            // gives index -1, falls back to element 0.
            perMsgHeightTv.setText(InitData.myHeightArray[Integer.parseInt(userInfo.getHeight()) - 1]);
        } catch (Exception e) {
            perMsgHeightTv.setText(InitData.myHeightArray[0]);
        }
        perMsgSchoolTv.setText(userInfo.getSchool());
        perMsgWxTv.setText(userInfo.getWechat());
        selectedSchoolTime = userInfo.getSchool_time();
        selectedEducation = userInfo.getEducation();
        perMsgSayElseTv.setText(userInfo.getValue4());
    }

    //收集更新后的用户信息
    public UserInfoBean collectUserInfo() {
        // The returned bean carries only the fields set below; tags and the free text are not set
        // by this method.
        UserInfoBean newUserInfo = new UserInfoBean();
        newProvince = selectedProvince;
        newCity = selectedCity;
        newCounty = selectedCounty;
        newBirthday = perMsgBirthdayTv.getText().toString();
        newSchool = perMsgSchoolTv.getText().toString();
        newWechat = perMsgWxTv.getText().toString();

        //得到height的字符串
        for (int i = 0; i < InitData.myHeightArray.length; i++) {
            if (perMsgHeightTv.getText().toString().equals(InitData.myHeightArray[i])) {
                newHeight = String.valueOf(i + 1);
            }
        }

        newUserInfo.setHeight(newHeight);
        newUserInfo.setS_province(newProvince);
        newUserInfo.setS_city(newCity);
        newUserInfo.setS_county(newCounty);
        newUserInfo.setBirthday(newBirthday);
        newUserInfo.setSchool(newSchool);
        newUserInfo.setWechat(newWechat);
        newUserInfo.setSchool_time(selectedSchoolTime);
        newUserInfo.setEducation(selectedEducation);
        return newUserInfo;
    }

    @OnClick({R.id.perMsg_back_tv, R.id.perMsg_birthday_rl, R.id.perMsg_city_rl, R.id.perMsg_else_rl, R.id.perMsg_flag_rl, R.id.perMsg_height_rl, R.id.perMsg_love_rl, R.id.perMsg_next_btn, R.id.perMsg_school_rl, R.id.perMsg_wx_rl,R.id.perMsg_sayElse_tv})
    public void onViewClicked(View view) {
        Intent intent;
        // One handler for all bound clicks. Sub-activities use request codes 1 height, 2 school, 3
        // WeChat, 4 self tags, 5 wanted tags and 6 free text, matched in onActivityResult.
        switch (view.getId()) {
            case R.id.perMsg_back_tv:
                finish();
                break;
            case R.id.perMsg_birthday_rl:
                //选择生日
                showBirthdayPicker().show();
                break;
            case R.id.perMsg_city_rl:
                //选择地址
                if (dataReady){
                    showCityPicker();
                }
                break;
            case R.id.perMsg_else_rl:
                intent = new Intent(this, SayElseActivity.class);
                intent.putExtra("sayElse",perMsgSayElseTv.getText().toString());
                startActivityForResult(intent,6);
                break;
            case R.id.perMsg_flag_rl:
                //选择自选
                intent = new Intent(this, SelFlagActivity.class);
                intent.putExtra("fromWhere","flag");
                // Both the current selection and the full catalogue go to the same
                // SelFlagActivity; "fromWhere" tells it which group is being edited.
                intent.putParcelableArrayListExtra("flagTag", flagTags);
                intent.putParcelableArrayListExtra("allTags",allFlagTags);
                startActivityForResult(intent, 4);
                break;
            case R.id.perMsg_height_rl:
                //选择身高
                intent = new Intent(this, HeightSelActivity.class);
                intent.putExtra("fromActivity", "WriteMsgActivity");
                intent.putExtra("CurrentHeight", perMsgHeightTv.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.perMsg_love_rl:
                //选择被选
                intent = new Intent(this, SelFlagActivity.class);
                intent.putExtra("fromWhere","love");
                intent.putParcelableArrayListExtra("flagTag", loveTags);
                intent.putParcelableArrayListExtra("allTags",allLoveTags);
                startActivityForResult(intent, 5);
                break;
            case R.id.perMsg_next_btn:
                // Address, birthday, school and WeChat are required; height, tags and the free
                // text are not checked.
                if (perMsgCityTv.getText().toString().trim().equals("") || perMsgBirthdayTv.getText().toString().equals("") || perMsgSchoolTv.getText().toString().equals("") || perMsgWxTv.getText().toString().equals("")){
                    Toast.makeText(this,"请完成必填信息",Toast.LENGTH_SHORT).show();
                }else {
                    // The phone number stored in shared preferences identifies the user on the
                    // server.
                    String phone = MyHelper.getPhoneFromShared(getApplicationContext());
                    // The "1" is passed on as openid; progress to the next page waits for the
                    // server's type 200 in submitUserInfo.
                    submitUserInfo(phone, "1", collectUserInfo());
                }
                break;
            case R.id.perMsg_school_rl:
                //选择学校
                intent = new Intent(this, SchoolSelActivity.class);
                intent.putExtra("currentSchool",currentSchool);
                intent.putExtra("currentSchool_Time",currentSchoolTime);
                intent.putExtra("currentEducation",currentEducation);
                startActivityForResult(intent, 2);
                break;
            case R.id.perMsg_wx_rl:
                //微信
                intent = new Intent(this, WriteNameActivity.class);
                intent.putExtra("name", perMsgWxTv.getText().toString());
                intent.putExtra("flag", "wx");
                startActivityForResult(intent, 3);
                break;
        }
    }


    //处理返回的信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case acts only on RESULT_OK, so cancelling a sub-activity keeps the values already
        // shown.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    String heightStr = data.getStringExtra("heightStr");
                    perMsgHeightTv.setText(heightStr);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    String schoolName = data.getStringExtra("schoolName");
                    selectedSchoolTime = data.getStringExtra("school_time");
                    selectedEducation = data.getStringExtra("education");
                    perMsgSchoolTv.setText(schoolName);

                    currentSchoolTime = selectedSchoolTime;
                    currentSchool = schoolName;
                    currentEducation = selectedEducation;
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // The returned name is trimmed, so a name of only spaces becomes empty and
                    // then fails the required check at the next button.
                    String wxName = data.getStringExtra("name").trim();
                    perMsgWxTv.setText(wxName);
                }
                break;
            case 4:
                //自选标签
                if (resultCode == RESULT_OK) {
                    // The returned titles are drawn at once; then userInfo is replaced and
                    // setupTagFlows redraws both flows from its tag1/tag2. If that parsing fails,
                    // these returned titles stay on screen.
                    ArrayList<FlagsBean> tags = data.getParcelableArrayListExtra("FlagList");
                    flowLabels = new String[tags.size()];
                    for (int i = 0; i < tags.size(); i++) {
                        flowLabels[i] = tags.get(i).getFlagsTitle();
                    }
                    Logger.log(tags);
                    final LayoutInflater mInf = LayoutInflater.from(this);
                    sexFlowLayout.setAdapter(new TagAdapter<String>(flowLabels) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) mInf.inflate(R.layout.flow_tv, sexFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                    //更新userInfo中的信息
                    userInfo = data.getParcelableExtra("userInfo");
                    setupTagFlows();
                }
                break;
            case 5:
                //被选择标签
                if (resultCode == RESULT_OK) {
                    // This local list shadows the loveTags field; the field itself is refilled by
                    // setupTagFlows below.
                    ArrayList<FlagsBean> loveTags = data.getParcelableArrayListExtra("FlagList");
                    flowLabels = new String[loveTags.size()];
                    for (int i = 0; i < loveTags.size(); i++) {
                        flowLabels[i] = loveTags.get(i).getFlagsTitle();
                    }
                    Logger.log(loveTags);
                    final LayoutInflater mInf = LayoutInflater.from(this);
                    loveFlowLayout.setAdapter(new TagAdapter<String>(flowLabels) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) mInf.inflate(R.layout.flow_tv, loveFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                    //更新userInfo中的信息
                    userInfo = data.getParcelableExtra("userInfo");
                    setupTagFlows();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK){
                    // Kept only for display in the label; this value comes from SayElseActivity.
                    sayElseText = data.getStringExtra("sayWhat");
                    perMsgSayElseTv.setText(sayElseText);
                }
                break;
            default:
                break;
        }
    }

    //提交user的更新信息
    public void submitUserInfo(String phone, String openid, UserInfoBean newUserInfo) {
        // enqueue runs the callbacks on an OkHttp background thread, so results reach the UI only
        // through handler messages.
        OkHttpRequest.userInfoPerCall(phone, openid, newUserInfo).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.POSTFAILED);
            }

            @Override
            public void onResponse(Call call, Response response) {
                //判断是否成功
                if (response != null) {
                    Gson gson = new Gson();
                    try {
                        ResJsonBean resJson = gson.fromJson(response.body().string(), ResJsonBean.class);
                        if (resJson.getType() == MyString.POSTSUCCESS) {
                            //提交成功
                            handler.sendEmptyMessage(MyString.POSTSUCCESS);
                        } else if (resJson.getType() == MyString.POSTFAILED) {
                            //提交失败
                            handler.sendEmptyMessage(MyString.POSTFAILED);
                        }
                    }catch (Exception e){
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    //取得所有标签
    public void loadAllTags() {
        //取得所有标签的json
        OkHttpRequest.getAllTagsCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The body is read here on the background thread; an exception while reading
                    // it propagates out of onResponse instead of being reported through the
                    // handler.
                    String tagsJson = response.body().string();
                    Gson gson = new Gson();
                    Logger.log(tagsJson);
                    try {
                        tagsBean = gson.fromJson(tagsJson, TagsBean.class);
                        // An empty body or a reply without both tag lists counts as a server error.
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

    //选择生日的pickerview
    public TimePickerView showBirthdayPicker() {
        // The picker opens on the shown birthday parsed as yyyy-MM-dd, or on today when empty; a
        // parse failure leaves today. The allowed range runs from 1 January 1880 to 31 December of
        // the current year, with 0-based months so 11 is December.
        Calendar selectedDate = Calendar.getInstance();
        int maxYear = selectedDate.get(Calendar.YEAR);
        String birthdayString = perMsgBirthdayTv.getText().toString();
        if (!birthdayString.equals("")) {
            try {
                selectedDate.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthdayString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //设置开始时间
        startDate.set(1880, 0, 1);
        //设置结束时间
        endDate.set(maxYear, 11, 31);
        // Only year, month and day wheels are shown; the caller must call show on the returned
        // picker, and a confirmed date replaces the birthday label.
        return new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                perMsgBirthdayTv.setText(MyHelper.translateBirthday(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentSize(18).setTitleSize(20).setTitleText("选择生日")
                .setOutSideCancelable(false).isCyclic(true).setDate(selectedDate).setRangDate(startDate, endDate).setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false).isDialog(false).build();
    }

    //显示地址选择器
    public  void showCityPicker() {
        // A new picker is built on each click; the listener receives one index per level into the
        // three parallel lists.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                //选中了省份
                // When a province's first-level name equals the chosen city name, the province is
                // treated as a city with no separate province level. The second-level name becomes
                // the province, the third-level name the city, and the county is left empty.
                if (provinceBeans.get(options1).getPickerViewText().equals(cityNames.get(options1).get(option2))){
                    // Example: a province named X whose city list holds a city also named X with
                    // areas Y and Z; picking Y gives province X, city Y, county "" and the label
                    // "X Y".
                    selectedProvince = cityNames.get(options1).get(option2);
                    selectedCity = areaNames.get(options1).get(option2).get(options3);
                    selectedCounty = "";
                    perMsgCityTv.setText(selectedProvince + " " + selectedCity);
                }else {
                    // Normal case: province A, city B, area C gives the label "A B C" and all
                    // three fields set.
                    selectedProvince = provinceBeans.get(options1).getPickerViewText();
                    selectedCity = cityNames.get(options1).get(option2);
                    selectedCounty = areaNames.get(options1).get(option2).get(options3);
                    perMsgCityTv.setText(selectedProvince + " " + selectedCity+" "+selectedCounty);
                }
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
        //将数据置入pickerView
        pvOptions.setPicker(provinceBeans, cityNames, areaNames);
        pvOptions.show();
    }

    //解析省市区json文件
    private void loadProvinceData() {
        // Runs on the background thread started for message 1 and reads province.json from the
        // app's assets.
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String jsonData = getJsonDataUtil.getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseJsonData(jsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        provinceBeans = jsonBean;

        /**
         * 添加城市数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCity().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCity().get(c).getArea() == null
                        || jsonBean.get(i).getCity().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String areaName = jsonBean.get(i).getCity().get(c).getArea().get(d);

                        city_AreaList.add(areaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityNames.add(cityList);

            /**
             * 添加地区数据
             */
            areaNames.add(province_AreaList);
        }
        // Sent only after all three lists are complete, so the city picker never sees partial
        // data.
        handler.sendEmptyMessage(2);
    }
    /**
     * Parses the text as a JSON array and maps each object with Gson. On any exception, such as a
     * non-object element making optJSONObject return null, it sends message 3 and returns the
     * entries parsed so far; empty input yields an empty list and a picker with no options.
     */
    public ArrayList<JsonBean> parseJsonData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return detail;
    }
}
