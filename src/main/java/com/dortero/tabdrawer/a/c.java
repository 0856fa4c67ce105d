package com.dortero.tabdrawer.a;

/**
 * One drawer item: a title and an icon.
 */
public class c {
    public final String title;
    public final int icon;

    public c(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
