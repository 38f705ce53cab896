/*
 * Base class for the plug-in tests, with a blank activity as host. Before each test it nulls the
 * singleton fields of the managers and the view model so getInstance builds new ones. It also
 * zeroes the fast-call limiter's stored time so an earlier test's click time does not carry over.
 * Helpers build menu data, drive the paused main looper, and search the views in the windows the
 * plug-in added.
 */
package com.velvonex.plugin.floatmenu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvonex.base.utils.LimitFastCallUtil;
import com.velvonex.plugin.floatmenu.floatwindow.FloatData;
import com.velvonex.plugin.floatmenu.menu.FloatMenuData;
import com.velvonex.plugin.floatmenu.menu.FloatMenuManager;
import com.velvonex.plugin.floatmenu.submenu.SubmenuManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A blank Activity as the host, with the plug-in's singletons started fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestCase {
    protected Activity activity;

    @Before
    public void setUpHost() throws Exception {
        // Nulls every field whose type is the class itself. field.set(null, null) works only on
        // static fields, so these classes are assumed to keep their instance that way.
        for (Class<?> type : new Class<?>[]{FloatViewManager.class, FloatMenuManager.class,
                SubmenuManager.class, FloatViewModel.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Resets a private static long through reflection, so its name must match the field in
        // LimitFastCallUtil.
        Field lastCall = LimitFastCallUtil.class.getDeclaredField("sLastCallTime");
        lastCall.setAccessible(true);
        lastCall.setLong(null, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs tasks posted during activity setup before the test body starts.
        idle();
    }

    @After
    public void tearDownGlide() {
        // Drops Glide's global instance so image requests from one test do not reach the next.
        Glide.tearDown();
    }

    /**
     * The host's two calls.
     */
    protected void startHost(FloatData floatData) {
        // The data must be set before showFloat, because showing reads it from the view model.
        FloatViewModel.getInstance().setFloatData(floatData);
        FloatViewManager.getInstance(activity).showFloat();
    }

    protected static FloatData floatData(FloatMenuData... entries) {
        FloatData floatData = new FloatData();
        floatData.setIcon("http://127.0.0.1:9/logo.png");
        // Copies the entries into a mutable list; calling with no arguments gives the empty list
        // used for the empty-menu case.
        floatData.setContent(new ArrayList<>(Arrays.asList(entries)));
        return floatData;
    }

    protected static FloatMenuData entry(String name, FloatMenuData... children) {
        FloatMenuData data = new FloatMenuData();
        data.setName(name);
        data.setIcon("http://127.0.0.1:9/" + name + ".png");
        // No children gives null rather than an empty list, which is the case the toast test
        // checks.
        data.setChild(children.length == 0 ? null : Arrays.asList(children));
        return data;
    }

    protected static void idle() {
        // Runs everything due now without moving the clock; advance moves the clock by the given
        // milliseconds and runs whatever becomes due, which is how timers fire.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The plug-in's windows: every window view but the activity's own.
     */
    protected List<View> windows() {
        // Copies the list first so the removal below touches only this local list.
        List<View> views = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        // Removing the activity's own decor view leaves only windows the plug-in added, so index 0
        // is the ball when it is the only one.
        views.remove(activity.getWindow().getDecorView());
        return views;
    }

    /**
     * Searches each window depth-first and returns the first view of the type, or null.
     */
    protected <T extends View> T window(Class<T> type) {
        for (View view : windows()) {
            T found = find(view, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Checks the root itself before its children, in child order.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected View withText(String text) {
        for (View view : windows()) {
            ArrayList<View> found = new ArrayList<>();
            // The search can return views whose text only contains the string, so the loop below
            // keeps only a TextView with equal text.
            view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View candidate : found) {
                if (candidate instanceof TextView && text.contentEquals(((TextView) candidate).getText())) {
                    return candidate;
                }
            }
        }
        return null;
    }
}
