/*
 * Shows a horizontal strip of forecast days, each with a weekday and a short date, and keeps one
 * day marked selected. The selection is stored on the day beans themselves. selectDay clears every
 * flag, sets one and rebinds, and bindItem colours the text from the flag. A tap selects the day
 * and then reports its position to the registered OnDayClickListener.
 */
package com.quavafen.weather;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.ArrayList;
import java.util.List;

public class DaysAdapter extends RecyclerView.Adapter {

    private List<WeatherIndexBean.DaysWeatherInfosBean> days = new ArrayList<>();
    private OnDayClickListener listener;
    private int selectedTextColor = Color.parseColor("#FFFFFF");
    private int unselectedTextColor = Color.parseColor("#80FFFFFF");

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder)holder, position);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    public void setDays(List<WeatherIndexBean.DaysWeatherInfosBean> days) {
        // A null list is ignored and the current days stay shown, while an empty list clears the
        // strip. The beans are copied into this adapter's own list, but the objects and their
        // selected flags stay shared with the caller.
        if (days != null) {
            this.days.clear();
            this.days.addAll(days);

            notifyDataSetChanged();
        }
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_days_forecast, parent, false);
        return new ItemViewHolder(root);
    }

    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        final WeatherIndexBean.DaysWeatherInfosBean data = days.get(position);
        holder.weekdayView.setText("周" + data.getWeek());

        String date = TextUtils.isEmpty(data.getDate()) ? "" : data.getDate();
        String dateText = date;
        // Only an eight-character date is reshaped: the first four characters are dropped and a
        // slash goes between the next two pairs, so "12345678" becomes "56/78". A date of any
        // other length is shown as it is, and a null or empty date is shown as "".
        if (date.length() == 8) {
            dateText = date.substring(4, data.getDate().length());
            dateText = dateText.substring(0, 2) + "/" + dateText.substring(2, 4);
        }
        holder.dateView.setText(dateText);

        holder.weekdayView.setTextColor(data.isSelected() ? selectedTextColor : unselectedTextColor);
        holder.dateView.setTextColor(data.isSelected() ? selectedTextColor : unselectedTextColor);

        // The position is captured at bind time. Every selection change calls
        // notifyDataSetChanged, which rebinds the rows and so refreshes these captured positions.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(position, v);
        });
    }

    private void onItemClick(int position, View v){
        // The selection is updated before the listener runs, so the listener sees the new state.
        selectDay(position);
        if (listener != null) {
            listener.onDaySelected(position);
        }
    }

    public void setTextColors(int selected, int unselected) {
        this.selectedTextColor = selected;
        this.unselectedTextColor = unselected;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public void selectDay(int position) {
        // Clearing every flag first leaves exactly one day selected. The position must lie inside
        // the list, because get throws for an index out of range.
        for (int index = 0; index < days.size(); index++) {
            days.get(index).setSelected(false);
        }

        days.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView weekdayView;
        private TextView dateView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            weekdayView = itemView.findViewById(R.id.tv_weekday);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    public interface OnDayClickListener {
        void onDaySelected(int position);
    }
}
