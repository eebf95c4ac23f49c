/*
 * Links HouseGradeActivity to its layout: the back text is stored and its tap calls onViewClicked,
 * and both grade lists are stored. unbind clears the three fields and the back listener, and it
 * may run just once.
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

public class HouseGradeActivity_ViewBinding implements Unbinder {
  private HouseGradeActivity target;

  /**
   * Held only so unbind can detach the back view's click listener.
   */
  private View backView;

  @UiThread
  public HouseGradeActivity_ViewBinding(final HouseGradeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.houseGrade_back_tv, "field 'houseGradeBackTv' and method 'onViewClicked'");
    target.houseGradeBackTv = Utils.castView(view, R.id.houseGrade_back_tv, "field 'houseGradeBackTv'", TextView.class);
    backView = view;
    // Debounced, so a rapid second tap does not call onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.houseGradeOneRv = Utils.findRequiredViewAsType(source, R.id.house_grade_one_rv, "field 'houseGradeOneRv'", RecyclerView.class);
    target.houseGradeTwoRv = Utils.findRequiredViewAsType(source, R.id.house_grade_two_rv, "field 'houseGradeTwoRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseGradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseGradeBackTv = null;
    target.houseGradeOneRv = null;
    target.houseGradeTwoRv = null;

    // Detaching the listener drops its hold on the activity captured at binding time.
    backView.setOnClickListener(null);
    backView = null;
  }
}
