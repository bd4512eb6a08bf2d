/*
 * Gson-bound data for one menu entry. It holds a page url and title, icons for the normal and
 * selected state, and a separate menu icon and url. selected can be set here but has no getter.
 */
package com.obdara.app.uiconfig;

/**
 * 底部菜单或侧边菜单的一项
 */
public class LayoutItem {
    private String url;
    private String title;
    private boolean selected;
    private String icon;
    private String selectedIcon;
    private String menuIcon;
    private String menuUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public String getMenuUrl() {
        return menuUrl;
    }
}
