/*
 * Builds a two-tab navigation drawer whose items open the app's own screens, outside links, the
 * store listing and a share sheet, and can put an interstitial ad in front of four of those
 * screens. onCreate only prepares the ad. Each onResume reads two hide flags from settings and
 * builds one of four drawer layouts, each paired with a click handler whose item positions match
 * that layout's item order. A click on Task, Wallet, My Team or History records the choice in four
 * boolean flags, then either shows a loaded ad or opens the screen at once. When a shown ad
 * closes, its listener loads a fresh ad and opens the screen the flags name, so the ad object, its
 * failure flag and the choice flags are state shared by the click handlers and the ad listener.
 */
package belvinor.pplic.ation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dortero.tabdrawer.a.Tab;
import com.dortero.tabdrawer.a.TabDrawerData;
import com.dortero.tabdrawer.a.TabItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import belvinor.pplic.ation.Act.HistryAct;
import belvinor.pplic.ation.Act.LevelAct;
import belvinor.pplic.ation.Act.ListAct;
import belvinor.pplic.ation.Act.OtherAct;
import belvinor.pplic.ation.Act.WalletAct;
import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.Cmn.NetworkChecker;
import belvinor.pplic.ation.Cmn.TabDrawerController;

/**
 * This activity owns the drawer controller, the ad object and the screen-choice flags. The
 * anonymous controllers created in the show methods reach these through the enclosing instance, so
 * their click handlers change this activity's state directly.
 */
public class TabDrawerActivity extends AppCompatActivity {
    /**
     * Holds the controller from the most recent show method call; onResume rebuilds it, and
     * onBackPressed reads it to decide whether Back closes the drawer or leaves the activity.
     */
    public static TabDrawerController drawer;
    /**
     * Both context and activity are set to this activity in onCreate; the click handlers use
     * context for intents and toasts, and each controller constructor receives both.
     */
    Context context;
    Activity activity;
    private AppPreferences settings;
    /**
     * Stays null unless onCreate finds a network and a non-empty ad unit code; reloadAd swaps in a
     * new instance after a shown ad closes, or when a click finds that the last load failed.
     */
    private InterstitialAd interstitialAd;
    private NetworkChecker network;
    /**
     * Each Task-tab click sets exactly one of these to true and the rest to false. They carry the
     * chosen screen across the gap between showing an ad and its onAdClosed callback, where
     * openSelectedScreen reads them.
     */
    private boolean openList = false, openWallet = false, openLevel = false, openHistory = false;
    /**
     * Written only by the ad listener: true after onAdFailedToLoad, false after onAdLoaded.
     * showAdThenOpenScreen uses it to decide whether a missing ad should be requested again.
     */
    private boolean adFailedToLoad = false;

