package io.selrerix.android.core;

import android.content.Context;

/**
 * Stand-in for the selrerix push service (not served). No push server can be reached here: the
 * service never connects, so it has no user, no alarm interval and no client id.
 */
public class SelreRixService {
    public static String userName;
    public static long alarmInterval;

    public static String getClientId(Context context) {
        return null;
    }
}
