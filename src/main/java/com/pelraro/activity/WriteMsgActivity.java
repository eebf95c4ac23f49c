/*
 * Lets a user edit their profile and avatar, then posts the changes to the server. showUserInfo
 * fills the rows from the "userInfo" extra. Each row opens a sub-screen, a picker or a dialog, and
 * onActivityResult copies what comes back into the row text and a few String fields. On OK,
 * collectUserInfo turns those back into codes for OkHttpRequest. One main-thread Handler receives
 * messages by code: 1 starts a one-time parse of province.json into three parallel lists, 2
 * enables the region picker, and the MyString codes report network outcomes. Avatar changes go
 * through the permission checks, then TakePhoto crop and compress, then takeSuccess, which shows
 * and uploads the image.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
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

import com.logger.core.Logger;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TException;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.JsonBean;
import com.pelraro.bean.ResJsonBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.GetJsonDataUtil;
import com.pelraro.utils.InitData;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements three callback sets: TakePhoto reports crop and compress results here, InvokeListener
 * lets TakePhoto's proxy check permissions before each call, and EasyPermissions reports grants
 * and denials.
 */
public class WriteMsgActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, EasyPermissions.PermissionCallbacks {

    /**
     * Each row layout (…Rl) is a click target handled in onViewClicked, and its TextView holds the
     * shown value that collectUserInfo later reads back and converts.
     */
    @BindView(R.id.writeMsg_back_tv)
    TextView writeMsgBackTv;
    @BindView(R.id.writeMsg_ok_tv)
    TextView writeMsgOkTv;
    @BindView(R.id.writeMsg_icon_cv)
    CircleImageView writeMsgIconCv;
    @BindView(R.id.writeMsg_icon_rl)
    RelativeLayout writeMsgIconRl;
    @BindView(R.id.writeMsg_name_rl)
    RelativeLayout writeMsgNameRl;
    @BindView(R.id.writeMsg_name_tv)
    TextView writeMsgNameTv;
    @BindView(R.id.writeMsg_sex_rl)
    RelativeLayout writeMsgSexRl;
    @BindView(R.id.writeSex_name_tv)
    TextView writeSexNameTv;
    @BindView(R.id.writeMsg_city_rl)
    RelativeLayout writeMsgCityRl;
    @BindView(R.id.writeMsg_city_tv)
    TextView writeMsgCityTv;
    @BindView(R.id.writeMsg_birthday_rl)
    RelativeLayout writeMsgBirthdayRl;
    @BindView(R.id.writeMsg_birthday_tv)
    TextView writeMsgBirthdayTv;
    @BindView(R.id.writeMsg_height_rl)
    RelativeLayout writeMsgHeightRl;
    @BindView(R.id.writeMsg_height_tv)
    TextView writeMsgHeightTv;
    @BindView(R.id.writeMsg_school_rl)
    RelativeLayout writeMsgSchoolRl;
    @BindView(R.id.writeMsg_school_tv)
    TextView writeMsgSchoolTv;
    @BindView(R.id.writeMsg_wx_rl)
    RelativeLayout writeMsgWxRl;
    @BindView(R.id.writeMsg_wx_tv)
    TextView writeMsgWxTv;

    /**
     * Created lazily by getTakePhoto and reused for every camera, gallery and crop call, so its
     * compress and option settings carry over between calls.
     */
    private TakePhoto takePhoto;
    /**
     * Set by invoke while a TakePhoto call waits for permission, then passed to
     * PermissionManager.handlePermissionsResult so that call can resume once the user answers.
     */
    private InvokeParam invokeParam;
    /**
     * File Uri used as camera output, crop source and crop target. It is read again in takeSuccess
     * to load the bitmap for upload, and saved under "photoUri" so it survives recreation while
     * another app is in front.
     */
    private Uri photoUri;
    /**
     * Holds the last dialog from showSelectDialog so clickListener can dismiss it.
     */
    private Dialog dialog;

