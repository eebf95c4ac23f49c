/*
 * Hooks HeightSelActivity to its layout: the back text is stored and made to call onViewClicked,
 * and the list view is stored. unbind clears both fields and removes the back listener, and it may
 * run only once.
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

public class HeightSelActivity_ViewBinding implements Unbinder {
  private HeightSelActivity target;

  /**
   * Kept so unbind can remove the back view's listener.
   */
  private View backView;

  @UiThread
  public HeightSelActivity_ViewBinding(final HeightSelActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source, and the text names the field in that error.
    view = Utils.findRequiredView(source, R.id.heightSel_back_tv, "field 'heightSelBackTv' and method 'onViewClicked'");
    target.heightSelBackTv = Utils.castView(view, R.id.heightSel_back_tv, "field 'heightSelBackTv'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.heightSelRv = Utils.findRequiredViewAsType(source, R.id.height_sel_rv, "field 'heightSelRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeightSelActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heightSelBackTv = null;
    target.heightSelRv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
