/*
 * Opens the submenu before every test the way a user does. The host starts with an entry whose one
 * child carries the main and my-gift page URLs, then the ball and that entry are clicked. The
 * tests play the browser engine's part by hand: they push history entries and call the page
 * client's and chrome client's callbacks. They then check the URL loaded, the title, the my-gift
 * and back buttons, and closing.
 */
package com.velvonex.plugin.floatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.plugin.floatmenu.menu.FloatMenuData;
import com.velvonex.plugin.floatmenu.menu.FloatMenuManager;
import com.velvonex.plugin.floatmenu.menu.FloatMenuView;
import com.velvonex.plugin.floatmenu.submenu.gift.GiftWebView;
import com.velvonex.sdk.mkt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/**
 * The submenu and its gift page, opened the way a user does: ball, then the entry with children.
 */
public class SubmenuTest extends PluginTestCase {
    private static final String MAIN_URL = "https://game.test/gift";
    private static final String MY_GIFT_URL = "https://game.test/mine?tab=all";
    /**
     * Expected on every loaded URL. It is joined with "?" when the URL has no query, as for the
     * main page, and with "&" when it has one, as for the my-gift page.
     */
    private static final String INFO = "os=android&os_version=" + Build.VERSION.RELEASE;

    private GiftWebView webView;
    private android.webkit.WebView page;

    @Before
    public void openSubmenu() {
        FloatMenuData child = entry("礼包中心");
        child.setUrl(MAIN_URL);
        child.setMyGiftUrl(MY_GIFT_URL);
        // The second entry has no children; only the first is clicked.
        startHost(floatData(entry("礼包", child), entry("客服")));
        windows().get(0).performClick();
        FloatMenuView menu = window(FloatMenuView.class);
        ((android.view.ViewGroup) menu.findViewById(R.id.xingchen_content)).getChildAt(0).performClick();
        webView = window(GiftWebView.class);
        // GiftWebView wraps the real WebView; getView gives the WebView whose shadow holds the
        // clients and history.
        page = (android.webkit.WebView) webView.getView();
    }

    private ShadowWebView shadowPage() {
        return shadowOf(page);
    }

    private void finish(String url) {
        // Calls the page client the code registered, as the engine would once loading ends.
        shadowPage().getWebViewClient().onPageFinished(page, url);
    }

    /**
     * What the engine does with a page once it has loaded: history, then page finished.
     */
    private void visit(String url) {
        // History is pushed before the finish callback, so the code sees the back history when it
        // decides which buttons to show.
        shadowPage().pushEntryToHistory(url);
        finish(url);
    }

    private View view(int id) {
        // Looks ids up in the single remaining window, the submenu.
        return windows().get(0).findViewById(id);
    }

    @Test
    public void theEntryOpensItsFirstChildsPageInPlaceOfTheMenu() {
        // The submenu replaces the menu: the menu is not shown and only one window remains.
        assertFalse(FloatMenuManager.getInstance(activity).isShowMenu());
        assertNull(window(FloatMenuView.class));
        assertEquals(1, windows().size());
        assertEquals(MAIN_URL + "?" + INFO, page.getUrl());

        TextView title = (TextView) view(R.id.xingchen_tv_title);
        // An empty title keeps the child's name as the title; a non-empty one replaces it.
        shadowPage().getWebChromeClient().onReceivedTitle(page, "");
        assertEquals("礼包中心", title.getText().toString());
        shadowPage().getWebChromeClient().onReceivedTitle(page, "Gift Page");
        assertEquals("Gift Page", title.getText().toString());
    }

    @Test
    public void myGiftAndBackFollowThePageAndStepThroughHistory() {
        visit(MAIN_URL + "?" + INFO);
        // On the main page my-gift is visible and back is hidden; after visiting the my-gift page
        // the two swap.
        assertEquals(View.VISIBLE, view(R.id.xingchen_tv_mygift).getVisibility());
        assertEquals(View.GONE, view(R.id.xingchen_iv_back).getVisibility());

        view(R.id.xingchen_tv_mygift).performClick();
        assertEquals(MY_GIFT_URL + "&" + INFO, page.getUrl());
        visit(page.getUrl());
        assertEquals(View.GONE, view(R.id.xingchen_tv_mygift).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.xingchen_iv_back).getVisibility());

        // Back steps through the page history to the main URL.
        view(R.id.xingchen_iv_back).performClick();
        assertEquals(MAIN_URL + "?" + INFO, page.getUrl());
    }

    @Test
    public void closingTheSubmenuBringsTheBallBack() {
        // Finds the close control by its exact text.
        withText("关闭").performClick();

        assertEquals(1, windows().size());
        assertTrue(windows().get(0) instanceof ImageView);
    }
}
