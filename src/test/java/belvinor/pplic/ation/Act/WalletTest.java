/*
 * Tests of the wallet screen's recharge requests. Each test starts signed in, with the wallet open
 * and its balance showing ₹500; recharge types an amount and taps submit.
 */
package belvinor.pplic.ation.Act;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import belvinor.pplic.ation.R;
import belvinor.pplic.ation.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private WalletAct wallet;
    private TextView balance;
    private EditText amount;

    @Before
    public void openWallet() throws Exception {
        serverRule.signIn();
        wallet = Robolectric.setupActivity(WalletAct.class);
        balance = (TextView) wallet.findViewById(R.id.txt_displaycount);
        amount = (EditText) wallet.findViewById(R.id.editrecharge);
        // The balance comes from the server, so setup waits for it before any test taps submit.
        ServerRule.waitFor(() -> balance.getText().toString().equals("Total Amount: \n₹500"));
    }

    private void recharge(String value) {
        amount.setText(value);
        wallet.findViewById(R.id.txT_submitrecharge).performClick();
    }

    @Test
    public void anAcceptedRechargeReloadsTheBalance() throws Exception {
        recharge("120");
        // An accepted request of 120 reloads the balance: 500 minus 120 gives ₹380.
        ServerRule.waitFor(() -> balance.getText().toString().equals("Total Amount: \n₹380"));
        assertEquals("Recharge request received", ShadowToast.getTextOfLatestToast());
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void aRefusedRechargeShowsTheMessageAndClearsTheField() throws Exception {
        recharge("900");
        // Waits for any toast, since the refusal's message only comes with the reply.
        ServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The amount is above your balance", ShadowToast.getTextOfLatestToast());
        // The field is cleared after a refusal as well as after an acceptance.
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void anEmptyAmountIsNotSent() throws Exception {
        recharge("");
        // The empty-amount toast appears at once, before any request.
        assertEquals("please! enter valid amount", ShadowToast.getTextOfLatestToast());
        // The pause and the extra waitFor give any stray reply time to arrive; finding the same
        // toast afterwards shows that no request was answered.
        Thread.sleep(300);
        ServerRule.waitFor(() -> true);
        assertEquals("please! enter valid amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheProgressGoesAwayOnOpeningAndOnRecharge() {
        // Offline before the activity opens, so both the opening load and the submit take the
        // no-network path.
        ServerRule.goOffline();
        WalletAct offline = Robolectric.setupActivity(WalletAct.class);
        // The latest dialog is the progress dialog, which must be hidden again after the failed
        // network check.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) offline.findViewById(R.id.editrecharge)).setText("120");
        offline.findViewById(R.id.txT_submitrecharge).performClick();
        assertEquals("network is not available...!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
