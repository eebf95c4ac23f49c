/*
 * Binder that connects LoveSetActivity's annotated fields and click handler to the views under a
 * given root. The constructor looks up each required view and casts it into the target's field.
 * For the seven clickable views it installs a debouncing listener that forwards to onViewClicked,
 * and it keeps those views so unbind can detach them. unbind clears the target's fields and
 * listeners and refuses a second call.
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

/**
 * Holds the target and the clickable views between construction and unbind.
 */
public class LoveSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeated unbind.
   */
  private LoveSetActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; the other six view
   * fields below serve the same purpose.
   */
  private View backTvView;

  private View sexRlView;

  private View fromRlView;

  private View ageRlView;

  private View heightRlView;

  private View eduRlView;

  private View okBtnView;

  @UiThread
  public LoveSetActivity_ViewBinding(final LoveSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.loveSet_back_tv, "field 'loveSetBackTv' and method 'onViewClicked'");
    target.loveSetBackTv = Utils.castView(view, R.id.loveSet_back_tv, "field 'loveSetBackTv'", TextView.class);
    backTvView = view;
    // DebouncingOnClickListener drops rapid repeated taps before calling doClick, which passes the
    // view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loveSet_sex_rl, "field 'loveSetSexRl' and method 'onViewClicked'");
    target.loveSetSexRl = Utils.castView(view, R.id.loveSet_sex_rl, "field 'loveSetSexRl'", RelativeLayout.class);
    sexRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loveSet_from_rl, "field 'loveSetFromRl' and method 'onViewClicked'");
    target.loveSetFromRl = Utils.castView(view, R.id.loveSet_from_rl, "field 'loveSetFromRl'", RelativeLayout.class);
    fromRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loveSet_age_rl, "field 'loveSetAgeRl' and method 'onViewClicked'");
    target.loveSetAgeRl = Utils.castView(view, R.id.loveSet_age_rl, "field 'loveSetAgeRl'", RelativeLayout.class);
    ageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loveSet_height_rl, "field 'loveSetHeightRl' and method 'onViewClicked'");
    target.loveSetHeightRl = Utils.castView(view, R.id.loveSet_height_rl, "field 'loveSetHeightRl'", RelativeLayout.class);
    heightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loveSet_edu_rl, "field 'loveSetEduRl' and method 'onViewClicked'");
    target.loveSetEduRl = Utils.castView(view, R.id.loveSet_edu_rl, "field 'loveSetEduRl'", RelativeLayout.class);
    eduRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loveSet_ok_btn, "field 'loveSetOkBtn' and method 'onViewClicked'");
    target.loveSetOkBtn = Utils.castView(view, R.id.loveSet_ok_btn, "field 'loveSetOkBtn'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The five value labels only need their fields set, so each is looked up and cast in one step
    // and gets no listener.
    target.loveSexTv = Utils.findRequiredViewAsType(source, R.id.love_sex_tv, "field 'loveSexTv'", TextView.class);
    target.loveFromTv = Utils.findRequiredViewAsType(source, R.id.love_from_tv, "field 'loveFromTv'", TextView.class);
    target.loveAgeTv = Utils.findRequiredViewAsType(source, R.id.love_age_tv, "field 'loveAgeTv'", TextView.class);
    target.loveHeightTv = Utils.findRequiredViewAsType(source, R.id.love_height_tv, "field 'loveHeightTv'", TextView.class);
    target.loveEduTv = Utils.findRequiredViewAsType(source, R.id.love_edu_tv, "field 'loveEduTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveSetActivity target = this.target;
    // A second unbind throws instead of running on references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its view references; the lines after it detach from the
    // views the click listeners, which hold the target.
    target.loveSetBackTv = null;
    target.loveSetSexRl = null;
    target.loveSetFromRl = null;
    target.loveSetAgeRl = null;
    target.loveSetHeightRl = null;
    target.loveSetEduRl = null;
    target.loveSetOkBtn = null;
    target.loveSexTv = null;
    target.loveFromTv = null;
    target.loveAgeTv = null;
    target.loveHeightTv = null;
    target.loveEduTv = null;

    backTvView.setOnClickListener(null);
    backTvView = null;
    sexRlView.setOnClickListener(null);
    sexRlView = null;
    fromRlView.setOnClickListener(null);
    fromRlView = null;
    ageRlView.setOnClickListener(null);
    ageRlView = null;
    heightRlView.setOnClickListener(null);
    heightRlView = null;
    eduRlView.setOnClickListener(null);
    eduRlView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
