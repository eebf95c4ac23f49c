/*
 * Binds PromiseActivity's back text, pledge input and confirm button from the inflated layout.
 * Clicks on the back text and the button go to the activity's onViewClicked through debouncing
 * listeners. unbind can be called once; it clears the activity's three fields and removes both
 * click listeners.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class PromiseActivity_ViewBinding implements Unbinder {
  private PromiseActivity target;

  private View backTvView;

  private View okBtnView;

  @UiThread
  public PromiseActivity_ViewBinding(final PromiseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.promise_back_tv, "field 'promiseBackTv' and method 'onViewClicked'");
    target.promiseBackTv = Utils.castView(view, R.id.promise_back_tv, "field 'promiseBackTv'", TextView.class);
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The input field has no click handler, so it is found and typed in one call and is not
    // remembered for unbind.
    target.promiseEt = Utils.findRequiredViewAsType(source, R.id.promise_et, "field 'promiseEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.promise_ok_btn, "field 'promiseOkBtn' and method 'onViewClicked'");
    target.promiseOkBtn = Utils.castView(view, R.id.promise_ok_btn, "field 'promiseOkBtn'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromiseActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promiseBackTv = null;
    target.promiseEt = null;
    target.promiseOkBtn = null;

    backTvView.setOnClickListener(null);
    backTvView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
