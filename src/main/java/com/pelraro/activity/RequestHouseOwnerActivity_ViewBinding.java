/*
 * Binds RequestHouseOwnerActivity's two text views by id and sends clicks on both to the
 * activity's onViewClicked through debouncing listeners. The views are kept here so that unbind
 * can detach the listeners. unbind may be called only once.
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

public class RequestHouseOwnerActivity_ViewBinding implements Unbinder {
  private RequestHouseOwnerActivity target;

  private View backTvView;

  private View gradeTvView;

  @UiThread
  public RequestHouseOwnerActivity_ViewBinding(final RequestHouseOwnerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the error message names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.house_back_tv, "field 'houseBackTv' and method 'onViewClicked'");
    target.houseBackTv = Utils.castView(view, R.id.house_back_tv, "field 'houseBackTv'", TextView.class);
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_grade_tv, "field 'houseGradeTv' and method 'onViewClicked'");
    target.houseGradeTv = Utils.castView(view, R.id.house_grade_tv, "field 'houseGradeTv'", TextView.class);
    gradeTvView = view;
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
    RequestHouseOwnerActivity target = this.target;
    // Because target is cleared first, any repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseBackTv = null;
    target.houseGradeTv = null;

    backTvView.setOnClickListener(null);
    backTvView = null;
    gradeTvView.setOnClickListener(null);
    gradeTvView = null;
  }
}
