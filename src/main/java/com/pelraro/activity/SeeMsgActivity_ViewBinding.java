/*
 * Looks up SeeMsgActivity's views and stores them in its fields. Five views get debounced click
 * listeners that all call onViewClicked with the tapped view, which switches on its id: the back
 * and change text views and the flag, love and else rows. The constructor must run after the
 * activity's layout is inflated, since each lookup throws when its id is missing. unbind nulls the
 * fields, detaches all five listeners, and throws on a second call.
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
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SeeMsgActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private SeeMsgActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewSeeMsgBackTv;

  private View viewSeeMsgChangeTv;

  private View viewSeeMsgFlagRl;

  private View viewSeeMsgLoveRl;

  private View viewSeeMsgElseRl;

  @UiThread
  public SeeMsgActivity_ViewBinding(final SeeMsgActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first fetched as plain Views for the listener, then cast; castView
    // throws with the description if the view has another type.
    view = Utils.findRequiredView(source, R.id.seeMsg_back_tv, "field 'seeMsgBackTv' and method 'onViewClicked'");
    target.seeMsgBackTv = Utils.castView(view, R.id.seeMsg_back_tv, "field 'seeMsgBackTv'", TextView.class);
    viewSeeMsgBackTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on because onViewClicked picks its action by the view's id.
        target.onViewClicked(v);
      }
    });
    target.seeMsgNameTv = Utils.findRequiredViewAsType(source, R.id.seeMsg_name_tv, "field 'seeMsgNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.SeeMsg_change_tv, "field 'SeeMsgChangeTv' and method 'onViewClicked'");
    target.SeeMsgChangeTv = Utils.castView(view, R.id.SeeMsg_change_tv, "field 'SeeMsgChangeTv'", TextView.class);
    viewSeeMsgChangeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.seeUserImg = Utils.findRequiredViewAsType(source, R.id.see_user_img, "field 'seeUserImg'", CircleImageView.class);
    target.seeAgeTv = Utils.findRequiredViewAsType(source, R.id.see_age_tv, "field 'seeAgeTv'", TextView.class);
    target.seeZodiacTv = Utils.findRequiredViewAsType(source, R.id.see_zodiac_tv, "field 'seeZodiacTv'", TextView.class);
    target.seeCityTv = Utils.findRequiredViewAsType(source, R.id.see_city_tv, "field 'seeCityTv'", TextView.class);
    target.seeSchoolTv = Utils.findRequiredViewAsType(source, R.id.see_school_tv, "field 'seeSchoolTv'", TextView.class);
    target.seeCpNumTv = Utils.findRequiredViewAsType(source, R.id.see_cpNum_tv, "field 'seeCpNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.seeMsg_flag_rl, "field 'seeMsgFlagRl' and method 'onViewClicked'");
    target.seeMsgFlagRl = Utils.castView(view, R.id.seeMsg_flag_rl, "field 'seeMsgFlagRl'", RelativeLayout.class);
    viewSeeMsgFlagRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seeMsg_love_rl, "field 'seeMsgLoveRl' and method 'onViewClicked'");
    target.seeMsgLoveRl = Utils.castView(view, R.id.seeMsg_love_rl, "field 'seeMsgLoveRl'", RelativeLayout.class);
    viewSeeMsgLoveRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seeMsg_else_rl, "field 'seeMsgElseRl' and method 'onViewClicked'");
    target.seeMsgElseRl = Utils.castView(view, R.id.seeMsg_else_rl, "field 'seeMsgElseRl'", RelativeLayout.class);
    viewSeeMsgElseRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sexFlowLayout = Utils.findRequiredViewAsType(source, R.id.sex_flowLayout, "field 'sexFlowLayout'", TagFlowLayout.class);
    target.loveFlowLayout = Utils.findRequiredViewAsType(source, R.id.love_flowLayout, "field 'loveFlowLayout'", TagFlowLayout.class);
    target.seeMsgElseTv = Utils.findRequiredViewAsType(source, R.id.seeMsg_else_tv, "field 'seeMsgElseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeMsgActivity target = this.target;
    // Reached on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeMsgBackTv = null;
    target.seeMsgNameTv = null;
    target.SeeMsgChangeTv = null;
    target.seeUserImg = null;
    target.seeAgeTv = null;
    target.seeZodiacTv = null;
    target.seeCityTv = null;
    target.seeSchoolTv = null;
    target.seeCpNumTv = null;
    target.seeMsgFlagRl = null;
    target.seeMsgLoveRl = null;
    target.seeMsgElseRl = null;
    target.sexFlowLayout = null;
    target.loveFlowLayout = null;
    target.seeMsgElseTv = null;

    // Uses the stored views, since the matching activity fields were cleared just above.
    viewSeeMsgBackTv.setOnClickListener(null);
    viewSeeMsgBackTv = null;
    viewSeeMsgChangeTv.setOnClickListener(null);
    viewSeeMsgChangeTv = null;
    viewSeeMsgFlagRl.setOnClickListener(null);
    viewSeeMsgFlagRl = null;
    viewSeeMsgLoveRl.setOnClickListener(null);
    viewSeeMsgLoveRl = null;
    viewSeeMsgElseRl.setOnClickListener(null);
    viewSeeMsgElseRl = null;
  }
}
