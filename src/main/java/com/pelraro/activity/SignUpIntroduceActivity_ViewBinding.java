/*
 * Ties the back layout and the sign-up button of SignUpIntroduceActivity to its fields and sends
 * both clicks to onViewClicked, which branches on view id. Binding happens in the constructor, and
 * unbind releases it once.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class SignUpIntroduceActivity_ViewBinding implements Unbinder {
  private SignUpIntroduceActivity target;

  private View signBackView;
  private View signUpView;

  /**
   * Each lookup fails immediately if the id is missing or the view has the wrong type. The
   * debouncing listener drops repeat clicks until the current one is handled.
   */
  @UiThread
  public SignUpIntroduceActivity_ViewBinding(SignUpIntroduceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sign_back_rl, "field 'signBackRl' and method 'onViewClicked'");
    target.signBackRl = Utils.castView(view, R.id.sign_back_rl, "field 'signBackRl'", RelativeLayout.class);
    signBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_btn, "field 'signUpBtn' and method 'onViewClicked'");
    target.signUpBtn = Utils.castView(view, R.id.sign_up_btn, "field 'signUpBtn'", Button.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws because target is nulled on the first. The stored views exist only so
   * their listeners can be detached here.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signBackRl = null;
    target.signUpBtn = null;

    signBackView.setOnClickListener(null);
    signBackView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
