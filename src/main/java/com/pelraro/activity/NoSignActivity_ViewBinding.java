/*
 * Connects NoSignActivity's three annotated TextView fields to views found under source and routes
 * clicks on the back view to onViewClicked. The constructor does the binding, and unbind reverses
 * it only once.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class NoSignActivity_ViewBinding implements Unbinder {
  private NoSignActivity target;

  private View backView;

  @UiThread
  public NoSignActivity_ViewBinding(final NoSignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.noSign_back_tv, "field 'noSignBackTv' and method 'onViewClicked'");
    target.noSignBackTv = Utils.castView(view, R.id.noSign_back_tv, "field 'noSignBackTv'", TextView.class);
    // Kept so unbind can still remove the listener after target.noSignBackTv has been set to null.
    backView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so
    // finish is not triggered repeatedly by fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.cpWxTv = Utils.findRequiredViewAsType(source, R.id.cpWx_tv, "field 'cpWxTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoSignActivity target = this.target;
    // A second call throws instead of doing nothing, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noSignBackTv = null;
    target.titleTv = null;
    target.cpWxTv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