    /**
     * Only prepares the interstitial ad. The drawer is built in onResume, which Android runs after
     * onCreate, so the settings and network helpers created here are ready before any drawer code
     * needs them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Settings values are fetched through these getters at each use, so this class keeps no
        // copies of the ad code, hide flags or links.
        settings = new AppPreferences(context);
        network = new NetworkChecker(context);
        activity = this;

        // If the network is down here, interstitialAd stays null. Later clicks then open the
        // chosen screen without an ad, because adFailedToLoad is still false and no reload is
        // triggered.
        if (network.isNetworkAvailable()) {
            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                // Any exception from creating or requesting the ad is swallowed, so the activity
                // goes on without ads instead of failing to start.
                try {
                    interstitialAd = createInterstitialAd();
                    requestAd();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds the layout used when neither link is hidden. Item order fixes the positions
     * showFullDrawer switches on: tab 0 holds Home, Task, Wallet, My Team and History at 0 to 4,
     * and tab 1 holds Telegram at 0, Subscribe at 1, Privacy Policy at 2, More App at 3, Rate App
     * at 4 and Share App at 5.
     */
    private TabDrawerData buildFullDrawer() {

        // This builder passes setColumns(2) to the first tab where the other three builders pass
        // setColumns(3). Apart from that, the first tab is identical in all four builders.
        return new TabDrawerData().addTab(new Tab()
                .setTitle("Task")
                .setIcons(new int[]{R.drawable.task})
                .setTabLayout(R.layout.item_tab)
                .setTabTextColors(new int[]{Color.parseColor("#ffffff")})
                .setColors(Color.parseColor("#BF228281"), Color.parseColor("#1A6362"), Color.parseColor("#228281"))
                .setTextSize(16)
                .setTabTypeface(Typeface.MONOSPACE)
                .setDrawerLayout(R.layout.drawerlayout)
                .setColumns(2)
                .setItemTextColors(new int[]{Color.parseColor("#ffffff")})
                .setItemTypeface(Typeface.MONOSPACE)
                .addItem(new TabItem("Home", R.drawable.home))
                .addItem(new TabItem("Task", R.drawable.task))
                .addItem(new TabItem("Wallet", R.drawable.wallet))
                .addItem(new TabItem("My Team", R.drawable.myteam))
                .addItem(new TabItem("History", R.drawable.history)))
                .addTab(new Tab()

                        .setTitle("other")
                        .useGrid()
                        .setTabLayout(R.layout.item_more)
                        .setTextSize(16)
                        .setTabTextColors(new int[]{Color.parseColor("#ffffff")})
                        .setTabTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        .setTabTypeface(Typeface.MONOSPACE)
                        .setIcons(new int[]{R.drawable.more})
                        .setColors(Color.parseColor("#228281"), Color.parseColor("#80228281"), Color.parseColor("#BF228281"))
                        .setDrawerLayout(R.layout.drawerlayout_with_gridview)
                        .setGridViewId(R.id.drawer_gridview)
                        .setItemLayout(R.layout.list_item2)
                        .setColumns(3)
                        .addItem(new TabItem("Join With Telegram", R.drawable.telegram))
                        .addItem(new TabItem("Subscribe", R.drawable.subscribe))
                        .addItem(new TabItem("Privacy Policy", R.drawable.privacy))
                        .addItem(new TabItem("More App", R.drawable.more))
                        .addItem(new TabItem("Rate App", R.drawable.rate))
                        .addItem(new TabItem("Share App", R.drawable.share)));

    }

    /**
     * Same as the full layout minus the Telegram item, so every later item in tab 1 moves up one:
     * Subscribe 0, Privacy Policy 1, More App 2, Rate App 3, Share App 4.
     * showDrawerWithoutTelegram is keyed to these positions, and adding or reordering an item here
     * needs the same change there.
     */
    private TabDrawerData buildDrawerWithoutTelegram() {

        return new TabDrawerData().addTab(new Tab()
                .setTitle("Task")
                .setIcons(new int[]{R.drawable.task})
                .setTabLayout(R.layout.item_tab)
                .setTabTextColors(new int[]{Color.parseColor("#ffffff")})
                .setColors(Color.parseColor("#BF228281"), Color.parseColor("#1A6362"), Color.parseColor("#228281"))
                .setTextSize(16)
                .setTabTypeface(Typeface.MONOSPACE)
                .setDrawerLayout(R.layout.drawerlayout)
                .setColumns(3)
                .setItemTextColors(new int[]{Color.parseColor("#ffffff")})
                .setItemTypeface(Typeface.MONOSPACE)
                .addItem(new TabItem("Home", R.drawable.home))
                .addItem(new TabItem("Task", R.drawable.task))
                .addItem(new TabItem("Wallet", R.drawable.wallet))
                .addItem(new TabItem("My Team", R.drawable.myteam))
                .addItem(new TabItem("History", R.drawable.history)))
                .addTab(new Tab()

                        .setTitle("other")
                        .useGrid()
                        .setTabLayout(R.layout.item_more)
                        .setTextSize(16)
                        .setTabTextColors(new int[]{Color.parseColor("#ffffff")})
                        .setTabTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        .setTabTypeface(Typeface.MONOSPACE)
                        .setIcons(new int[]{R.drawable.more})
                        .setColors(Color.parseColor("#228281"), Color.parseColor("#80228281"), Color.parseColor("#BF228281"))
                        .setDrawerLayout(R.layout.drawerlayout_with_gridview)
                        .setGridViewId(R.id.drawer_gridview)
                        .setItemLayout(R.layout.list_item2)
                        .setColumns(3)
                        .addItem(new TabItem("Subscribe", R.drawable.subscribe))
                        .addItem(new TabItem("Privacy Policy", R.drawable.privacy))
                        .addItem(new TabItem("More App", R.drawable.more))
                        .addItem(new TabItem("Rate App", R.drawable.rate))
                        .addItem(new TabItem("Share App", R.drawable.share)));

    }

