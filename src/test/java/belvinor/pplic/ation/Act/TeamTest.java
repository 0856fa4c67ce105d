/*
 * Tests of the team screen, which lists the users who joined with the signed-in user's referral
 * code. One joined user shows as a single text row, and a refused request shows the server's
 * message over an empty list.
 */
package belvinor.pplic.ation.Act;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import belvinor.pplic.ation.R;
import belvinor.pplic.ation.ServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void listsTheUsersThatJoinedWithTheReferralCode() throws Exception {
        serverRule.signIn();
        ListView list = (ListView) Robolectric.setupActivity(LevelAct.class).findViewById(R.id.listteam);
        ServerRule.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The row view is itself a TextView holding the labelled name.
        assertEquals("Name: Ravi", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        serverRule.signIn().setUid("999");
        ListView list = (ListView) Robolectric.setupActivity(LevelAct.class).findViewById(R.id.listteam);
        // The adapter is set even after a refusal, with no items, which is what lets waitFor
        // return here.
        ServerRule.waitFor(() -> list.getAdapter() != null);
        assertEquals("Unknown user", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }
}
