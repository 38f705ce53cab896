/*
 * Answers orientation questions for the plug-in. One answer comes from a given context's
 * configuration. Left or right landscape comes from the default display's rotation, read through
 * the context stored by init. init must run before isLeftLandscape or isRightLandscape; BaseDialog
 * and FloatViewManager call it in their constructors.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

public class CommonUtils {
    // The application context the plug-in is handed; isLeftLandscape and isRightLandscape read
    // the display through it.
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isScreenOrientationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLeftLandscape() {
        return getRotation() == Surface.ROTATION_90;
    }

    public static boolean isRightLandscape() {
        return getRotation() == Surface.ROTATION_270;
    }

    private static int getRotation() {
        WindowManager windowManager = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRotation();
    }
}
