/*
 * Callbacks for a clicked menu entry, given by name, and for the menu closing.
 */
package com.velvonex.plugin.floatmenu.menu;

/**
 * 菜单点击回调
 */
public interface FloatMenuItemListener {
    void onItemClick(String name);

    void onHideMenu();
}
