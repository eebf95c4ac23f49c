/*
 * Binds the eleven views of the MateSuccessActivity layout into its fields and sends clicks from
 * five of them (the back text, both avatars and both buttons) to the activity's onViewClicked,
 * which tells them apart by id. unbind clears the fields and the listeners, and may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class MateSuccessActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this reference, so a null here means the bindings were already released.
   */
  private MateSuccessActivity target;

  /**
   * The five saved View fields let unbind detach listeners after the activity's own fields are
   * nulled.
   */
  private View mateBackTvView;

  private View mateFriendCvView;

  private View mateMyCvView;

  private View signInBtnView;

  private View enterRwBtnView;

  /**
   * Each lookup is required. A missing id, or a view of the wrong type, makes ButterKnife throw
   * IllegalStateException naming the field, so the layout must hold all eleven ids with these
   * types.
   */
  @UiThread
  public MateSuccessActivity_ViewBinding(final MateSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mate_back_tv, "field 'mateBackTv' and method 'onViewClicked'");
    target.mateBackTv = Utils.castView(view, R.id.mate_back_tv, "field 'mateBackTv'", TextView.class);
    mateBackTvView = view;
    // The debouncing listener ignores a click that arrives before a previous one has been handled,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mate_friend_cv, "field 'mateFriendCv' and method 'onViewClicked'");
    target.mateFriendCv = Utils.castView(view, R.id.mate_friend_cv, "field 'mateFriendCv'", CircleImageView.class);
    mateFriendCvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These text views are only assigned; they get no listener, so they need no saved View.
    target.mateFriendNameTv = Utils.findRequiredViewAsType(source, R.id.mate_friendName_tv, "field 'mateFriendNameTv'", TextView.class);
    target.mateFriendWxTv = Utils.findRequiredViewAsType(source, R.id.mate_friendWx_tv, "field 'mateFriendWxTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mate_my_cv, "field 'mateMyCv' and method 'onViewClicked'");
    target.mateMyCv = Utils.castView(view, R.id.mate_my_cv, "field 'mateMyCv'", CircleImageView.class);
    mateMyCvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mateMyNameTv = Utils.findRequiredViewAsType(source, R.id.mate_myName_tv, "field 'mateMyNameTv'", TextView.class);
    target.mateMyWxTv = Utils.findRequiredViewAsType(source, R.id.mate_myWx_tv, "field 'mateMyWxTv'", TextView.class);
    target.mateTimeTv = Utils.findRequiredViewAsType(source, R.id.mate_time_tv, "field 'mateTimeTv'", TextView.class);
    target.friendNameTv = Utils.findRequiredViewAsType(source, R.id.friend_name_tv, "field 'friendNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signIn_btn, "field 'signInBtn' and method 'onViewClicked'");
    target.signInBtn = Utils.castView(view, R.id.signIn_btn, "field 'signInBtn'", Button.class);
    signInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_rw_btn, "field 'enterRwBtn' and method 'onViewClicked'");
    target.enterRwBtn = Utils.castView(view, R.id.enter_rw_btn, "field 'enterRwBtn'", Button.class);
    enterRwBtnView = view;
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
    MateSuccessActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mateBackTv = null;
    target.mateFriendCv = null;
    target.mateFriendNameTv = null;
    target.mateFriendWxTv = null;
    target.mateMyCv = null;
    target.mateMyNameTv = null;
    target.mateMyWxTv = null;
    target.mateTimeTv = null;
    target.friendNameTv = null;
    target.signInBtn = null;
    target.enterRwBtn = null;

    // Removing each listener drops the reference it holds to the activity through the captured
    // target.
    mateBackTvView.setOnClickListener(null);
    mateBackTvView = null;
    mateFriendCvView.setOnClickListener(null);
    mateFriendCvView = null;
    mateMyCvView.setOnClickListener(null);
    mateMyCvView = null;
    signInBtnView.setOnClickListener(null);
    signInBtnView = null;
    enterRwBtnView.setOnClickListener(null);
    enterRwBtnView = null;
  }
}
