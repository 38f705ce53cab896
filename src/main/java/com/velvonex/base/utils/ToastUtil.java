/*
 * Shows short toasts through one shared instance that holds an application context.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtil {
    private static volatile ToastUtil mToastUtil;
    private Context mContext;

    private ToastUtil() {
    }

    public static ToastUtil getInstance(Context context) {
        if (null == mToastUtil) {
            synchronized (ToastUtil.class) {
                if (null == mToastUtil) {
                    mToastUtil = new ToastUtil();
                }
            }
        }
        // Replaced on every call, always with the application context, so the shared instance
        // keeps no activity alive.
        mToastUtil.mContext = context.getApplicationContext();
        return mToastUtil;
    }

    public void showShortToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
