/*
 * Wires EnterGroupActivity's views from a source view: it finds the back text, two images and four
 * text fields by id, stores each in the activity, and makes a tap on the back text call
 * onViewClicked. unbind undoes this by clearing those fields and detaching the listener, and it
 * may run only once per binding.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class EnterGroupActivity_ViewBinding implements Unbinder {
  private EnterGroupActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View backView;

  @UiThread
  public EnterGroupActivity_ViewBinding(final EnterGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.enterGro_back_tv, "field 'enterGroBackTv' and method 'onViewClicked'");
    target.enterGroBackTv = Utils.castView(view, R.id.enterGro_back_tv, "field 'enterGroBackTv'", TextView.class);
    backView = view;
    // The debouncing listener ignores further taps until the main thread has run again, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.enterGroMoreTv = Utils.findRequiredViewAsType(source, R.id.enterGro_more_tv, "field 'enterGroMoreTv'", ImageView.class);
    target.enterGroXCIv = Utils.findRequiredViewAsType(source, R.id.enterGro_XC_iv, "field 'enterGroXCIv'", ImageView.class);
    target.enterNumTv = Utils.findRequiredViewAsType(source, R.id.enter_num_tv, "field 'enterNumTv'", TextView.class);
    target.enterYourWXTv = Utils.findRequiredViewAsType(source, R.id.enter_yourWX_tv, "field 'enterYourWXTv'", TextView.class);
    target.enterHouserTv = Utils.findRequiredViewAsType(source, R.id.enter_Houser_tv, "field 'enterHouserTv'", TextView.class);
    target.ivFlagTV = Utils.findRequiredViewAsType(source, R.id.ivFlagTV, "field 'ivFlagTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterGroupActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterGroBackTv = null;
    target.enterGroMoreTv = null;
    target.enterGroXCIv = null;
    target.enterNumTv = null;
    target.enterYourWXTv = null;
    target.enterHouserTv = null;
    target.ivFlagTV = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
