/*
 * Shows the loading view for each page load and hides it when the load ends. In between, the page
 * itself stays invisible unless a subclass turns that off.
 */
package com.velvonex.base.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
    protected Context mContext;
    private final ILoadingView mLoadingView;

    public BaseWebViewClient(Context context, ILoadingView loadingView) {
        this.mContext = context;
        this.mLoadingView = loadingView;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        mLoadingView.showLoading();
        // The page itself is hidden; the loading view over it stays.
        if (isHideWebView()) {
            webView.getView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        mLoadingView.hideLoading();
        // The page is made visible on every finish, even when isHideWebView returns false, so it
        // never stays hidden after a load.
        webView.getView().setVisibility(View.VISIBLE);
    }

    /**
     * Whether the page is hidden while it loads.
     */
    protected boolean isHideWebView() {
        // Subclasses return false to let the page draw while it loads.
        return true;
    }
}
