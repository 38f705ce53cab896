/*
 * Puts the floating ball over one activity as a window of its own. After idle time the ball fades
 * and then slides half off the screen edge, and a click turns it into the menu. The icon and the
 * red-packet choice come from the FloatViewModel singleton, so the host must store its FloatData
 * there before showFloat. The showFloat flag is true exactly while the window is added. A click
 * hides the ball and hands its position to FloatMenuManager, and SubmenuManager's close button
 * shows the ball again.
 */
package com.velvonex.plugin.floatmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvonex.base.utils.CommonUtils;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.plugin.floatmenu.floatwindow.FloatConfig;
import com.velvonex.plugin.floatmenu.floatwindow.FloatSleepCountDown;
import com.velvonex.plugin.floatmenu.menu.FloatMenuManager;
import com.velvonex.sdk.mkt.R;

/**
 * 悬浮球管理类：显示、休眠、点击打开菜单
 */
public class FloatViewManager {

    /**
     * Ball size in dp.
     */
    private static final int FLOAT_SIZE = 50;

    private static volatile FloatViewManager mFloatViewManager;

    private final Activity mActivity;
    private final FloatConfig mFloatConfig;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final ImageView mFloatView;
    private final FloatSleepCountDown mFloatSleepCountDown;
    /**
     * FLOAT_SIZE in pixels, for example 150 at density 3; it sets both the window size and the
     * sleep offset.
     */
    private final int mFloatSize;

    private boolean showFloat;

    private FloatViewManager(Context context) {
        this.mActivity = (Activity) context;
        CommonUtils.init(context);
        mFloatConfig = new FloatConfig();
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mFloatSize = DensityUtil.dip2px(FLOAT_SIZE);
        // FLAG_NOT_FOCUSABLE keeps key input with the activity and lets touches outside the ball's
        // square reach the windows behind it.
        mParams = new WindowManager.LayoutParams(mFloatSize, mFloatSize,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
        // With START and TOP, x and y are offsets from the screen's top-left corner.
        mParams.gravity = Gravity.START | Gravity.TOP;
        // 1 表示默认在左边显示; the right edge is the screen width, as in FloatMenuManager.
        mParams.x = isLeft() ? 0 : DensityUtil.getScreenWidth();
        // A third of the screen height: 780 dp gives 260 dp, which is 780 px at density 3.
        mParams.y = DensityUtil.dip2px(mFloatConfig.getDefOffsetY(mActivity));

        mFloatView = new ImageView(mActivity);
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    wakeUp();
                }
                // Not consumed, so the click still reaches the click listener.
                return false;
            }
        });
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });

        mFloatSleepCountDown = new FloatSleepCountDown(mFloatConfig.getSleepTime());
        mFloatSleepCountDown.setOnSleepListener(new FloatSleepCountDown.OnSleepListener() {
            @Override
            public void onTick(long millisUntilFinished, boolean halfSleep) {
                if (halfSleep) {
                    mFloatView.setAlpha(0.5f);
                }
            }

            // For a 150 px ball the shift is 75 px, to the left when isLeft is true and to the
            // right otherwise.
            @Override
            public void onFinish() {
                // Half of the ball moves past the screen edge it sits on.
                mFloatView.setTranslationX(isLeft() ? -mFloatSize / 2f : mFloatSize / 2f);
            }
        });
    }

    /**
     * The context must be an Activity, since it is cast. The caller's activity is kept until it is
     * destroyed; the next call after that starts over with its own.
     */
    public static FloatViewManager getInstance(Context context) {
        // Checked twice, under the class lock, on a volatile field, so two threads can't both
        // build an instance while the held activity is alive.
        if (null == mFloatViewManager || mFloatViewManager.mActivity.isDestroyed()) {
            synchronized (FloatViewManager.class) {
                if (null == mFloatViewManager || mFloatViewManager.mActivity.isDestroyed()) {
                    mFloatViewManager = new FloatViewManager(context);
                }
            }
        }
        return mFloatViewManager;
    }

    public void showFloat() {
        Log.d("show float and state is " + showFloat);
        // Guards against adding the same view to the window manager twice, which the window
        // manager refuses.
        if (showFloat) {
            return;
        }
        // The local drawable is shown while the icon URL loads and when loading fails. The
        // red-packet version is picked at each show, so a change to the flag appears on the next
        // show.
        final int logoRes = FloatViewModel.getInstance().isHasRedPacket()
                ? R.drawable.xingchen_float_logo_red_packet : R.drawable.xingchen_float_logo;
        Glide.with(mActivity)
                .load(FloatViewModel.getInstance().getFloatData().getIcon())
                .placeholder(logoRes)
                .error(logoRes)
                .into(mFloatView);
        mWindowManager.addView(mFloatView, mParams);
        showFloat = true;
        // Shown awake, with a fresh sleep time (the countdown was stopped when it was hidden).
        wakeUp();
    }

    public void hideFloat() {
        Log.d("hide float and state is " + showFloat);
        if (showFloat) {
            // The countdown stops along with the ball's removal, and showFloat's wakeUp resets it
            // on the next show.
            mFloatSleepCountDown.stop();
            mWindowManager.removeViewImmediate(mFloatView);
            showFloat = false;
        }
    }

    private boolean isLeft() {
        return mFloatConfig.getDefPositionShow() == 1;
    }

    /**
     * A touch brings the ball back in full and starts the sleep time over.
     */
    private void wakeUp() {
        mFloatView.setAlpha(1f);
        mFloatView.setTranslationX(0);
        mFloatSleepCountDown.reset();
    }

    private void openMenu() {
        // The ball goes away while the menu is open; closing a submenu shows it again.
        hideFloat();
        FloatMenuManager floatMenuManager = FloatMenuManager.getInstance(mActivity);
        // Passes the window position, not the sleep translation, so the menu lines up with where
        // the ball sits at rest.
        floatMenuManager.setFloatMenuPosition(mParams.x, mParams.y);
        floatMenuManager.show(FloatViewModel.getInstance().getFloatData());
    }
}
