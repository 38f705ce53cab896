/*
 * Chrome client base that keeps the context for subclasses and adds no behaviour of its own.
 */
package com.velvonex.base.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {
    protected Context mContext;

    public BaseWebChromeClient(Context context) {
        this.mContext = context;
    }
}
