package com.amap.api.location;

/** Stand-in for the AMap location SDK's options (the SDK is not served). */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    long interval = 2000;
    boolean onceLocation;

    /** The stand-in has one source, the setting, whatever the mode. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** The city always comes with the fix. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** The setting gives one fix, so the first is the latest. */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    /** The setting is not a mock provider, so there is nothing to refuse. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
