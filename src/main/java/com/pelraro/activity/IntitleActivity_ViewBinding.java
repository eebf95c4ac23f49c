/*
 * Connects IntitleActivity's annotated view fields to the views found by id under a source view,
 * and routes clicks on the back text and the OK button to onViewClicked. The constructor does all
 * the lookups and casts, and stores the two clickable views so their listeners can be removed
 * later. unbind clears every field it set and those listeners, and it may succeed only once per
 * binding.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class IntitleActivity_ViewBinding implements Unbinder {
  private IntitleActivity target;

  /**
   * Kept only so that unbind can remove the click listener attached in the constructor.
   */
  private View intitleBackTvView;

  private View inTitleOkBtnView;

  @UiThread
  public IntitleActivity_ViewBinding(final IntitleActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent from the layout; the description string names
    // the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.intitle_back_tv, "field 'intitleBackTv' and method 'onViewClicked'");
    target.intitleBackTv = Utils.castView(view, R.id.intitle_back_tv, "field 'intitleBackTv'", TextView.class);
    intitleBackTvView = view;
    // The listener forwards to onViewClicked, which tells the two buttons apart by view id; the
    // debouncing base class filters rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are only looked up and cast, with no listener, so unbind only has to
    // null them.
    target.inTitleEt = Utils.findRequiredViewAsType(source, R.id.inTitle_et, "field 'inTitleEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.inTitle_ok_btn, "field 'inTitleOkBtn' and method 'onViewClicked'");
    target.inTitleOkBtn = Utils.castView(view, R.id.inTitle_ok_btn, "field 'inTitleOkBtn'", Button.class);
    inTitleOkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lastHourTv = Utils.findRequiredViewAsType(source, R.id.last_hour_tv, "field 'lastHourTv'", TextView.class);
    target.lastMinuteTv = Utils.findRequiredViewAsType(source, R.id.last_minute_tv, "field 'lastMinuteTv'", TextView.class);
    target.lastSecondTv = Utils.findRequiredViewAsType(source, R.id.last_second_tv, "field 'lastSecondTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntitleActivity target = this.target;
    // target doubles as the "still bound" flag: it is nulled below, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intitleBackTv = null;
    target.inTitleEt = null;
    target.inTitleOkBtn = null;
    target.lastHourTv = null;
    target.lastMinuteTv = null;
    target.lastSecondTv = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture
    // target.
    intitleBackTvView.setOnClickListener(null);
    intitleBackTvView = null;
    inTitleOkBtnView.setOnClickListener(null);
    inTitleOkBtnView = null;
  }
}
