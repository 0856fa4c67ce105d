package com.dortero.tabdrawer.a;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the drawer: how the tab shows in the tab bar, and the items its drawer lists. Each
 * setter returns the tab.
 */
public class a_2 {
    public String title;
    public int[] icons = new int[0];
    public int tabLayout;
    public int textSize;
    public int[] tabTextColors = new int[0];
    public int tabColor;
    public int selectedTabColor;
    public int drawerBackground;
    public Typeface tabTypeface;
    public int drawerLayout;
    /** The drawer shows its items in a grid instead of a list. */
    public boolean grid;
    public int gridViewId;
    public int itemLayout;
    public int columns;
    public int[] itemTextColors = new int[0];
    public Typeface itemTypeface;
    public final List<c> items = new ArrayList<>();

    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    public a_2 a(int[] icons) {
        this.icons = icons;
        return this;
    }

    public a_2 a(int tabLayout) {
        this.tabLayout = tabLayout;
        return this;
    }

    public a_2 b(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public a_2 c(int[] tabTextColors) {
        this.tabTextColors = tabTextColors;
        return this;
    }

    public a_2 b(int tabColor, int selectedTabColor, int drawerBackground) {
        this.tabColor = tabColor;
        this.selectedTabColor = selectedTabColor;
        this.drawerBackground = drawerBackground;
        return this;
    }

    public a_2 a(Typeface tabTypeface) {
        this.tabTypeface = tabTypeface;
        return this;
    }

    public a_2 f(int drawerLayout) {
        this.drawerLayout = drawerLayout;
        return this;
    }

    public a_2 f() {
        this.grid = true;
        return this;
    }

    public a_2 d(int gridViewId) {
        this.gridViewId = gridViewId;
        return this;
    }

    public a_2 e(int itemLayout) {
        this.itemLayout = itemLayout;
        return this;
    }

    public a_2 c(int columns) {
        this.columns = columns;
        return this;
    }

    public a_2 e(int[] itemTextColors) {
        this.itemTextColors = itemTextColors;
        return this;
    }

    public a_2 b(Typeface itemTypeface) {
        this.itemTypeface = itemTypeface;
        return this;
    }

    public a_2 a(c item) {
        items.add(item);
        return this;
    }
}
