/*
 * Shows a grid of life-index entries followed by ad entries in one RecyclerView list. updateData
 * replaces both backing lists and refreshes. getItemViewType treats the first
 * mLifeIndexList.size() positions as index items and the rest as ads, and bindItemViewHolder uses
 * that type to pick which list to read and how to offset the position. Both kinds share one layout
 * and one ViewHolder class, and ad items also get a click listener that routes through ARouter or
 * the ad SDK depending on their type.
 */
package com.quavafen.weather;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.quavafen.weather.business.weather.LifeIndexBean;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.obraren.sceneadsdk.core.SdkCore;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 生活指数适配器
 */
public class LifeIndexAdapter extends RecyclerView.Adapter{

    private static final int TYPE_LIFE_INDEX = 1;
    private static final int TYPE_AD = 2;
    /**
     * Both lists belong to the adapter and change only through updateData, which copies the
     * caller's elements into them rather than keeping the caller's lists.
     */
    private List<LifeIndexBean> mLifeIndexList = new ArrayList<>();
    private List<WeatherIndexBean.AdConfigListBean> mAdConfigList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    /**
     * A null argument counts as an empty list, so updateData(null, null) leaves zero items;
     * notifyDataSetChanged is used because the whole content is replaced at once.
     */
    public void updateData(List<LifeIndexBean> list, List<WeatherIndexBean.AdConfigListBean> adConfigList){
        mLifeIndexList.clear();
        mAdConfigList.clear();
        if (list!=null) {
            mLifeIndexList.addAll(list);
        }
        if (adConfigList!=null) {
            mAdConfigList.addAll(adConfigList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_index, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItemViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (holder.getItemViewType()==TYPE_LIFE_INDEX) {
            LifeIndexBean lifeIndexBean = mLifeIndexList.get(position);
            holder.title.setText(lifeIndexBean.getTitle());
            holder.label.setText(lifeIndexBean.getLabel());
            Glide.with(holder.itemView.getContext()).load(lifeIndexBean.getRes()).into(holder.icon);
        }else if (holder.getItemViewType()==TYPE_AD) {
            // Ad positions come after all index items, so the ad index is position minus the index
            // count; with 6 index items, position 7 reads mAdConfigList.get(1).
            WeatherIndexBean.AdConfigListBean adConfigListBean = mAdConfigList.get(position - mLifeIndexList.size());
            holder.title.setText(adConfigListBean.getTitle());
            Glide.with(holder.itemView.getContext()).load(adConfigListBean.getIconUrl()).into(holder.icon);
            // The lambda captures this bean, so a click acts on the ad bound most recently to this
            // holder. Type 1 URLs are parsed as a Uri and handed to ARouter, and any other type
            // value goes to SdkCore.openJumpUrl with the clicked view's context.
            holder.itemView.setOnClickListener(view -> {
                // 处理点击事件，例如启动Activity
                if (adConfigListBean.getType() == 1) {
                    //直接跳转
                    ARouter.getInstance()
                            .build(Uri.parse(adConfigListBean.getJumpUrl()))
                            .navigation();
                } else {
                    SdkCore.openJumpUrl(view.getContext(), adConfigListBean.getJumpUrl());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Index entries always come first; with 6 index items and 2 ads, positions 0 to 5 are
        // TYPE_LIFE_INDEX and 6 to 7 are TYPE_AD.
        if (position < mLifeIndexList.size()) {
            return TYPE_LIFE_INDEX;
        }
        return TYPE_AD;
    }

    @Override
    public int getItemCount() {
        // The total is the sum of both lists, which matches the split made in getItemViewType.
        return mLifeIndexList.size() + mAdConfigList.size();
    }

    /**
     * Holds the icon, title and label views found once in item_life_index, so binding does not
     * repeat findViewById.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView title;
        private TextView label;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            label = itemView.findViewById(R.id.tv_label);
        }
    }
}
