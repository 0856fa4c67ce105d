/*
 * Robolectric tests of the task list screen: row contents and status images, copying names to the
 * clipboard, hiding the counts by a preference flag, and banner ads shown only when a banner code
 * is set. Each test first signs in through the rule. openTasks then waits for the adapter and lays
 * the list out, so its rows exist as child views.
 */
package belvinor.pplic.ation.Act;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.R;
import belvinor.pplic.ation.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Opens the task list, waits for its rows and lays them out. */
    private RecyclerView openTasks(ListAct tasks) throws Exception {
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recycleapplist);
        ServerRule.waitFor(() -> list.getAdapter() != null);
        // 1600 pixels high so that both rows get laid out, since a RecyclerView only creates the
        // rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int imageOf(View row) {
        // Robolectric's drawable shadow gives the resource id the image was loaded from, which the
        // test compares with R.drawable.pending and R.drawable.done.
        return shadowOf(((ImageView) row.findViewById(R.id.statusdisplay)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheTasksAndCopiesTheirNames() throws Exception {
        serverRule.signIn();
        ListAct tasks = Robolectric.setupActivity(ListAct.class);
        RecyclerView list = openTasks(tasks);
        // Row 0 is a pending task and row 1 a done one; the status image tells them apart.
        assertEquals(2, list.getChildCount());
        View pending = list.getChildAt(0);
        View done = list.getChildAt(1);
        assertEquals("Sky Notes", text(pending, R.id.txtappname));
        assertEquals("com.example.skynotes", text(pending, R.id.txtpkgname));
        assertEquals("View_cnt: 12", text(pending, R.id.viewcnt));
        assertEquals("Click_cnt: 5", text(pending, R.id.clkcnt));
        assertEquals("Install_cnt: 2", text(pending, R.id.instlcnt));
        // The install count is visible under the default count flag.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.instlcnt).getVisibility());
        assertEquals(R.drawable.pending, imageOf(pending));
        assertEquals(R.drawable.done, imageOf(done));

        ClipboardManager clipboard = (ClipboardManager) tasks.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy button puts its own row's text on the clipboard: first the app name of row 0,
        // then the package name of row 1.
        pending.findViewById(R.id.copyappname).performClick();
        assertEquals("Sky Notes", clipboard.getText().toString());
        done.findViewById(R.id.copypkgname).performClick();
        assertEquals("com.example.rainwatch", clipboard.getText().toString());
    }

    @Test
    public void theCountsStayHiddenUnlessTheCountFlagIsZero() throws Exception {
        // signIn returns the preferences, so the flag is set before the activity opens. With the
        // flag at "1", all three counts are gone, not merely invisible.
        serverRule.signIn().setCountVisible("1");
        RecyclerView list = openTasks(Robolectric.setupActivity(ListAct.class));
        View row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.viewcnt).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.clkcnt).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.instlcnt).getVisibility());
    }

    @Test
    public void bannersShowOnlyWhenABannerCodeIsSet() {
        AppPreferences prefs = serverRule.signIn();
        ListAct withBanners = Robolectric.setupActivity(ListAct.class);
        assertTrue(((LinearLayout) withBanners.findViewById(R.id.toprelative)).getChildAt(0) instanceof AdView);
        assertTrue(((LinearLayout) withBanners.findViewById(R.id.bottomrelative)).getChildAt(0) instanceof AdView);
        // The empty code is set between the two activities. This test does not wait for the
        // server, because the banners are placed while the activity is set up.
        prefs.setBannerAdsCode("");
        ListAct withoutBanners = Robolectric.setupActivity(ListAct.class);
        assertEquals(0, ((LinearLayout) withoutBanners.findViewById(R.id.toprelative)).getChildCount());
        assertEquals(0, ((LinearLayout) withoutBanners.findViewById(R.id.bottomrelative)).getChildCount());
    }
}
