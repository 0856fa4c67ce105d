/*
 * Declares the attribute table for a tab-drawer layout. One int array lists attribute resource ids
 * in a fixed order, and each TabDrawerLayout_* constant gives the position of one attribute in
 * that array. Android code can then read each attribute by index from a TypedArray built from the
 * array.
 */
package com.dortero.tabdrawer;

public final class TabDrawerResources {
    /**
     * Holds the attribute id array and its matching index constants, which have to stay in step
     * with each other.
     */
    public static final class Styleable {
        /**
         * Order matters: each entry's position must equal the value of the TabDrawerLayout_*
         * constant with the same suffix. If an entry is added, removed or moved, every index
         * constant after it has to be renumbered.
         */
        public static final int[] TabDrawerLayout = new int[]{R.attr.badgeColor,
                R.attr.badgeMarginToTabCorner,
                R.attr.badgePadding,
                R.attr.badgePosition,
                R.attr.badgeSize,
                R.attr.badgeTextColor,
                R.attr.badgeTextSize,
                R.attr.defaultSelectedTab,
                R.attr.defaultSelectedTabItem,
                R.attr.drawer_padding,
                R.attr.drawer_paddingBottom,
                R.attr.drawer_paddingLeft,
                R.attr.drawer_paddingRight,
                R.attr.drawer_paddingTop,
                R.attr.list_padding,
                R.attr.list_paddingBottom,
                R.attr.list_paddingLeft,
                R.attr.list_paddingRight,
                R.attr.list_paddingTop,
                R.attr.padding,
                R.attr.paddingBottom,
                R.attr.paddingLeft,
                R.attr.paddingRight,
                R.attr.paddingTop,
                R.attr.size_Total,
                R.attr.size_tabBar,
                R.attr.tabBarPosition};

        /**
         * Indices run from 0, so TabDrawerLayout_badgeColor (0) picks out R.attr.badgeColor, the
         * first entry of the array.
         */
        public static final int TabDrawerLayout_badgeColor = 0;
        public static final int TabDrawerLayout_badgeMarginToTabCorner = 1;
        public static final int TabDrawerLayout_badgePadding = 2;
        public static final int TabDrawerLayout_badgePosition = 3;
        public static final int TabDrawerLayout_badgeSize = 4;
        public static final int TabDrawerLayout_badgeTextColor = 5;
        public static final int TabDrawerLayout_badgeTextSize = 6;
        public static final int TabDrawerLayout_defaultSelectedTab = 7;
        public static final int TabDrawerLayout_defaultSelectedTabItem = 8;
        /**
         * Value 9 points at R.attr.drawer_padding, the tenth entry. It is followed by its four
         * per-side forms at 10 to 13.
         */
        public static final int TabDrawerLayout_drawer_padding = 9;
        public static final int TabDrawerLayout_drawer_paddingBottom = 10;
        public static final int TabDrawerLayout_drawer_paddingLeft = 11;
        public static final int TabDrawerLayout_drawer_paddingRight = 12;
        public static final int TabDrawerLayout_drawer_paddingTop = 13;
        public static final int TabDrawerLayout_list_padding = 14;
        public static final int TabDrawerLayout_list_paddingBottom = 15;
        public static final int TabDrawerLayout_list_paddingLeft = 16;
        public static final int TabDrawerLayout_list_paddingRight = 17;
        public static final int TabDrawerLayout_list_paddingTop = 18;
        /**
         * The plain padding attributes sit at 19 to 23, after the drawer_ group (9 to 13) and the
         * list_ group (14 to 18).
         */
        public static final int TabDrawerLayout_padding = 19;
        public static final int TabDrawerLayout_paddingBottom = 20;
        public static final int TabDrawerLayout_paddingLeft = 21;
        public static final int TabDrawerLayout_paddingRight = 22;
        public static final int TabDrawerLayout_paddingTop = 23;
        public static final int TabDrawerLayout_size_Total = 24;
        public static final int TabDrawerLayout_size_tabBar = 25;
        /**
         * 26 is the last index, which matches the 27 entries in the array.
         */
        public static final int TabDrawerLayout_tabBarPosition = 26;
    }

}
