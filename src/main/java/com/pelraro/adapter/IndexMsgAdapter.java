/*
 * Renders the home message list, where position 0 is a notice entry and every later position is a
 * chat conversation. bindHolder copies seven fields of the source bean into a fresh bean and then
 * takes one of two branches. The notice row gets a fixed icon, plain content and the notice
 * listener. Chat rows get emoji-rendered message digests, a Glide-loaded avatar tagged with the
 * peer's mobile, and the chat and avatar listeners. Both kinds then share the name, position and
 * unread badge steps. The Context captured in createHolder feeds both the digest and the Glide
 * calls.
 */
package com.pelraro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.pelraro.R;
import com.pelraro.bean.IndexMsgBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 首页消息列表的adapter
 */
public class IndexMsgAdapter extends RecyclerView.Adapter<IndexMsgAdapter.IndexMsgViewHolder> {

    /**
     * Element 0 is always drawn as the notice, whatever it holds, and the chat entries follow from
     * index 1.
     */
    private ArrayList<IndexMsgBean> messages;
    private Context context;
    private View.OnClickListener noticeClickListener;
    private View.OnClickListener chatClickListener;
    private View.OnClickListener avatarClickListener;

    public IndexMsgAdapter(ArrayList<IndexMsgBean> messages, View.OnClickListener noticeClickListener, View.OnClickListener chatClickListener, View.OnClickListener avatarClickListener) {
        this.messages = messages;
        this.noticeClickListener = noticeClickListener;
        this.chatClickListener = chatClickListener;
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    public IndexMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(IndexMsgViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public IndexMsgViewHolder createHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.indexmsg_item, parent, false);
        return new IndexMsgViewHolder(view);
    }

    public void bindHolder(IndexMsgViewHolder holder, int position) {

        // A throwaway copy; only the seven fields set below are read, and the source list is not
        // changed.
        IndexMsgBean bean = new IndexMsgBean();

        bean.setUsername(messages.get(position).getUsername());
        bean.setHeadUrl(messages.get(position).getHeadUrl());
        bean.setUnReadNum(messages.get(position).getUnReadNum());
        bean.setMobile(messages.get(position).getMobile());
        bean.setContent(messages.get(position).getContent());
        bean.setTime(messages.get(position).getTime());
        bean.setMessage(messages.get(position).getMessage());

        // Position alone decides the row kind, so the first entry is drawn as a notice even if it
        // is a chat.
        if (position == 0) {
            holder.contentText.setText(bean.getContent());
            holder.rootLayout.setOnClickListener(noticeClickListener);
            holder.avatarImage.setImageResource(R.mipmap.notice);
            // A reused chat row drops its avatar listener and mobile tag, so a tap on the icon
            // reaches the row as on a new one.
            holder.avatarImage.setOnClickListener(null);
            holder.avatarImage.setClickable(false);
            holder.avatarImage.setTag(null);
            holder.timeText.setText(bean.getTime());
        } else {
            // The message is first reduced to a text digest using the application context, then
            // its emoji codes become spans using BMapManager's context. SPANNABLE stores the text
            // in a Spannable buffer on the TextView.
            holder.contentText.setText(EaseSmileUtils.getSmiledText(BMapManager.getContext(), (EaseCommonUtils.getMessageDigest(bean.getMessage(), context.getApplicationContext()))), TextView.BufferType.SPANNABLE);
            holder.timeText.setText(bean.getTime());
            holder.rootLayout.setOnClickListener(chatClickListener);
            // Glide keeps its request in the view tag, which the mobile tag below replaces, so a
            // reused row clears it before the load.
            holder.avatarImage.setTag(null);
            Glide.with(context)
                    .load(bean.getHeadUrl())
                    .into(holder.avatarImage);
            // Set after the Glide call, so the shared avatar listener can read the chat peer's
            // mobile from the tapped view.
            holder.avatarImage.setTag(bean.getMobile());
            holder.avatarImage.setOnClickListener(avatarClickListener);
        }

        holder.userNameText.setText(bean.getUsername());
        holder.positionText.setText(String.valueOf(position));
        // The badge is hidden at 0 and shows the count from 1 upward, so 5 shows "5". A negative
        // count matches neither branch and leaves the badge as the reused row last had it.
        if (bean.getUnReadNum() == 0) {
            holder.unReadNumText.setVisibility(View.GONE);
        } else if (bean.getUnReadNum() >= 1) {
            holder.unReadNumText.setVisibility(View.VISIBLE);
            holder.unReadNumText.setText(String.valueOf(bean.getUnReadNum()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Caches one row's views; the inflated root is cast to LinearLayout and serves as the
     * clickable row.
     */
    class IndexMsgViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        CircleImageView avatarImage;
        TextView userNameText;
        TextView contentText;
        TextView timeText;
        TextView positionText;
        TextView unReadNumText;

        public IndexMsgViewHolder(View view) {
            super(view);

            rootLayout = (LinearLayout) view;
            avatarImage = view.findViewById(R.id.userImg);
            userNameText = view.findViewById(R.id.userName);
            contentText = view.findViewById(R.id.msg_content);
            timeText = view.findViewById(R.id.msg_time);
            positionText = view.findViewById(R.id.positionTv);
            unReadNumText = view.findViewById(R.id.unread_msg_number);
        }
    }
}
