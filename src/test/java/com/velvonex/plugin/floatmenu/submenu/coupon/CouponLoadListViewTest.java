/*
 * Tests the coupon list's load-more behaviour by calling its scroll callbacks directly with chosen
 * row numbers instead of really scrolling. onLoad is asked for once when scrolling stops idle with
 * the last row visible, and not again until loadComplete. loadComplete's argument decides whether
 * the end footer shows. The list starts with two footers, a loading one and an end one, which can
 * be removed.
 */
package com.velvonex.plugin.floatmenu.submenu.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.velvonex.sdk.mkt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CouponLoadListViewTest {
    private CouponLoadListView list;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new CouponLoadListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        list.setInterface(new CouponLoadListView.ILoadListener() {
            @Override
            public void onLoad() {
                loads++;
            }
        });
    }

    /**
     * Scrolling stops with rows first..last-1 of total visible.
     */
    private void stopScrolling(int first, int visible, int total, int state) {
        // The scroll position is recorded first; the state change afterwards decides whether to
        // load.
        list.onScroll(list, first, visible, total);
        list.onScrollStateChanged(list, state);
    }

    private int loading() {
        // Reads the footer fields directly, which works only from the same package.
        return list.footerView.findViewById(R.id.load_layout).getVisibility();
    }

    private int end() {
        return list.endView.findViewById(R.id.end_layout).getVisibility();
    }

    @Test
    public void stoppingAtTheEndAsksForMoreOnceUntilLoadComplete() {
        // Rows 0 to 2 of 5 are not the end. Stopping at the end with a fling state does not count
        // either; only an idle stop does.
        stopScrolling(0, 3, 5, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        stopScrolling(2, 3, 5, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertEquals(0, loads);
        assertEquals(View.GONE, loading());

        // First 2 plus 3 visible equals the total of 5, so the last row is visible and an idle
        // stop loads. The repeat stop does not load again while loading, and the loading footer
        // shows.
        stopScrolling(2, 3, 5, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        stopScrolling(2, 3, 5, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        assertEquals(View.VISIBLE, loading());

        // loadComplete hides the loading footer and allows the next stop at the end to load again.
        list.loadComplete("usable");
        assertEquals(View.GONE, loading());
        stopScrolling(2, 3, 5, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
    }

    @Test
    public void historyShowsTheEndFooterAndUsableHidesIt() {
        // "history" shows the end footer and "usable" hides it.
        list.loadComplete("history");
        assertEquals(View.VISIBLE, end());
        list.loadComplete("usable");
        assertEquals(View.GONE, end());
    }

    @Test
    public void theFootersCanBeRemoved() {
        // The list starts with the loading and end footers already added.
        assertEquals(2, list.getFooterViewsCount());
        list.removeFootView();
        list.removeEndView();
        assertEquals(0, list.getFooterViewsCount());
    }
}
