/*
 * What the host stores in FloatViewModel: the icon URL that FloatViewManager loads with Glide, and
 * the top-level menu entries.
 */
package com.velvonex.plugin.floatmenu.floatwindow;

import com.velvonex.plugin.floatmenu.menu.FloatMenuData;

import java.util.List;

/**
 * 悬浮窗数据：悬浮球图标和菜单项
 */
public class FloatData {
    private String icon;
    private List<FloatMenuData> content;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<FloatMenuData> getContent() {
        return content;
    }

    public void setContent(List<FloatMenuData> content) {
        this.content = content;
    }
}
