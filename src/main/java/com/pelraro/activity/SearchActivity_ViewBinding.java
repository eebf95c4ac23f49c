/*
 * Wires SearchActivity's fields to its layout. The search box and the list are only looked up and
 * cast, while the clear and cancel views also get debounced listeners that call onViewClicked.
 * Those two views are kept here so unbind can detach their listeners after nulling the activity's
 * fields. unbind may run only once.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View etDeleteBtnView;

  private View cancelBtnView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Any id missing from source makes these lookups throw, so construction fails as a whole
    // instead of leaving fields null.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_delete_btn, "field 'etDeleteBtn' and method 'onViewClicked'");
    target.etDeleteBtn = Utils.castView(view, R.id.et_delete_btn, "field 'etDeleteBtn'", ImageView.class);
    etDeleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", RelativeLayout.class);
    cancelBtnView = view;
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
    SearchActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.etDeleteBtn = null;
    target.cancelBtn = null;
    target.friendRv = null;

    // Only the two clickable views carry listeners to detach; searchEt and friendRv had none set
    // here.
    etDeleteBtnView.setOnClickListener(null);
    etDeleteBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
