package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK (not served). No push service can be reached here: starting
 * it and setting or deleting the alias that pushes would be addressed to do nothing.
 * jpush.JPushHelper keeps the alias it sets for the push switch.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
