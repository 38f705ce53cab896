/*
 * Shows and removes the expanded float menu as an application window over one Activity. The window
 * parameters are built once per instance, with the menu placed at the left edge or at the screen
 * width according to FloatConfig, and later calls can move it. Each show() builds a new
 * FloatMenuView from the given FloatData and adds it to the window, hide() removes it, and
 * showMenu tracks which of the two is in effect. An item click either shows a toast when the entry
 * has no children or closes the menu and opens SubmenuManager on that entry; tapping the logo
 * closes the menu and brings back the floating ball through FloatViewManager.
 */
package com.velvonex.plugin.floatmenu.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.ToastUtil;
import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.floatmenu.floatwindow.FloatConfig;
import com.velvonex.plugin.floatmenu.floatwindow.FloatData;
import com.velvonex.plugin.floatmenu.submenu.SubmenuManager;

import java.util.List;

/**
 * 悬浮菜单管理类
 */
public class FloatMenuManager {

    /**
     * Logo size in dp, written into the config before every build.
     */
    private static final int ICON_SIZE = 50;

    private final Activity mActivity;
    private final FloatConfig mFloatConfig;
    private final FloatMenuConfig mFloatMenuConfig;

    private WindowManager mWindowManager;
    private FloatMenuView mFloatMenuView;
    private WindowManager.LayoutParams mParams;

    /**
     * True only between a successful addView in show() and removeViewImmediate in hide(); both
     * methods check it, so repeated calls do nothing.
     */
    private boolean showMenu;
    // 屏幕宽度
    private int mScreenWidth;

    private static volatile FloatMenuManager mFloatMenuManager;

    private FloatMenuManager(Context context) {
        this.mActivity = (Activity) context;
        mFloatConfig = new FloatConfig();
        mFloatMenuConfig = new FloatMenuConfig();
        init();
    }

    /**
     * The context must be an Activity, since it is cast. The caller's activity is kept until it is
     * destroyed; the next call after that starts over with its own.
     */
    public static FloatMenuManager getInstance(Context context) {
        // Double-checked locking on the volatile field: the first test skips the lock once a live
        // instance exists, and the second stops two threads from each building one.
        if (null == mFloatMenuManager || mFloatMenuManager.mActivity.isDestroyed()) {
            synchronized (FloatMenuManager.class) {
                if (null == mFloatMenuManager || mFloatMenuManager.mActivity.isDestroyed()) {
                    mFloatMenuManager = new FloatMenuManager(context);
                }
            }
        }
        return mFloatMenuManager;
    }

    private void init() {
        this.mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        this.mScreenWidth = DensityUtil.getScreenWidth();
        // Not focusable, so key events and the soft keyboard stay with the activity's own window;
        // START|TOP gravity makes x and y offsets from the top-left corner.
        this.mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        this.mParams.gravity = Gravity.START | Gravity.TOP;
        // 1 表示默认在左边显示
        this.mParams.x = mFloatConfig.getDefPositionShow() == 1 ? 0 : mScreenWidth;
        this.mParams.y = DensityUtil.dip2px(mFloatConfig.getDefOffsetY(mActivity));
    }

    private void initFloatMenuView(final FloatData floatData) {
        Log.d("create FloatMenuView");
        mFloatMenuConfig.setMenuData(floatData.getContent());
        mFloatMenuConfig.setIconUrl(floatData.getIcon());
        mFloatMenuConfig.setIconSize(ICON_SIZE);
        mFloatMenuView = new FloatMenuView.Builder()
                .setFloatMenuConfig(mFloatMenuConfig)
                .setFloatMenuItemListener(new FloatMenuItemListener() {
                    @Override
                    public void onItemClick(String name) {
                        List<FloatMenuData> menuData = floatData.getContent();
                        if (menuData != null) {
                            for (int i = 0; i < menuData.size(); i++) {
                                FloatMenuData floatMenuData = menuData.get(i);
                                // The first entry whose name matches wins; any later entry with
                                // the same name is never reached.
                                if (floatMenuData != null && floatMenuData.getName().equals(name)) {
                                    if (floatMenuData.getChild() == null) {
                                        ToastUtil.getInstance(mActivity).showShortToast("暂未开放，敬请期待~");
                                    } else {
                                        // hide() removes this menu and resets showMenu before the
                                        // submenu is set up for this activity and shown with the
                                        // entry and 0.
                                        hide();
                                        if (!showMenu) {
                                            SubmenuManager.getInstance().init(mActivity);
                                            SubmenuManager.getInstance().show(floatMenuData, 0);
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onHideMenu() {
                        hide();
                        FloatViewManager.getInstance(mActivity).showFloat();
                    }
                })
                .create(mActivity);
    }

    public void show(FloatData floatData) {
        Log.d("show menu and state is " + showMenu);
        if (!showMenu) {
            initFloatMenuView(floatData);
            // Empty data has already closed the menu and brought the ball back from inside
            // create(), so the menu is not added.
            if (floatData.getContent() == null || floatData.getContent().isEmpty()) {
                return;
            }
            // An x equal to the tracked screen width means the right edge, for example x 1080 with
            // a width of 1080: the items are laid out before the logo, so the logo sits at the
            // edge. Any other x puts the logo first.
            if (mParams.x == mScreenWidth) {
                mFloatMenuView.showLogoLeft();
            } else {
                mFloatMenuView.showLogoRight();
            }
            mWindowManager.addView(mFloatMenuView, mParams);
            showMenu = true;
        }
    }

    public void hide() {
        Log.d("hide menu and state is " + showMenu);
        if (showMenu && mFloatMenuView != null) {
            mWindowManager.removeViewImmediate(mFloatMenuView);
            mFloatMenuView = null;
            showMenu = false;
        }
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    /**
     * Only updates the stored parameters; a menu already on screen keeps its place until it is
     * hidden and shown again.
     */
    public void setFloatMenuPosition(int x, int y) {
        mParams.x = x;
        mParams.y = y;
    }

    /**
     * show() compares this value with mParams.x for exact equality to pick the side the logo goes
     * on.
     */
    public void setFloatMenuScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }
}
