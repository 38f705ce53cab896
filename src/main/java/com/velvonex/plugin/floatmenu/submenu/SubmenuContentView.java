/*
 * Base for a submenu page's content. SubmenuManager calls initView, then getView to place the
 * content, then show with the child's URL, in that order.
 */
package com.velvonex.plugin.floatmenu.submenu;

import android.content.Context;
import android.view.View;

import com.velvonex.base.webview.BaseWebView;

/**
 * 二级菜单内容
 */
public abstract class SubmenuContentView {
    protected Context mContext;
    protected BaseWebView mBaseWebView;

    public SubmenuContentView(Context context) {
        this.mContext = context;
    }

    public abstract void initView();

    public abstract View getView();

    public abstract void show(String url);

    public void setWebView(BaseWebView webView) {
        this.mBaseWebView = webView;
    }
}
