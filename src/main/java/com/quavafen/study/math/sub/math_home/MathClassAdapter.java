/*
 * Shows each math category as a grid card. onCreateViewHolder inflates one card layout,
 * CateViewHolder caches its six child views, and onBindViewHolder fills them from the model at
 * that position with one of five rotating background styles and either the unlocked star, progress
 * and score or the lock state. Taps go to the listener set through setOnItemClickListener, which
 * receives the adapter position, and every tap is also reported to the analytics helper. The item
 * count is read from the shared list on each call.
 */
package com.quavafen.study.math.sub.math_home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.study.R;
import com.quavafen.study.math.model.MathDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the math categories. It keeps the caller's list by reference, so the owner
 * changes that list in place and then calls notifyDataSetChanged.
 */
public class MathClassAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and count; an empty list gives an empty grid.
     */
    private List<MathDataModel> models;

    /**
     * bgImageIds and bgDrawableIds are index-aligned: entry i of each makes up one style. Both
     * need at least five entries because binding indexes them with position % 5.
     */
    private List<Integer> bgImageIds;
    private List<Integer> bgDrawableIds;

    /**
     * Null until setOnItemClickListener is called; it is read at tap time, so a listener set after
     * binding still gets taps.
     */
    private OnItemClickListener listener;

    public MathClassAdapter(List<MathDataModel> models) {
        this.models = models;
        bgImageIds = new ArrayList<>();
        bgImageIds.add(R.mipmap.xm_study_math_itembg_1);
        bgImageIds.add(R.mipmap.xm_study_math_itembg_2);
        bgImageIds.add(R.mipmap.xm_study_math_itembg_3);
        bgImageIds.add(R.mipmap.xm_study_math_itembg_4);
        bgImageIds.add(R.mipmap.xm_study_math_itembg_5);

        bgDrawableIds = new ArrayList<>();
        bgDrawableIds.add(R.drawable.xm_study_bg_42b5fb_corner_14);
        bgDrawableIds.add(R.drawable.xm_study_bg_fb6542_corner_14);
        bgDrawableIds.add(R.drawable.xm_study_bg_ffae48_corner_14);
        bgDrawableIds.add(R.drawable.xm_study_bg_58dc79_corner_14);
        bgDrawableIds.add(R.drawable.xm_study_bg_a77aff_corner_14);
    }

    @NonNull
    @Override
    public CateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates against the parent without attaching, so the RecyclerView can add and measure
        // the card itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.xm_study_layout_math_cate_item, parent, false);
        return new CateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns CateViewHolder.
        CateViewHolder cHolder = (CateViewHolder)holder;
        MathDataModel model = models.get(position);
        // items cycle through the five background styles
        cHolder.bgImage.setImageResource(bgImageIds.get(position % 5));
        cHolder.titleText.setText(model.getName());
        // Uses the same index as the background image. For example, position 7 gives 7 % 5 = 2, so
        // it gets the third image and the third drawable.
        cHolder.rectBg.setBackgroundResource(bgDrawableIds.get(position % 5));
        // Holders are recycled, so every view set in one branch is also set in the other. Locked
        // items clear the progress text so an earlier item's "star / count" never shows.
        if (model.getUnlock()) {
            cHolder.rectIcon.setImageResource(R.mipmap.xm_study_math_star);
            // Shows earned over available stars: star 2 and star count 3 give "2 / 3".
            cHolder.progressText.setText(model.getStar() + " / " + model.getStarCount());
            cHolder.descText.setText("当前分数: " + model.getScore());
        } else {
            cHolder.rectIcon.setImageResource(R.mipmap.xm_study_math_lock);
            cHolder.progressText.setText("");
            cHolder.descText.setText("未解锁");
        }
        // The listener is attached again on each bind, so the click reports the position of the
        // item currently bound. Without an item listener, only the tracking call runs.
        cHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
                // Reports the tapped view to the analytics helper after the listener returns; if
                // the listener throws, this call is skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so it matches the list at the moment RecyclerView asks.
        return models.size();
    }

    /**
     * Returns the default, so the grid has a single view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Looks up the child views once per inflated layout, so bind does no findViewById calls.
     */
    static class CateViewHolder extends RecyclerView.ViewHolder {

        ImageView bgImage;
        TextView titleText;
        TextView descText;
        TextView progressText;
        RelativeLayout rectBg;
        ImageView rectIcon;

        /**
         * findViewById runs once per card here; a missing id leaves that field null for every
         * later bind.
         */
        public CateViewHolder(View view) {
            super(view);
            bgImage = view.findViewById(R.id.img_bg);
            titleText = view.findViewById(R.id.tv_title);
            descText = view.findViewById(R.id.tv_desc);
            progressText = view.findViewById(R.id.tv_progress);
            rectBg = view.findViewById(R.id.rect_bg);
            rectIcon = view.findViewById(R.id.rect_icon);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops item callbacks but not the tracking call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the tapped card, which indexes the same models list.
     */
    public interface OnItemClickListener {
        void onClick(int index);
    }
}
