/*
 * Base for the plug-in's dialogs: subclasses supply a layout and three init steps. The constructor
 * stores the context and initialises CommonUtils, so landscape checks work while the dialog is up.
 */
package com.velvonex.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.velvonex.base.utils.CommonUtils;
import com.velvonex.base.webview.StructureWebView;

/**
 * Dialog that sets its content view and runs initVariable, initView and initListener, in that
 * order, when it is created.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    protected StructureWebView mWebView;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        CommonUtils.init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so initView can look up its views; onCreate runs once per
        // dialog, on its first show.
        setContentView(getContentView());
        initVariable();
        initView();
        initListener();
    }

    public abstract int getContentView();

    public abstract void initVariable();

    public abstract void initView();

    public abstract void initListener();
}
