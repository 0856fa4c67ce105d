/*
 * Robolectric tests of the home screen's tab drawer. openTab finds the tab bar and drawer panel by
 * their indices in the tabDrawer container, taps a tab and returns the list or grid inside the
 * panel. tapEach taps every item of a tab and collects the intent each tap started. The tests
 * cover the first tab's screens, the second tab's links under each combination of the two hide
 * flags, the interstitial delay, the offline block and the back key, each after the @Before
 * sign-in.
 */
package belvinor.pplic.ation;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvinor.pplic.ation.Act.HistryAct;
import belvinor.pplic.ation.Act.LevelAct;
import belvinor.pplic.ation.Act.ListAct;
import belvinor.pplic.ation.Act.OtherAct;
import belvinor.pplic.ation.Act.WalletAct;
import belvinor.pplic.ation.Cmn.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private AppPreferences prefs;

    @Before
    public void signIn() {
        prefs = serverRule.signIn();
    }

    /** Taps the tab and returns the list or grid of its open drawer. */
    private static AbsListView openTab(MainAct home, int tab) {
        // The panel is child 0 and the tab bar child 1, in the order
        // TabDrawerController.initialize adds them.
        ViewGroup tabDrawer = (ViewGroup) home.findViewById(R.id.tabDrawer);
        ((ViewGroup) tabDrawer.getChildAt(1)).getChildAt(tab).performClick();
        // The drawer layout's root is the list itself, so it is the panel's only child.
        return (AbsListView) ((FrameLayout) tabDrawer.getChildAt(0)).getChildAt(0);
    }

    private static List<String> titles(AbsListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from a null convertView, and every row is a TextView holding
            // the item title.
            titles.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return titles;
    }

    /** Taps each item of the tab in turn, which closes the drawer, and returns what each tap opened. */
    private static List<Intent> tapEach(MainAct home, int tab) {
        List<Intent> opened = new ArrayList<>();
        // getCount comes from a fresh openTab on every pass. The list used for the tap is again
        // the panel's child, which stays in place when the drawer closes, so performItemClick
        // reaches the item in either state.
        for (int i = 0; i < openTab(home, tab).getCount(); i++) {
            AbsListView list = openTab(home, tab);
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            assertFalse(TabDrawerActivity.drawer.isDrawerOpen());
            // Runs posted work so the started activity gets recorded; getNextStartedActivity then
            // takes it off the queue.
            ShadowLooper.idleMainLooper();
            opened.add(shadowOf(home).getNextStartedActivity());
        }
        return opened;
    }

    private static String target(Intent intent) {
        // An explicit screen gives its short class name, such as .Act.OtherAct; a chooser gives
        // the text of the wrapped share intent; anything else gives its data URI.
        if (intent.getComponent() != null) {
            return intent.getComponent().getShortClassName();
        }
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            return ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        }
        return intent.getDataString();
    }

    @Test
    public void theFirstTabOpensEachScreen() {
        MainAct home = Robolectric.setupActivity(MainAct.class);
        // Home starts MainAct itself, and each other item starts the screen at the same position
        // in the list below.
        assertEquals(Arrays.asList("Home", "Task", "Wallet", "My Team", "History"), titles(openTab(home, 0)));
        List<String> opened = new ArrayList<>();
        for (Intent intent : tapEach(home, 0)) {
            opened.add(intent.getComponent().getClassName());
        }
        assertEquals(Arrays.asList(MainAct.class.getName(), ListAct.class.getName(), WalletAct.class.getName(),
                LevelAct.class.getName(), HistryAct.class.getName()), opened);
    }

    @Test
    public void eachVariantListsItsLinksInTheOrderItsHandlersExpect() {
        String share = " You will get 200 Rs using this referral code ASHA1001\n\n"
                + "  http://play.google.com/store/apps/details?id=belvinor.pplic.ation";
        String telegram = "https://play.google.com/store/apps/details?id=org.telegram.messenger";
        String subscribe = "https://www.youtube.com/@example";
        String privacy = "https://example.com/privacy";
        String more = ".Act.OtherAct";
        String rate = "market://details?id=belvinor.pplic.ation";
        // Each row holds hideSubscribeLink, then hideLink, then the expected items. A "1" in the
        // first drops Subscribe and a "1" in the second drops Join With Telegram, so with both at
        // "1" four items remain.
        String[][] variants = {
                {"0", "0", "Join With Telegram", "Subscribe", "Privacy Policy", "More App", "Rate App", "Share App"},
                {"0", "1", "Subscribe", "Privacy Policy", "More App", "Rate App", "Share App"},
                {"1", "0", "Join With Telegram", "Privacy Policy", "More App", "Rate App", "Share App"},
                {"1", "1", "Privacy Policy", "More App", "Rate App", "Share App"}};
        prefs.setSubscribeLink(subscribe);
        prefs.setPrivacyPolicyLink(privacy);
        for (String[] variant : variants) {
            prefs.setHideSubscribeLink(variant[0]);
            prefs.setHideLink(variant[1]);
            // A new MainAct for each variant, since the drawer is built when the activity resumes,
            // after the flags are set.
            MainAct home = Robolectric.setupActivity(MainAct.class);
            List<String> items = Arrays.asList(variant).subList(2, variant.length);
            assertEquals(items, titles(openTab(home, 1)));
            List<String> opened = new ArrayList<>();
            for (Intent intent : tapEach(home, 1)) {
                opened.add(target(intent));
            }
            List<String> expected = new ArrayList<>();
            for (String item : items) {
                // Maps each title to the value target returns for it; any title not named, here
                // Share App, maps to the share text.
                expected.add(item.equals("Join With Telegram") ? telegram : item.equals("Subscribe") ? subscribe
                        : item.equals("Privacy Policy") ? privacy : item.equals("More App") ? more
                        : item.equals("Rate App") ? rate : share);
            }
            assertEquals(expected, opened);
        }
    }

    @Test
    public void withAnAdCodeTheScreenOpensWhenTheInterstitialCloses() {
        prefs.setInterstitialAdsCode("interstitial-unit");
        MainAct home = Robolectric.setupActivity(MainAct.class);
        // Lets the work posted during setup run before the tap.
        ShadowLooper.idleMainLooper();
        AbsListView list = openTab(home, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // With an ad code the start is deferred: nothing right after tapping item 1, then ListAct
        // once the main looper runs.
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals(ListAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheScreensStayClosed() {
        MainAct home = Robolectric.setupActivity(MainAct.class);
        // Offline only after setup, so the drawer is built normally. The drain below drops
        // whatever setup started, so the final check concerns this tap alone.
        ServerRule.goOffline();
        shadowOf(home).getNextStartedActivity();
        AbsListView list = openTab(home, 0);
        // Item 2 is Wallet.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("Network is not available..!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainAct home = Robolectric.setupActivity(MainAct.class);
        openTab(home, 1);
        assertTrue(TabDrawerActivity.drawer.isDrawerOpen());
        // The first back only closes the drawer; the second finishes the activity.
        home.onBackPressed();
        assertFalse(TabDrawerActivity.drawer.isDrawerOpen());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
