/*
 * Adds the platform name and the Android release to a URL's query, after & if the URL already has
 * a query and after ? if it does not.
 */
package com.velvonex.base.utils;

import android.os.Build;

public class UrlUtil {

    /**
     * Joins the platform's info on to the URL as query text.
     */
    public static String splitInfo(String url) {
        String info = "os=android&os_version=" + Build.VERSION.RELEASE;
        return url + (url.contains("?") ? "&" : "?") + info;
    }
}
