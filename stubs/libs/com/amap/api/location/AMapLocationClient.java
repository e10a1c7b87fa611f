package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's client (the SDK is not served, and the device's position
 * can't be had here): reports, on the main thread, the fix that the system property
 * "amap.location" gives as "latitude,longitude,city,cityCode" (the city part may be left out),
 * first at once and then every interval unless once is asked. Without the setting each report is
 * a failed fix (error code 12, as with no location permission).
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
            listener.onLocationChanged(fix());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void onDestroy() {
        handler.removeCallbacks(report);
    }

    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        String[] parts = System.getProperty("amap.location", "").split(",");
        if (parts.length < 2) {
            location.errorCode = 12;
            return location;
        }
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAccuracy(30f);
        if (parts.length > 3) {
            location.city = parts[2].trim();
            location.cityCode = parts[3].trim();
        }
        return location;
    }
}
