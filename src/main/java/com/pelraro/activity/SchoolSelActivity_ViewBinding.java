/*
 * Binds the school-selection layout to SchoolSelActivity. Each annotated field is looked up by id
 * in source and cast to its declared type. The five clickable views (back, OK, year row, kind row,
 * name row) get debounced listeners that all call onViewClicked. These five are also kept in
 * private fields, because unbind nulls the activity's fields before it removes the listeners.
 * unbind then drops the activity reference, nulls each bound field and detaches the listeners.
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

public class SchoolSelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is how a repeated unbind is
   * detected.
   */
  private SchoolSelActivity target;

  private View schoolSelBackTvView;

  private View schoolYearRlView;

  private View schoolSelKindRlView;

  private View schoolSelOkTvView;

  private View schoolSelNameRlView;

  @UiThread
  public SchoolSelActivity_ViewBinding(final SchoolSelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source, so the layout must contain every id
    // listed here; the description string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.schoolSel_back_tv, "field 'schoolSelBackTv' and method 'onViewClicked'");
    target.schoolSelBackTv = Utils.castView(view, R.id.schoolSel_back_tv, "field 'schoolSelBackTv'", TextView.class);
    schoolSelBackTvView = view;
    // Each listener passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.schoolSel_ok_tv, "field 'schoolSelOkTv' and method 'onViewClicked'");
    target.schoolSelOkTv = Utils.castView(view, R.id.schoolSel_ok_tv, "field 'schoolSelOkTv'", TextView.class);
    schoolSelOkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Text views without click handlers use findRequiredViewAsType, which finds and casts in one
    // step and keeps no extra reference.
    target.schoolYearTv = Utils.findRequiredViewAsType(source, R.id.school_year_tv, "field 'schoolYearTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.school_year_rl, "field 'schoolYearRl' and method 'onViewClicked'");
    target.schoolYearRl = Utils.castView(view, R.id.school_year_rl, "field 'schoolYearRl'", RelativeLayout.class);
    schoolYearRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.schoolSelKindTv = Utils.findRequiredViewAsType(source, R.id.schoolSel_kind_tv, "field 'schoolSelKindTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.schoolSel_kind_rl, "field 'schoolSelKindRl' and method 'onViewClicked'");
    target.schoolSelKindRl = Utils.castView(view, R.id.schoolSel_kind_rl, "field 'schoolSelKindRl'", RelativeLayout.class);
    schoolSelKindRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.schoolSelNameTv = Utils.findRequiredViewAsType(source, R.id.schoolSel_name_tv, "field 'schoolSelNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.schoolSel_name_rl, "field 'schoolSelNameRl' and method 'onViewClicked'");
    target.schoolSelNameRl = Utils.castView(view, R.id.schoolSel_name_rl, "field 'schoolSelNameRl'", RelativeLayout.class);
    schoolSelNameRlView = view;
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
    SchoolSelActivity target = this.target;
    // A second unbind throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolSelBackTv = null;
    target.schoolSelOkTv = null;
    target.schoolYearTv = null;
    target.schoolYearRl = null;
    target.schoolSelKindTv = null;
    target.schoolSelKindRl = null;
    target.schoolSelNameTv = null;
    target.schoolSelNameRl = null;

    // Listeners are removed through the saved view references because the activity's fields were
    // already nulled above.
    schoolSelBackTvView.setOnClickListener(null);
    schoolSelBackTvView = null;
    schoolSelOkTvView.setOnClickListener(null);
    schoolSelOkTvView = null;
    schoolYearRlView.setOnClickListener(null);
    schoolYearRlView = null;
    schoolSelKindRlView.setOnClickListener(null);
    schoolSelKindRlView = null;
    schoolSelNameRlView.setOnClickListener(null);
    schoolSelNameRlView = null;
  }
}
