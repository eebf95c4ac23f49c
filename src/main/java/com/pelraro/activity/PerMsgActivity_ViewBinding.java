/*
 * Connects a PerMsgActivity to its inflated layout. The constructor looks up nineteen views under
 * source by id and stores each in the activity's matching field. Clicks on eleven of those views
 * go to the activity's single onViewClicked handler. The eleven clickable views are also kept in
 * this object's fields so that unbind can later detach their listeners. unbind must run at most
 * once, after the constructor; it nulls the activity's view fields and the listeners so the
 * activity no longer holds the layout.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PerMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings are already
   * released, which is how a second unbind is detected.
   */
  private PerMsgActivity target;

  /**
   * Each of these View fields holds one clickable view so that unbind can remove its listener.
   * They stay non-null from the end of the constructor until unbind.
   */
  private View backTvView;

  private View okTvView;

  private View cityRlView;

  private View birthdayRlView;

  private View heightRlView;

  private View schoolRlView;

  private View wxRlView;

  private View flagRlView;

  private View loveRlView;

  private View elseRlView;

  private View nextBtnView;

  /**
   * Must run on the UI thread because it touches views. If an id is missing from source,
   * findRequiredView throws; if a view has the wrong class, castView throws. So the layout and the
   * activity's field types must agree, and the quoted description becomes part of that error
   * message.
   */
  @UiThread
  public PerMsgActivity_ViewBinding(final PerMsgActivity target, View source) {
    this.target = target;

    View view;
    // A view with a click handler is looked up untyped first. The same reference can then be cast
    // into the activity field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.perMsg_back_tv, "field 'perMsgBackTv' and method 'onViewClicked'");
    target.perMsgBackTv = Utils.castView(view, R.id.perMsg_back_tv, "field 'perMsgBackTv'", TextView.class);
    backTvView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once. Every clickable view shares that one handler, which must tell
    // the views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perMsg_ok_tv, "field 'perMsgOkTv' and method 'onViewClicked'");
    target.perMsgOkTv = Utils.castView(view, R.id.perMsg_ok_tv, "field 'perMsgOkTv'", TextView.class);
    okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perMsg_city_rl, "field 'perMsgCityRl' and method 'onViewClicked'");
    target.perMsgCityRl = Utils.castView(view, R.id.perMsg_city_rl, "field 'perMsgCityRl'", RelativeLayout.class);
    cityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perMsg_birthday_rl, "field 'perMsgBirthdayRl' and method 'onViewClicked'");
    target.perMsgBirthdayRl = Utils.castView(view, R.id.perMsg_birthday_rl, "field 'perMsgBirthdayRl'", RelativeLayout.class);
    birthdayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perMsg_height_rl, "field 'perMsgHeightRl' and method 'onViewClicked'");
    target.perMsgHeightRl = Utils.castView(view, R.id.perMsg_height_rl, "field 'perMsgHeightRl'", RelativeLayout.class);
    heightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perMsg_school_rl, "field 'perMsgSchoolRl' and method 'onViewClicked'");
    target.perMsgSchoolRl = Utils.castView(view, R.id.perMsg_school_rl, "field 'perMsgSchoolRl'", RelativeLayout.class);
    schoolRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perMsg_wx_rl, "field 'perMsgWxRl' and method 'onViewClicked'");
    target.perMsgWxRl = Utils.castView(view, R.id.perMsg_wx_rl, "field 'perMsgWxRl'", RelativeLayout.class);
    wxRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perMsg_flag_rl, "field 'perMsgFlagRl' and method 'onViewClicked'");
    target.perMsgFlagRl = Utils.castView(view, R.id.perMsg_flag_rl, "field 'perMsgFlagRl'", RelativeLayout.class);
    flagRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perMsg_love_rl, "field 'perMsgLoveRl' and method 'onViewClicked'");
    target.perMsgLoveRl = Utils.castView(view, R.id.perMsg_love_rl, "field 'perMsgLoveRl'", RelativeLayout.class);
    loveRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perMsg_else_rl, "field 'perMsgElseRl' and method 'onViewClicked'");
    target.perMsgElseRl = Utils.castView(view, R.id.perMsg_else_rl, "field 'perMsgElseRl'", RelativeLayout.class);
    elseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perMsg_next_btn, "field 'perMsgNextBtn' and method 'onViewClicked'");
    target.perMsgNextBtn = Utils.castView(view, R.id.perMsg_next_btn, "field 'perMsgNextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views need no listener, so each is found and cast in one call and is not kept
    // in this binding.
    target.perMsgCityTv = Utils.findRequiredViewAsType(source, R.id.perMsg_city_tv, "field 'perMsgCityTv'", TextView.class);
    target.perMsgBirthdayTv = Utils.findRequiredViewAsType(source, R.id.perMsg_birthday_tv, "field 'perMsgBirthdayTv'", TextView.class);
    target.perMsgHeightTv = Utils.findRequiredViewAsType(source, R.id.perMsg_height_tv, "field 'perMsgHeightTv'", TextView.class);
    target.perMsgSchoolTv = Utils.findRequiredViewAsType(source, R.id.perMsg_school_tv, "field 'perMsgSchoolTv'", TextView.class);
    target.perMsgWxTv = Utils.findRequiredViewAsType(source, R.id.perMsg_wx_tv, "field 'perMsgWxTv'", TextView.class);
    // The two flow layouts must be TagFlowLayout views from the flowlayout library. A layout that
    // uses a different class for these ids fails the type check.
    target.sexFlowLayout = Utils.findRequiredViewAsType(source, R.id.sex_flowLayout, "field 'sexFlowLayout'", TagFlowLayout.class);
    target.loveFlowLayout = Utils.findRequiredViewAsType(source, R.id.love_flowLayout, "field 'loveFlowLayout'", TagFlowLayout.class);
    target.perMsgSayElseTv = Utils.findRequiredViewAsType(source, R.id.perMsg_sayElse_tv, "field 'perMsgSayElseTv'", TextView.class);
  }

  /**
   * Releases everything the constructor set. Clearing this.target first makes a repeated call hit
   * the null check and throw instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PerMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.perMsgBackTv = null;
    target.perMsgOkTv = null;
    target.perMsgCityRl = null;
    target.perMsgBirthdayRl = null;
    target.perMsgHeightRl = null;
    target.perMsgSchoolRl = null;
    target.perMsgWxRl = null;
    target.perMsgFlagRl = null;
    target.perMsgLoveRl = null;
    target.perMsgElseRl = null;
    target.perMsgNextBtn = null;
    target.perMsgCityTv = null;
    target.perMsgBirthdayTv = null;
    target.perMsgHeightTv = null;
    target.perMsgSchoolTv = null;
    target.perMsgWxTv = null;
    target.sexFlowLayout = null;
    target.loveFlowLayout = null;
    target.perMsgSayElseTv = null;

    // Each anonymous listener captures the activity, so leaving a listener attached would keep the
    // activity reachable from its view. They are removed and the view references dropped.
    backTvView.setOnClickListener(null);
    backTvView = null;
    okTvView.setOnClickListener(null);
    okTvView = null;
    cityRlView.setOnClickListener(null);
    cityRlView = null;
    birthdayRlView.setOnClickListener(null);
    birthdayRlView = null;
    heightRlView.setOnClickListener(null);
    heightRlView = null;
    schoolRlView.setOnClickListener(null);
    schoolRlView = null;
    wxRlView.setOnClickListener(null);
    wxRlView = null;
    flagRlView.setOnClickListener(null);
    flagRlView = null;
    loveRlView.setOnClickListener(null);
    loveRlView = null;
    elseRlView.setOnClickListener(null);
    elseRlView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