    /**
     * Replaced wholesale in showUserInfo by the bean passed in the intent; the new instance only
     * matters until then.
     */
    private UserInfoBean userInfo = new UserInfoBean();
    //地区信息
    private String province = "", city = "", county = "";
    //省级列表
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    //地级市列表
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    //区级列表
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    //城市数据是否加载完成
    private boolean dataLoaded = false;
    /**
     * Non-null once the loader has started, so a repeated message 1 never starts a second parse
     * that would append the lists twice.
     */
    private Thread dataThread;
    //待提交的基本信息
    private String nickname, sexCode, birthday, heightCode, school, wechat, schoolTime, education, provinceValue, cityValue, countyValue;
    //当前学校信息
    private String currentSchool, currentSchoolTime, currentEducation;

    /**
     * TakePhoto gets the saved state before super.onCreate. The school snapshot at the end must
     * run after showUserInfo, because that call replaces userInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //获得照片实例
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // On recreation the camera result (request 6) still needs the Uri it was told to write to.
        if (savedInstanceState != null) photoUri = savedInstanceState.getParcelable("photoUri");
        setContentView(R.layout.activity_write_msg);
        ButterKnife.bind(this);
        // Only posts message 1, so the city loader starts after onCreate returns, when the main
        // looper handles it.
        initData();
        showUserInfo();
        // These three values are sent to SchoolSelActivity as the current choice and updated by
        // result 4, so reopening the selector shows the latest pick, not the original one.
        currentSchool = this.userInfo.getSchool();
        currentSchoolTime = this.userInfo.getSchool_time();
        currentEducation = this.userInfo.getEducation();
    }

    //加载城市数据
    public void initData() {
        handler.sendEmptyMessage(1);
        // getTakePhoto already built the instance in onCreate, so this reassigns the same object.
        takePhoto = getTakePhoto();
    }

    //显示用户基本信息
    public void showUserInfo() {
        this.userInfo = getIntent().getParcelableExtra("userInfo");
        Glide.with(this).load(userInfo.getHeadimgurl()).into(writeMsgIconCv);
        writeMsgNameTv.setText(userInfo.getNickname());
        // Seeded from the view so an unchanged name is still submitted.
        nickname = writeMsgNameTv.getText().toString();
        try {
            // Sex is stored as a 1-based code, so "2" shows sexArray[1]. A null or non-numeric
            // code, or one out of range, throws, and the catch falls back to sexArray[0].
            writeSexNameTv.setText(InitData.sexArray[Integer.parseInt(userInfo.getSex()) - 1]);
        } catch (Exception e) {
            writeSexNameTv.setText(InitData.sexArray[0]);
        }
        // Missing region parts become "" so the row never shows "null" and collectUserInfo submits
        // empty strings instead.
        province = userInfo.getS_province();
        if (province == null) province = "";
        city = userInfo.getS_city();
        if (city == null) city = "";
        county = userInfo.getS_county();
        if (county == null) county = "";
        writeMsgCityTv.setText(province + " " + city + " " + county);
        writeMsgBirthdayTv.setText(userInfo.getBirthday());
        try {
            // Height uses the same 1-based code: "3" shows myHeightArray[2], and any bad value
            // shows myHeightArray[0].
            writeMsgHeightTv.setText(InitData.myHeightArray[Integer.parseInt(userInfo.getHeight()) - 1]);
        } catch (Exception e) {
            writeMsgHeightTv.setText(InitData.myHeightArray[0]);
        }
        writeMsgSchoolTv.setText(userInfo.getSchool());
        writeMsgWxTv.setText(userInfo.getWechat());
        wechat = writeMsgWxTv.getText().toString();
        schoolTime = userInfo.getSchool_time();
        // Defaults that are submitted unchanged unless SchoolSelActivity returns new values
        // (request 4).
        if (schoolTime == null) schoolTime = "2010";
        education = userInfo.getEducation();
        if (education == null) education = "";
    }

    //收集提交给服务器的用户信息
    public UserInfoBean collectUserInfo() {
        // Rebuilds a fresh bean from what is on screen, not from userInfo, so only fields set here
        // are sent.
        UserInfoBean userInfoBean = new UserInfoBean();
        String sexText = writeSexNameTv.getText().toString();
        // Any text other than sexArray[0] counts as "2". This includes whatever string
        // SexSelActivity returned.
        if (InitData.sexArray[0].equals(sexText)) sexCode = "1";
        else sexCode = "2";
        provinceValue = province;
        cityValue = city;
        countyValue = county;
        birthday = writeMsgBirthdayTv.getText().toString();
        school = writeMsgSchoolTv.getText().toString();
        wechat = writeMsgWxTv.getText().toString();
        // Reverse lookup of the shown height text: a match at index i gives code i+1, so
        // myHeightArray[4] becomes "5". The loop never breaks, so the last match wins, and with no
        // match heightCode keeps its previous value, which starts as null.
        for (int i = 0; i < InitData.myHeightArray.length; i++) {
            if (writeMsgHeightTv.getText().toString().equals(InitData.myHeightArray[i]))
                heightCode = String.valueOf(i + 1);
        }
        // nickname, wechat, schoolTime and education come from fields that onActivityResult keeps
        // in step with results 1, 5 and 4.
        userInfoBean.setNickname(nickname);
        userInfoBean.setSex(sexCode);
        userInfoBean.setHeight(heightCode);
        userInfoBean.setS_province(provinceValue);
        userInfoBean.setS_city(cityValue);
        userInfoBean.setS_county(countyValue);
        userInfoBean.setBirthday(birthday);
        userInfoBean.setSchool(school);
        userInfoBean.setWechat(wechat);
        userInfoBean.setSchool_time(schoolTime);
        userInfoBean.setEducation(education);
        return userInfoBean;
    }

    /**
     * Request codes 1 to 5 started here match the cases in onActivityResult. Code 6 is used only
     * by the camera.
     */
    @OnClick({R.id.writeMsg_back_tv, R.id.writeMsg_ok_tv, R.id.writeMsg_icon_rl, R.id.writeMsg_name_rl, R.id.writeMsg_sex_rl, R.id.writeMsg_city_rl, R.id.writeMsg_birthday_rl, R.id.writeMsg_height_rl, R.id.writeMsg_school_rl, R.id.writeMsg_wx_rl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.writeMsg_back_tv:
                finish();
                break;
            //提交用户信息
            case R.id.writeMsg_ok_tv:
                // The openid argument is fixed at "1". The reply comes back through the handler,
                // which closes the screen on success.
                submitUserInfo(userInfo.getMobile(), "1", collectUserInfo());
                break;
            case R.id.writeMsg_icon_rl:
                //选择头像
                showSelectDialog(clickListener, R.string.selTitle5, R.string.selIcon0, R.string.selIcon1);
                break;
            case R.id.writeMsg_name_rl:
                //填写昵称
                intent = new Intent(this, WriteNameActivity.class);
                intent.putExtra("name", writeMsgNameTv.getText().toString());
                intent.putExtra("flag", "name");
                startActivityForResult(intent, 1);
                break;
            case R.id.writeMsg_sex_rl:
                //选择性别
                intent = new Intent(this, SexSelActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.writeMsg_city_rl:
                //选择地区
                if (dataLoaded) showCityPicker();
                break;
            case R.id.writeMsg_birthday_rl:
                //选择出生日期
                createBirthdayPicker().show();
                break;
            case R.id.writeMsg_height_rl:
                intent = new Intent(WriteMsgActivity.this, HeightSelActivity.class);
                intent.putExtra("fromActivity", "WriteMsgActivity");
                intent.putExtra("CurrentHeight", writeMsgHeightTv.getText().toString());
                startActivityForResult(intent, 3);
                break;
            case R.id.writeMsg_school_rl:
                intent = new Intent(WriteMsgActivity.this, SchoolSelActivity.class);
                // The extras carry the last confirmed school values, not the row text alone.
                intent.putExtra("currentSchool", currentSchool);
                intent.putExtra("currentSchool_Time", currentSchoolTime);
                intent.putExtra("currentEducation", currentEducation);
                startActivityForResult(intent, 4);
                break;
            case R.id.writeMsg_wx_rl:
                intent = new Intent(this, WriteNameActivity.class);
                intent.putExtra("name", writeMsgWxTv.getText().toString());
                intent.putExtra("flag", "wx");
                startActivityForResult(intent, 5);
                break;
        }
    }

    //拍照
    @AfterPermissionGranted(110)
    private void takeCameraPhoto() {
        // When any permission is missing, EasyPermissions asks for it with request 110. The
        // matching @AfterPermissionGranted(110) calls this method again once everything is
        // granted, and the hasPermissions branch then starts the camera.
        String[] permission = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permission)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // A new timestamped file each time. The camera writes to it, and request 6 then crops
            // it in place.
            photoUri = createImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 6);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.perRequest), 110, permission);
        }
    }

    //从相册中选择照片
    @AfterPermissionGranted(111)
    private void pickPhotoFromGallery() {
        // The gallery path only needs storage access, not the camera.
        String[] permission = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permission)) {
            photoUri = createImageUri();
            // TakePhoto runs both the pick and the crop itself. Its result arrives in takeSuccess,
            // not in a case of onActivityResult.
            takePhoto.onPickFromGalleryWithCrop(photoUri, buildCropOptions());
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.perRequest), 111, permission);
        }
    }

    //提交用户信息
    public void submitUserInfo(String mobile, String openid, UserInfoBean newUserInfo) {
        // OkHttp runs the callbacks on a background thread, so each outcome is sent as a handler
        // message and no view is touched here.
        Call call = OkHttpRequest.userInfoCall(mobile, openid, newUserInfo);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.POSTFAILED);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null) {
                    Gson gson = new Gson();
                    try {
                        // The body is read once and parsed as ResJsonBean. A type that is neither
                        // success nor failure sends no message. A parse error or missing body
                        // shows the server-error toast.
                        ResJsonBean jsonBean = gson.fromJson(response.body().string(), ResJsonBean.class);
                        if (jsonBean.getType() == MyString.POSTSUCCESS) handler.sendEmptyMessage(MyString.POSTSUCCESS);
                        else if (jsonBean.getType() == MyString.POSTFAILED) handler.sendEmptyMessage(MyString.POSTFAILED);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    //弹出对话框用于选择上传头像的方式
    public void showSelectDialog(View.OnClickListener listener, int titleId, int sel1, int sel2) {
        // Inflated with no parent and wrapped by MyHelper.createMyDialog. All three rows share one
        // listener, which tells them apart by view id.
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.select_dialog, null);
        TextView title = root.findViewById(R.id.sel_title_tv);
        title.setText(titleId);
        root.findViewById(R.id.sel1_rl).setOnClickListener(listener);
        root.findViewById(R.id.sel2_rl).setOnClickListener(listener);
        root.findViewById(R.id.sel_cancel_ll).setOnClickListener(listener);
        ((TextView) root.findViewById(R.id.sel1_tv)).setText(sel1);
        ((TextView) root.findViewById(R.id.sel2_tv)).setText(sel2);
        dialog = MyHelper.createMyDialog(this, root);
        dialog.show();
    }

    //创建日期选择器
    public TimePickerView createBirthdayPicker() {
        // maxYear is read before setTime changes the calendar, so the range ends in the current
        // year, not the birthday's year. Text in "yyyy-MM-dd" form such as "1995-06-20" moves the
        // start position there. Unparseable text leaves the picker at today.
        final Calendar calendar = Calendar.getInstance();
        //年份上限
        int maxYear = calendar.get(Calendar.YEAR);
        String text = writeMsgBirthdayTv.getText().toString();
        if (!text.equals("")) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(text));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are 0-based, so the range runs from 1 January 1880 to 31 December of the
        // current year.
        startDate.set(1880, 0, 1);
        endDate.set(maxYear, 11, 31);
        return new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // MyHelper formats the date for the row. collectUserInfo rereads this text, so the
                // row is what gets submitted.
                writeMsgBirthdayTv.setText(MyHelper.translateBirthday(date));
                birthday = writeMsgBirthdayTv.getText().toString();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("选择生日")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    //弹出地址选择器
    public void showCityPicker() {
        //实例化选择器对象
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String provinceName = provinceList.get(options1).getPickerViewText();
                // The three option indexes address the parallel lists built in loadCityData:
                // province options1, city options2 of that province, and area options3 of that
                // city.
                String cityName = cityList.get(options1).get(options2);
                String text = "";
                //省级与市级名称相同时只保留两级
                if (provinceName.equals(cityName)) {
                    // When a province and its city share a name, each value moves up one level:
                    // province takes the city name, city takes the area name, and county is
                    // cleared. With province "A", city "A" and area "B", the row shows "A B"
                    // instead of "A A B".
                    province = cityList.get(options1).get(options2);
                    city = areaList.get(options1).get(options2).get(options3);
                    county = "";
                    text = province + " " + city;
                } else {
                    province = provinceList.get(options1).getPickerViewText();
                    city = cityList.get(options1).get(options2);
                    county = areaList.get(options1).get(options2).get(options3);
                    text = province + " " + city + " " + county;
                }
                writeMsgCityTv.setText(text);
            }
        }).setTitleText("城市选择") //标题
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // The lists must line up by index, which loadCityData ensures by adding one city list and
        // one area list per province.
        pickerView.setPicker(provinceList, cityList, areaList);
        pickerView.show();
    }

    /**
     * Created on the main thread, so handleMessage runs there. That is why the loader thread and
     * the OkHttp callbacks send codes here rather than touching views themselves.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //加载城市
                case 1:
                    if (dataThread == null) {
                        dataThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        dataThread.start();
                    }
                    break;
                //城市数据加载成功
                case 2:
                    // Set on the main thread, where onViewClicked reads it.
                    dataLoaded = true;
                    break;
                //提交成功
                case MyString.POSTSUCCESS:
                    // RESULT_OK tells the screen that started this one that the profile changed,
                    // then this screen closes.
                    setResult(RESULT_OK);
                    Logger.log("资料编辑成功");
                    finish();
                    break;
                case MyString.POSTFAILED:
                    Toast.makeText(WriteMsgActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(WriteMsgActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    //解析地区json数据
    private void loadCityData() {
        //获取json格式数据
        String json = new GetJsonDataUtil().getJson(this, "province.json");
        //解析json数据
        ArrayList<JsonBean> jsonBean = parseJsonBeans(json);
        // provinceList is replaced, but cityList and areaList are appended to and rely on starting
        // empty. For province i, cityList[i] lists its city names, and areaList[i][j] lists the
        // areas of city j.
        provinceList = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityNames = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> areaNames = new ArrayList<>();//该省所有的县级数据（第三级）
            for (int j = 0; j < jsonBean.get(i).getCity().size(); j++) {//遍历该省的城市
                String cityName = jsonBean.get(i).getCity().get(j).getName();//城市名字
                cityNames.add(cityName);
                ArrayList<String> areaList = new ArrayList<>();//该城市的所有地区列表
                //判断该城市是否有区县数据
                if (jsonBean.get(i).getCity().get(j).getArea() == null || jsonBean.get(i).getCity().get(j).getArea().size() == 0) {
                    // A city with no areas gets a single "" entry so the third column still has an
                    // item at index 0. Picking it gives county "", and the row then ends with a
                    // space.
                    areaList.add("");
                } else {
                    for (int k = 0; k < jsonBean.get(i).getCity().get(j).getArea().size(); k++) {
                        areaList.add(jsonBean.get(i).getCity().get(j).getArea().get(k));
                    }
                }
                areaNames.add(areaList);
            }
            cityList.add(cityNames);
            areaList.add(areaNames);
        }
        // Runs after all three lists are complete; the handler then enables the region picker.
        handler.sendEmptyMessage(2);
    }

    //解析地区json数据
    public ArrayList<JsonBean> parseJsonBeans(String json) {
        // Each array element goes through Gson separately. On any exception, parsing stops and the
        // entries parsed so far are returned, so the result can be partial or empty.
        ArrayList<JsonBean> jsonBeanList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element makes optJSONObject return null, and the
                // NullPointerException from toString lands in the catch.
                JsonBean bean = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                jsonBeanList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return jsonBeanList;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state next to photoUri so both survive recreation.
        getTakePhoto().onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first so its own pick and crop requests finish in
        // takeSuccess. The switch below handles only this activity's codes.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //修改昵称
            case 1:
                if (resultCode == RESULT_OK) {
                    // When resultCode is OK, the intent and its "name" extra are expected to be
                    // present. The trimmed value is both shown and kept for submission.
                    String newName = data.getStringExtra("name").trim();
                    writeMsgNameTv.setText(newName);
                    nickname = newName;
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    String sex = data.getStringExtra("sex");
                    writeSexNameTv.setText(sex);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // The shown height text is stored as-is; collectUserInfo maps it back to a
                    // numeric code.
                    String newHeight = data.getStringExtra("heightStr");
                    writeMsgHeightTv.setText(newHeight);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    String newSchool = data.getStringExtra("schoolName");
                    // Updates both the submit fields and the current* snapshot used for the next
                    // SchoolSelActivity launch.
                    schoolTime = data.getStringExtra("school_time");
                    education = data.getStringExtra("education");
                    writeMsgSchoolTv.setText(newSchool);
                    currentSchoolTime = schoolTime;
                    currentSchool = newSchool;
                    currentEducation = education;
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    String newName = data.getStringExtra("name").trim();
                    writeMsgWxTv.setText(newName);
                    wechat = newName;
                }
                break;
            //拍照后裁切
            case 6:
                if (resultCode == RESULT_OK) {
                    try {
                        // Crops the camera file onto itself at the 800x800 size from
                        // buildCropOptions. The outcome reaches takeSuccess or takeFail.
                        takePhoto.onCrop(photoUri, photoUri, buildCropOptions());
                    } catch (TException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    //选择头像的监听器
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //配置照片处理器
            configCompress(takePhoto);
            configTakePhotoOptions(takePhoto);
            switch (v.getId()) {
                case R.id.sel1_rl:
                    dialog.dismiss();
                    takeCameraPhoto();
                    break;
                case R.id.sel2_rl:
                    dialog.dismiss();
                    pickPhotoFromGallery();
                    break;
                case R.id.sel_cancel_ll:
                    dialog.dismiss();
                    break;
            }
        }
    };

    //上传头像
    private void uploadAvatar(String phone, String openid, Bitmap bitmap) {
        // If building the request throws, the error is logged and the method returns without any
        // handler message, so the user sees no toast.
        Call call = null;
        try {
            call = OkHttpRequest.postImgCall(phone, openid, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.POSTFAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An IOException from reading the body is declared, so it leaves this callback
                // rather than sending a message.
                String resStr = response.body().string();
                Logger.log(resStr);
                // Only type 200 stores the avatar; any other reply fails like the network.
                try {
                    if (new Gson().fromJson(resStr, ResJsonBean.class).getType() != MyString.POSTSUCCESS) {
                        handler.sendEmptyMessage(MyString.POSTFAILED);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(MyString.POSTFAILED);
                }
            }
        });
    }

    //获取TakePhoto实例
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler sends each TakePhoto call through invoke()
            // first, so permission checks happen before TakePhotoImpl runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    //处理权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The same result goes to PermissionManager, which can resume a TakePhoto call saved in
        // invokeParam. It also goes to EasyPermissions, which reruns the methods annotated 110 or
        // 111 or calls onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //处理权限回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void takeSuccess(TResult result) {//处理照片
        Logger.log("yes");
        // The preview uses the compressed file, while the upload decodes the bitmap at photoUri,
        // the crop output. The phone number comes from shared preferences, not from userInfo.
        File file = new File(result.getImage().getCompressPath());
        Glide.with(this).load(file).into(writeMsgIconCv);
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), photoUri);
            uploadAvatar(MyHelper.getPhoneFromShared(getApplicationContext()), "1", bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures and cancels are only logged; the avatar and the row stay as they were.
        Logger.log("no");
    }

    @Override
    public void takeCancel() {
        Logger.log("cancel");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A settings dialog appears only for a permanent denial; an ordinary denial leaves the
        // screen unchanged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.requiredTitle)
                    .setRationale(R.string.requiredContent)
                    .build()
                    .show();
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The proxy calls this before each TakePhoto method. WAIT means a permission request is
        // pending, so the parameters are kept until onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {//等待授权时保存调用参数
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //配置TakePhoto
    private void configTakePhotoOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the system gallery and skips the library's image rotation correction.
        builder.setWithOwnGallery(false);//不使用自带相册
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    //配置压缩
    private void configCompress(TakePhoto takePhoto) {
        // Targets at most 100 * 1024 = 102400 bytes and 800 pixels. enableReserveRaw keeps the
        // uncompressed file alongside the compressed one.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, false);
    }

    //配置裁切
    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Output is a square 800x800 image from the library's own crop screen.
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(true);//使用自带裁切工具
        return builder.create();
    }

    //创建Uri
    private static Uri createImageUri() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

}
