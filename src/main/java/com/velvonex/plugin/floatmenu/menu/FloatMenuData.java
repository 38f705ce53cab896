/*
 * One menu entry that can hold child entries of the same type, forming a tree. For a child,
 * SubmenuManager reads name as the title, url as the page and myGiftUrl for the gift view.
 */
package com.velvonex.plugin.floatmenu.menu;

import java.util.List;

/**
 * 菜单项数据
 */
public class FloatMenuData {
    private String name;
    private String icon;
    private String url;
    private String myGiftUrl;
    private List<FloatMenuData> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMyGiftUrl() {
        return myGiftUrl;
    }

    public void setMyGiftUrl(String myGiftUrl) {
        this.myGiftUrl = myGiftUrl;
    }

    public List<FloatMenuData> getChild() {
        return child;
    }

    /**
     * Null when the entry has no children; SubmenuManager.show needs this list to be non-null.
     */
    public void setChild(List<FloatMenuData> child) {
        this.child = child;
    }
}
