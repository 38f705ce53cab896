/*
 * Draws the expanded float menu as a horizontal row made of a logo image and a horizontal scroll
 * area that holds one vertical icon-and-label tile for each menu entry. Builder.create copies a
 * FloatMenuConfig into a new view and calls updateView, which loads the logo and builds the tiles
 * into mItemViews but does not attach them; showLogoLeft or showLogoRight must then be called to
 * place the tiles and choose which end of the row the logo takes. Clicks go to the
 * FloatMenuItemListener: a tile reports its entry's name, the logo asks to hide the menu, and an
 * empty entry list makes the same request during the build.
 */
package com.velvonex.plugin.floatmenu.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.UiUtils;
import com.velvonex.plugin.floatmenu.FloatViewModel;
import com.velvonex.sdk.mkt.R;

import java.util.ArrayList;
import java.util.List;

public class FloatMenuView extends LinearLayout {

    /**
     * In dp; with more than MAX_ITEM_SIZE tiles the scroll area is fixed to this width, otherwise
     * it wraps its content.
     */
    public static final int MAX_SCROLL_WIDTH = 200;
    public static final int MAX_ITEM_SIZE = 4;

    //默认背景圆角
    private int mBackgroundRadius;
    //默认背景颜色
    private int mBackgroundColor;
    //LOGO URL
    private String mLogoUrl;
    //LOGO左外边距
    private int mMarginLogoLeft;
    //LOGO右外边距
    private int mMarginLogoRight;
    //LOGO宽度
    private int mLogoWidth;
    //子控件图标大小
    private int mItemIconSize;
    //子控件文字大小
    private int mItemTextSize;
    //子控件左外边距
    private int mItemMarginLeft;
    //子控件右外边距
    private int mItemMarginRight;
    //子控件上外边距
    private int mItemMarginTop;
    //子控件下外边距
    private int mItemMarginBottom;
    //子控件文字上面外边距
    private int mTextMarginTop;
    //自定义菜单数据
    private List<FloatMenuData> mFloatMenuData = new ArrayList<>();

    private LinearLayout mLlMenuLayout;
    private ImageView mIvLogo;
    private FrameLayout.LayoutParams mMenuLayoutParams;
    private LinearLayout.LayoutParams mMenuScrollParams;
    private HorizontalScrollView mScrollView;

    /**
     * Tiles built by initMenuItems, re-attached each time updateItemView runs; only clearViews
     * empties the list.
     */
    private final List<LinearLayout> mItemViews = new ArrayList<>();
    private FloatMenuItemListener mOnItemClickListener;

    public FloatMenuView(Context context) {
        this(context, null);
    }

