package com.elbelia.utils;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Opens the file of the app's assets that a file:///android_asset/ address names, whatever query
 * or fragment follows it.
 */
public class AssetUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public static String getMimeType(String url, Activity activity) {
        return URLConnection.guessContentTypeFromName(assetPath(url));
    }

    public static InputStream openAsset(String url, Activity activity) throws IOException {
        return activity.getAssets().open(assetPath(url));
    }

    private static String assetPath(String url) {
        String path = url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
        return path.split("[?#]")[0];
    }
}
