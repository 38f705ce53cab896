/*
 * Opens a menu entry's child page full-screen, in a window of its own over the activity, with a
 * close label in the top-right corner. init must run before show, because show uses the activity,
 * window manager and layout params that init sets. There is one manager per process, so the latest
 * init wins. Closing removes the window and asks FloatViewManager to show the ball again.
 */
package com.velvonex.plugin.floatmenu.submenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.floatmenu.menu.FloatMenuData;
import com.velvonex.plugin.floatmenu.submenu.gift.SubmenuGiftView;

/**
 * 二级菜单管理类：在单独的窗口中显示菜单项的子页面
 */
public class SubmenuManager {
    private static volatile SubmenuManager mSubmenuManager;

    private Activity mActivity;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private View mSubmenuView;

    private SubmenuManager() {
    }

    public static SubmenuManager getInstance() {
        if (null == mSubmenuManager) {
            synchronized (SubmenuManager.class) {
                if (null == mSubmenuManager) {
                    mSubmenuManager = new SubmenuManager();
                }
            }
        }
        return mSubmenuManager;
    }

    public void init(Activity activity) {
        this.mActivity = activity;
        this.mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // MATCH_PARENT in both directions with FLAG_FULLSCREEN covers the whole screen and hides
        // the status bar while the page is open.
        this.mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.RGBA_8888);
    }

    /**
     * Opens the page of the entry's child at that index.
     */
    public void show(FloatMenuData floatMenuData, int index) {
        // index must lie within the entry's child list, and that list must be non-null.
        FloatMenuData child = floatMenuData.getChild().get(index);
        Log.d("show submenu " + child.getName());
        SubmenuGiftView giftView = new SubmenuGiftView(mActivity);
        giftView.initView();
        giftView.setTitle(child.getName());
        giftView.setMyGiftUrl(child.getMyGiftUrl());

        FrameLayout rootView = new FrameLayout(mActivity);
        rootView.addView(giftView.getView());
        TextView tvClose = new TextView(mActivity);
        tvClose.setText("关闭");
        tvClose.setTextColor(Color.DKGRAY);
        int padding = DensityUtil.dip2px(10);
        tvClose.setPadding(padding, padding, padding, padding);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the window first, then shows the ball; FloatViewManager.getInstance
                // builds a new manager if the stored activity was destroyed.
                hide();
                FloatViewManager.getInstance(mActivity).showFloat();
            }
        });
        // Added after the gift view, so the label draws on top of the page. The 10 dp padding, 30
        // px at density 3, widens its touch area.
        rootView.addView(tvClose, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        mWindowManager.addView(rootView, mParams);
        mSubmenuView = rootView;
        giftView.show(child.getUrl());
    }

    private void hide() {
        // Null after a close, so a second tap does nothing.
        if (mSubmenuView != null) {
            mWindowManager.removeViewImmediate(mSubmenuView);
            mSubmenuView = null;
        }
    }
}