    public FloatMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FloatMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.xingchen_float_window_view, this, true);
        mLlMenuLayout = findViewById(R.id.xingchen_content);
        mScrollView = findViewById(R.id.xingchen_scroll);
        // The content row gets FrameLayout params because it sits in a HorizontalScrollView, which
        // is a FrameLayout, and the scroll view gets LinearLayout params because it is added to
        // this LinearLayout.
        mMenuLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mMenuScrollParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setOrientation(LinearLayout.HORIZONTAL);

        // The logo is created in code rather than inflated, and it is attached to this view only
        // in updateItemView.
        mIvLogo = new ImageView(getContext());
        mIvLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onHideMenu();
                }
            }
        });
        // A fixed background drawable with corners clipped to 25 dp through UiUtils.setRoundRect.
        setBackground(getResources().getDrawable(R.drawable.xingchen_float_menu_bg));
        UiUtils.setRoundRect(this, DensityUtil.dip2px(25));
        mLlMenuLayout.setLayoutParams(mMenuLayoutParams);
    }

    public void updateView() {
        // mLogoWidth, converted from dp, is used for both width and height, so the logo is square.
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(DensityUtil.dip2px(mLogoWidth), DensityUtil.dip2px(mLogoWidth));
        mIvLogo.setLayoutParams(params);

        final int logoRes;
        // The red-packet state is read only here, so the logo drawable stays the same until
        // updateView runs again; Glide shows it while loading and when mLogoUrl fails or is null.
        if (FloatViewModel.getInstance().isHasRedPacket()) {
            logoRes = R.drawable.xingchen_float_logo_red_packet;
        } else {
            logoRes = R.drawable.xingchen_float_logo;
        }
        Glide.with(getContext())
                .load(mLogoUrl)
                .placeholder(logoRes)
                .error(logoRes)
                .into(mIvLogo);

        // initMenuItems adds to mItemViews without clearing it, so each call appends another set
        // of tiles; clearViews is what empties the list.
        initMenuItems();
    }

    private void initMenuItems() {
        // For a null or empty list no tiles are made and the listener is asked to hide the menu at
        // once; through FloatMenuManager this runs inside create(), before the view is added to
        // the window.
        if (mFloatMenuData == null || mFloatMenuData.size() == 0) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onHideMenu();
            }
            return;
        }
        for (int i = 0; i < mFloatMenuData.size(); i++) {
            final FloatMenuData floatMenuData = mFloatMenuData.get(i);
            // Null entries are skipped, so there can be fewer tiles than entries, and the
            // four-tile limit counts tiles, not entries.
            if (floatMenuData != null) {
                LinearLayout linearLayout = new LinearLayout(getContext());

                LinearLayout.LayoutParams sonParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                sonParams.setMargins(DensityUtil.dip2px(mItemMarginLeft), DensityUtil.dip2px(mItemMarginTop),
                        DensityUtil.dip2px(mItemMarginRight), DensityUtil.dip2px(mItemMarginBottom));
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(sonParams);
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mItemIconSize), DensityUtil.dip2px(mItemIconSize));
                // Addresses ending in .gif load as animations with no error image; any other
                // address loads as a still image with an error drawable on failure.
                if (isGif(floatMenuData.getIcon())) {
                    Glide.with(getContext())
                            .asGif()
                            .load(floatMenuData.getIcon())
                            .into(imageView);
                } else {
                    Glide.with(getContext())
                            .load(floatMenuData.getIcon())
                            .error(R.drawable.xingchen_float_item_error)
                            .into(imageView);
                }
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(iconParams);

                TextView tvName = new TextView(getContext());
                LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                nameParams.setMargins(0, DensityUtil.dip2px(mTextMarginTop), 0, 0);
                nameParams.gravity = Gravity.CENTER_HORIZONTAL;
                tvName.setText(floatMenuData.getName());
                // The one-argument setTextSize takes scaled pixels, so mItemTextSize is not passed
                // through dip2px like the other sizes.
                tvName.setTextSize(mItemTextSize);
                tvName.setTextColor(Color.WHITE);
                tvName.setLayoutParams(nameParams);
                linearLayout.addView(imageView);
                linearLayout.addView(tvName);
                // Each tile keeps a reference to its own entry and reads the entry's name when it
                // is clicked.
                linearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(floatMenuData.getName());
                        }
                    }
                });
                this.mItemViews.add(linearLayout);
            }
        }
    }

    /**
     * 显示左边图标
     */
    public void showLogoLeft() {
        Log.d("showLogoLeft");
        updateItemView(false);
    }

    /**
     * 显示右边图标
     */
    public void showLogoRight() {
        Log.d("showLogoRight");
        updateItemView(true);
    }

    /**
     * 一行最多显示4个,超过四个显示滚动条
     */
    private void updateItemView(boolean logoRight) {
        // Example: five tiles exceed MAX_ITEM_SIZE, so the scroll area is fixed at 200 dp and
        // scrolls; four or fewer wrap to fit.
        mMenuScrollParams.width = mItemViews.size() > MAX_ITEM_SIZE ?
                DensityUtil.dip2px(MAX_SCROLL_WIDTH) : LayoutParams.WRAP_CONTENT;
        mScrollView.setLayoutParams(mMenuScrollParams);
        // 30 px of right padding, not converted from dp, is added only when the logo comes first
        // and nothing scrolls.
        int padding = (logoRight && mItemViews.size() <= MAX_ITEM_SIZE) ? 30 : 0;
        mLlMenuLayout.setPadding(0, 0, padding, 0);
        // The tiles must be detached first because adding a view that still has a parent throws
        // IllegalStateException; this is what lets the side be switched again and again.
        mLlMenuLayout.removeAllViews();
        for (int i = 0; i < mItemViews.size(); i++) {
            mLlMenuLayout.addView(mItemViews.get(i));
        }
        // The direct children are cleared and added back in the chosen order, so logoRight true
        // puts the logo at the start of the row.
        removeAllViews();
        if (logoRight) {
            addView(mIvLogo);
            addView(mScrollView);
        } else {
            addView(mScrollView);
            addView(mIvLogo);
        }
    }

    /**
     * 设置子菜单点击回调
     */
    public void setFloatMenuItemListener(FloatMenuItemListener itemListener) {
        this.mOnItemClickListener = itemListener;
    }

    /**
     * 清除子菜单
     */
    public void clearViews() {
        // After this, showLogoLeft or showLogoRight shows only the logo and an empty scroll area
        // until updateView builds tiles again.
        mLlMenuLayout.removeAllViews();
        mItemViews.clear();
        removeAllViews();
    }

    /**
     * 是否是动画图标
     *
     * @param url 图标URL
     * @return true：动画，false：静态图片
     */
    private boolean isGif(String url) {
        // The suffix test is case-sensitive, so an address ending in .GIF, or one with a query
        // string after .gif, loads as a still image.
        return !TextUtils.isEmpty(url) && url.endsWith(".gif");
    }

    /**
     * 设置自定义子菜单数据
     */
    public void setFloatMenuData(List<FloatMenuData> menuData) {
        // The list is kept by reference and is read only when updateView builds the tiles.
        this.mFloatMenuData = menuData;
    }

    /**
     * 默认背景圆角
     */
    public void setBackgroundRadius(int backgroundRadius) {
        this.mBackgroundRadius = backgroundRadius;
    }

    /**
     * Overrides View's method so that it only stores the value; calling it does not repaint this
     * view's background.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    public void setLogoWidth(int logoWidth) {
        this.mLogoWidth = logoWidth;
    }

    public void setLogoUrl(String url) {
        this.mLogoUrl = url;
    }

    public void setmMarginLogoLeft(int mMarginLogoLeft) {
        this.mMarginLogoLeft = mMarginLogoLeft;
    }

    public void setmMarginLogoRight(int mMarginLogoRight) {
        this.mMarginLogoRight = mMarginLogoRight;
    }

    public void setItemIconSize(int itemIconSize) {
        this.mItemIconSize = itemIconSize;
    }

    public void setItemTextSize(int itemTextSize) {
        this.mItemTextSize = itemTextSize;
    }

    public void setItemMarginLeft(int itemMarginLeft) {
        this.mItemMarginLeft = itemMarginLeft;
    }

    public void setItemMarginRight(int itemMarginRight) {
        this.mItemMarginRight = itemMarginRight;
    }

    public void setItemMarginTop(int itemMarginTop) {
        this.mItemMarginTop = itemMarginTop;
    }

    public void setItemMarginBottom(int itemMarginBottom) {
        this.mItemMarginBottom = itemMarginBottom;
    }

    public void setmTextMarginTop(int mTextMarginTop) {
        this.mTextMarginTop = mTextMarginTop;
    }

    public static final class Builder {
        private FloatMenuConfig mFloatMenuConfig;
        private FloatMenuItemListener mOnItemClickListener;

        public Builder setFloatMenuConfig(FloatMenuConfig floatMenuConfig) {
            this.mFloatMenuConfig = floatMenuConfig;
            return this;
        }

        public Builder setFloatMenuItemListener(FloatMenuItemListener itemListener) {
            this.mOnItemClickListener = itemListener;
            return this;
        }

        /**
         * The setters run before updateView because the tile sizes, margins and listener are read
         * while the tiles are built. Without a config the view keeps zero sizes, a null logo
         * address and an empty list, so the listener is asked to hide the menu.
         */
        public FloatMenuView create(Activity activity) {
            FloatMenuView floatMenuView = new FloatMenuView(activity);
            if (null != mFloatMenuConfig) {
                floatMenuView.setBackgroundRadius(mFloatMenuConfig.getBackgroundRadius());
                floatMenuView.setBackgroundColor(mFloatMenuConfig.getBackgroundColor());
                floatMenuView.setFloatMenuData(mFloatMenuConfig.getMenuData());
                floatMenuView.setmMarginLogoLeft(mFloatMenuConfig.getMarginLogoLeft());
                floatMenuView.setmMarginLogoRight(mFloatMenuConfig.getMarginLogoRight());
                floatMenuView.setItemIconSize(mFloatMenuConfig.getItemIconSize());
                floatMenuView.setItemTextSize(mFloatMenuConfig.getItemTextSize());
                floatMenuView.setItemMarginLeft(mFloatMenuConfig.getItemMarginLeft());
                floatMenuView.setItemMarginRight(mFloatMenuConfig.getItemMarginRight());
                floatMenuView.setItemMarginTop(mFloatMenuConfig.getItemMarginTop());
                floatMenuView.setItemMarginBottom(mFloatMenuConfig.getItemMarginBottom());
                floatMenuView.setmTextMarginTop(mFloatMenuConfig.getTextMarginTop());
                floatMenuView.setLogoWidth(mFloatMenuConfig.getIconSize());
                floatMenuView.setLogoUrl(mFloatMenuConfig.getIconUrl());
            }
            floatMenuView.setFloatMenuItemListener(mOnItemClickListener);
            floatMenuView.updateView();

            return floatMenuView;
        }
    }
}
