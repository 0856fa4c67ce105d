package com.dortero.tabdrawer.a;

/**
 * One drawer item: a title and an icon.
 */
public class TabItem {
    public final String title;
    public final int icon;

    public TabItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
