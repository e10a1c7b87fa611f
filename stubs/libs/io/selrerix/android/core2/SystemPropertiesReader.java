package io.selrerix.android.core2;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the selrerix push service's system property reader (not served): a property of
 * android.os.SystemProperties, or the default when it is unset or can't be read.
 */
final class SystemPropertiesReader {

    static String getStringPropertyOrDefault(Context context, String key, String defValue) {
        try {
            Class<?> properties = context.getClassLoader().loadClass("android.os.SystemProperties");
            String value = (String) properties.getMethod("get", String.class).invoke(null, key);
            return TextUtils.isEmpty(value) ? defValue : value;
        } catch (Exception e) {
            return defValue;
        }
    }
}
