/*
 * Connects FriendListActivity to its layout. The back text and the new-friend row are found,
 * stored in the activity and both routed to onViewClicked, which tells them apart by the clicked
 * view's id; the list view is only stored. unbind clears the three fields and detaches both
 * listeners, and a second call throws.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  /**
   * The back and new-friend views are kept so unbind can remove their listeners.
   */
  private View backView;

  private View newFriendView;

  @UiThread
  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.friend_back_tv, "field 'friendBackTv' and method 'onViewClicked'");
    target.friendBackTv = Utils.castView(view, R.id.friend_back_tv, "field 'friendBackTv'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, since the activity's switch needs its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.newFriend_rl, "field 'newFriendRl' and method 'onViewClicked'");
    target.newFriendRl = Utils.castView(view, R.id.newFriend_rl, "field 'newFriendRl'", RelativeLayout.class);
    newFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.friendRv = Utils.findRequiredViewAsType(source, R.id.friend_rv, "field 'friendRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendBackTv = null;
    target.newFriendRl = null;
    target.friendRv = null;

    // Removing the listeners drops their reference to the activity, which the anonymous classes
    // captured.
    backView.setOnClickListener(null);
    backView = null;
    newFriendView.setOnClickListener(null);
    newFriendView = null;
  }
}
