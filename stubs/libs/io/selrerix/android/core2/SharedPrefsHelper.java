package io.selrerix.android.core2;

import android.content.Context;

/**
 * Stand-in for the selrerix push service's settings store (not served): strings kept in the
 * preferences file "selrerix".
 */
final class SharedPrefsHelper {

    static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("selrerix", Context.MODE_PRIVATE).getString(key, defValue);
    }

    static void putString(Context context, String key, String value) {
        context.getSharedPreferences("selrerix", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
