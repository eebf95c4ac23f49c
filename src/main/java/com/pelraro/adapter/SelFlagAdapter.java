/*
 * Lists flags as rows and ticks each flag whose selected state is true, so several rows can be
 * ticked at once. It reuses the height selection row layout, and every row shares the click
 * listener given to the constructor. The tick follows the bean on each bind, so a change to a
 * flag's selected state shows only when its row is bound again, for example after a notify call.
 */
package com.pelraro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraro.R;
import com.pelraro.bean.FlagsBean;

import java.util.ArrayList;

/**
 * 标签选择列表的adapter
 */
public class SelFlagAdapter extends RecyclerView.Adapter<SelFlagAdapter.SelFlagViewHolder> {

    /**
     * Held by reference; the selected state read in bindHolder comes from these same bean objects.
     */
    private ArrayList<FlagsBean> flags;
    private Context context;
    private View.OnClickListener clickListener;

    public SelFlagAdapter(ArrayList<FlagsBean> flags, View.OnClickListener clickListener) {
        this.flags = flags;
        this.clickListener = clickListener;
    }

    @Override
    public SelFlagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SelFlagViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SelFlagViewHolder createHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // This is the same layout HeightSelAdapter inflates, which is why the holder looks up the
        // same view ids.
        View view = LayoutInflater.from(context).inflate(R.layout.height_sel_item, parent, false);
        return new SelFlagViewHolder(view);
    }

    public void bindHolder(SelFlagViewHolder holder, int position) {
        holder.titleText.setText(flags.get(position).getFlagsTitle());
        // The row gets no tag, so the shared listener receives only the tapped view.
        holder.rowLayout.setOnClickListener(clickListener);
        // The selected state of the flag sets the tick icon.
        if (flags.get(position).isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return flags == null ? 0 : flags.size();
    }

    /**
     * Mirrors HeightSelAdapter's holder and looks up the four ids of the shared row layout.
     */
    class SelFlagViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout underLine;
        RelativeLayout rowLayout;
        ImageView selectedIcon;

        public SelFlagViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.sel_title_tv);
            underLine = view.findViewById(R.id.sel_underLine_ll);
            rowLayout = view.findViewById(R.id.sel_rl);
            selectedIcon = view.findViewById(R.id.sel_yes_iv);
        }
    }
}
