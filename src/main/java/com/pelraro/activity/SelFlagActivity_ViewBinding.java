/*
 * Connects SelFlagActivity's three header text views and its RecyclerView to a root view. Clicks
 * on all three text views go to onViewClicked(View), which tells them apart by id. unbind nulls
 * the fields, detaches the three listeners, and throws if called twice.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class SelFlagActivity_ViewBinding implements Unbinder {
  private SelFlagActivity target;

  private View backView;
  private View titleView;
  private View keepView;

  @UiThread
  public SelFlagActivity_ViewBinding(final SelFlagActivity target, View source) {
    this.target = target;

    View view;
    // The clicked view is passed through to onViewClicked so its id switch can pick the action.
    view = Utils.findRequiredView(source, R.id.selFlag_back_tv, "field 'selFlagBackTv' and method 'onViewClicked'");
    target.selFlagBackTv = Utils.castView(view, R.id.selFlag_back_tv, "field 'selFlagBackTv'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selFlag_title_tv, "field 'selFlagTitleTv' and method 'onViewClicked'");
    target.selFlagTitleTv = Utils.castView(view, R.id.selFlag_title_tv, "field 'selFlagTitleTv'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selFlag_keep_tv, "field 'selFlagKeepTv' and method 'onViewClicked'");
    target.selFlagKeepTv = Utils.castView(view, R.id.selFlag_keep_tv, "field 'selFlagKeepTv'", TextView.class);
    keepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list gets no click binding; its row clicks go through the listener given to
    // SelFlagAdapter.
    target.selFlagRv = Utils.findRequiredViewAsType(source, R.id.selFlag_rv, "field 'selFlagRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelFlagActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first makes a second unbind fail at the null check above.
    this.target = null;

    target.selFlagBackTv = null;
    target.selFlagTitleTv = null;
    target.selFlagKeepTv = null;
    target.selFlagRv = null;

    // Each listener refers to the target, so removing all three releases the activity from the
    // views.
    backView.setOnClickListener(null);
    backView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    keepView.setOnClickListener(null);
    keepView = null;
  }
}