    /**
     * Drops Subscribe but keeps Telegram at position 0, giving Telegram 0, Privacy Policy 1, More
     * App 2, Rate App 3 and Share App 4 in tab 1; showDrawerWithoutSubscribe switches on exactly
     * this order.
     */
    private TabDrawerData buildDrawerWithoutSubscribe() {

        return new TabDrawerData().addTab(new Tab()
                .setTitle("Task")
                .setIcons(new int[]{R.drawable.task})
                .setTabLayout(R.layout.item_tab)
                .setTabTextColors(new int[]{Color.parseColor("#ffffff")})
                .setColors(Color.parseColor("#BF228281"), Color.parseColor("#1A6362"), Color.parseColor("#228281"))
                .setTextSize(16)
                .setTabTypeface(Typeface.MONOSPACE)
                .setDrawerLayout(R.layout.drawerlayout)
                .setColumns(3)
                .setItemTextColors(new int[]{Color.parseColor("#ffffff")})
                .setItemTypeface(Typeface.MONOSPACE)
                .addItem(new TabItem("Home", R.drawable.home))
                .addItem(new TabItem("Task", R.drawable.task))
                .addItem(new TabItem("Wallet", R.drawable.wallet))
                .addItem(new TabItem("My Team", R.drawable.myteam))
                .addItem(new TabItem("History", R.drawable.history)))
                .addTab(new Tab()

                        .setTitle("other")
                        .useGrid()
                        .setTabLayout(R.layout.item_more)
                        .setTextSize(16)
                        .setTabTextColors(new int[]{Color.parseColor("#ffffff")})
                        .setTabTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        .setTabTypeface(Typeface.MONOSPACE)
                        .setIcons(new int[]{R.drawable.more})
                        .setColors(Color.parseColor("#228281"), Color.parseColor("#80228281"), Color.parseColor("#BF228281"))
                        .setDrawerLayout(R.layout.drawerlayout_with_gridview)
                        .setGridViewId(R.id.drawer_gridview)
                        .setItemLayout(R.layout.list_item2)
                        .setColumns(3)
                        .addItem(new TabItem("Join With Telegram", R.drawable.telegram))
                        .addItem(new TabItem("Privacy Policy", R.drawable.privacy))
                        .addItem(new TabItem("More App", R.drawable.more))
                        .addItem(new TabItem("Rate App", R.drawable.rate))
                        .addItem(new TabItem("Share App", R.drawable.share)));

    }

    /**
     * Second tab without Telegram or Subscribe. Its setColumns value is 2 here and 3 in the
     * other builders. The positions in showMinimalDrawer are keyed to this order.
     */
    private TabDrawerData buildMinimalDrawer() {
        // Tab 1 has four items, so showMinimalDrawer handles positions 0 to 3: Privacy Policy,
        // More App, Rate App and Share App.
        return new TabDrawerData().addTab(new Tab()
                .setTitle("Task")
                .setIcons(new int[]{R.drawable.task})
                .setTabLayout(R.layout.item_tab)
                .setTabTextColors(new int[]{Color.parseColor("#ffffff")})
                .setColors(Color.parseColor("#BF228281"), Color.parseColor("#1A6362"), Color.parseColor("#228281"))
                .setTextSize(16)
                .setTabTypeface(Typeface.MONOSPACE)
                .setDrawerLayout(R.layout.drawerlayout)
                .setColumns(3)
                .setItemTextColors(new int[]{Color.parseColor("#ffffff")})
                .setItemTypeface(Typeface.MONOSPACE)
                .addItem(new TabItem("Home", R.drawable.home))
                .addItem(new TabItem("Task", R.drawable.task))
                .addItem(new TabItem("Wallet", R.drawable.wallet))
                .addItem(new TabItem("My Team", R.drawable.myteam))
                .addItem(new TabItem("History", R.drawable.history)))
                .addTab(new Tab()

                        .setTitle("other")
                        .useGrid()
                        .setTabLayout(R.layout.item_more)
                        .setTextSize(16)
                        .setTabTextColors(new int[]{Color.parseColor("#ffffff")})
                        .setTabTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        .setTabTypeface(Typeface.MONOSPACE)
                        .setIcons(new int[]{R.drawable.more})
                        .setColors(Color.parseColor("#228281"), Color.parseColor("#80228281"), Color.parseColor("#BF228281"))
                        .setDrawerLayout(R.layout.drawerlayout_with_gridview)
                        .setGridViewId(R.id.drawer_gridview)
                        .setItemLayout(R.layout.list_item2)
                        .setColumns(2)
                        .addItem(new TabItem("Privacy Policy", R.drawable.privacy))
                        .addItem(new TabItem("More App", R.drawable.more))
                        .addItem(new TabItem("Rate App", R.drawable.rate))
                        .addItem(new TabItem("Share App", R.drawable.share)));
    }

