/*
 * Fills the registration form and clicks register against the local server. The tests check the
 * field errors and toasts in the order the checks run, the server's success and refusal messages,
 * the offline path, and the policy link when no app can open it.
 */
package belvinor.pplic.ation;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private RegAct registration;

    /**
     * signIn stores the settings and keys that the requests need; the user it stores is also the
     * one whose referral code the form uses.
     */
    @Before
    public void openRegistration() {
        serverRule.signIn();
        registration = Robolectric.setupActivity(RegAct.class);
    }

    private EditText field(int id) {
        return (EditText) registration.findViewById(id);
    }

    /**
     * Every call sets all six inputs and clicks, so each click runs the whole validation from the
     * first field again.
     */
    private void fill(String name, String number, String password, String confirm, String referral, boolean agreed) {
        field(R.id.reg_username).setText(name);
        field(R.id.reg_mobileno).setText(number);
        field(R.id.reg_password).setText(password);
        field(R.id.reg_confirmpass).setText(confirm);
        field(R.id.reg_refferal).setText(referral);
        ((CheckBox) registration.findViewById(R.id.ckeckbox)).setChecked(agreed);
        registration.findViewById(R.id.register).performClick();
    }

    @Test
    public void aNewUserIsRegisteredAndTheScreenCloses() throws Exception {
        // ASHA1001 is the referral code that signIn gives the seeded user, so the server's
        // referral check passes.
        fill("Meera", "9000000003", "meera123", "meera123", "ASHA1001", true);
        ServerRule.waitFor(() -> registration.isFinishing());
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFieldsAreCheckedInTheirOrder() {
        // Each later call fixes one more field than the one before, so each assertion sees the
        // next check that fails. "Me" has two characters, "90000000031" has eleven digits, "abc12"
        // has five characters, and "meera124" differs from "meera123" by one character. After that
        // comes an empty referral, then the unchecked box.
        fill("Me", "90000", "abc", "x", "", false);
        assertEquals("username must have 3 character!", field(R.id.reg_username).getError());
        fill("Meera", "90000000031", "abc", "x", "", false);
        assertEquals("enter valid mobile number!", field(R.id.reg_mobileno).getError());
        fill("Meera", "9000000003", "abc12", "x", "", false);
        assertEquals("password must have 6 character long!", field(R.id.reg_password).getError());
        fill("Meera", "9000000003", "meera123", "meera124", "", false);
        assertEquals("retype your password correctly!", field(R.id.reg_confirmpass).getError());
        fill("Meera", "9000000003", "meera123", "meera123", "", false);
        // An empty referral code is reported by toast, not as a field error.
        assertEquals("please enter valid referral code.", ShadowToast.getTextOfLatestToast());
        fill("Meera", "9000000003", "meera123", "meera123", "ASHA1001", false);
        assertEquals("plese agree with Terms of Servie & Privacy Policy.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndStays() throws Exception {
        // 9876543210 is the number signIn stores for the seeded user, so the server refuses it as
        // already registered.
        fill("Asha", "9876543210", "asha123", "asha123", "RAVI1002", true);
        ServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(registration.isFinishing());
    }

    @Test
    public void withoutNetworkTheProgressGoesAway() {
        // The offline toast is checked right after the click, with no waitFor, so it must be shown
        // synchronously.
        ServerRule.goOffline();
        fill("Meera", "9000000003", "meera123", "meera123", "ASHA1001", true);
        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePolicyLinkWithNoAppToOpenItOnlyTells() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // The test expects the app to catch that and show a toast instead.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        registration.findViewById(R.id.regtxt).performClick();
        assertEquals("no app can open this link", ShadowToast.getTextOfLatestToast());
    }
}
