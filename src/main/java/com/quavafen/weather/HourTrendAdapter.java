/*
 * Shows hourly temperatures as a row of bars scaled to one fixed height. setHours finds the
 * warmest hour and the bottom of the scale, stores a pixel height on each bean, and then takes the
 * beans. bindItem sets each row's temperature view to that height and its fill view to the rest,
 * and loads the hour's icon with Glide.
 */
package com.quavafen.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.ArrayList;
import java.util.List;

public class HourTrendAdapter extends RecyclerView.Adapter {

    private List<WeatherIndexBean.HoursWeatherInfosBean> hours = new ArrayList<>();
    /**
     * Pixel size of dimen cpt_151dp, read once through the app's resources. It is the combined
     * height of the temperature view and the fill view in every row.
     */
    private int maxBarHeight;

    public HourTrendAdapter() {
        maxBarHeight = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.cpt_151dp);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hour_trend, parent, false);
        return new ItemViewHolder(root);
    }

    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        final WeatherIndexBean.HoursWeatherInfosBean data = hours.get(position);
        holder.temperatureView.setText(data.getTemperature() + "°");

        ViewGroup.LayoutParams lp = holder.temperatureView.getLayoutParams();
        lp.height = data.getHeight();
        holder.temperatureView.setLayoutParams(lp);

        lp = holder.fillView.getLayoutParams();
        // The two heights always add up to maxBarHeight, so a taller temperature view means a
        // shorter fill view.
        lp.height = maxBarHeight - data.getHeight();
        holder.fillView.setLayoutParams(lp);

        holder.hourView.setText(data.getTime());

        Glide.with(holder.itemView.getContext()).load(data.getIconUrl()).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }


    public void setHours(List<WeatherIndexBean.HoursWeatherInfosBean> hours) {
        // Cleared first, so a null argument leaves the chart empty rather than still showing the
        // previous hours.
        this.hours.clear();

        if (hours != null) {
            // With an empty list both loops do nothing, and this start value is never used in a
            // division.
            int maxTemperature = Integer.MIN_VALUE;
            // The scale starts at zero, or one degree below the coldest hour when an hour is at or
            // below zero.
            int minTemperature = 0;
            for (WeatherIndexBean.HoursWeatherInfosBean bean : hours) {
                if (bean.getTemperatureInt() > maxTemperature) {
                    maxTemperature = bean.getTemperatureInt();
                }
                // The scale bottom is at least one degree below every hour, so maxTemperature
                // minus minTemperature is at least 1. The division below therefore never divides
                // by zero.
                minTemperature = Math.min(minTemperature, bean.getTemperatureInt() - 1);
            }

            for (WeatherIndexBean.HoursWeatherInfosBean bean : hours) {
                // With maxBarHeight 300 and a maximum of 30, a 20-degree hour gets 300 * 20 / 30 =
                // 200 and the hottest hour gets 300. With hours from -5 to 5 the scale runs from -6,
                // so 0 degrees gets 300 * 6 / 11 = 163.
                bean.setHeight((int) (maxBarHeight * ((bean.getTemperatureInt() - minTemperature) * 1.0f / (maxTemperature - minTemperature))));
            }

            this.hours.addAll(hours);
        }

        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView temperatureView;
        ImageView iconView;
        TextView hourView;
        View fillView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            temperatureView = itemView.findViewById(R.id.tv_temperature);
            iconView = itemView.findViewById(R.id.iv_icon);
            hourView = itemView.findViewById(R.id.tv_hour);
            fillView = itemView.findViewById(R.id.fill);
        }
    }
}
