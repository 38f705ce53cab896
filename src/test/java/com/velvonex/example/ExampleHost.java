/*
 * Runs the plug-in the way a host would, under Robolectric. Sample data goes into FloatViewModel,
 * the ball is shown and clicked, and the first menu row is clicked. The submenu's title and page
 * URL are then printed. Each step finds the window it needs with topWindow, which relies on each
 * click adding its new window last.
 */
package com.velvonex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.floatmenu.FloatViewModel;
import com.velvonex.plugin.floatmenu.floatwindow.FloatData;
import com.velvonex.plugin.floatmenu.menu.FloatMenuData;
import com.velvonex.plugin.floatmenu.submenu.gift.GiftWebView;
import com.velvonex.sdk.mkt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * An example host: a blank Activity, under Robolectric, that starts the plug-in with sample data
 * and taps through it. Run: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    private static FloatMenuData entry(String name, String url, FloatMenuData... children) {
        FloatMenuData entry = new FloatMenuData();
        entry.setName(name);
        entry.setUrl(url);
        // An entry with no children gets a null list rather than an empty one.
        entry.setChild(children.length == 0 ? null : Arrays.asList(children));
        return entry;
    }

    /**
     * The newest window the plug-in has added.
     */
    private static View topWindow() {
        // Runs posted main-thread work first, so windows added from posted tasks are already in
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        // WindowManagerGlobal keeps views in the order they were added, so the last one is the
        // newest.
        return views.get(views.size() - 1);
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        FloatMenuData giftCenter = entry("礼包中心", "https://game.test/gift");
        giftCenter.setMyGiftUrl("https://game.test/mine");
        FloatData floatData = new FloatData();
        floatData.setIcon("https://game.test/logo.png");
        // Two top-level entries; only 礼包 has a child, 礼包中心, which carries both a page URL and a
        // gift URL.
        floatData.setContent(Arrays.asList(entry("礼包", null, giftCenter), entry("客服", null)));

        // The host's two calls.
        FloatViewModel.getInstance().setFloatData(floatData);
        FloatViewManager.getInstance(activity).showFloat();

        View ball = topWindow();
        System.out.println("ball shown: " + (ball instanceof ImageView));
        // The click runs FloatViewManager.openMenu, which removes the ball and shows the menu
        // window.
        ball.performClick();

        ViewGroup menu = (ViewGroup) topWindow();
        ViewGroup items = menu.findViewById(R.id.xingchen_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Each row's second child is read as the TextView that holds its name.
            System.out.println("menu item: " + ((TextView) ((ViewGroup) items.getChildAt(i)).getChildAt(1)).getText());
        }
        System.out.println("menu logo side: " + (menu.getChildAt(0) instanceof ImageView ? "left" : "right"));
        items.getChildAt(0).performClick();

        View submenu = topWindow();
        GiftWebView page = findGiftWebView(submenu);
        // The page reports no title of its own, so the submenu shows the entry's.
        android.webkit.WebView engine = (android.webkit.WebView) page.getView();
        // The chrome client is taken from the engine view's shadow and called directly, as the
        // page would call it.
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, "");
        System.out.println("submenu title: " + ((TextView) submenu.findViewById(R.id.xingchen_tv_title)).getText());
        System.out.println("submenu page: " + page.getUrl());
    }

    private static GiftWebView findGiftWebView(View view) {
        // Depth-first search that returns the first GiftWebView found, or null.
        if (view instanceof GiftWebView) {
            return (GiftWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GiftWebView found = findGiftWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