    // Picks the drawer variant from the "0"/"1" hide flags of the subscribe and Telegram links
    public void showDrawerForSettings() {
        // getHideSubscribeLink controls the Subscribe item and getHideLink the Telegram item,
        // since a "1" from getHideLink selects a layout without Telegram. Example: subscribe flag
        // "1" and link flag "0" fail the first two tests and match the third, giving
        // showDrawerWithoutSubscribe. A value other than "0" or "1" in either flag matches no
        // branch, so no drawer is built and the static drawer keeps whatever it held before.
        if (settings.getHideSubscribeLink().equalsIgnoreCase("0") &&
                settings.getHideLink().equalsIgnoreCase("0")) {
            showFullDrawer();
        } else if (settings.getHideSubscribeLink().equalsIgnoreCase("0") &&
                settings.getHideLink().equalsIgnoreCase("1")) {
            showDrawerWithoutTelegram();
        } else if (settings.getHideSubscribeLink().equalsIgnoreCase("1") &&
                settings.getHideLink().equalsIgnoreCase("0")) {
            showDrawerWithoutSubscribe();
        } else if (settings.getHideSubscribeLink().equalsIgnoreCase("1") &&
                settings.getHideLink().equalsIgnoreCase("1")) {
            showMinimalDrawer();
        }
    }

