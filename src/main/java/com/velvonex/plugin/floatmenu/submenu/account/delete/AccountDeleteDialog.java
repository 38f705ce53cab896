/*
 * Shows a full-screen dialog that hosts a web page under a title bar and keeps the content clear
 * of the display notch. The constructor measures the notch height once and starts an orientation
 * listener right away, so its callbacks can arrive before the views exist; refreshView ignores
 * them until initVariable and initView have filled rlRootView and mWebView. initView pads the root
 * on the notch side for the current orientation, builds the WebView and loads mUrl, so setUrl has
 * to be called before initView runs. Later rotations repad the root through refreshView, and
 * dismiss stops the listener.
 */
package com.velvonex.plugin.floatmenu.submenu.account.delete;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvonex.base.utils.CommonUtils;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.LimitFastCallUtil;
import com.velvonex.base.utils.NotchScreenUtil;
import com.velvonex.base.webview.StructureWebView;
import com.velvonex.base.widget.dialog.BaseDialog;
import com.velvonex.sdk.mkt.R;

public class AccountDeleteDialog extends BaseDialog implements View.OnClickListener {
    private RelativeLayout rlRootView;
    private RelativeLayout rlTitle;
    private TextView mTvBack;
    /**
     * Measured once in the constructor; every padding call below applies this single value to
     * whichever side faces the notch.
     */
    private final int notchScreenHeight;
    private OrientationEventListener orientationEventListener;
    private String mUrl;

    public AccountDeleteDialog(Context context) {
        super(context, R.style.jh_base_dialog_style);
        notchScreenHeight = NotchScreenUtil.getNotchScreenHeight(mContext);

        setOrientationEventListener();
    }

    private void setOrientationEventListener() {
        orientationEventListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (LimitFastCallUtil.isFastCall()) return;//防止快速重复回调
                refreshView(orientation);
            }
        };
        // When the device can't report orientation the listener stays disabled, so refreshView
        // never runs and the padding chosen in initView stays for the dialog's life.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.xingchen_dialog_account_delete;
    }

    @Override
    public void initVariable() {
        rlRootView = findViewById(R.id.xingchen_rl_root);
        rlTitle = findViewById(R.id.rl_title);
        mTvBack = findViewById(R.id.xingchen_back);
    }

    @Override
    public void initView() {
        // Portrait pads the top, left landscape the left and right landscape the right; a
        // landscape state matching neither check leaves the padding as the layout set it.
        if (!CommonUtils.isScreenOrientationLandscape(mContext)) {
            rlRootView.setPadding(0, notchScreenHeight, 0, 0);
        } else if (CommonUtils.isLeftLandscape()) {
            rlRootView.setPadding(notchScreenHeight, 0, 0, 0);
        } else if (CommonUtils.isRightLandscape()) {
            rlRootView.setPadding(0, 0, notchScreenHeight, 0);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = DensityUtil.dip2px(41F);
        mWebView = new StructureWebView.Builder(mContext).setBaseJs(new AccountDeleteJsImpl(mContext)).build();
        // Exposes the dialog itself to page scripts, alongside the AccountDeleteJsImpl set as the
        // base JS.
        mWebView.addJsInterface(this);
        mWebView.setLayoutParams(params);
        rlRootView.addView(mWebView);

        mWebView.loadUrl(mUrl);
    }

    @Override
    public void initListener() {
        mTvBack.setOnClickListener(this);
    }

    private void refreshView(int orientation) {
        if (rlRootView == null || mWebView == null) {
            return;
        }
        // Orientation is in degrees from 0 to 359. Only the 20-degree windows around 0, 90 and 270
        // change the padding. Every other angle still re-adds the children below.
        if (orientation > 80 && orientation < 100) {// 270 landscape
            rlRootView.setPadding(0, 0, notchScreenHeight, 0);
        } else if (orientation > 260 && orientation < 280) {//90landscape
            rlRootView.setPadding(notchScreenHeight, 0, 0, 0);
        } else if (orientation > 350 || (orientation >= 0 && orientation < 10)) {// portrait
            rlRootView.setPadding(0, notchScreenHeight, 0, 0);
        }
        // Clearing and re-adding leaves only rlTitle and mWebView as children, with the WebView
        // added last.
        rlRootView.removeAllViews();
        rlRootView.addView(rlTitle);
        rlRootView.addView(mWebView);
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (orientationEventListener == null) {
            return;
        }
        // Stops sensor callbacks once the dialog is gone; the back button reaches here through
        // onClick.
        orientationEventListener.disable();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xingchen_back) {
            dismiss();
        }

    }
}
