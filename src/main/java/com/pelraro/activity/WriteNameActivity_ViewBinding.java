/*
 * Binds a WriteNameActivity's back, keep and clear-button views to its onViewClicked handler. It
 * also fills the activity's search field and title field from the layout by id. The three
 * clickable views are kept here so that unbind, allowed only once, can remove their listeners
 * after nulling the activity's fields.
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

public class WriteNameActivity_ViewBinding implements Unbinder {
  private WriteNameActivity target;

  private View backView;

  private View keepView;

  private View deleteView;

  @UiThread
  public WriteNameActivity_ViewBinding(WriteNameActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has the wrong type, naming the field in
    // the message.
    view = Utils.findRequiredView(source, R.id.writeName_back_tv, "field 'writeNameBackTv' and method 'onViewClicked'");
    target.writeNameBackTv = Utils.castView(view, R.id.writeName_back_tv, "field 'writeNameBackTv'", TextView.class);
    backView = view;
    // All three debounced listeners call the same onViewClicked, which switches on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeName_keep_tv, "field 'writeNameKeepTv' and method 'onViewClicked'");
    target.writeNameKeepTv = Utils.castView(view, R.id.writeName_keep_tv, "field 'writeNameKeepTv'", TextView.class);
    keepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text field gets no listener here; the activity adds its own change handling.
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
    target.writeNameTitleTv = Utils.findRequiredViewAsType(source, R.id.writeName_title_tv, "field 'writeNameTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteNameActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeNameBackTv = null;
    target.writeNameKeepTv = null;
    target.searchEt = null;
    target.etDeleteBtn = null;
    target.writeNameTitleTv = null;

    // Removing the listeners drops their hold on the activity before the references are released.
    backView.setOnClickListener(null);
    backView = null;
    keepView.setOnClickListener(null);
    keepView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
