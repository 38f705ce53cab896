/*
 * Holds the data the ball and the menu read, one instance per process. The host sets it, and
 * FloatViewManager reads it at each showFloat and openMenu.
 */
package com.velvonex.plugin.floatmenu;

import com.velvonex.plugin.floatmenu.floatwindow.FloatData;

/**
 * 悬浮窗数据：悬浮球及菜单数据、红包状态
 */
public class FloatViewModel {
    private static volatile FloatViewModel mFloatViewModel;
    private FloatData mFloatData;
    private boolean hasRedPacket;

    private FloatViewModel() {
    }

    public static FloatViewModel getInstance() {
        if (null == mFloatViewModel) {
            synchronized (FloatViewModel.class) {
                if (null == mFloatViewModel) {
                    mFloatViewModel = new FloatViewModel();
                }
            }
        }
        return mFloatViewModel;
    }

    public FloatData getFloatData() {
        return mFloatData;
    }

    public void setFloatData(FloatData floatData) {
        // Stored as given, so later changes to the same object show up on the next read.
        this.mFloatData = floatData;
    }

    public boolean isHasRedPacket() {
        return hasRedPacket;
    }

    public void setHasRedPacket(boolean hasRedPacket) {
        // Read when the ball is shown, to choose its red-packet logo.
        this.hasRedPacket = hasRedPacket;
    }
}
