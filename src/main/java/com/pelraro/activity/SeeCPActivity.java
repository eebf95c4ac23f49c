/*
 * Displays a read-only profile of a CP passed in through the intent as a parcelable under
 * "cpInfo". bindCpInfo copies the name, avatar, age, zodiac, location, school, CP number and an
 * extra message into the views, replacing missing values with defaults. setupTagLayouts fills two
 * tag flow layouts from JSON tag strings. The back text view just finishes the activity.
 */
package com.pelraro.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.CPInfoBean;
import com.pelraro.bean.CPTagsBean;
import com.pelraro.utils.MyHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SeeCPActivity extends BaseActivity {
  @BindView(R.id.seeMsg_back_tv)
  TextView seeMsgBackTv;
  @BindView(R.id.see_user_img)
  CircleImageView seeUserImg;
  @BindView(R.id.seeMsg_name_tv)
  TextView seeMsgNameTv;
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


  private CPInfoBean cpInfo=new CPInfoBean();//CP信息

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_see_cp);
    ButterKnife.bind(this);
    // The extra replaces the default instance created at the field, so the launching screen must
    // supply "cpInfo".
    cpInfo=getIntent().getParcelableExtra("cpInfo");

    bindCpInfo();
    setupTagLayouts();
  }


  //填充信息
  public void bindCpInfo(){
    seeMsgNameTv.setText(cpInfo.getNickname());
    // Any exception from the image load is discarded, and the avatar view stays as it is.
    try {
      Glide
          .with(this)
          .load(cpInfo.getHeadimgurl())
          .into(seeUserImg);
    } catch (Exception e) {
    }

    String birthday=cpInfo.getBirthday();
    if (birthday==null){
      // Without a birthday, a fixed date is passed on so the age and zodiac helpers still receive
      // a date string.
      birthday="2017-01-01";
    }
    String age= MyHelper.getAge(birthday);
    String zodiac= MyHelper.getZodiac(birthday);
    seeAgeTv.setText(age+"岁");
    seeZodiacTv.setText(zodiac);

    String province=cpInfo.getS_province();
    String city=cpInfo.getS_city();
    if (province==null) {
      province="";
    }
    if (city==null) {
      city="";
    }
    // Null parts become empty, so a missing city shows as the province followed by a space.
    seeCityTv.setText(province+" "+city);

    String school=cpInfo.getSchool();
    if (school==null) {
      school="";
    }
    seeSchoolTv.setText(school);

    String cpNum=cpInfo.getId();
    if (cpNum==null) {
      cpNum="";
    }
    seeCpNumTv.setText("CP号："+cpNum);

    String otherMsg=cpInfo.getValue4();
    if (otherMsg==null) {
      otherMsg="";
    }
    seeMsgElseTv.setText(otherMsg);
  }

  //tags
  public void setupTagLayouts(){
    //sex tags
    try {

      //flowlayout 预处理： 准备data 准备 LayoutInflater
      final LayoutInflater mInflater = LayoutInflater.from(this);
      // The raw tag1 value is wrapped as {"tag": ...} so Gson can read it as a list; e.g.
      // ["a","x,y"] gives element 1 "x,y", which splits into the tags "x" and "y".
      String tags="{\"tag\":"+cpInfo.getTag1()+"}";
      //Json格式的string转换为对象
      Gson gson=new Gson();
      CPTagsBean bean= gson.fromJson(tags,CPTagsBean.class);
      // Only element 1 is used; malformed JSON or a null or shorter list throws, and the catch
      // leaves this layout without an adapter.
      String joinedNames=bean.getTag().get(1);
      final String[]  tagNames=joinedNames.split(",");

      //适配器
      sexFlowLayout.setAdapter(new TagAdapter<String>(tagNames) {
        @Override
        public View getView(FlowLayout parent,
                         int position, String s) {
          // Inflating with attachToRoot false lets the flow layout add the returned view itself.
          TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
              sexFlowLayout, false);
          tv.setText(s);
          return tv;
        }
      });

    }catch (Exception e){
    }

    //love tags
    try {

      //flowlayout 预处理： 准备data 准备 LayoutInflater
      final LayoutInflater mInflater = LayoutInflater.from(this);
      // Same parsing as the first block, applied to tag2 for the second layout; a failure here is
      // caught separately, so one bad value does not affect the other layout.
      String tags="{\"tag\":"+cpInfo.getTag2()+"}";
      //Json格式的string转换为对象
      Gson gson=new Gson();
      CPTagsBean bean= gson.fromJson(tags,CPTagsBean.class);
      String joinedNames=bean.getTag().get(1);
      final String[]  tagNames=joinedNames.split(",");

      //适配器
      loveFlowLayout.setAdapter(new TagAdapter<String>(tagNames) {
        @Override
        public View getView(FlowLayout parent,
                         int position, String s) {
          TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
              loveFlowLayout, false);
          tv.setText(s);
          return tv;
        }
      });

    }catch (Exception e){
    }
  }

  @OnClick(R.id.seeMsg_back_tv)
  public void onViewClicked() {
    finish();
  }
}
