package com.dortero.tabdrawer.a;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab drawer: its tabs in the order they were added.
 */
public class TabDrawerData {
    public final List<Tab> tabs = new ArrayList<>();

    /**
     * Adds a tab and returns this drawer.
     */
    public TabDrawerData addTab(Tab tab) {
        tabs.add(tab);
        return this;
    }
}
