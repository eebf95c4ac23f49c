/*
 * Connects a WriteMsgActivity to the views in its layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. Clicks on the back view, the ok view and
 * eight row views all go to the activity's single onViewClicked handler. This object keeps its own
 * references to those ten clickable views so that unbind can detach their listeners later. unbind
 * may run only once; afterwards the activity's view fields and these references are null.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WriteMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private WriteMsgActivity target;

  /**
   * There is one field per clickable view, kept only so unbind can clear its listener. The display
   * views found at the end get no listener, so they need no such field.
   */
  private View backView;

  private View okView;

  private View iconView;

  private View nameView;

  private View sexView;

  private View cityView;

  private View birthdayView;

  private View heightView;

  private View schoolView;

  private View wxView;

  @UiThread
  public WriteMsgActivity_ViewBinding(WriteMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException if the id is absent from source, using the
    // description string in the message. A layout missing any of these views therefore fails at
    // bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.writeMsg_back_tv, "field 'writeMsgBackTv' and method 'onViewClicked'");
    // castView checks that the view is a TextView and throws a descriptive error otherwise. The
    // row views below are cast to RelativeLayout instead.
    target.writeMsgBackTv = Utils.castView(view, R.id.writeMsg_back_tv, "field 'writeMsgBackTv'", TextView.class);
    backView = view;
    // Every listener forwards to the same onViewClicked, which must tell the views apart by id.
    // The debouncing base class ignores clicks that arrive before it has re-enabled itself, so a
    // quick double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view variable is reused for each lookup, so it is copied into its own field before the
    // next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.writeMsg_ok_tv, "field 'writeMsgOkTv' and method 'onViewClicked'");
    target.writeMsgOkTv = Utils.castView(view, R.id.writeMsg_ok_tv, "field 'writeMsgOkTv'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the clickable targets are whole RelativeLayout rows, one each for icon, name,
    // sex, city, birthday, height, school and wx.
    view = Utils.findRequiredView(source, R.id.writeMsg_icon_rl, "field 'writeMsgIconRl' and method 'onViewClicked'");
    target.writeMsgIconRl = Utils.castView(view, R.id.writeMsg_icon_rl, "field 'writeMsgIconRl'", RelativeLayout.class);
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeMsg_name_rl, "field 'writeMsgNameRl' and method 'onViewClicked'");
    target.writeMsgNameRl = Utils.castView(view, R.id.writeMsg_name_rl, "field 'writeMsgNameRl'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeMsg_sex_rl, "field 'writeMsgSexRl' and method 'onViewClicked'");
    target.writeMsgSexRl = Utils.castView(view, R.id.writeMsg_sex_rl, "field 'writeMsgSexRl'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeMsg_city_rl, "field 'writeMsgCityRl' and method 'onViewClicked'");
    target.writeMsgCityRl = Utils.castView(view, R.id.writeMsg_city_rl, "field 'writeMsgCityRl'", RelativeLayout.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeMsg_birthday_rl, "field 'writeMsgBirthdayRl' and method 'onViewClicked'");
    target.writeMsgBirthdayRl = Utils.castView(view, R.id.writeMsg_birthday_rl, "field 'writeMsgBirthdayRl'", RelativeLayout.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeMsg_height_rl, "field 'writeMsgHeightRl' and method 'onViewClicked'");
    target.writeMsgHeightRl = Utils.castView(view, R.id.writeMsg_height_rl, "field 'writeMsgHeightRl'", RelativeLayout.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeMsg_school_rl, "field 'writeMsgSchoolRl' and method 'onViewClicked'");
    target.writeMsgSchoolRl = Utils.castView(view, R.id.writeMsg_school_rl, "field 'writeMsgSchoolRl'", RelativeLayout.class);
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeMsg_wx_rl, "field 'writeMsgWxRl' and method 'onViewClicked'");
    target.writeMsgWxRl = Utils.castView(view, R.id.writeMsg_wx_rl, "field 'writeMsgWxRl'", RelativeLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These eight views only display values and get no listener. findRequiredViewAsType does the
    // lookup and the type check in one call, and nothing is kept for unbind.
    target.writeMsgNameTv = Utils.findRequiredViewAsType(source, R.id.writeMsg_name_tv, "field 'writeMsgNameTv'", TextView.class);
    target.writeSexNameTv = Utils.findRequiredViewAsType(source, R.id.writeSex_name_tv, "field 'writeSexNameTv'", TextView.class);
    target.writeMsgCityTv = Utils.findRequiredViewAsType(source, R.id.writeMsg_city_tv, "field 'writeMsgCityTv'", TextView.class);
    target.writeMsgBirthdayTv = Utils.findRequiredViewAsType(source, R.id.writeMsg_birthday_tv, "field 'writeMsgBirthdayTv'", TextView.class);
    target.writeMsgHeightTv = Utils.findRequiredViewAsType(source, R.id.writeMsg_height_tv, "field 'writeMsgHeightTv'", TextView.class);
    target.writeMsgSchoolTv = Utils.findRequiredViewAsType(source, R.id.writeMsg_school_tv, "field 'writeMsgSchoolTv'", TextView.class);
    target.writeMsgWxTv = Utils.findRequiredViewAsType(source, R.id.writeMsg_wx_tv, "field 'writeMsgWxTv'", TextView.class);
    target.writeMsgIconCv = Utils.findRequiredViewAsType(source, R.id.writeMsg_icon_cv, "field 'writeMsgIconCv'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared. The nulling below still reaches
    // the activity, while a repeated call sees null and throws.
    WriteMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, any activity code that touches these fields after unbind gets null.
    target.writeMsgBackTv = null;
    target.writeMsgOkTv = null;
    target.writeMsgIconRl = null;
    target.writeMsgNameRl = null;
    target.writeMsgSexRl = null;
    target.writeMsgCityRl = null;
    target.writeMsgBirthdayRl = null;
    target.writeMsgHeightRl = null;
    target.writeMsgSchoolRl = null;
    target.writeMsgWxRl = null;
    target.writeMsgNameTv = null;
    target.writeSexNameTv = null;
    target.writeMsgCityTv = null;
    target.writeMsgBirthdayTv = null;
    target.writeMsgHeightTv = null;
    target.writeMsgSchoolTv = null;
    target.writeMsgWxTv = null;
    target.writeMsgIconCv = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the activity and would keep it reachable from the views.
    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
    iconView.setOnClickListener(null);
    iconView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    wxView.setOnClickListener(null);
    wxView = null;
  }
}
