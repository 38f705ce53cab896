/*
 * Rounds a view's corners by clipping the view to its outline.
 */
package com.velvonex.base.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class UiUtils {

    /**
     * Clips the view to a rounded rect of the given radius in pixels.
     */
    public static void setRoundRect(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Width and height are read when the outline is built, so a view that is laid out
                // later still gets its full size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
