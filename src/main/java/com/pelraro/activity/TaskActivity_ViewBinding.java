/*
 * Binds the views of a TaskActivity layout into that activity's fields and sends clicks on eight
 * of them to its single onViewClicked handler. The constructor looks up each required view under
 * the source view, casts it to the field's type, and, for clickable views, keeps its own reference
 * so that unbind can detach the listener later. unbind clears the activity's fields, removes every
 * listener and drops those references; it can succeed only once per binding.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, so a second unbind call fails its
   * null check.
   */
  private TaskActivity target;

  /**
   * This and the next seven fields hold the clickable views apart from the activity's fields, so
   * unbind can still reach them after it has nulled those fields.
   */
  private View viewTaskBackTv;

  private View viewAddBtn;

  private View viewPreviewIv;

  private View viewInTitleOkBtn;

  private View viewNextBtn;

  private View viewAddBtn1;

  private View viewAddBtn2;

  private View viewAddBtn3;

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source; the description string only labels the error
    // message with the field and handler that needed the view.
    view = Utils.findRequiredView(source, R.id.task_back_tv, "field 'taskBackTv' and method 'onViewClicked'");
    target.taskBackTv = Utils.castView(view, R.id.task_back_tv, "field 'taskBackTv'", TextView.class);
    viewTaskBackTv = view;
    // The debouncing listener drops rapid repeat clicks. All eight listeners call the same
    // onViewClicked, so that method must tell the views apart from the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Lookup and cast in one step, for views that get no click listener and so need no separate
    // reference kept here.
    target.taskCpNameTv = Utils.findRequiredViewAsType(source, R.id.task_cpName_tv, "field 'taskCpNameTv'", TextView.class);
    target.taskTitleTv = Utils.findRequiredViewAsType(source, R.id.task_title_tv, "field 'taskTitleTv'", TextView.class);
    target.taskBodyTv = Utils.findRequiredViewAsType(source, R.id.task_body_tv, "field 'taskBodyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", ImageView.class);
    viewAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.intitleDjsTv = Utils.findRequiredViewAsType(source, R.id.intitle_djs_tv, "field 'intitleDjsTv'", TextView.class);
    target.lastHourTv = Utils.findRequiredViewAsType(source, R.id.last_hour_tv, "field 'lastHourTv'", TextView.class);
    target.lastMinuteTv = Utils.findRequiredViewAsType(source, R.id.last_minute_tv, "field 'lastMinuteTv'", TextView.class);
    target.lastSecondTv = Utils.findRequiredViewAsType(source, R.id.last_second_tv, "field 'lastSecondTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.preview_iv, "field 'previewIv' and method 'onViewClicked'");
    // The field is typed RelativeLayout, so a different view type at this id makes the cast fail
    // at bind time.
    target.previewIv = Utils.castView(view, R.id.preview_iv, "field 'previewIv'", RelativeLayout.class);
    viewPreviewIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inTitle_ok_btn, "field 'inTitleOkBtn' and method 'onViewClicked'");
    target.inTitleOkBtn = Utils.castView(view, R.id.inTitle_ok_btn, "field 'inTitleOkBtn'", Button.class);
    viewInTitleOkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", RelativeLayout.class);
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // taskIsOkIv is bound without a click listener, so unbind only clears its field and has no
    // stored view to detach.
    target.taskIsOkIv = Utils.findRequiredViewAsType(source, R.id.taskIsOk_iv, "field 'taskIsOkIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_btn1, "field 'addBtn1' and method 'onViewClicked'");
    target.addBtn1 = Utils.castView(view, R.id.add_btn1, "field 'addBtn1'", ImageView.class);
    viewAddBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn2, "field 'addBtn2' and method 'onViewClicked'");
    target.addBtn2 = Utils.castView(view, R.id.add_btn2, "field 'addBtn2'", ImageView.class);
    viewAddBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn3, "field 'addBtn3' and method 'onViewClicked'");
    target.addBtn3 = Utils.castView(view, R.id.add_btn3, "field 'addBtn3'", ImageView.class);
    viewAddBtn3 = view;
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
    // Takes a local copy and nulls the field before any other clearing, so a repeated call hits
    // the null check and throws instead of clearing twice.
    TaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field bound by the constructor, including the views that have no
    // listener.
    target.taskBackTv = null;
    target.taskCpNameTv = null;
    target.taskTitleTv = null;
    target.taskBodyTv = null;
    target.addBtn = null;
    target.intitleDjsTv = null;
    target.lastHourTv = null;
    target.lastMinuteTv = null;
    target.lastSecondTv = null;
    target.previewIv = null;
    target.inTitleOkBtn = null;
    target.nextBtn = null;
    target.taskIsOkIv = null;
    target.addBtn1 = null;
    target.addBtn2 = null;
    target.addBtn3 = null;

    // Listeners are removed through the stored references because the activity's fields were
    // nulled above; each view's reference is dropped right after.
    viewTaskBackTv.setOnClickListener(null);
    viewTaskBackTv = null;
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
    viewPreviewIv.setOnClickListener(null);
    viewPreviewIv = null;
    viewInTitleOkBtn.setOnClickListener(null);
    viewInTitleOkBtn = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewAddBtn1.setOnClickListener(null);
    viewAddBtn1 = null;
    viewAddBtn2.setOnClickListener(null);
    viewAddBtn2 = null;
    viewAddBtn3.setOnClickListener(null);
    viewAddBtn3 = null;
  }
}
