/*
 * Writes debug messages under the plug-in's single log tag.
 */
package com.velvonex.base.utils;

/**
 * 日志，统一TAG
 */
public class Log {
    private static final String TAG = "VelvonexFloat";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
