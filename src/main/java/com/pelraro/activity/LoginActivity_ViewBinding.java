/*
 * Connects LoginActivity's annotated fields to views found by id under a source view. Clicks on
 * the get-code text and the login layout are routed to onViewClicked. The constructor does all the
 * lookups and casts, and it keeps the two clickable views so their listeners can be removed.
 * unbind nulls every field it set, clears those listeners and may succeed only once per binding.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginGetTextTvView;

  private View loginBtnView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The two input fields are only looked up and cast; they get no listeners.
    target.loginTelEt = Utils.findRequiredViewAsType(source, R.id.login_tel_et, "field 'loginTelEt'", EditText.class);
    target.loginCodeEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'loginCodeEt'", EditText.class);
    // The get-code view is stored in loginGetTextTvView as well as in the activity field, so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.login_getText_tv, "field 'loginGetTextTv' and method 'onViewClicked'");
    target.loginGetTextTv = Utils.castView(view, R.id.login_getText_tv, "field 'loginGetTextTv'", TextView.class);
    loginGetTextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    // The login "button" is a RelativeLayout; the cast fails if the layout defines this id with
    // another view type.
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", RelativeLayout.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the "still bound" flag: it is nulled below, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTelEt = null;
    target.loginCodeEt = null;
    target.loginGetTextTv = null;
    target.loginBtn = null;

    // Clearing the listeners drops the views' references to the anonymous classes that capture
    // target.
    loginGetTextTvView.setOnClickListener(null);
    loginGetTextTvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
