/*
 * Connects SeeOtherActivity's annotated view fields to a root view and routes clicks on the back
 * text view to onViewClicked. The constructor looks up each id under source, and a missing id or a
 * view of the wrong type throws. It keeps the target and the clickable view, so unbind can null
 * every bound field and detach the listener. unbind works only once, and a second call throws.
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

public class SeeOtherActivity_ViewBinding implements Unbinder {
    private SeeOtherActivity target;

    private View backView;

    @UiThread
    public SeeOtherActivity_ViewBinding(final SeeOtherActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message when the id is not found.
        view = Utils.findRequiredView(source, R.id.seeMsg_back_tv, "field 'seeMsgBackTv' and method 'onViewClicked'");
        target.seeMsgBackTv = Utils.castView(view, R.id.seeMsg_back_tv, "field 'seeMsgBackTv'", TextView.class);
        // Kept only so unbind can detach the listener later.
        backView = view;
        // DebouncingOnClickListener ignores further clicks until the next main-loop frame, so a
        // fast double tap calls finish only once.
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
        // Copying the field to a local and then clearing it makes a repeat call hit the null check
        // and throw.
        SeeOtherActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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

        // The listener refers to the target, so detaching it means the view no longer reaches the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
