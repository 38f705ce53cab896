/*
 * Tells callers whether a call comes too soon after the last accepted one, using one clock shared
 * by every caller in the process.
 */
package com.velvonex.base.utils;

import android.os.SystemClock;

/**
 * 防止快速重复调用
 */
public class LimitFastCallUtil {
    private static final long MIN_INTERVAL = 500;
    // 0 until the first call is accepted.
    private static long sLastCallTime;

    /**
     * True when the last accepted call was under MIN_INTERVAL ms ago; otherwise the call is
     * accepted: its time is recorded and the answer is false.
     */
    public static synchronized boolean isFastCall() {
        long now = SystemClock.elapsedRealtime();
        // Refused calls don't move the recorded time: a call at 1000 is accepted, one at 1300 is
        // refused, and one at 1600 is accepted.
        if (sLastCallTime != 0 && now - sLastCallTime < MIN_INTERVAL) {
            return true;
        }
        sLastCallTime = now;
        return false;
    }
}
