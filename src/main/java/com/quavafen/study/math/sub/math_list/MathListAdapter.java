/*
 * Lists math pages as rows. onCreateViewHolder inflates one cell layout, PageViewHolder caches its
 * title, three star images and go button, and onBindViewHolder writes the chapter number and star
 * state of the page at that position. A tap on the go button hands the adapter position to the
 * listener set through setOnPageClickListener and is then reported to the analytics helper. The
 * row count always follows the shared pages list.
 */
package com.quavafen.study.math.sub.math_list;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.study.R;
import com.quavafen.study.math.model.MathDataModel;

import java.util.List;

/**
 * One row per page, with a chapter title, three star slots and a go button.
 */
public class MathListAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, so the activity's in-place refills show up after
     * notifyDataSetChanged.
     */
    private List<MathDataModel.MathPage> pages;

    /**
     * Null until setOnPageClickListener runs; it is read at tap time, so setting it after the rows
     * are bound still works.
     */
    private OnPageClickListener listener;

    public MathListAdapter(List<MathDataModel.MathPage> pages) {
        this.pages = pages;
        // Logs the list's string form under the KRLog tag each time an adapter is built.
        Log.i("KRLog", "MathListAdapter: " + this.pages);
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.xm_study_layout_math_list_cell, parent, false);
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PageViewHolder.
        PageViewHolder pHolder = (PageViewHolder)holder;
        MathDataModel.MathPage page = pages.get(position);

        // The page idx is zero-based and shown one-based: idx 0 is shown as "第1章".
        pHolder.titleText.setText("第" + (page.getIdx() + 1) + "章");
        // Star k is filled when stars > k - 1. With stars = 2 the first two are full and the third
        // is empty. Values above 3 show three full stars, and zero or less shows none.
        pHolder.star1.setImageResource(page.getStars() > 0 ? R.mipmap.xm_study_math_list_fullstar : R.mipmap.xm_study_math_list_unfullstar);
        pHolder.star2.setImageResource(page.getStars() > 1 ? R.mipmap.xm_study_math_list_fullstar : R.mipmap.xm_study_math_list_unfullstar);
        pHolder.star3.setImageResource(page.getStars() > 2 ? R.mipmap.xm_study_math_list_fullstar : R.mipmap.xm_study_math_list_unfullstar);
        // Only the go button is clickable, not the whole row. The listener is attached again on
        // each bind so it reports the bound position.
        pHolder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
                // Runs after the listener, and also when none is set, so every go tap is reported
                // once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read on each call, so an empty list shows no rows.
        return pages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so all rows share one view type and one layout.
        return super.getItemViewType(position);
    }

    static class PageViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        Button goButton;

        /**
         * Each child is looked up once per inflated cell; binding reuses these references for
         * every page the holder shows.
         */
        public PageViewHolder(View view) {
            super(view);
            star1 = view.findViewById(R.id.star_1);
            star2 = view.findViewById(R.id.star_2);
            star3 = view.findViewById(R.id.star_3);
            titleText = view.findViewById(R.id.tv_title);
            goButton = view.findViewById(R.id.bt_go);
        }
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the index into pages of the row whose go button was tapped.
     */
    public interface OnPageClickListener {
        void onClick(int index);
    }
}
