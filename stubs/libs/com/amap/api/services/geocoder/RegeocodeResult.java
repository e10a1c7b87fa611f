package com.amap.api.services.geocoder;

/** Stand-in for the AMap search SDK's reverse geocoding result: only its listener names it here. */
public class RegeocodeResult {
}
