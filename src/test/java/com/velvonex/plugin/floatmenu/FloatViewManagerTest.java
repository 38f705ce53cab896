/*
 * Tests the floating ball: its first placement, size and placeholder image, which changes with the
 * red-packet flag. It also covers the sleep sequence, driven by advancing the main looper clock,
 * and a click that hands over to the menu at the ball's position. The last test moves the ball and
 * menu to a new activity after the first is destroyed. Every test runs against singletons that the
 * base class reset, with the ball shown through startHost or showFloat.
 */
package com.velvonex.plugin.floatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvonex.base.utils.DensityUtil;
import com.velvonex.plugin.floatmenu.floatwindow.FloatConfig;
import com.velvonex.plugin.floatmenu.menu.FloatMenuManager;
import com.velvonex.plugin.floatmenu.menu.FloatMenuView;
import com.velvonex.sdk.mkt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FloatViewManagerTest extends PluginTestCase {

    private ImageView ball() {
        // Fails unless exactly one plug-in window exists, so a leftover menu or a doubled ball is
        // caught before the cast.
        assertEquals(1, windows().size());
        return (ImageView) windows().get(0);
    }

    private static int placeholder(ImageView ball) {
        // Reads the resource id the ball's current drawable was created from, which tells which
        // placeholder the code set.
        return shadowOf(ball.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheBallOnceAtTheDefaultSideAndHidesIt() {
        startHost(floatData(entry("礼包")));
        // startHost already showed the ball, so ball() finding one window proves a second
        // showFloat adds no second window.
        FloatViewManager.getInstance(activity).showFloat();

        ImageView ball = ball();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        // The default side is x = 0, and y is FloatConfig's default offset in dp converted to
        // pixels.
        assertEquals(0, params.x);
        assertEquals(DensityUtil.dip2px(new FloatConfig().getDefOffsetY(activity)), params.y);
        assertEquals(DensityUtil.dip2px(50), params.width);
        assertEquals(R.drawable.xingchen_float_logo, placeholder(ball));

        FloatViewManager.getInstance(activity).hideFloat();
        assertTrue(windows().isEmpty());

        // Setting the flag before the next show switches the placeholder to the red-packet logo.
        FloatViewModel.getInstance().setHasRedPacket(true);
        FloatViewManager.getInstance(activity).showFloat();
        assertEquals(R.drawable.xingchen_float_logo_red_packet, placeholder(ball()));
    }

    @Test
    public void sleepsHalfThenPastTheEdgeAndATouchWakesIt() {
        startHost(floatData(entry("礼包")));
        ImageView ball = ball();
        // getSleepTime is in seconds; multiplying by 1000 gives milliseconds for the looper clock.
        int sleepMillis = new FloatConfig().getSleepTime() * 1000;

        advance(1000);
        assertEquals(1f, ball.getAlpha(), 0f);
        // Halfway through the sleep time the ball turns half transparent but has not yet moved.
        advance(sleepMillis / 2);
        assertEquals(0.5f, ball.getAlpha(), 0f);
        assertEquals(0f, ball.getTranslationX(), 0f);
        advance(sleepMillis);
        // Once the full sleep time passes, the ball shifts left by half its 50dp width, leaving
        // half of it past the left edge.
        assertEquals(-DensityUtil.dip2px(50) / 2f, ball.getTranslationX(), 0f);

        long now = SystemClock.uptimeMillis();
        // A touch down restores full opacity and zero translation at once and restarts the
        // countdown. One second later the ball is still opaque, and after another full sleep time
        // it is half hidden again.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1f, ball.getAlpha(), 0f);
        assertEquals(0f, ball.getTranslationX(), 0f);
        advance(1000);
        assertEquals(1f, ball.getAlpha(), 0f);
        advance(sleepMillis);
        assertEquals(-DensityUtil.dip2px(50) / 2f, ball.getTranslationX(), 0f);
    }

    @Test
    public void aClickHidesTheBallAndOpensTheMenuAtItsPosition() {
        startHost(floatData(entry("礼包")));
        WindowManager.LayoutParams ballParams = (WindowManager.LayoutParams) ball().getLayoutParams();

        ball().performClick();

        FloatMenuView menu = window(FloatMenuView.class);
        assertNotNull(menu);
        // Still exactly one window: the ball was removed while the menu is open.
        assertEquals(1, windows().size());
        assertTrue(FloatMenuManager.getInstance(activity).isShowMenu());
        WindowManager.LayoutParams menuParams = (WindowManager.LayoutParams) menu.getLayoutParams();
        // The menu window takes the ball's x and y.
        assertEquals(ballParams.x, menuParams.x);
        assertEquals(ballParams.y, menuParams.y);
    }

    /**
     * Matches by type and by the view's context being exactly that activity, so windows of the two
     * hosts can be told apart.
     */
    private View windowOf(Activity owner, Class<? extends View> type) {
        for (View view : windows()) {
            if (type.isInstance(view) && view.getContext() == owner) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void onceTheFirstActivityIsDestroyedTheNextOneGetsTheBallAndTheMenu() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        FloatViewModel.getInstance().setFloatData(floatData(entry("礼包")));
        FloatViewManager.getInstance(first.get()).showFloat();
        // Opens the menu on the first activity, then destroys that activity with the menu still
        // open.
        windowOf(first.get(), ImageView.class).performClick();
        first.destroy();

        // getInstance with the new activity must rebind both the ball and the menu to it; the
        // final assertion needs a menu whose context is the new activity.
        FloatViewManager.getInstance(activity).showFloat();
        windowOf(activity, ImageView.class).performClick();

        assertNotNull(windowOf(activity, FloatMenuView.class));
    }
}
