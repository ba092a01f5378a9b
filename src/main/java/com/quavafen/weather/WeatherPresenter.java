/*
 * Posts the chosen place and location mode as a JSON body to the weather service, turns the answer
 * into a WeatherIndexBean with fastjson and hands it to the attached view, or hands the view an
 * error code on failure. Each load brackets the view with onLoadingStart and onLoadingFinish. A
 * success also posts a sticky LocationTipEvent, which stays until onWeatherTipShown removes it.
 * Whether the location dialog is still owed is kept in the "weather_location" preferences, the
 * same file LocationRepository uses.
 */
package com.quavafen.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.net.NetRequestBuilder;
import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.weather.business.event.LocationTipEvent;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.weather.WeatherIndexBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the weather of a place from the server and hands it to the page; keeps whether the
 * location dialog is still to be offered.
 */
public class WeatherPresenter extends BasePresenter<DaysWeatherView> {
    static final String PATH = "scenead_weather_service/api/weather/index";

    private final SharedPreferences prefs;
    private LocationData location;

    public WeatherPresenter(Context context, DaysWeatherView view) {
        super(context, view);
        prefs = context.getApplicationContext().getSharedPreferences("weather_location", Context.MODE_PRIVATE);
    }

    public void loadWeather(String province, String city, String district, int mode) {
        if (view != null) {
            view.onLoadingStart();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("province", province).put("city", city).put("district", district).put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer arrives only through the success or fail callback; nothing is returned here.
        NetRequestBuilder.with(context).json(json).url(SdkConfig.getServerHost() + PATH).method(Request.Method.POST)
                .success(this::onWeatherLoaded)
                .fail(this::onWeatherFailed)
                .build().request();
    }

    private void onWeatherLoaded(JSONObject data) {
        // A null view drops the answer, and the LocationTipEvent is not posted either.
        if (view == null) {
            return;
        }
        view.onLoadingFinish();
        view.showWeatherData(JSON.parseObject(data.toString(), WeatherIndexBean.class));
        // Sticky, so a subscriber that registers after this load still receives it.
        EventBus.getDefault().postSticky(new LocationTipEvent());
    }

    private void onWeatherFailed(VolleyError error) {
        if (view == null) {
            return;
        }
        view.onLoadingFinish();
        // Only a CodeError carries a server code; timeouts and other network errors report 0.
        view.onRefreshError(error instanceof NetRequestBuilder.CodeError ? ((NetRequestBuilder.CodeError) error).getCode() : 0);
    }

    public void setLocation(LocationData location) {
        this.location = location;
    }

    public boolean needsLocationDialog() {
        return prefs.getBoolean("needs_location_dialog", true);
    }

    public void setNeedsLocationDialog(boolean needs) {
        prefs.edit().putBoolean("needs_location_dialog", needs).apply();
    }

    /**
     * The tip is shown: the tip event is used up.
     */
    public void onWeatherTipShown() {
        EventBus.getDefault().removeStickyEvent(LocationTipEvent.class);
    }
}
