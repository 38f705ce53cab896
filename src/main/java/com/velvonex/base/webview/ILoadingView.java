/*
 * Lets BaseWebViewClient show and hide a loading indicator without knowing which view it is.
 */
package com.velvonex.base.webview;

/**
 * 加载中视图
 */
public interface ILoadingView {
    void showLoading();

    void hideLoading();
}
