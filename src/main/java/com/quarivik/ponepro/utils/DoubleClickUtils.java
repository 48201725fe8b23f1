package com.quarivik.ponepro.utils;

import android.os.SystemClock;

public class DoubleClickUtils {
    private static final long WINDOW = 500;
    private static long lastClickTime = -WINDOW;

    /**
     * True when this call comes within 500 ms of the previous one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < WINDOW;
        lastClickTime = now;
        return fast;
    }
}
