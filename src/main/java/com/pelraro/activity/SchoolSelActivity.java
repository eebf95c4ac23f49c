/*
 * Lets the user edit one school entry (start year, education level and school name) and returns it
 * to the caller. onCreate reads the current values from the launching intent and shows them.
 * Clicks on the rows open a year picker, a three-choice dialog, or WriteSchoolActivity for the
 * name. The OK button packs the displayed texts into a result intent, turning the level text back
 * into its 1-based position in InitData.schoolKindArray. The shared dialog field holds the last
 * dialog shown, so its click listener can dismiss it.
 */
package com.pelraro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.utils.InitData;
import com.pelraro.utils.MyHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SchoolSelActivity extends BaseActivity {
  @BindView(R.id.schoolSel_back_tv)
  TextView schoolSelBackTv;
  @BindView(R.id.schoolSel_ok_tv)
  TextView schoolSelOkTv;
  @BindView(R.id.school_year_tv)
  TextView schoolYearTv;
  @BindView(R.id.school_year_rl)
  RelativeLayout schoolYearRl;
  @BindView(R.id.schoolSel_kind_tv)
  TextView schoolSelKindTv;
  @BindView(R.id.schoolSel_kind_rl)
  RelativeLayout schoolSelKindRl;
  @BindView(R.id.schoolSel_name_tv)
  TextView schoolSelNameTv;
  @BindView(R.id.schoolSel_name_rl)
  RelativeLayout schoolSelNameRl;


  /**
   * These three hold the intent values only until fillInfo copies them into the views; after that,
   * OK reads everything from the views.
   */
  private String currentSchoolTime;//当前上学时间
  private String currentEducation;//当前学历
  private String currentSchool;//当前学校

  /**
   * Set by showSelectDialog and dismissed by selectDialogClickListener, so that listener can only
   * act after a dialog has been shown.
   */
  private Dialog dialog;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_school_sel);
    ButterKnife.bind(this);

    Intent intent= getIntent();
    currentSchool= intent.getStringExtra("currentSchool");
    currentSchoolTime= intent.getStringExtra("currentSchool_Time");
    currentEducation= intent.getStringExtra("currentEducation");
    fillInfo();
    initState();
  }

  //填充信息
  public void fillInfo(){

    schoolYearTv.setText(currentSchoolTime);

    //设置学历
    try {
      // Education is a 1-based index into schoolKindArray, so "2" shows element 1; null,
      // non-numeric or out-of-range values such as "0" throw and fall back to element 0.
      schoolSelKindTv.setText(InitData.schoolKindArray[Integer.parseInt(currentEducation) - 1]);
    }catch ( Exception e){
      schoolSelKindTv.setText(InitData.schoolKindArray[0]);
    }


    schoolSelNameTv.setText(currentSchool);

  }


  public void initState(){

  }


  @OnClick({R.id.schoolSel_back_tv, R.id.schoolSel_ok_tv, R.id.school_year_rl,R.id.schoolSel_kind_rl,R.id.schoolSel_name_rl})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.schoolSel_back_tv:

        // Back closes the screen only when a year and a school name are shown; it calls no
        // setResult, so the caller receives the default cancelled result.
        if (schoolYearTv.getText().toString().equals("")){
          Toast.makeText(this,"请选择年份",Toast.LENGTH_SHORT).show();
        }else if (schoolSelNameTv.getText().toString().equals("")){
          Toast.makeText(this,"请填写学校名称",Toast.LENGTH_SHORT).show();
        }else {
          finish();
        }
        break;
      case R.id.schoolSel_ok_tv:
        Intent intent=new Intent();
        intent.putExtra("schoolName",schoolSelNameTv.getText().toString());
        intent.putExtra("school_time",schoolYearTv.getText().toString());
        // Stays empty if the displayed text matches no array entry; otherwise a match at index 1
        // yields "2", the reverse of the decoding in fillInfo.
        String education="";
        for (int i=0;i<InitData.schoolKindArray.length;i++){
          if (schoolSelKindTv.getText().toString().equals(InitData.schoolKindArray[i])){
            education= String.valueOf(i+1);
          }
        }
        intent.putExtra("education",education);
        setResult(RESULT_OK,intent);
        finish();
        break;
      case R.id.school_year_rl:
        showYearPicker().show();
        break;
      case R.id.schoolSel_kind_rl:
        // The dialog rows are filled in the order selEdu3, selEdu1, selEdu2, and
        // selectDialogClickListener maps sel1_rl to sel3_rl back to those same strings.
        showSelectDialog(selectDialogClickListener,R.string.selTitle4,R.string.selEdu3,R.string.selEdu1,R.string.selEdu2);
        break;
      case R.id.schoolSel_name_rl:
        Intent schoolNameIntent=new Intent(this,WriteSchoolActivity.class);
        schoolNameIntent.putExtra("schoolName",schoolSelNameTv.getText().toString());
        // Request code 1; onActivityResult does not check the code, so any OK result is read as a
        // school name from the extra "name".
        startActivityForResult(schoolNameIntent,1);
        break;
    }

  }



  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode==RESULT_OK) {
      schoolSelNameTv.setText(data.getStringExtra("name"));
    }
  }

  public View.OnClickListener selectDialogClickListener=new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.sel1_rl:
          schoolSelKindTv.setText(R.string.selEdu3);
          dialog.dismiss();
          break;
        case R.id.sel2_rl:
          schoolSelKindTv.setText(R.string.selEdu1);
          dialog.dismiss();
          break;
        case R.id.sel3_rl:
          schoolSelKindTv.setText(R.string.selEdu2);
          dialog.dismiss();
          break;
        case R.id.sel_cancel_ll:
          dialog.dismiss();
          break;
      }
    }
  };

  //三选一提示框
  public void showSelectDialog(View.OnClickListener clickListener,int title,int sel1,int sel2,int sel3) {
    // Each call inflates a fresh layout and replaces the dialog field; the third row is made
    // visible so all three options appear.
    LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.select_dialog, null);

    TextView titleTv = dialogView.findViewById(R.id.sel_title_tv);
    titleTv.setText(title);

    dialogView.findViewById(R.id.sel3_ll).setVisibility(View.VISIBLE);
    dialogView.findViewById(R.id.sel3_rl).setVisibility(View.VISIBLE);


    //获取控件
    View sel1_rl = dialogView.findViewById(R.id.sel1_rl);
    View sel2_rl = dialogView.findViewById(R.id.sel2_rl);
    View sel3_rl = dialogView.findViewById(R.id.sel3_rl);
    View sel_cancel_ll = dialogView.findViewById(R.id.sel_cancel_ll);
    sel1_rl.setOnClickListener(clickListener);
    sel2_rl.setOnClickListener(clickListener);
    sel3_rl.setOnClickListener(clickListener);
    sel_cancel_ll.setOnClickListener(clickListener);

    TextView sel1_tv = dialogView.findViewById(R.id.sel1_tv);
    TextView sel2_tv = dialogView.findViewById(R.id.sel2_tv);
    TextView sel3_tv = dialogView.findViewById(R.id.sel3_tv);
    sel1_tv.setText(sel1);
    sel2_tv.setText(sel2);
    sel3_tv.setText(sel3);

    // 定义Dialog布局和参数
    dialog = MyHelper.createMyDialog(this, dialogView);

    dialog.show();
  }



  public TimePickerView showYearPicker() {
    //时间选择器
    //控制时间范围
    Calendar calendar = Calendar.getInstance();
    // The current year is read before the calendar can be overwritten, so the range ends at this
    // year even when an older year is preselected.
    int year = calendar.get(Calendar.YEAR);

    // A shown year such as "2015" is parsed to set the picker's starting position; a parse failure
    // only logs and leaves the picker on today.
    if (!schoolYearTv.getText().toString().equals("")) {
      try {
        SimpleDateFormat format=new SimpleDateFormat("yyyy");
        Date date = format.parse(schoolYearTv.getText().toString());
        calendar.setTime(date);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    //起始时间
    Calendar startDate = Calendar.getInstance();
    //终止时间
    Calendar endDate = Calendar.getInstance();
    startDate.set(2010, 0, 1);
    endDate.set(year, 11, 31);
    // The picker shows only the year column, limited to 1 January 2010 through 31 December of the
    // current year; the callback writes just the year number, e.g. "2015", into schoolYearTv.
    return new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        schoolYearTv.setText(c.get(Calendar.YEAR)+"");
      }
    }).setType(new boolean[]{true,false,false,false,false,false})
        .setCancelText("取消")
        .setSubmitText("确定")
        .setContentSize(18)
        .setTitleSize(20)
        .setTitleText("选择年份")
        .setOutSideCancelable(false)
        .isCyclic(false)
        .setDate(calendar)
        .setRangDate(startDate, endDate)
        .setLabel("年","","","","","")
        .isCenterLabel(false)
        .isDialog(false).build();
  }


}
