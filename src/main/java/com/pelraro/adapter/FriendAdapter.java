/*
 * Binds a list of friends to RecyclerView rows, each showing an avatar, a nickname, a sex icon and
 * the row's position. RecyclerView's create and bind callbacks forward to createHolder and
 * bindHolder. The first holder created stores the parent's Context, which bindHolder later reuses
 * for the Glide loads. Every row shares the two listeners passed to the constructor, so the avatar
 * carries its position as a tag to tell rows apart.
 */
package com.pelraro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelraro.R;
import com.pelraro.bean.FriendListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 好友列表的adapter
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.FriendViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show in the rows
     * once the adapter is notified.
     */
    private ArrayList<FriendListBean> friends;
    /**
     * Set from the first parent seen in createHolder and null until then; bindHolder relies on it
     * for Glide, which works because RecyclerView always creates a holder before binding it.
     */
    private Context context;
    private View.OnClickListener rootClickListener;
    private View.OnClickListener avatarClickListener;

    public FriendAdapter(ArrayList<FriendListBean> friends, View.OnClickListener rootClickListener, View.OnClickListener avatarClickListener) {
        this.friends = friends;
        this.rootClickListener = rootClickListener;
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public FriendViewHolder createHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.frient_list_item, parent, false);
        return new FriendViewHolder(view);
    }

    public void bindHolder(FriendViewHolder holder, int position) {
        // Only the head URL, nickname and sex are copied into a fresh bean, and the source entry
        // is left untouched.
        FriendListBean bean = new FriendListBean();
        bean.setHeadUrl(friends.get(position).getHeadUrl());
        bean.setNickName(friends.get(position).getNickName());
        bean.setSex(friends.get(position).getSex());
        // A null sex throws here; any value other than "1" or "2" shows no icon.
        if (bean.getSex().equals("1")) {
            holder.sexIcon.setImageResource(R.mipmap.woman);
        } else if (bean.getSex().equals("2")) {
            holder.sexIcon.setImageResource(R.mipmap.man);
        } else {
            holder.sexIcon.setImageDrawable(null);
        }
        holder.nickNameText.setText(bean.getNickName());
        // Glide keeps its request in the view tag, which the position tag below replaces, so a
        // reused row clears it before the load.
        holder.avatarImage.setTag(null);
        Glide.with(context)
                .load(bean.getHeadUrl())
                .into(holder.avatarImage);
        // With the tag set below, a tap on the avatar in row 3 reaches the one shared listener
        // with a view whose tag is the Integer 3.
        holder.avatarImage.setOnClickListener(avatarClickListener);
        holder.avatarImage.setTag(position);
        holder.tagText.setText(String.valueOf(position));
        // The row carries no tag, so the shared root listener sees only the tapped view; the
        // position is shown in tagText.
        holder.rootLayout.setOnClickListener(rootClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return friends == null ? 0 : friends.size();
    }

    /**
     * Caches one row's views; the constructor casts the inflated root to LinearLayout, so the
     * layout's root must be one.
     */
    class FriendViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        CircleImageView avatarImage;
        TextView nickNameText;
        ImageView sexIcon;
        TextView tagText;

        public FriendViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view;
            avatarImage = view.findViewById(R.id.userImg);
            nickNameText = view.findViewById(R.id.userNam);
            sexIcon = view.findViewById(R.id.sexIcon);
            tagText = view.findViewById(R.id.tagTv);
        }
    }

}
