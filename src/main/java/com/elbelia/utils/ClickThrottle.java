/*
 * Reports whether a click comes within 600 ms of the last accepted click. A click that is rejected
 * does not move the window, so clicks at 1000, 1400 and 1700 ms give false, true and false.
 */
package com.elbelia.utils;

/**
 * 防止暴力连击
 */
public class ClickThrottle {

    private static long lastClickTime;

    /**
     * 判断是否连击操作
     * */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 600) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
