/*
 * Looks up the SeeCPActivity views in an inflated layout, stores them in the activity's fields,
 * and sends taps on the back text view to the activity's no-argument onViewClicked. The
 * constructor must run after the activity's layout exists, because each lookup throws if its id is
 * missing. unbind reverses the work: it clears the fields, detaches the listener, and may run only
 * once per binding.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SeeCPActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings are already cleared.
   */
  private SeeCPActivity target;

  /**
   * Holds the back view on its own so that unbind can still remove its listener after the
   * activity's field has been nulled.
   */
  private View viewSeeMsgBackTv;

  @UiThread
  public SeeCPActivity_ViewBinding(final SeeCPActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.seeMsg_back_tv, "field 'seeMsgBackTv' and method 'onViewClicked'");
    target.seeMsgBackTv = Utils.castView(view, R.id.seeMsg_back_tv, "field 'seeMsgBackTv'", TextView.class);
    viewSeeMsgBackTv = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.seeMsgNameTv = Utils.findRequiredViewAsType(source, R.id.seeMsg_name_tv, "field 'seeMsgNameTv'", TextView.class);
    target.seeUserImg = Utils.findRequiredViewAsType(source, R.id.see_user_img, "field 'seeUserImg'", CircleImageView.class);
    target.seeAgeTv = Utils.findRequiredViewAsType(source, R.id.see_age_tv, "field 'seeAgeTv'", TextView.class);
    target.seeZodiacTv = Utils.findRequiredViewAsType(source, R.id.see_zodiac_tv, "field 'seeZodiacTv'", TextView.class);
    target.seeCityTv = Utils.findRequiredViewAsType(source, R.id.see_city_tv, "field 'seeCityTv'", TextView.class);
    target.seeSchoolTv = Utils.findRequiredViewAsType(source, R.id.see_school_tv, "field 'seeSchoolTv'", TextView.class);
    target.seeCpNumTv = Utils.findRequiredViewAsType(source, R.id.see_cpNum_tv, "field 'seeCpNumTv'", TextView.class);
    target.sexFlowLayout = Utils.findRequiredViewAsType(source, R.id.sex_flowLayout, "field 'sexFlowLayout'", TagFlowLayout.class);
    target.loveFlowLayout = Utils.findRequiredViewAsType(source, R.id.love_flowLayout, "field 'loveFlowLayout'", TagFlowLayout.class);
    target.seeMsgElseTv = Utils.findRequiredViewAsType(source, R.id.seeMsg_else_tv, "field 'seeMsgElseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeCPActivity target = this.target;
    // A second call to unbind lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeMsgBackTv = null;
    target.seeMsgNameTv = null;
    target.seeUserImg = null;
    target.seeAgeTv = null;
    target.seeZodiacTv = null;
    target.seeCityTv = null;
    target.seeSchoolTv = null;
    target.seeCpNumTv = null;
    target.sexFlowLayout = null;
    target.loveFlowLayout = null;
    target.seeMsgElseTv = null;

    // The stored view is used here because the activity's field was already cleared above.
    viewSeeMsgBackTv.setOnClickListener(null);
    viewSeeMsgBackTv = null;
  }
}
