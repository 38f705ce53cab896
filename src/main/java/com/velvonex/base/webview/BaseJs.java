/*
 * Gives web pages an object they can call. Its close dismisses the dialog it was handed, and
 * subclasses add page-specific methods.
 */
package com.velvonex.base.webview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The page's JavaScript bridge.
 */
public class BaseJs {
    /**
     * The name under which addJavascriptInterface exposes the bridge, so pages call it as
     * velvonexJs.
     */
    public static final String NAME = "velvonexJs";
    protected Context mContext;
    private Dialog mDialog;

    public BaseJs(Context context) {
        this.mContext = context;
    }

    public void setDialog(Dialog dialog) {
        this.mDialog = dialog;
    }

    /**
     * Dismisses the dialog that this bridge was handed, if any. Pages call it off the main thread,
     * so the dismiss is posted to it.
     */
    @JavascriptInterface
    public void close() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Null when no dialog was set, as with BaseWebView.addJsInterface; the call then
                // does nothing.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }
}
