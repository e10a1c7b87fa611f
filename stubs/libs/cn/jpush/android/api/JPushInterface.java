package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK (not served): no push service can be reached here, so starting
 * it does nothing. jpush.JPushHelper keeps the alias and push switch itself.
 */
public class JPushInterface {

    public static void init(Context context) {
    }
}
