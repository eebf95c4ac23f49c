/*
 * Connects the say-else screen's views to its activity fields and sends clicks on the back and
 * keep text views to onViewClicked. The constructor looks up each required view in source, casts
 * it to the field's type, and keeps the two clickable views in private fields so unbind can later
 * detach their listeners. unbind works once; a second call throws.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class SayElseActivity_ViewBinding implements Unbinder {
  private SayElseActivity target;

  private View sayElseBackTvView;

  private View sayElseKeepTvView;

  @UiThread
  public SayElseActivity_ViewBinding(final SayElseActivity target, View source) {
    this.target = target;

    View view;
    // Both clickable views share onViewClicked, so the activity must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.sayElse_back_tv, "field 'sayElseBackTv' and method 'onViewClicked'");
    target.sayElseBackTv = Utils.castView(view, R.id.sayElse_back_tv, "field 'sayElseBackTv'", TextView.class);
    sayElseBackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sayElse_keep_tv, "field 'sayElseKeepTv' and method 'onViewClicked'");
    target.sayElseKeepTv = Utils.castView(view, R.id.sayElse_keep_tv, "field 'sayElseKeepTv'", TextView.class);
    sayElseKeepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sayWhatTv = Utils.findRequiredViewAsType(source, R.id.sayWhat_tv, "field 'sayWhatTv'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SayElseActivity target = this.target;
    // Nulling target first makes any later unbind fail fast instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sayElseBackTv = null;
    target.sayElseKeepTv = null;
    target.sayWhatTv = null;

    sayElseBackTvView.setOnClickListener(null);
    sayElseBackTvView = null;
    sayElseKeepTvView.setOnClickListener(null);
    sayElseKeepTvView = null;
  }
}
