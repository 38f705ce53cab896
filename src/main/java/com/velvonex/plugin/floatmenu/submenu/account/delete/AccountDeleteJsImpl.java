/*
 * Bridge for the account deletion page; as written it keeps BaseJs's close and adds nothing.
 */
package com.velvonex.plugin.floatmenu.submenu.account.delete;

import android.content.Context;

import com.velvonex.base.webview.BaseJs;

/**
 * The account deletion page's bridge.
 */
public class AccountDeleteJsImpl extends BaseJs {

    public AccountDeleteJsImpl(Context context) {
        super(context);
    }
}
