/*
 * Holds the look and content of the float menu: logo size and image address, item icon and text
 * sizes, item margins and the list of menu entries, each with a default. FloatMenuView.Builder
 * copies these values into a new view when it creates one, so later changes reach the screen only
 * when a view is built again. Sizes and margins are later passed through DensityUtil.dip2px, so
 * they are in dp, while the item text size goes straight to TextView.setTextSize.
 */
package com.velvonex.plugin.floatmenu.menu;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮菜单配置.
 */
public class FloatMenuConfig {

    //默认背景圆角
    private int mBackgroundRadius = 100;
    //默认背景颜色
    private int mBackgroundColor = Color.TRANSPARENT;
    //LOGO左外边距，默认为0
    private int marginLogoLeft = 0;
    //LOGO右外边距，默认为0
    private int marginLogoRight = 0;
    //LOGO宽度
    private int iconSize;
    //LOGO URL
    private String iconUrl;
    //子控件图标大小
    private int mItemIconSize = 18;
    //子控件文字大小
    private int mItemTextSize = 10;
    //子控件左外边距
    private int mItemMarginLeft = 15;
    //子控件右外边距
    private int mItemMarginRight = 6;
    //子控件上外边距
    private int mItemMarginTop = 7;
    //子控件下外边距
    private int mItemMarginBottom = 1;
    //子控件文字上面外边距
    private int mTextMarginTop = 1;
    //自定义菜单数据
    private List<FloatMenuData> menuData = new ArrayList<>();

    /**
     * Holds 0 until it is set; FloatMenuManager sets 50 before each build, and the view uses it as
     * both the logo's width and its height in dp.
     */
    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    /**
     * May be null; Glide then shows the view's own logo drawable, which it sets as both the
     * placeholder and the error image.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getBackgroundRadius() {
        return mBackgroundRadius;
    }

    public void setBackgroundRadius(int backgroundRadius) {
        this.mBackgroundRadius = backgroundRadius;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    public int getMarginLogoLeft() {
        return marginLogoLeft;
    }

    public void setMarginLogoLeft(int marginLogoLeft) {
        this.marginLogoLeft = marginLogoLeft;
    }

    public int getMarginLogoRight() {
        return marginLogoRight;
    }

    public void setMarginLogoRight(int marginLogoRight) {
        this.marginLogoRight = marginLogoRight;
    }

    public int getItemIconSize() {
        return mItemIconSize;
    }

    public void setItemIconSize(int itemIconSize) {
        this.mItemIconSize = itemIconSize;
    }

    public int getItemTextSize() {
        return mItemTextSize;
    }

    public void setItemTextSize(int itemTextSize) {
        this.mItemTextSize = itemTextSize;
    }

    public int getItemMarginLeft() {
        return mItemMarginLeft;
    }

    public void setItemMarginLeft(int itemMarginLeft) {
        this.mItemMarginLeft = itemMarginLeft;
    }

    public int getItemMarginRight() {
        return mItemMarginRight;
    }

    public void setItemMarginRight(int itemMarginRight) {
        this.mItemMarginRight = itemMarginRight;
    }

    public int getItemMarginTop() {
        return mItemMarginTop;
    }

    public void setItemMarginTop(int itemMarginTop) {
        this.mItemMarginTop = itemMarginTop;
    }

    public int getItemMarginBottom() {
        return mItemMarginBottom;
    }

    public void setItemMarginBottom(int itemMarginBottom) {
        this.mItemMarginBottom = itemMarginBottom;
    }

    public int getTextMarginTop() {
        return mTextMarginTop;
    }

    public void setTextMarginTop(int textMarginTop) {
        this.mTextMarginTop = textMarginTop;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change what the next
     * build shows.
     */
    public List<FloatMenuData> getMenuData() {
        return menuData;
    }

    /**
     * Accepts null; FloatMenuView treats a null or empty list as having no items and asks its
     * listener to hide the menu.
     */
    public void setMenuData(List<FloatMenuData> menuData) {
        this.menuData = menuData;
    }
}
