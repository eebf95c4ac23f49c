/*
 * Shows one chat conversation and adds to it. onCreate reads the peer's id, avatar and nickname
 * and the user's own profile from the launching Intent, and stores both name/avatar pairs through
 * MyHelper. It then marks the conversation read and attaches the adapter. The send path and the
 * display path share the messages list: sendText hands a text message to the chat SDK, then
 * showMessages reloads the whole list from the conversation and scrolls to the end. ChatAdapter
 * reads that same list, so the list must be refilled before notifyDataSetChanged is called.
 */
package com.pelraro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.MyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one user (userId, the other party's mobile): the conversation's messages, own ones on
 * the right and received ones on the left, and a text field with a send button.
 */
public class ChatActivity extends BaseActivity {
    @BindView(R.id.chat_back_iv)
    TextView chatBackIv;
    @BindView(R.id.chat_title_tv)
    TextView chatTitleTv;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    @BindView(R.id.chat_et)
    EditText chatEt;
    @BindView(R.id.chat_send_btn)
    Button chatSendBtn;

    /**
     * The peer's conversation id and the message recipient. It is also compared with each
     * message's sender to choose the side the row is drawn on.
     */
    private String userId;
    private String imgUrl;
    private String nickName;
    private UserInfoBean userInfo;
    /**
     * A copy of the conversation that showMessages refills in place. The adapter indexes this list
     * directly, and final keeps the reference from being replaced under it.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private final ChatAdapter adapter = new ChatAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        imgUrl = intent.getStringExtra("imgUrl");
        nickName = intent.getStringExtra("nickName");
        userInfo = intent.getParcelableExtra("userInfo");
        // When no profile is passed, an empty bean is used, so the getters below return null
        // instead of the calls throwing.
        if (userInfo == null) {
            userInfo = new UserInfoBean();
        }
        chatTitleTv.setText(nickName);
        // The profile provider in MyApplication reads these two profiles back.
        MyHelper.putMyMsg(getApplicationContext(), userInfo.getNickname(), userInfo.getHeadimgurl());
        MyHelper.putOtherMsg(getApplicationContext(), nickName, imgUrl);

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // This null check lets the screen open when the SDK returns no conversation for this id.
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        chatRv.setLayoutManager(new LinearLayoutManager(this));
        chatRv.setAdapter(adapter);
        showMessages();
    }

    @OnClick({R.id.chat_back_iv, R.id.chat_send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chat_back_iv:
                finish();
                break;
            case R.id.chat_send_btn:
                String text = chatEt.getText().toString().trim();
                // Input that is only whitespace trims to empty and is ignored: nothing is sent and
                // the field keeps its text.
                if (!text.equals("")) {
                    sendText(text);
                    chatEt.setText("");
                    // Reloads from the conversation so the list reflects what the SDK now holds
                    // after the send.
                    showMessages();
                }
                break;
        }
    }

    /**
     * Carries the same attributes as PromiseActivity.sendMessage: the home list builds its rows
     * from them.
     */
    private void sendText(String text) {
        // Each attribute below travels with the message, carrying the sender's name, avatar and
        // mobile and the recipient's name and avatar.
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        message.setAttribute("imgUrl", userInfo.getHeadimgurl());
        message.setAttribute("nickName", userInfo.getNickname());
        message.setAttribute("mobile", userInfo.getMobile());
        message.setAttribute("toImgUrl", imgUrl);
        message.setAttribute("toNickName", nickName);
        message.setAttribute("em_force_notification", true);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void showMessages() {
        // Clearing first makes a reload replace the list rather than append to it. If there is no
        // conversation, the list stays empty.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        // With no messages, size() - 1 would be -1, so the scroll is skipped.
        if (!messages.isEmpty()) {
            chatRv.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Non-static so it can read the activity's messages and userId. Every row is inflated from the
     * single chat_item layout.
     */
    private class ChatAdapter extends RecyclerView.Adapter<ChatHolder> {
        @Override
        public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
            return new ChatHolder(view);
        }

        @Override
        public void onBindViewHolder(ChatHolder holder, int position) {
            EMMessage message = messages.get(position);
            // A message whose sender equals userId is drawn left-aligned on white. Any other
            // message, including the user's own, is drawn right-aligned on rgb(158, 234, 106).
            boolean received = userId.equals(message.getFrom());
            holder.rowLl.setGravity(received ? Gravity.START : Gravity.END);
            holder.textTv.setBackgroundColor(received ? Color.WHITE : Color.rgb(158, 234, 106));
            // The row shows the digest text that EaseCommonUtils derives from the message,
            // whatever the message type.
            holder.textTv.setText(EaseCommonUtils.getMessageDigest(message, ChatActivity.this));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Finds the row container and text view once per inflated row, so onBindViewHolder does no
     * lookups.
     */
    static class ChatHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLl;
        TextView textTv;

        ChatHolder(View view) {
            super(view);
            rowLl = view.findViewById(R.id.chat_item_ll);
            textTv = view.findViewById(R.id.chat_item_tv);
        }
    }
}
