/*
 * Builds the web view the plug-in shows, with JavaScript on and a hidden progress bar centred over
 * the page. Its BaseWebViewClient calls back into this view's ILoadingView methods. Subclasses
 * change the clients by overriding the two getters.
 */
package com.velvonex.base.webview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view with JavaScript on, the SDK's clients and a progress bar over the page while it
 * loads.
 */
public class BaseWebView extends WebView implements ILoadingView {
    protected Context mContext;
    private final ProgressBar mProgressBar;

    public BaseWebView(Context context) {
        super(context);
        // Set before the client getters run, since subclasses build their clients from it.
        mContext = context;
        getSettings().setJavaScriptEnabled(true);
        // These getters run inside the constructor, before any subclass field is assigned, so
        // overrides may use only the context passed in and mContext.
        setWebViewClient(getCustomWebViewClient(context));
        setWebChromeClient(getCustomWebChromeClient(context));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        // The bar is a child of this wrapper and not of getView(), so the client can hide the page
        // while the bar stays on show.
        addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public BaseWebViewClient getCustomWebViewClient(Context context) {
        return new BaseWebViewClient(context, this);
    }

    public BaseWebChromeClient getCustomWebChromeClient(Context context) {
        return new BaseWebChromeClient(context);
    }

    /**
     * Adds a BaseJs as the page's bridge.
     */
    public void addJsInterface() {
        addJavascriptInterface(new BaseJs(mContext), BaseJs.NAME);
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }
}
