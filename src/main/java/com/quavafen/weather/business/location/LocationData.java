/*
 * Mutable holder for one place: LocationHelper fills it with mode 1 from the geocoder,
 * LocationRepository fills it with mode 2 from preferences, and LocationDialog reads it.
 */
package com.quavafen.weather.business.location;

/**
 * A place: mode 1 is located automatically, mode 2 is picked by the user.
 */
public class LocationData {
    private int mode;
    private String province;
    private String city;
    private String district;

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }

    @Override
    public String toString() {
        // Unset fields print as null and an unset mode as 0.
        return "LocationData{mode=" + mode + ", province=" + province + ", city=" + city + ", district=" + district + "}";
    }
}
