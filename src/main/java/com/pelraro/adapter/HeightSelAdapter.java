/*
 * Lists height strings as tappable rows. A tick marks the row whose text equals the height passed
 * in, and the divider is hidden under the last row. Every row shares the single click listener
 * from the constructor, and the adapter sets no tag on the row. selectedHeight is assigned only in
 * the constructor, so the ticked row changes only when a new adapter is built.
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

/**
 * 身高选择页的adapter
 */
public class HeightSelAdapter extends RecyclerView.Adapter<HeightSelAdapter.HeightSelViewHolder> {

    /**
     * The rows' order and count come straight from this array. It must be non-null because
     * getItemCount reads its length without a check.
     */
    private String[] heights;
    private Context context;
    /**
     * Replaced by the constructor argument; a null argument ticks no row, since
     * String.equals(null) returns false.
     */
    private String selectedHeight = "";
    private View.OnClickListener clickListener;

    public HeightSelAdapter(String[] heights, View.OnClickListener clickListener, String selectedHeight) {
        this.heights = heights;
        this.clickListener = clickListener;
        this.selectedHeight = selectedHeight;
    }

    @Override
    public HeightSelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HeightSelViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public HeightSelViewHolder createHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.height_sel_item, parent, false);
        return new HeightSelViewHolder(view);
    }

    public void bindHolder(HeightSelViewHolder holder, int position) {
        holder.titleText.setText(heights[position]);
        if (position == heights.length - 1) {
            // With 10 heights, only position 9 hides the divider; the other branch restores it on
            // recycled rows.
            holder.underLine.setVisibility(View.GONE);
        } else {
            holder.underLine.setVisibility(View.VISIBLE);
        }
        holder.rowLayout.setOnClickListener(clickListener);
        // The match is exact and case-sensitive. With heights {"160", "170"} and selectedHeight
        // "170", only row 1 shows the tick. Both branches set visibility so a reused row drops a
        // stale tick.
        if(heights[position].equals(selectedHeight)){
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the list-based adapters here, there is no null check, so a null array throws.
        return heights.length;
    }

    class HeightSelViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout underLine;
        RelativeLayout rowLayout;
        ImageView selectedIcon;

        public HeightSelViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.sel_title_tv);
            underLine = view.findViewById(R.id.sel_underLine_ll);
            rowLayout = view.findViewById(R.id.sel_rl);
            selectedIcon = view.findViewById(R.id.sel_yes_iv);
        }
    }
}
