/*
 * Bean tree that fastjson fills from the weather service's JSON in WeatherPresenter: the top level
 * holds one real-time block and four lists, and each list element is one of the nested static
 * classes or LifeIndexBean. Binding goes through the setters, so a field's JSON key is the
 * property name its setter implies. Keys missing from the answer leave objects and lists null and
 * ints 0. The selected and height fields are not part of the answer and are filled in on the
 * client.
 */
package com.quavafen.weather.business.weather;

import java.util.List;

/**
 * The weather server's answer for one place: real-time data, the days, the hours, the life indices
 * and the ad tiles.
 */
public class WeatherIndexBean {
    /**
     * Null when the answer has no real-time block; WeatherNotifier.show needs it non-null.
     */
    private RealTimeWeatherInfoBean realTimeWeatherInfo;
    /**
     * Element order is the server's; nothing here sorts by date.
     */
    private List<DaysWeatherInfosBean> daysWeatherInfos;
    private List<HoursWeatherInfosBean> hoursWeatherInfos;
    /**
     * Its elements are the top-level LifeIndexBean class rather than a nested one, and they are
     * bound the same way.
     */
    private List<LifeIndexBean> lifeIndexBeanList;
    private List<AdConfigListBean> adConfigList;

    public RealTimeWeatherInfoBean getRealTimeWeatherInfo() { return realTimeWeatherInfo; }
    public void setRealTimeWeatherInfo(RealTimeWeatherInfoBean realTimeWeatherInfo) { this.realTimeWeatherInfo = realTimeWeatherInfo; }
    public List<DaysWeatherInfosBean> getDaysWeatherInfos() { return daysWeatherInfos; }
    public void setDaysWeatherInfos(List<DaysWeatherInfosBean> daysWeatherInfos) { this.daysWeatherInfos = daysWeatherInfos; }
    public List<HoursWeatherInfosBean> getHoursWeatherInfos() { return hoursWeatherInfos; }
    public void setHoursWeatherInfos(List<HoursWeatherInfosBean> hoursWeatherInfos) { this.hoursWeatherInfos = hoursWeatherInfos; }
    public List<LifeIndexBean> getLifeIndexBeanList() { return lifeIndexBeanList; }
    public void setLifeIndexBeanList(List<LifeIndexBean> lifeIndexBeanList) { this.lifeIndexBeanList = lifeIndexBeanList; }
    public List<AdConfigListBean> getAdConfigList() { return adConfigList; }
    public void setAdConfigList(List<AdConfigListBean> adConfigList) { this.adConfigList = adConfigList; }

    /**
     * The current conditions, kept as strings exactly as sent; WeatherNotifier prints weather,
     * temperature and quality from it.
     */
    public static class RealTimeWeatherInfoBean {
        /**
         * Every field here is a String, so numeric-looking values such as temperature and humidity
         * are never converted during parsing.
         */
        private String temperature;
        private String weather;
        private String coTitle;
        private String windDirection;
        private String windPower;
        private String humidity;
        private String quality;
        private String iconUrl;

        public String getTemperature() { return temperature; }
        public void setTemperature(String temperature) { this.temperature = temperature; }
        public String getWeather() { return weather; }
        public void setWeather(String weather) { this.weather = weather; }
        public String getCoTitle() { return coTitle; }
        public void setCoTitle(String coTitle) { this.coTitle = coTitle; }
        public String getWindDirection() { return windDirection; }
        public void setWindDirection(String windDirection) { this.windDirection = windDirection; }
        public String getWindPower() { return windPower; }
        public void setWindPower(String windPower) { this.windPower = windPower; }
        public String getHumidity() { return humidity; }
        public void setHumidity(String humidity) { this.humidity = humidity; }
        public String getQuality() { return quality; }
        public void setQuality(String quality) { this.quality = quality; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    }

    /**
     * One day of the forecast; temperatures stay strings as sent, and date and aqiColor follow the
     * formats noted on them, with no check made here.
     */
    public static class DaysWeatherInfosBean {
        private String nightAirTemperature;
        private String dayAirTemperature;
        private String weather;
        private String quality;
        private String windDirection;
        private String windPower;
        private String fsTitle;
        private String uvTitle;
        private String iconUrl;
        /**
         * week and date are separate fields; nothing here derives one from the other.
         */
        private String week;
        /** yyyyMMdd */
        private String date;
        /** #RRGGBB */
        private String aqiColor;
        /** The day strip's selection, not sent by the server. */
        private boolean selected;

        public String getNightAirTemperature() { return nightAirTemperature; }
        public void setNightAirTemperature(String nightAirTemperature) { this.nightAirTemperature = nightAirTemperature; }
        public String getDayAirTemperature() { return dayAirTemperature; }
        public void setDayAirTemperature(String dayAirTemperature) { this.dayAirTemperature = dayAirTemperature; }
        public String getWeather() { return weather; }
        public void setWeather(String weather) { this.weather = weather; }
        public String getQuality() { return quality; }
        public void setQuality(String quality) { this.quality = quality; }
        public String getWindDirection() { return windDirection; }
        public void setWindDirection(String windDirection) { this.windDirection = windDirection; }
        public String getWindPower() { return windPower; }
        public void setWindPower(String windPower) { this.windPower = windPower; }
        public String getFsTitle() { return fsTitle; }
        public void setFsTitle(String fsTitle) { this.fsTitle = fsTitle; }
        public String getUvTitle() { return uvTitle; }
        public void setUvTitle(String uvTitle) { this.uvTitle = uvTitle; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        public String getWeek() { return week; }
        public void setWeek(String week) { this.week = week; }
        public String getDate() { return date; }
        public void setDate(String date) { this.date = date; }
        public String getAqiColor() { return aqiColor; }
        public void setAqiColor(String aqiColor) { this.aqiColor = aqiColor; }
        /**
         * Defaults to false for every parsed day, so no day is selected until the page sets one.
         */
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
    }

    /**
     * One hour of the trend; temperature stays a string, with getTemperatureInt as its numeric
     * view.
     */
    public static class HoursWeatherInfosBean {
        private String temperature;
        /**
         * time is shown as sent; nothing here parses it.
         */
        private String time;
        private String iconUrl;
        /** The bar height HourTrendAdapter computes, not sent by the server. */
        private int height;

        public String getTemperature() { return temperature; }
        public void setTemperature(String temperature) { this.temperature = temperature; }

        /**
         * Trims before parsing, so " -3 " gives -3; a null temperature, a decimal such as "25.5"
         * or any other non-integer text gives 0, the same as a real 0 degrees. Having no setter,
         * it is not bound from the JSON.
         */
        public int getTemperatureInt() {
            try {
                return Integer.parseInt(temperature.trim());
            } catch (Exception e) {
                return 0;
            }
        }

        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
    }

    /**
     * One ad tile; how jumpUrl is opened depends on type.
     */
    public static class AdConfigListBean {
        private String title;
        private String iconUrl;
        /** 1: jumpUrl is a route; otherwise the SDK opens it. */
        private int type;
        private String jumpUrl;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        /**
         * An answer without type reads as 0, which falls in the non-route case.
         */
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getJumpUrl() { return jumpUrl; }
        public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
    }
}
