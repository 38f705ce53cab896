/*
 * Fixed defaults for the ball: its starting side, its sleep time and a starting height derived
 * from the screen.
 */
package com.velvonex.plugin.floatmenu.floatwindow;

import android.content.Context;

/**
 * 悬浮球配置
 */
public class FloatConfig {
    //默认显示位置，1：左边，其他：右边
    private int defPositionShow = 1;
    //休眠时间，单位秒
    private int sleepTime = 6;

    public int getDefPositionShow() {
        return defPositionShow;
    }

    /**
     * Default y offset in dp: a third of the screen's height.
     */
    public int getDefOffsetY(Context context) {
        // Integer division, so 800 dp gives 266.
        return context.getResources().getConfiguration().screenHeightDp / 3;
    }

    public int getSleepTime() {
        return sleepTime;
    }
}
