/*
 * Shows stored push messages as title-and-content rows. RecyclerView's create and bind callbacks
 * forward to createHolder and bindHolder. The Context kept from the first parent is used only for
 * inflation, and the rows get no listeners.
 */
package com.pelraro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraro.R;
import com.pelraro.db.JPushMsg;

import java.util.List;

/**
 * 推送消息列表的adapter
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    /**
     * Accepts any List; the adapter reads it by index and never modifies it.
     */
    private List<JPushMsg> messages;
    private Context context;

    public NoticeAdapter(List<JPushMsg> messages) {
        this.messages = messages;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public NoticeViewHolder createHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.notice_item, parent, false);
        return new NoticeViewHolder(view);
    }

    public void bindHolder(NoticeViewHolder holder, int position) {
        // Title and content are both set on every bind, so a recycled holder never keeps another
        // message's text.
        holder.titleText.setText(messages.get(position).getTitle());
        holder.contentText.setText(messages.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Holds the two text views of the notice_item layout.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView contentText;

        public NoticeViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.titleTv);
            contentText = view.findViewById(R.id.contentTv);
        }
    }
}
