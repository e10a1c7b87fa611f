package io.selrerix.android;

import android.content.Context;

/**
 * Stand-in for the selrerix push service's app settings (not served): the keys the app would
 * set at start (none are set here) and the app's name.
 */
public class AppSupport {
    public static String appKey;
    public static String channelId;
    public static String xiaomiAppKey;
    public static String xiaomiAppId;

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
