/*
 * Connects ChatActivity's fields to views in its layout, registers the click handlers, and undoes
 * both. The constructor finds each required view by id, casts it to the field's type and assigns
 * it. For the two clickable views it also keeps the view in a field, so unbind can remove the
 * listener later. unbind clears its target before anything else, so a second call throws.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

/**
 * Binds ChatActivity's views. The back view and the send button both call onViewClicked, which
 * branches on view id.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Kept only so unbind can detach the click listener. The activity's own field is set to null
   * separately.
   */
  private View chatBackIvView;

  private View chatSendBtnView;

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.chat_back_iv, "field 'chatBackIv' and method 'onViewClicked'");
    target.chatBackIv = Utils.castView(view, R.id.chat_back_iv, "field 'chatBackIv'", TextView.class);
    chatBackIvView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // dispatched, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chatTitleTv = Utils.findRequiredViewAsType(source, R.id.chat_title_tv, "field 'chatTitleTv'", TextView.class);
    target.chatRv = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'chatRv'", RecyclerView.class);
    target.chatEt = Utils.findRequiredViewAsType(source, R.id.chat_et, "field 'chatEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_send_btn, "field 'chatSendBtn' and method 'onViewClicked'");
    target.chatSendBtn = Utils.castView(view, R.id.chat_send_btn, "field 'chatSendBtn'", Button.class);
    chatSendBtnView = view;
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatBackIv = null;
    target.chatTitleTv = null;
    target.chatRv = null;
    target.chatEt = null;
    target.chatSendBtn = null;

    chatBackIvView.setOnClickListener(null);
    chatBackIvView = null;
    chatSendBtnView.setOnClickListener(null);
    chatSendBtnView = null;
  }
}
