/*
 * Robolectric shadow for Geocoder used by the weather tests: getFromLocation always returns one
 * address, 北京市 北京市 海淀区, whatever the coordinates or maxResults are.
 */
package com.quavafen.weather;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Test shadow: the Geocoder names every position 北京市 北京市 海淀区. */
@Implements(Geocoder.class)
public class PlaceGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("北京市");
        address.setLocality("北京市");
        address.setSubLocality("海淀区");
        return Collections.singletonList(address);
    }
}
