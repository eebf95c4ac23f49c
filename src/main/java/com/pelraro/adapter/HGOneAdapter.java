/*
 * Shows grade title and content pairs, one row per bean, with a divider under every row except the
 * last. RecyclerView's create and bind callbacks forward to createHolder, which inflates
 * hg_one_item, and to bindHolder, which copies the bean's two strings into the cached views.
 */
package com.pelraro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraro.R;
import com.pelraro.bean.HGOneAdapterBean;

import java.util.ArrayList;

/**
 * HG Activity 模块1列表的adapter
 */
public class HGOneAdapter extends RecyclerView.Adapter<HGOneAdapter.HGOneViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so a null argument leaves the
     * field null.
     */
    private ArrayList<HGOneAdapterBean> grades = new ArrayList<>();
    /**
     * Taken from the first parent in createHolder and used only to get the inflater.
     */
    private Context context;


    public HGOneAdapter(ArrayList<HGOneAdapterBean> grades) {
        this.grades = grades;
    }

    @Override
    public HGOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HGOneViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public HGOneViewHolder createHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.hg_one_item, parent, false);
        return new HGOneViewHolder(view);
    }

    public void bindHolder(HGOneViewHolder holder, int position) {
        // The bean is read straight from the caller's list, so position stays below grades.size(),
        // the count that getItemCount reported.
        HGOneAdapterBean bean = grades.get(position);
        holder.titleText.setText(bean.getHouseGradeTitle());
        holder.contentText.setText(bean.getHouseGradeContent());
        // The divider is hidden on the last row and shown on every other row.
        if (position == grades.size() - 1) {
            // With 4 grades, only position 3 reaches this branch. Each branch sets visibility
            // explicitly because a reused holder keeps its last state.
            holder.underLine.setVisibility(View.GONE);
        } else {
            holder.underLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is null-safe, while bindHolder assumes the list is non-null.
        return grades == null ? 0 : grades.size();
    }

    /**
     * Holds the three views that are found by id in the hg_one_item layout.
     */
    class HGOneViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView contentText;
        LinearLayout underLine;

        public HGOneViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.house_grade_one_title_tv);
            contentText = view.findViewById(R.id.house_grade_one_content_tv);
            underLine = view.findViewById(R.id.hg_underLine_ll);
        }
    }
}
