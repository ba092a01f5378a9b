/*
 * Supplies the forecast pager with one page per day, building a new DaysForecastFragment for each
 * position from that day's bean and the shared ad list. Both lists are the activity's own objects
 * held by reference. getCount therefore follows their refills once the activity calls
 * notifyDataSetChanged.
 */
package com.quavafen.weather;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.List;

public class DaysForecastPagerAdapter extends FragmentStatePagerAdapter {
    private List<WeatherIndexBean.DaysWeatherInfosBean> days;
    private List<WeatherIndexBean.AdConfigListBean> adConfigs;

    public DaysForecastPagerAdapter(@NonNull FragmentManager fm,
                                    List<WeatherIndexBean.DaysWeatherInfosBean> days,
                                    List<WeatherIndexBean.AdConfigListBean> adConfigs) {
        super(fm);

        this.days = days;
        this.adConfigs = adConfigs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new DaysForecastFragment(position, days.get(position), adConfigs);
    }

    @Override
    public int getCount() {
        return days.size();
    }
}
