/*
 * A ListView that asks for more coupon rows when the user stops scrolling at its end, showing a
 * loading footer meanwhile and an end footer for finished history lists. onScroll keeps the last
 * visible position and the total count, onScrollStateChanged compares them once scrolling goes
 * idle, and the isLoading flag blocks further requests until loadComplete clears it. The listener
 * from setInterface is called without a null check, so it must be set before the user can reach
 * the bottom.
 */
package com.velvonex.plugin.floatmenu.submenu.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.velvonex.sdk.mkt.R;

public class CouponLoadListView extends ListView implements AbsListView.OnScrollListener {
    View footerView;
    View endView;
    ILoadListener iListener;
    int lastVisibleItem;
    int totalItemCount;
    boolean isLoading;
    public CouponLoadListView(Context context) {
        super(context);
        initView(context);
    }

    public CouponLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouponLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Both footers are added once and stay in the list; only their inner layouts are toggled,
        // so they start hidden.
        footerView = inflater.inflate(R.layout.xingchen_float_coupon_listview_loading_footer, null);
        endView = inflater.inflate(R.layout.xingchen_float_coupon_listview_end_footer, null);
        addFooterView(footerView);
        footerView.findViewById(R.id.load_layout).setVisibility(GONE);
        addFooterView(endView);
        endView.findViewById(R.id.end_layout).setVisibility(GONE);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: first visible 10 with 5 visible gives 15, matching a total of 15, so stopping
        // there starts a load.
        if (totalItemCount==lastVisibleItem && scrollState==SCROLL_STATE_IDLE){
            if (!isLoading){
                isLoading=true;
                footerView.findViewById(R.id.load_layout).setVisibility(VISIBLE);
                //加载更多(获取新的数据)
                iListener.onLoad();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem=firstVisibleItem+visibleItemCount;
        this.totalItemCount =totalItemCount;
    }

    /**
     * Must follow every onLoad, or isLoading stays true and no later scroll loads again. Any type
     * other than history or usable leaves the end footer as it was.
     */
    public void loadComplete(String type) {
        isLoading=false;
        // The loading footer stays in the list, hidden until the next load.
        footerView.findViewById(R.id.load_layout).setVisibility(GONE);
        if ("history".equals(type)) {
            endView.findViewById(R.id.end_layout).setVisibility(VISIBLE);
        } else if ("usable".equals(type)) {
            endView.findViewById(R.id.end_layout).setVisibility(GONE);
        }
    }

    public void setInterface(ILoadListener iListener) {
        this.iListener=iListener;
    }

    public void removeFootView() {
        removeFooterView(footerView);
    }

    public void removeEndView() {
        removeFooterView(endView);
    }

    public interface ILoadListener{
        void onLoad();
    }
}