    /**
     * Builds the full layout and wraps it in an anonymous TabDrawerController whose click handler
     * maps positions to actions in the order set by buildFullDrawer. The controller is stored in
     * the static field before initialize runs, so onBackPressed works with the latest one built.
     */
    public void showFullDrawer() {

        TabDrawerData builder = buildFullDrawer();
        // Each call creates a fresh anonymous subclass bound to the R.id.tabDrawer view, and the
        // previous controller is replaced in the static field.
        drawer = new TabDrawerController(context, activity, R.id.tabDrawer, builder) {

            @Override
            public void onDrawerItemClicked(int tabPosition, int drawerItemPosition) {
                // The base controller's own handling runs before the position switch below.
                super.onDrawerItemClicked(tabPosition, drawerItemPosition);

                if (tabPosition == 0) {
                    // Home opens MainAct directly, with no network check and no ad.
                    if (drawerItemPosition == 0) {
                        Intent intent = new Intent(context, MainAct.class);
                        startActivity(intent);
                    } else if (drawerItemPosition == 1) {
                        // The flag is written before the ad decision because, when an ad is shown,
                        // the screen opens only later from onAdClosed, which reads these flags.
                        openList = true;
                        openWallet = false;
                        openLevel = false;
                        openHistory = false;
                        // Task-tab screens other than Home require a network; without one only a
                        // toast appears and no screen opens.
                        if (network.isNetworkAvailable()) {
                            // An empty ad unit code means ads are off, so the screen opens at once
                            // without going through the ad path.
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            // The flag just set stays true after this toast, but the next Task-tab
                            // click rewrites all four flags before anything reads them.
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 2) {
                        // Wallet at position 2 follows the same pattern as Task, selecting
                        // WalletAct through openWallet.
                        openList = false;
                        openWallet = true;
                        openLevel = false;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 3) {
                        // My Team at position 3 selects LevelAct through openLevel.
                        openList = false;
                        openWallet = false;
                        openLevel = true;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 4) {
                        // History at position 4 selects HistryAct through openHistory.
                        openList = false;
                        openWallet = false;
                        openLevel = false;
                        openHistory = true;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (tabPosition == 1) {
                    if (drawerItemPosition == 0) {
                        // Telegram at position 0: if the Telegram package is installed, the
                        // configured link is opened with ACTION_VIEW; otherwise the user is sent
                        // to Telegram's Play Store listing.
                        if (MainAct.isAppInstalled(context, "org.telegram.messenger")) {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getLink())));
                            } catch (ActivityNotFoundException anfe) {
                                // startActivity throws ActivityNotFoundException when no installed
                                // app handles the URI, and this turns it into a toast instead of a
                                // crash.
                                Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            try {
                                // The fallback targets the store listing by package id and shows
                                // the same toast if no app can handle it.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                        "https://play.google.com/store/apps/details?id=" + "org.telegram.messenger")));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (drawerItemPosition == 1) {
                        try {
                            // Subscribe at position 1 opens the link read from settings at click
                            // time, so a changed value takes effect on the next click.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getSubscribeLink())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 2) {
                        try {
                            // Privacy Policy at position 2 opens the configured link in whatever
                            // app handles it, with the same toast on failure.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getPrivacyPolicyLink()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 3) {
                        // More App at position 3 opens OtherAct inside this app rather than an
                        // outside link.
                        Intent intent = new Intent(context, OtherAct.class);
                        startActivity(intent);
                    } else if (drawerItemPosition == 4) {
                        try {
                            // Rate App tries the market: scheme first; if no app handles it, the
                            // http store URL for this package is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    } else if (drawerItemPosition == 5) {
                        // Share App builds a plain-text ACTION_SEND intent whose text joins the
                        // user's referral code from settings with this package's store URL.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, " You will get 200 Rs using this referral code "
                                + settings.getReferralCode() + "\n\n  http://play.google.com/store/apps/details?id=" + getPackageName());
                        sendIntent.setType("text/plain");
                        // createChooser makes the system show its app picker each time instead of
                        // going straight to a default share target.
                        startActivity(Intent.createChooser(sendIntent, "share"));
                    }
                }
            }
        };

        // initialize is called only after the field is assigned, so setup happens at most once per
        // resume, with the layout picked for the current settings.
        drawer.initialize();

    }

    public void showDrawerWithoutTelegram() {

        TabDrawerData builder = buildDrawerWithoutTelegram();
        // Same construction as showFullDrawer; only the tab 1 positions differ, following
        // buildDrawerWithoutTelegram.
        drawer = new TabDrawerController(context, activity, R.id.tabDrawer, builder) {

            @Override
            public void onDrawerItemClicked(int tabPosition, int drawerItemPosition) {
                super.onDrawerItemClicked(tabPosition, drawerItemPosition);

                // Tab 0 handling is identical across all four variants, since every builder gives
                // tab 0 the same five items in the same order.
                if (tabPosition == 0) {
                    if (drawerItemPosition == 0) {
                        Intent intent = new Intent(context, MainAct.class);
                        startActivity(intent);
                    } else if (drawerItemPosition == 1) {
                        openList = true;
                        openWallet = false;
                        openLevel = false;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 2) {
                        openList = false;
                        openWallet = true;
                        openLevel = false;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 3) {
                        openList = false;
                        openWallet = false;
                        openLevel = true;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 4) {
                        openList = false;
                        openWallet = false;
                        openLevel = false;
                        openHistory = true;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (tabPosition == 1) {
                    // With Telegram removed, position 0 is Subscribe, and each later item sits one
                    // position lower than in the full layout.
                    if (drawerItemPosition == 0) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getSubscribeLink())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 1) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getPrivacyPolicyLink()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 2) {
                        // More App sits at position 2 here and opens OtherAct.
                        Intent intent = new Intent(context, OtherAct.class);
                        startActivity(intent);
                    } else if (drawerItemPosition == 3) {
                        // Rate App at position 3 uses the same market-then-http fallback.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    } else if (drawerItemPosition == 4) {
                        // Share App at position 4 is the last item in this layout.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, " You will get 200 Rs using this referral code "
                                + settings.getReferralCode() + "\n\n  http://play.google.com/store/apps/details?id=" + getPackageName());
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "share"));
                    }
                }
            }
        };

        drawer.initialize();
    }

