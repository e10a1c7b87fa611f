package com.amap.api.services.geocoder;

import java.util.List;

/** Stand-in for the AMap search SDK's geocoding result (the SDK is not served): the places found. */
public class GeocodeResult {
    private final List<GeocodeAddress> geocodeAddressList;

    GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
