/*
 * Gift submenu page: a title bar with a back icon and a my-gift button above a GiftWebView. show
 * records the main URL and loads it; every finished page is then checked against that URL, and the
 * bar switches between the main state, with the my-gift button, and the inner state, with the back
 * icon. Page titles replace the header text, falling back to the setTitle value when empty.
 * initView must run before show, since it creates the web view that loads go through.
 */
package com.velvonex.plugin.floatmenu.submenu.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvonex.base.utils.UrlUtil;
import com.velvonex.plugin.floatmenu.submenu.SubmenuContentView;
import com.velvonex.sdk.mkt.R;

public class SubmenuGiftView extends SubmenuContentView {
    private LinearLayout contentView;
    private GiftWebView giftWebView;
    private TextView mTvTitle;
    private ImageView mIvBack; //返回
    private TextView mTvGift; //我的礼包
    private String mTitle;
    private String myGiftUrl;
    private String mainUrl;

    public SubmenuGiftView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.xingchen_float_title_layout, null, false);
        mTvTitle = contentView.findViewById(R.id.xingchen_tv_title);
        mIvBack = contentView.findViewById(R.id.xingchen_iv_back);
        mTvGift = contentView.findViewById(R.id.xingchen_tv_mygift);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        giftWebView = new GiftWebView(mContext);
        giftWebView.setOnLoadCallBack(new GiftWebView.OnLoadCallBack() {

            @Override
            public void onLoad(String url) {
                updateViewByUrl(url);
            }

            @Override
            public void onTitle(String title) {
                mTvTitle.setText(TextUtils.isEmpty(title) ? mTitle : title);
            }
        });
        giftWebView.addJsInterface();
        giftWebView.setLayoutParams(params);
        contentView.addView(giftWebView);
        setWebView(giftWebView);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no history the back tap does nothing.
                if (mBaseWebView != null && mBaseWebView.canGoBack())
                    mBaseWebView.goBack();
            }
        });
        mTvGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setMyGiftUrl supplies a non-empty URL.
                if (!TextUtils.isEmpty(myGiftUrl)) {
                    loadUrlByManual(myGiftUrl);
                }
            }
        });
    }

    private void updateViewByUrl(String url) {
        try {
            // Matching is by substring against the raw URL given to show, so a page at that URL
            // plus a query string still counts as main. If mainUrl or url is null, contains
            // throws, the catch logs it, and the bar falls to the inner state.
            if (url.contains(mainUrl)) {
                mIvBack.setVisibility(View.GONE);
                mTvGift.setVisibility(View.VISIBLE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIvBack.setVisibility(View.VISIBLE);
        mTvGift.setVisibility(View.GONE);

    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMyGiftUrl(String url) {
        myGiftUrl = url;
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void show(String url) {
        mainUrl = url;
        loadUrlByManual(url);
    }

    /**
     * URLs pass through UrlUtil.splitInfo before loading, while updateViewByUrl matches against
     * the unprocessed mainUrl.
     */
    private void loadUrlByManual(String url) {
        mBaseWebView.loadUrl(UrlUtil.splitInfo(url));
    }
}
