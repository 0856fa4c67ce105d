package com.dortero.tabdrawer.a;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab drawer: its tabs in the order they were added.
 */
public class b {
    public final List<a_2> tabs = new ArrayList<>();

    /**
     * Adds a tab and returns this drawer.
     */
    public b a(a_2 tab) {
        tabs.add(tab);
        return this;
    }
}
