/*
 * Web view whose bridge object is chosen through its Builder, falling back to a plain BaseJs. The
 * bridge is added together with the dialog its close() should dismiss.
 */
package com.velvonex.base.webview;

import android.app.Dialog;
import android.content.Context;

/**
 * Web view whose bridge is a given BaseJs. Use Builder to build it.
 */
public class StructureWebView extends BaseWebView {
    private BaseJs mBaseJs;

    public StructureWebView(Context context) {
        super(context);
    }

    /**
     * Hands the dialog to the BaseJs and adds it as the page's bridge.
     */
    public void addJsInterface(Dialog dialog) {
        // mBaseJs is set only by Builder.build, so this needs a view built that way.
        mBaseJs.setDialog(dialog);
        addJavascriptInterface(mBaseJs, BaseJs.NAME);
    }

    public static final class Builder {
        private final Context mContext;
        private BaseJs mBaseJs;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setBaseJs(BaseJs baseJs) {
            this.mBaseJs = baseJs;
            return this;
        }

        public StructureWebView build() {
            StructureWebView webView = new StructureWebView(mContext);
            // Assigned after the constructor has returned, so the bridge isn't there while
            // BaseWebView's constructor runs.
            webView.mBaseJs = mBaseJs != null ? mBaseJs : new BaseJs(mContext);
            return webView;
        }
    }
}
