package com.amap.api.services.geocoder;

/** Stand-in for the AMap search SDK's geocoding query (the SDK is not served): the address to find. */
public class GeocodeQuery {
    private final String locationName;

    /** The city narrows nothing here: the seeded addresses name their own city. */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
