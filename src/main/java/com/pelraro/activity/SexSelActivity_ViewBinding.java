/*
 * Ties three views of SexSelActivity (a back text view and two selectable layouts) to that
 * activity's fields and sends clicks on all three to its single onViewClicked method, which tells
 * them apart by view id. The constructor does the binding, and unbind undoes it exactly once.
 * Between those calls, the binding keeps its own references to the clicked views so it can later
 * detach their listeners.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class SexSelActivity_ViewBinding implements Unbinder {
  private SexSelActivity target;

  private View heightSelBackView;
  private View sexSelWomanView;
  private View selSexManView;

  /**
   * Looks up each view by id and fails at once if the layout lacks it or the view has the wrong
   * type. The quoted description text only appears in that failure message.
   */
  @UiThread
  public SexSelActivity_ViewBinding(SexSelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.heightSel_back_tv, "field 'heightSelBackTv' and method 'onViewClicked'");
    target.heightSelBackTv = Utils.castView(view, R.id.heightSel_back_tv, "field 'heightSelBackTv'", TextView.class);
    heightSelBackView = view;
    // A debouncing listener drops a repeated click that arrives before the main thread has handled
    // the current one, so a double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexSel_woman_rl, "field 'sexSelWomanRl' and method 'onViewClicked'");
    target.sexSelWomanRl = Utils.castView(view, R.id.sexSel_woman_rl, "field 'sexSelWomanRl'", RelativeLayout.class);
    sexSelWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selSex_man_rl, "field 'selSexManRl' and method 'onViewClicked'");
    target.selSexManRl = Utils.castView(view, R.id.selSex_man_rl, "field 'selSexManRl'", RelativeLayout.class);
    selSexManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Copying target to a local and nulling the field first makes a second call throw instead of
   * clearing twice. Nulling the activity's fields stops it from holding views after teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    SexSelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heightSelBackTv = null;
    target.sexSelWomanRl = null;
    target.selSexManRl = null;

    // Removing each listener breaks the link from the view back to the activity's onViewClicked.
    heightSelBackView.setOnClickListener(null);
    heightSelBackView = null;
    sexSelWomanView.setOnClickListener(null);
    sexSelWomanView = null;
    selSexManView.setOnClickListener(null);
    selSexManView = null;
  }
}
