/*
 * Plain holder for one tab's settings, read by TabDrawerController: the tab-bar fields style the
 * tab's own view, and the drawer fields build its drawer. Setters store what they are given,
 * arrays included by reference, so calls can be chained.
 */
package com.dortero.tabdrawer.a;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the drawer: how the tab shows in the tab bar, and the items its drawer lists. Each
 * setter returns the tab.
 */
public class Tab {
    public String title;
    /**
     * Defaults to empty, but TabDrawerController reads icons[0], so every tab needs at least one
     * icon before the bar is built.
     */
    public int[] icons = new int[0];
    public int tabLayout;
    /**
     * 0, the default, keeps the sizes set in the layouts.
     */
    public int textSize;
    /**
     * Empty by default, which keeps the layout's text color; otherwise the tab title takes the
     * first entry.
     */
    public int[] tabTextColors = new int[0];
    public int tabColor;
    public int selectedTabColor;
    public int drawerBackground;
    public Typeface tabTypeface;
    public int drawerLayout;
    /** The drawer shows its items in a grid instead of a list. */
    public boolean grid;
    /**
     * Read only when grid is set; list tabs look up drawer_list instead.
     */
    public int gridViewId;
    /**
     * 0 selects the platform's one-line list item.
     */
    public int itemLayout;
    /**
     * Passed to GridView.setNumColumns, so only grid tabs use it.
     */
    public int columns;
    /**
     * Cycled by item position, and left alone when empty.
     */
    public int[] itemTextColors = new int[0];
    public Typeface itemTypeface;
    /**
     * Adapter positions follow the order of the addItem calls.
     */
    public final List<TabItem> items = new ArrayList<>();

    public Tab setTitle(String title) {
        this.title = title;
        return this;
    }

    public Tab setIcons(int[] icons) {
        this.icons = icons;
        return this;
    }

    public Tab setTabLayout(int tabLayout) {
        this.tabLayout = tabLayout;
        return this;
    }

    public Tab setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public Tab setTabTextColors(int[] tabTextColors) {
        this.tabTextColors = tabTextColors;
        return this;
    }

    public Tab setColors(int tabColor, int selectedTabColor, int drawerBackground) {
        this.tabColor = tabColor;
        this.selectedTabColor = selectedTabColor;
        this.drawerBackground = drawerBackground;
        return this;
    }

    public Tab setTabTypeface(Typeface tabTypeface) {
        this.tabTypeface = tabTypeface;
        return this;
    }

    public Tab setDrawerLayout(int drawerLayout) {
        this.drawerLayout = drawerLayout;
        return this;
    }

    public Tab useGrid() {
        this.grid = true;
        return this;
    }

    public Tab setGridViewId(int gridViewId) {
        this.gridViewId = gridViewId;
        return this;
    }

    public Tab setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
        return this;
    }

    public Tab setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public Tab setItemTextColors(int[] itemTextColors) {
        this.itemTextColors = itemTextColors;
        return this;
    }

    public Tab setItemTypeface(Typeface itemTypeface) {
        this.itemTypeface = itemTypeface;
        return this;
    }

    public Tab addItem(TabItem item) {
        items.add(item);
        return this;
    }
}
