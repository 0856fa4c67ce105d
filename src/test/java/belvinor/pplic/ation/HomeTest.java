/*
 * Checks the home screen (MainAct) against the local server that ServerRule starts. Each test
 * begins with the preferences of a signed-in user, then starts the activity. It then idles the
 * main looper with waitFor until the server's reply shows on screen.
 */
package belvinor.pplic.ation;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signIn() {
        serverRule.signIn();
    }

    @Test
    public void showsTheNotificationsAboveTheDrawer() throws Exception {
        MainAct home = Robolectric.setupActivity(MainAct.class);
        ListView list = (ListView) home.findViewById(R.id.listnotification);
        // The test treats a non-null adapter as the sign that the notifications reply has been
        // handled on the main thread.
        ServerRule.waitFor(() -> list.getAdapter() != null);
        TextView text = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.noti);
        assertEquals("notification: Welcome! Finish a task to earn your first reward.", text.getText().toString());
        assertEquals(2, ((android.view.ViewGroup) home.findViewById(R.id.tabDrawer)).getChildCount());
    }

    @Test
    public void withoutNotificationsTheStatementButtonShows() throws Exception {
        // putArray replaces the seeded notifications field with an empty array, so the
        // notification.php reply carries no entries.
        serverRule.server.data.putArray("notifications");
        MainAct home = Robolectric.setupActivity(MainAct.class);
        View statement = home.findViewById(R.id.btn_notifystatement);
        ServerRule.waitFor(() -> statement.getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineTheNotificationsProgressGoesAway() {
        // With no active network the check follows setup directly, with no waitFor, so the
        // progress dialog must already be dismissed when setupActivity returns.
        ServerRule.goOffline();
        Robolectric.setupActivity(MainAct.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
