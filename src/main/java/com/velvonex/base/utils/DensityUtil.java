/*
 * Converts dp to pixels and gives the screen width from the system display metrics, so no context
 * is needed.
 */
package com.velvonex.base.utils;

import android.content.res.Resources;

/**
 * 尺寸转换
 */
public class DensityUtil {

    /**
     * dp to pixels by the display's density, rounded.
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds: 50 dp at density 2.75 is 137.5, plus
        // 0.5 gives 138.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度，单位像素
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
