/*
 * Tests the menu window that opens when the ball is clicked. They check which side the logo sits
 * on, how many items there are and in what order, when the scroll area gets a fixed width, and
 * what entry and logo clicks do. They also check that empty data opens no menu. Most tests open
 * the menu through openMenu, which mirrors the host's two calls plus a ball click. They then look
 * up views among the plug-in's windows with the base class's helpers.
 */
package com.velvonex.plugin.floatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.utils.DensityUtil;
import com.velvonex.plugin.floatmenu.floatwindow.FloatData;
import com.velvonex.plugin.floatmenu.menu.FloatMenuData;
import com.velvonex.plugin.floatmenu.menu.FloatMenuManager;
import com.velvonex.plugin.floatmenu.menu.FloatMenuView;
import com.velvonex.sdk.mkt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FloatMenuManagerTest extends PluginTestCase {

    /**
     * Starts the host, then clicks the only plug-in window, which is the ball. It returns the
     * first FloatMenuView attached, or null when none was added; the empty-data test relies on
     * that null.
     */
    private FloatMenuView openMenu(FloatData floatData) {
        startHost(floatData);
        windows().get(0).performClick();
        return window(FloatMenuView.class);
    }

    private static LinearLayout items(FloatMenuView menu) {
        return menu.findViewById(R.id.xingchen_content);
    }

    private static String name(View item) {
        // Assumes each menu item is a ViewGroup whose second child is the TextView holding the
        // entry's name.
        return ((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString();
    }

    @Test
    public void theMenuHoldsAnItemPerEntryWithTheLogoBesideTheLeftEdge() {
        FloatMenuData gif = entry("动图");
        gif.setIcon("http://127.0.0.1:9/star.gif");
        // The null entry sits between two real ones. The assertions below expect exactly two items
        // in entry order, so a null entry adds no item and does not shift the others.
        FloatMenuView menu = openMenu(floatData(entry("礼包"), null, gif));

        // At the default left position the logo is child 0 and the scroll area is child 1.
        assertTrue(menu.getChildAt(0) instanceof ImageView);
        assertTrue(menu.getChildAt(1) instanceof HorizontalScrollView);
        LinearLayout items = items(menu);
        assertEquals(2, items.getChildCount());
        assertEquals("礼包", name(items.getChildAt(0)));
        assertEquals("动图", name(items.getChildAt(1)));
        // With only two items the scroll area wraps its content instead of taking a fixed width.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, menu.getChildAt(1).getLayoutParams().width);
    }

    @Test
    public void atTheRightEdgeTheLogoComesLastAndMoreThanFourItemsScroll() {
        // Sets the data and drives the manager directly, skipping the ball, so the menu's position
        // can be given explicitly.
        FloatViewModel.getInstance().setFloatData(floatData(entry("a"), entry("b"), entry("c"), entry("d"), entry("e")));
        FloatMenuManager manager = FloatMenuManager.getInstance(activity);
        // An x equal to the screen width puts the menu at the right edge, which the assertions
        // show reverses the child order.
        manager.setFloatMenuPosition(DensityUtil.getScreenWidth(), 0);
        manager.show(FloatViewModel.getInstance().getFloatData());

        FloatMenuView menu = window(FloatMenuView.class);
        assertTrue(menu.getChildAt(0) instanceof HorizontalScrollView);
        assertTrue(menu.getChildAt(1) instanceof ImageView);
        assertEquals(5, items(menu).getChildCount());
        // Five items, more than four, make the scroll area take a fixed 200dp width in pixels
        // instead of wrap_content.
        assertEquals(DensityUtil.dip2px(200), menu.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void anEntryWithoutChildrenToastsAndKeepsTheMenu() {
        FloatMenuView menu = openMenu(floatData(entry("客服")));

        // The entry was built with no children, so its child list is null.
        items(menu).getChildAt(0).performClick();

        assertEquals("暂未开放，敬请期待~", ShadowToast.getTextOfLatestToast());
        // After the toast the menu is still marked shown and its window is still attached.
        assertTrue(FloatMenuManager.getInstance(activity).isShowMenu());
        assertNotNull(window(FloatMenuView.class));
    }

    @Test
    public void aLogoClickClosesTheMenuAndShowsTheBall() {
        FloatMenuView menu = openMenu(floatData(entry("礼包")));

        // Child 0 is the logo, because the menu opened at the default left position.
        menu.getChildAt(0).performClick();

        assertFalse(FloatMenuManager.getInstance(activity).isShowMenu());
        // Exactly one window remains and it is the ball, so the menu window was removed, not just
        // hidden.
        assertEquals(1, windows().size());
        assertTrue(windows().get(0) instanceof ImageView);
    }

    @Test
    public void emptyMenuDataShowsTheBallAndNoMenu() {
        // With no entries no FloatMenuView is ever attached, so openMenu returns null and the
        // clicked ball stays on screen.
        assertNull(openMenu(floatData()));

        assertFalse(FloatMenuManager.getInstance(activity).isShowMenu());
        assertEquals(1, windows().size());
        assertTrue(windows().get(0) instanceof ImageView);
    }
}
