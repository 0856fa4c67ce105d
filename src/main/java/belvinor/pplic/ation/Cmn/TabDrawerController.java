/*
 * Builds a tab bar and a drawer panel inside one container of the activity, then switches the
 * panel between tabs. initialize must run first: it creates both child views, and closeDrawer and
 * showSelectedTab use them without a null check. A tab click either closes the panel, when that
 * tab's drawer is already showing, or rebuilds the panel from that tab's layout, items and
 * styling. openTab records which tab is showing so the tab colors can be redrawn. Item clicks go
 * through onDrawerItemClicked, which is public and can be overridden, and which closes the panel.
 */
package belvinor.pplic.ation.Cmn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortero.tabdrawer.a.Tab;
import com.dortero.tabdrawer.a.TabDrawerData;
import com.dortero.tabdrawer.a.TabItem;

import belvinor.pplic.ation.R;

/**
 * Fills the activity's tab drawer view with a tab bar, one view per tab. Tapping a tab opens the
 * drawer above the bar with that tab's items; tapping the open tab again closes it. Tapping an
 * item calls onDrawerItemClicked with the tab's and the item's positions.
 */
public class TabDrawerController {
    private final Context context;
    private final Activity activity;
    private final int tabDrawerViewId;
    private final TabDrawerData tabDrawer;
    private LinearLayout tabBar;
    private FrameLayout drawerView;
    /**
     * Position of the tab whose drawer is showing, or -1 for none; showSelectedTab gives that tab
     * its selected color.
     */
    private int openTab = -1;

    public TabDrawerController(Context context, Activity activity, int tabDrawerViewId,
                               TabDrawerData tabDrawer) {
        this.context = context;
        this.activity = activity;
        this.tabDrawerViewId = tabDrawerViewId;
        this.tabDrawer = tabDrawer;
    }

    public void initialize() {
        ViewGroup root = (ViewGroup) activity.findViewById(tabDrawerViewId);
        // Clearing the container first lets initialize run again without stacking a second bar.
        // The panel is added before the bar, so it sits at index 0 and the bar at index 1;
        // DrawerTest finds them by those indices.
        root.removeAllViews();
        drawerView = new FrameLayout(context);
        // Hidden until a tab is tapped, so isDrawerOpen starts out false.
        drawerView.setVisibility(View.GONE);
        root.addView(drawerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tabBar = new LinearLayout(context);
        root.addView(tabBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // One tab view per entry of tabs, added in list order, so a bar child's index equals its
        // tab's index in tabs; showSelectedTab relies on that.
        for (int i = 0; i < tabDrawer.tabs.size(); i++) {
            Tab tab = tabDrawer.tabs.get(i);
            // The bar is passed as parent only for layout params; addView below attaches the view.
            View tabView = inflater.inflate(tab.tabLayout, tabBar, false);
            ((ImageView) tabView.findViewById(R.id.tab_icon)).setImageResource(tab.icons[0]);
            TextView title = (TextView) tabView.findViewById(R.id.tab_title);
            title.setText(tab.title);
            // Position 0 means the tab title takes the first of tabTextColors.
            style(title, tab.tabTextColors, 0, tab.tabTypeface, tab.textSize);
            tabView.setBackgroundColor(tab.tabColor);
            // Copied to a final local so each listener keeps its own tab index.
            final int tabPosition = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab whose drawer is showing closes it; tapping it while closed,
                    // or tapping any other tab, rebuilds the drawer for that tab.
                    if (isDrawerOpen() && openTab == tabPosition) {
                        closeDrawer();
                    } else {
                        openDrawer(tabPosition);
                    }
                }
            });
            tabBar.addView(tabView);
        }
    }

    private void openDrawer(final int tabPosition) {
        final Tab tab = tabDrawer.tabs.get(tabPosition);
        // Set before showSelectedTab so the new tab gets selectedTabColor and the previous one
        // goes back to tabColor.
        openTab = tabPosition;
        showSelectedTab();
        // The layout and adapter are created anew on each open, so items added to the tab show the
        // next time it opens.
        View content = LayoutInflater.from(context).inflate(tab.drawerLayout, drawerView, false);
        AbsListView list;
        // Grid tabs look up their own view id and column count; list tabs must contain a view with
        // id drawer_list.
        if (tab.grid) {
            GridView grid = (GridView) content.findViewById(tab.gridViewId);
            grid.setNumColumns(tab.columns);
            list = grid;
        } else {
            list = (AbsListView) content.findViewById(R.id.drawer_list);
        }
        // An itemLayout of 0 falls back to the platform's one-line item. getView casts each row to
        // TextView, so a custom itemLayout needs a TextView as its root.
        final int itemLayout = tab.itemLayout != 0 ? tab.itemLayout : android.R.layout.simple_list_item_1;
        list.setAdapter(new ArrayAdapter<TabItem>(context, itemLayout, tab.items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are; text, icon and style are all set again on
                // every call, so a reused row shows nothing from its previous item.
                TextView item = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(itemLayout, parent, false));
                TabItem data = getItem(position);
                item.setText(data.title);
                // Grid items put the icon above the title, list items to its left.
                if (tab.grid) {
                    item.setCompoundDrawablesWithIntrinsicBounds(0, data.icon, 0, 0);
                } else {
                    item.setCompoundDrawablesWithIntrinsicBounds(data.icon, 0, 0, 0);
                }
                // Item colors cycle by position: with three colors, item 4 takes colors[4 % 3],
                // the second one.
                style(item, tab.itemTextColors, position, tab.itemTypeface, tab.textSize);
                return item;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onDrawerItemClicked(tabPosition, position);
            }
        });
        // Only one tab's content is ever inside the panel.
        drawerView.removeAllViews();
        drawerView.addView(content);
        drawerView.setBackgroundColor(tab.drawerBackground);
        drawerView.setVisibility(View.VISIBLE);
    }

    private void showSelectedTab() {
        // The bar's children match tabs index for index; with openTab at -1 every tab gets its
        // plain tabColor.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            Tab tab = tabDrawer.tabs.get(i);
            tabBar.getChildAt(i).setBackgroundColor(i == openTab ? tab.selectedTabColor : tab.tabColor);
        }
    }

    /**
     * Each setting applies only when given: an empty colors array, a null typeface or a size of 0
     * or less leaves the layout's value in place. The int size is taken in scaled pixels.
     */
    private static void style(TextView view, int[] colors, int position, Typeface typeface,
                              int textSize) {
        if (colors.length > 0) {
            view.setTextColor(colors[position % colors.length]);
        }
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        if (textSize > 0) {
            view.setTextSize(textSize);
        }
    }

    /**
     * Closes the drawer; TabDrawerActivity's handlers call this first and then act on the item.
     */
    public void onDrawerItemClicked(int tabPosition, int itemPosition) {
        closeDrawer();
    }

    public boolean isDrawerOpen() {
        // False before initialize, since the panel does not exist yet.
        return drawerView != null && drawerView.getVisibility() == View.VISIBLE;
    }

    public void closeDrawer() {
        // The content stays in the panel while hidden and is replaced by the next openDrawer.
        // initialize must have run first.
        drawerView.setVisibility(View.GONE);
        openTab = -1;
        showSelectedTab();
    }
}
