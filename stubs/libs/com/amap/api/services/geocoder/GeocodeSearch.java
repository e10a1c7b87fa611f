package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Stand-in for the AMap search SDK's geocoding (the SDK is not served, and AMap's geocoding web
 * service can't be reached here): asks the stand-in backend at the URL that the system property
 * "amap.geocode.url" gives for the place of the address, and answers on the main thread with code
 * 1000 and the places found (none for an unknown address). Without the setting it fails as the SDK
 * does offline (1804, unknown host); when the backend can't be reached, with 1806.
 */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
                int code = 1000;
                String url = System.getProperty("amap.geocode.url");
                try {
                    if (url == null) {
                        code = 1804;
                    } else {
                        URL ask = new URL(url + "?address=" + URLEncoder.encode(query.getLocationName(), "UTF-8"));
                        try (Scanner in = new Scanner(ask.openStream(), "UTF-8")) {
                            JSONObject answer = new JSONObject(in.useDelimiter("\\A").next());
                            if (answer.getBoolean("succeded")) {
                                JSONObject place = answer.getJSONObject("data");
                                found.add(new GeocodeAddress(new LatLonPoint(place.getDouble("Lat"), place.getDouble("Lng"))));
                            }
                        }
                    }
                } catch (Exception e) {
                    code = 1806;
                }
                final int rCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGeocodeSearched(rCode == 1000 ? new GeocodeResult(found) : null, rCode);
                    }
                });
            }
        }).start();
    }
}
