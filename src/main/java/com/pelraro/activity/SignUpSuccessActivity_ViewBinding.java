/*
 * Ties ten views of SignUpSuccessActivity to its fields. Four of them (back, write, cancel and
 * find-friend) also send their clicks to the activity's onViewClicked, which branches on view id.
 * The other six are display-only: the time label, the three countdown boxes, the circular progress
 * bar and the percent text. The constructor binds everything and unbind clears it exactly once.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;
import com.pelraro.myview.CustomCircleProBar;

public class SignUpSuccessActivity_ViewBinding implements Unbinder {
  private SignUpSuccessActivity target;

  private View signSucBackView;
  private View signSucWriteView;
  private View cancelSignUpView;
  private View getFriendView;

  /**
   * Clickable views are found with findRequiredView and then cast, so the binding can keep the
   * untyped View for detaching its listener later. Display-only views use findRequiredViewAsType
   * and are not kept here. Every lookup fails at once on a missing id or wrong type, and the
   * quoted text only feeds that error message.
   */
  @UiThread
  public SignUpSuccessActivity_ViewBinding(SignUpSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.signSuc_back_tv, "field 'signSucBackTv' and method 'onViewClicked'");
    target.signSucBackTv = Utils.castView(view, R.id.signSuc_back_tv, "field 'signSucBackTv'", TextView.class);
    signSucBackView = view;
    // The debouncing listener drops a repeat click until the main thread has handled the current
    // one, so a quick double tap opens one screen or one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signSuc_write_tv, "field 'signSucWriteTv' and method 'onViewClicked'");
    target.signSucWriteTv = Utils.castView(view, R.id.signSuc_write_tv, "field 'signSucWriteTv'", TextView.class);
    signSucWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views never get a listener; the activity's handler only writes text or progress into
    // them from messages sent by its threads.
    target.signSucLastTimeTv = Utils.findRequiredViewAsType(source, R.id.signSuc_lastTime_tv, "field 'signSucLastTimeTv'", TextView.class);
    target.lastHourTv = Utils.findRequiredViewAsType(source, R.id.last_hour_tv, "field 'lastHourTv'", TextView.class);
    target.lastMinuteTv = Utils.findRequiredViewAsType(source, R.id.last_minute_tv, "field 'lastMinuteTv'", TextView.class);
    target.lastSecondTv = Utils.findRequiredViewAsType(source, R.id.last_second_tv, "field 'lastSecondTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_signUp_btn, "field 'cancelSignUpBtn' and method 'onViewClicked'");
    target.cancelSignUpBtn = Utils.castView(view, R.id.cancel_signUp_btn, "field 'cancelSignUpBtn'", Button.class);
    cancelSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getFriend_btn, "field 'getFriendBtn' and method 'onViewClicked'");
    target.getFriendBtn = Utils.castView(view, R.id.getFriend_btn, "field 'getFriendBtn'", Button.class);
    getFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ccpb = Utils.findRequiredViewAsType(source, R.id.ccpb, "field 'ccpb'", CustomCircleProBar.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
  }

  /**
   * Reading target into a local and nulling the field first makes any second call throw "Bindings
   * already cleared." All ten activity fields are nulled so the activity keeps no view after
   * teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signSucBackTv = null;
    target.signSucWriteTv = null;
    target.signSucLastTimeTv = null;
    target.lastHourTv = null;
    target.lastMinuteTv = null;
    target.lastSecondTv = null;
    target.cancelSignUpBtn = null;
    target.getFriendBtn = null;
    target.ccpb = null;
    target.percent = null;

    // Only the four clickable views were stored, so only those four listeners are removed and
    // their references dropped.
    signSucBackView.setOnClickListener(null);
    signSucBackView = null;
    signSucWriteView.setOnClickListener(null);
    signSucWriteView = null;
    cancelSignUpView.setOnClickListener(null);
    cancelSignUpView = null;
    getFriendView.setOnClickListener(null);
    getFriendView = null;
  }
}
