/*
 * Web view for the gift submenu that reports two page events to one listener: the finished URL and
 * the received title. The base class obtains its clients through getCustomWebViewClient and
 * getCustomWebChromeClient, and both lazy getters return the same instances that setOnLoadCallBack
 * configures, so the callback lands on the clients actually installed whichever call comes first.
 * Each client calls the listener before its base handling.
 */
package com.velvonex.plugin.floatmenu.submenu.gift;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.velvonex.base.webview.BaseWebChromeClient;
import com.velvonex.base.webview.BaseWebView;
import com.velvonex.base.webview.BaseWebViewClient;
import com.velvonex.base.webview.ILoadingView;

public class GiftWebView extends BaseWebView {

    public GiftWebView(Context context) {
        super(context);
    }

    private GiftWebViewClient mGiftWebViewClient;
    private GiftWebChromeClient mGiftWebChromeClient;

    public void setOnLoadCallBack(OnLoadCallBack onLoadCallBack) {
        // Both clients are created here if the base has not asked for them yet.
        getGiftWebViewClient().setOnLoadCallBack(onLoadCallBack);
        getGiftWebChromeClient().setOnLoadCallBack(onLoadCallBack);
    }

    @Override
    public BaseWebViewClient getCustomWebViewClient(Context context) {
        return getGiftWebViewClient();
    }

    @Override
    public BaseWebChromeClient getCustomWebChromeClient(Context context) {
        return getGiftWebChromeClient();
    }

    public GiftWebViewClient getGiftWebViewClient() {
        if (mGiftWebViewClient == null) {
            // Passes this view as the client's loading view.
            mGiftWebViewClient = new GiftWebViewClient(mContext, this);
        }
        return mGiftWebViewClient;
    }

    public GiftWebChromeClient getGiftWebChromeClient() {
        if (mGiftWebChromeClient == null) {
            mGiftWebChromeClient = new GiftWebChromeClient(mContext);
        }
        return mGiftWebChromeClient;
    }

    public static class GiftWebViewClient extends BaseWebViewClient {
        private OnLoadCallBack onLoadCallBack;

        public void setOnLoadCallBack(OnLoadCallBack onLoadCallBack) {
            this.onLoadCallBack = onLoadCallBack;
        }

        public GiftWebViewClient(Context context, ILoadingView loadingView) {
            super(context, loadingView);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // A null callback just skips the report; the base handling still runs.
            if (onLoadCallBack != null) {
                onLoadCallBack.onLoad(url);
            }
            super.onPageFinished(webView, url);
        }

        @Override
        protected boolean isHideWebView() {
            // Overrides the base client's check so it answers false for this view.
            return false;
        }
    }

    /**
     * setOnLoadCallBack gives one implementation to both clients: the view client calls onLoad,
     * the chrome client calls onTitle.
     */
    public interface OnLoadCallBack {
        void onLoad(String url);

        void onTitle(String title);
    }


    public static class GiftWebChromeClient extends BaseWebChromeClient {
        private OnLoadCallBack onLoadCallBack;

        public void setOnLoadCallBack(OnLoadCallBack onLoadCallBack) {
            this.onLoadCallBack = onLoadCallBack;
        }

        public GiftWebChromeClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            if (onLoadCallBack != null) {
                onLoadCallBack.onTitle(title);
            }
            super.onReceivedTitle(webView, title);
        }
    }
}
