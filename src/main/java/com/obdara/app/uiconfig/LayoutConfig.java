/*
 * Holds the bottom tab bar and the side menu, each a Group of items with a selected index.
 * LayoutConfigFactory fills it from JSON. The field initialisers give empty groups when an
 * instance is built with new.
 */
package com.obdara.app.uiconfig;

import java.util.ArrayList;
import java.util.List;

/**
 * UI配置：底部菜单和侧边菜单
 */
public class LayoutConfig {
    private Group bottomTab = new Group();
    private Group leftMenu = new Group();

    public Group getBottomTab() {
        return bottomTab;
    }

    public Group getLeftMenu() {
        return leftMenu;
    }

    /**
     * selectedIndex defaults to 0, the first item, and nothing here checks it against the size of
     * items.
     */
    public static class Group {
        private List<LayoutItem> items = new ArrayList<>();
        private int selectedIndex;

        public List<LayoutItem> getItems() {
            return items;
        }

        public void setItems(List<LayoutItem> items) {
            this.items = items;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }
}
