/*
 * Shows rows of title, icon and content, each taken from one HGTwoAdapterBean, with a divider
 * under every row but the last. As in the other adapters here, RecyclerView's callbacks forward to
 * createHolder, which inflates hg_two_item, and to bindHolder, which copies the bean into the
 * cached views.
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

import com.pelraro.R;
import com.pelraro.bean.HGTwoAdapterBean;

import java.util.ArrayList;

public class HGTwoAdapter extends RecyclerView.Adapter<HGTwoAdapter.HGTwoViewHolder> {

    /**
     * The constructor overwrites this initial empty list, so a null argument leaves items null.
     */
    private ArrayList<HGTwoAdapterBean> items = new ArrayList<>();
    private Context context;

    public HGTwoAdapter(ArrayList<HGTwoAdapterBean> items) {
        this.items = items;
    }

    @Override
    public HGTwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HGTwoViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public HGTwoViewHolder createHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.hg_two_item, parent, false);
        return new HGTwoViewHolder(view);
    }

    public void bindHolder(HGTwoViewHolder holder, int position) {
        HGTwoAdapterBean bean = items.get(position);
        holder.titleText.setText(bean.getTitle());
        // getImgSrc is used as a drawable resource id rather than a URL or path, so beans hold an
        // int resource reference.
        holder.iconImage.setImageResource(bean.getImgSrc());
        holder.contentText.setText(bean.getContent());
        // As in the first HG list, the divider is hidden on the last row and shown on the others.
        if (position == items.size() - 1) {
            // With 2 items, position 1 hides the divider and position 0 shows it. Both branches
            // set visibility so that a recycled row drops any stale state.
            holder.underLine.setVisibility(View.GONE);
        } else {
            holder.underLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * The divider id hg_underLine_ll is the same id the first HG row layout uses.
     */
    class HGTwoViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView iconImage;
        TextView contentText;
        LinearLayout underLine;

        public HGTwoViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.hg_two_title_tv);
            iconImage = view.findViewById(R.id.hg_two_iv);
            contentText = view.findViewById(R.id.hg_two_content_tv);
            underLine = view.findViewById(R.id.hg_underLine_ll);
        }
    }
}
