/*
 * Binds a WriteSchoolActivity's back button and clear button to its onViewClicked handler, and
 * finds its search field by id. Binding throws, naming the field, when an id is missing or the
 * view has the wrong type. unbind clears the activity's three fields and both listeners, and
 * throws if called again.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class WriteSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WriteSchoolActivity target;

  private View backView;

  private View deleteView;

  @UiThread
  public WriteSchoolActivity_ViewBinding(WriteSchoolActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.writeSchool_back_tv, "field 'writeSchoolBackTv' and method 'onViewClicked'");
    target.writeSchoolBackTv = Utils.castView(view, R.id.writeSchool_back_tv, "field 'writeSchoolBackTv'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search field is only looked up here; its text watcher is added by the activity.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_delete_btn, "field 'etDeleteBtn' and method 'onViewClicked'");
    target.etDeleteBtn = Utils.castView(view, R.id.et_delete_btn, "field 'etDeleteBtn'", ImageView.class);
    deleteView = view;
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
    WriteSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeSchoolBackTv = null;
    target.searchEt = null;
    target.etDeleteBtn = null;

    // Detaching the listeners removes the views' references back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
