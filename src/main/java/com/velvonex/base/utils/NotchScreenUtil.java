/*
 * Measures the display cutout so callers can pad content away from it, using the largest of the
 * cutout's four safe insets.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowManager;

/**
 * 刘海屏
 */
public class NotchScreenUtil {

    /**
     * The largest safe inset of the cutout of the display that the context's window is on, or 0
     * when there is none.
     */
    public static int getNotchScreenHeight(Context context) {
        // Display.getCutout exists only from Android 10 (Q), so older devices count as having no
        // cutout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayCutout cutout = windowManager.getDefaultDisplay().getCutout();
        if (cutout == null) {
            return 0;
        }
        // The largest side is taken, so a 40 px top inset with 0 on every other side gives 40.
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
