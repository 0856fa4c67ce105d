/*
 * Robolectric tests of the recharge history screen against the rule's server. The first checks
 * each field of the first row; the second checks that a different signed-in user gets the
 * statement button shown.
 */
package belvinor.pplic.ation.Act;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.R;
import belvinor.pplic.ation.ServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void listsTheRechargeRequests() throws Exception {
        serverRule.signIn();
        // waitFor is needed because the adapter is set only after setupActivity has returned.
        ListView list = (ListView) Robolectric.setupActivity(HistryAct.class).findViewById(R.id.listdetail);
        ServerRule.waitFor(() -> list.getAdapter() != null);
        // A null convertView makes the adapter inflate a fresh row, so its fields can be read
        // without laying the list out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("₹ 100", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("2026-12-01", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("Paid", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void withoutRequestsTheStatementButtonShows() throws Exception {
        AppPreferences prefs = serverRule.signIn();
        // Uid and name are changed after signIn and before the activity opens, so the request goes
        // out for that user.
        prefs.setUid("1002");
        prefs.setUsername("Ravi");
        View statement = Robolectric.setupActivity(HistryAct.class).findViewById(R.id.btn_historystatement);
        ServerRule.waitFor(() -> statement.getVisibility() == View.VISIBLE);
    }
}
