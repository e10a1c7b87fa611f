package io.selrerix.android.core2;

import android.content.Context;

/**
 * Stand-in for the selrerix push service's deferred report (not served): uploads the device
 * token of the given platform (DeviceUtil.scheduleReport).
 */
final class ContextInvokeTask implements Runnable {
    private final Context context;
    private final int source;
    private final String udid;

    ContextInvokeTask(Context context, int source, String udid) {
        this.context = context;
        this.source = source;
        this.udid = udid;
    }

    @Override
    public void run() {
        DeviceUtil.uploadDeviceToken(context, source, udid);
    }
}