    public void showDrawerWithoutSubscribe() {

        TabDrawerData builder = buildDrawerWithoutSubscribe();
        // Keyed to buildDrawerWithoutSubscribe, where Telegram keeps position 0 and the items
        // after the removed Subscribe shift up by one.
        drawer = new TabDrawerController(context, activity, R.id.tabDrawer, builder) {

            @Override
            public void onDrawerItemClicked(int tabPosition, int drawerItemPosition) {
                super.onDrawerItemClicked(tabPosition, drawerItemPosition);

                if (tabPosition == 0) {
                    if (drawerItemPosition == 0) {
                        Intent intent = new Intent(context, MainAct.class);
                        startActivity(intent);
                    } else if (drawerItemPosition == 1) {
                        openList = true;
                        openWallet = false;
                        openLevel = false;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 2) {
                        openList = false;
                        openWallet = true;
                        openLevel = false;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 3) {
                        openList = false;
                        openWallet = false;
                        openLevel = true;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 4) {
                        openList = false;
                        openWallet = false;
                        openLevel = false;
                        openHistory = true;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (tabPosition == 1) {
                    if (drawerItemPosition == 0) {
                        // Telegram at position 0 behaves as in the full layout: the installed app
                        // opens the configured link, otherwise the store listing opens.
                        if (MainAct.isAppInstalled(context, "org.telegram.messenger")) {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getLink())));
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                        "https://play.google.com/store/apps/details?id=" + "org.telegram.messenger")));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (drawerItemPosition == 1) {
                        // Privacy Policy at position 1 takes the slot Subscribe has in the full
                        // layout.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getPrivacyPolicyLink()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 2) {
                        Intent intent = new Intent(context, OtherAct.class);
                        startActivity(intent);
                    } else if (drawerItemPosition == 3) {
                        // Rate App at 3 and Share App at 4 match the layout without Telegram; the
                        // two layouts differ only in which link sits at position 0.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    } else if (drawerItemPosition == 4) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, " You will get 200 Rs using this referral code "
                                + settings.getReferralCode() + "\n\n  http://play.google.com/store/apps/details?id=" + getPackageName());
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "share"));
                    }
                }
            }
        };

        drawer.initialize();

    }

    public void showMinimalDrawer() {

        TabDrawerData builder = buildMinimalDrawer();
        // Keyed to buildMinimalDrawer, whose tab 1 starts with Privacy Policy because both
        // Telegram and Subscribe are hidden.
        drawer = new TabDrawerController(context, activity, R.id.tabDrawer, builder) {

            @Override
            public void onDrawerItemClicked(int tabPosition, int drawerItemPosition) {
                super.onDrawerItemClicked(tabPosition, drawerItemPosition);

                if (tabPosition == 0) {
                    if (drawerItemPosition == 0) {
                        Intent intent = new Intent(context, MainAct.class);
                        startActivity(intent);
                    } else if (drawerItemPosition == 1) {
                        openList = true;
                        openWallet = false;
                        openLevel = false;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 2) {
                        openList = false;
                        openWallet = true;
                        openLevel = false;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 3) {
                        openList = false;
                        openWallet = false;
                        openLevel = true;
                        openHistory = false;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 4) {
                        openList = false;
                        openWallet = false;
                        openLevel = false;
                        openHistory = true;
                        if (network.isNetworkAvailable()) {
                            if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
                                showAdThenOpenScreen();
                            } else {
                                openSelectedScreen();
                            }
                        } else {
                            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (tabPosition == 1) {
                    // Position 0 is Privacy Policy here; positions 1, 2 and 3 are More App, Rate
                    // App and Share App, and this layout has no position 4 or 5.
                    if (drawerItemPosition == 0) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getPrivacyPolicyLink()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                        }
                    } else if (drawerItemPosition == 1) {
                        // More App at 1 and Rate App at 2 are the lowest positions these items
                        // reach across the four layouts.
                        Intent intent = new Intent(context, OtherAct.class);
                        startActivity(intent);
                    } else if (drawerItemPosition == 2) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    } else if (drawerItemPosition == 3) {
                        // Share App at position 3 is this layout's last item; a click at a higher
                        // position would match no branch and do nothing.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, " You will get 200 Rs using this referral code "
                                + settings.getReferralCode() + "\n\n  http://play.google.com/store/apps/details?id=" + getPackageName());
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "share"));
                    }
                }
            }
        };

        drawer.initialize();
    }

    /**
     * Back first closes an open drawer and only leaves the activity when the drawer is already
     * closed; this relies on onResume having assigned drawer.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen())
            drawer.closeDrawer();
        else
            super.onBackPressed();
    }

    /**
     * Rebuilding the drawer on every resume picks up hide flags that changed while another screen
     * was in front, such as one opened from the drawer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showDrawerForSettings();
    }

    /**
     * Creates a new ad object for the configured unit and attaches a listener that keeps
     * adFailedToLoad current and opens the pending screen once the ad is dismissed. It does not
     * request an ad itself; each caller follows it with requestAd.
     */
    private InterstitialAd createInterstitialAd() {
        // Create the InterstitialAd and set the adUnitId.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(settings.getInterstitialAdsCode());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A successful load clears the failure flag, so the next ad-gated click shows this
                // ad instead of reloading.
                adFailedToLoad = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load leaves the ad unloaded; the next ad-gated click sees this flag,
                // requests a fresh ad and opens the screen without waiting.
                adFailedToLoad = true;
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                reloadAd();
                // The reload runs before the screen opens so that a new ad object starts loading
                // for the next click; openSelectedScreen then reads the flags set by the click
                // that brought up this ad.
                openSelectedScreen();
            }
        });
        return interstitialAd;
    }

    /**
     * Shows the ad if one is loaded and leaves the screen to onAdClosed; otherwise opens the
     * screen right away. Example: a click while the first ad is still loading finds isLoaded false
     * and adFailedToLoad false, so the screen opens with no ad and the pending load carries on for
     * a later click.
     */
    private void showAdThenOpenScreen() {
        if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
            try {
                // The null check covers the case where onCreate skipped ad creation because the
                // network was down.
                if (interstitialAd != null && interstitialAd.isLoaded())
                    interstitialAd.show();
                else {
                    // Only a failed load triggers reloadAd; an ad that is still loading is left
                    // alone, so requests do not pile up.
                    if (adFailedToLoad)
                        reloadAd();
                    openSelectedScreen();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must run after interstitialAd is assigned, and both callers call createInterstitialAd first.
     * If interstitialAd is null, the exception is caught and no request is made.
     */
    private void requestAd() {
        if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
            try {
                // Skips the request when the current object is already loading or already holds a
                // loaded ad, so repeated calls do not start a second load on the same object.
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    // Create ad request.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Begin loading your interstitial.
                    interstitialAd.loadAd(adRequest);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces interstitialAd with a new object and requests an ad for it, dropping the old object
     * and its listener. Called after a shown ad closes and after a failed load when a click needs
     * an ad.
     */
    private void reloadAd() {
        if (!settings.getInterstitialAdsCode().equalsIgnoreCase("")) {
            try {
                interstitialAd = createInterstitialAd();
                requestAd();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the screen for the first true flag, checked in the order list, wallet, level, history;
     * with all four false it starts nothing.
     */
    private void openSelectedScreen() {
        if (openList) {
            startActivity(new Intent(context, ListAct.class));
        } else if (openWallet) {
            startActivity(new Intent(context, WalletAct.class));
        } else if (openLevel) {
            startActivity(new Intent(context, LevelAct.class));
        } else if (openHistory) {
            startActivity(new Intent(context, HistryAct.class));
        }
    }
}
