package io.selrerix.android.core;

import android.os.PowerManager;

/**
 * Stand-in for the selrerix push service's wake lock holder (not served): keeps the one wake
 * lock the service takes.
 */
public class WakeLockManager {
    private static final WakeLockManager INSTANCE = new WakeLockManager();
    private PowerManager.WakeLock wakeLock;

    public static WakeLockManager getInstance() {
        return INSTANCE;
    }

    public PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }

    public void setWakeLock(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }
}
