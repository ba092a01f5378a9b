/*
 * Builds one page of the forecast pager, filling labels and an icon from the single day bean it
 * was created with. initData registers the fragment with EventBus. When a bean is present, it
 * writes the temperatures, weather, air quality, wind, sunscreen and UV text and loads the icon
 * with Glide. onDestroyView releases any ad controller and unregisters, which pairs with the
 * register in initData.
 */
package com.quavafen.weather;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quavafen.luckyremove.business.fragment.BaseSimpleFragment;
import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.model.ThemeColorEvent;
import com.obraren.sceneadsdk.core.AdController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DaysForecastFragment extends BaseSimpleFragment {
    @BindView(R2.id.tv_weather_state)
    TextView tvWeatherState;
    @BindView(R2.id.tv_night_temperature)
    TextView tvNightTemperature;
    @BindView(R2.id.tv_day_temperature)
    TextView tvDayTemperature;
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_air_quality)
    TextView tvAirQuality;
    @BindView(R2.id.tv_wind_power)
    TextView tvWindPower;
    @BindView(R2.id.tv_uv)
    TextView tvUv;
    @BindView(R2.id.tv_sunscreen)
    TextView tvSunscreen;

    private int position;
    private WeatherIndexBean.DaysWeatherInfosBean dayInfo;
    /**
     * This is the activity's shared list, so it reflects the latest refill in showWeatherData.
     */
    private List<WeatherIndexBean.AdConfigListBean> adConfigs;
    private AdController adController;

    public DaysForecastFragment(int position, WeatherIndexBean.DaysWeatherInfosBean bean,
            List<WeatherIndexBean.AdConfigListBean> adConfigs) {
        // The bean and the ad list are kept by reference; nothing is copied.
        this.position = position;
        this.dayInfo = bean;
        this.adConfigs = adConfigs;
    }

    /**
     * Used when the pager's saved pages are rebuilt; they have no day data.
     */
    public DaysForecastFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_days_forecast;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);

        // A page rebuilt through the no-argument constructor has no bean, so its labels keep
        // whatever the layout defines.
        if (dayInfo != null) {
            tvNightTemperature.setText(dayInfo.getNightAirTemperature());
            tvDayTemperature.setText(dayInfo.getDayAirTemperature());
            tvWeatherState.setText(dayInfo.getWeather());
            tvAirQuality.setText(dayInfo.getQuality());
            // Wind direction and power are joined with no separator.
            tvWindPower.setText(dayInfo.getWindDirection() + dayInfo.getWindPower());
            tvSunscreen.setText(dayInfo.getFsTitle());
            tvUv.setText(dayInfo.getUvTitle());

            Glide.with(getContext()).load(dayInfo.getIconUrl()).into(ivIcon);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; the page only shows the data passed into it.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Set to null after destroy, so a later teardown of the view does not destroy the same
        // controller again.
        if (adController != null) {
            adController.destroy();
            adController = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onThemeColorChanged(ThemeColorEvent event) {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

}
