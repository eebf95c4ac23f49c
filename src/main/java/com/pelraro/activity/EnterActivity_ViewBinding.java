/*
 * Binds EnterActivity's views to its fields: the constructor finds each view by id, casts it to
 * the field's type and assigns it. The logo, the submit button and the sex row also get click
 * listeners that forward to onViewClicked. unbind clears those fields and listeners, and it may be
 * called only once.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EnterActivity_ViewBinding implements Unbinder {
  private EnterActivity target;

  private View enterLogoView;

  private View enterBtnView;

  private View writeSexRlView;

  @UiThread
  public EnterActivity_ViewBinding(final EnterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so a layout change fails at bind time.
    view = Utils.findRequiredView(source, R.id.enter_logo, "field 'enterLogo' and method 'onViewClicked'");
    target.enterLogo = Utils.castView(view, R.id.enter_logo, "field 'enterLogo'", CircleImageView.class);
    enterLogoView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // which keeps a double tap from opening two dialogs or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.enterNicknameEt = Utils.findRequiredViewAsType(source, R.id.enter_tel_et, "field 'enterNicknameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.enter_btn, "field 'enterBtn' and method 'onViewClicked'");
    target.enterBtn = Utils.castView(view, R.id.enter_btn, "field 'enterBtn'", RelativeLayout.class);
    enterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeSex_rl, "field 'writeSexRl' and method 'onViewClicked'");
    target.writeSexRl = Utils.castView(view, R.id.writeSex_rl, "field 'writeSexRl'", RelativeLayout.class);
    writeSexRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.enterSexTv = Utils.findRequiredViewAsType(source, R.id.enter_password_et, "field 'enterSexTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterLogo = null;
    target.enterNicknameEt = null;
    target.enterBtn = null;
    target.writeSexRl = null;
    target.enterSexTv = null;

    enterLogoView.setOnClickListener(null);
    enterLogoView = null;
    enterBtnView.setOnClickListener(null);
    enterBtnView = null;
    writeSexRlView.setOnClickListener(null);
    writeSexRlView = null;
  }
}
