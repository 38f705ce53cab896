/*
 * Checks AccountDeleteDialog under Robolectric with a 40 px top cutout and a fake accelerometer.
 * It verifies that the dialog loads the given URL with an AccountDeleteJsImpl bridge and follows
 * BaseWebViewClient's loading sequence. It also checks closing from the back view or from the
 * page's close(), the cutout padding chosen by the rotation at show, and the padding moving when
 * the sensor reports a turn. activity, idle, find and advance are inherited from PluginTestCase.
 */
package com.velvonex.plugin.floatmenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.widget.ProgressBar;

import com.velvonex.base.webview.BaseJs;
import com.velvonex.base.webview.StructureWebView;
import com.velvonex.plugin.floatmenu.submenu.account.delete.AccountDeleteDialog;
import com.velvonex.plugin.floatmenu.submenu.account.delete.AccountDeleteJsImpl;
import com.velvonex.sdk.mkt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class AccountDeleteDialogTest extends PluginTestCase {
    private static final String URL = "https://game.test/account/delete";
    private static final int NOTCH = 40;

    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    /**
     * Runs before each test, so every dialog sees the cutout and an accelerometer whose listeners
     * tilt feeds.
     */
    @Before
    public void notchAndSensor() {
        notch();
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    private static void notch() {
        // The safe insets are 0, 40, 0, 0, so NotchScreenUtil returns 40 and the test can tell
        // which side received it.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(0, NOTCH, 0, 0), null, new Rect(100, 0, 200, NOTCH), null, null));
    }

    private AccountDeleteDialog show(Activity host) {
        AccountDeleteDialog dialog = new AccountDeleteDialog(host);
        dialog.setUrl(URL);
        dialog.show();
        idle();
        return dialog;
    }

    private static View root(AccountDeleteDialog dialog) {
        return dialog.findViewById(R.id.xingchen_rl_root);
    }

    private static int[] padding(AccountDeleteDialog dialog) {
        View root = root(dialog);
        // Only left, top and right are compared; bottom is never checked.
        return new int[]{root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight()};
    }

    /**
     * The device's gravity: x = -9.8 is turned to 90 degrees, x = 9.8 to 270.
     */
    private void tilt(float x, float y) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, 0}).setTimestamp(1).build());
    }

    @Test
    public void loadsTheGivenUrlAndClosesByBackOrByThePage() {
        AccountDeleteDialog dialog = show(activity);
        assertTrue(dialog.isShowing());
        StructureWebView webView = find(root(dialog), StructureWebView.class);
        assertEquals(URL, webView.getUrl());
        Object bridge = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface(BaseJs.NAME);
        assertTrue(bridge instanceof AccountDeleteJsImpl);

        android.webkit.WebView page = (android.webkit.WebView) webView.getView();
        ProgressBar loading = find(webView, ProgressBar.class);
        // Calls the client directly, as a real load would: the bar shows and the page hides, then
        // the reverse happens.
        shadowOf(page).getWebViewClient().onPageStarted(page, URL, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.INVISIBLE, page.getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, URL);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());

        dialog.findViewById(R.id.xingchen_back).performClick();
        assertFalse(dialog.isShowing());

        AccountDeleteDialog second = show(activity);
        webView = find(root(second), StructureWebView.class);
        ((BaseJs) shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface(BaseJs.NAME)).close();
        // The bridge's close posts its dismiss to the main looper, so this idle runs the dismiss
        // before the check.
        idle();
        assertFalse(second.isShowing());
    }

    @Test
    public void theNotchSidePaddingFollowsTheOrientationAtStart() {
        // In portrait the whole 40 goes to the top.
        assertArrayEquals(new int[]{0, NOTCH, 0}, padding(show(activity)));

        // Activities built after this start in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        notch();
        Activity landscape = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // ROTATION_90, which CommonUtils counts as left landscape, pads the left; ROTATION_270
        // pads the right.
        assertArrayEquals(new int[]{NOTCH, 0, 0}, padding(show(landscape)));
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        assertArrayEquals(new int[]{0, 0, NOTCH}, padding(show(landscape)));
    }

    @Test
    public void aRotationMovesThePaddingAndAFastRepeatIsIgnored() {
        AccountDeleteDialog dialog = show(activity);

        tilt(-9.8f, 0);
        // By tilt's rule -9.8 is 90 degrees, and the dialog answers with right padding.
        assertArrayEquals(new int[]{0, 0, NOTCH}, padding(dialog));
        tilt(9.8f, 0);
        // A second tilt straight after the first is ignored, so the padding stays on the right.
        assertArrayEquals(new int[]{0, 0, NOTCH}, padding(dialog));
        advance(1000);
        // After advance(1000) the opposite tilt is taken, and the padding moves to the left.
        tilt(9.8f, 0.2f);
        assertArrayEquals(new int[]{NOTCH, 0, 0}, padding(dialog));
    }
}
