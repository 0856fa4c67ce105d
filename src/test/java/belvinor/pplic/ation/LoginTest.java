/*
 * Drives the login screen against the local server. Setup loads the seeded user's preferences,
 * then marks them signed out. Each test types a number and password and clicks login, then checks
 * the stored preferences, the latest toast, the field errors or the next started activity.
 */
package belvinor.pplic.ation;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import belvinor.pplic.ation.Cmn.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private AppPreferences prefs;
    private LogInAct login;

    @Before
    public void openLogin() {
        // signIn is reused for the settings the splash screen leaves (root URL, ssn, ids). Entered
        // and uid are then cleared so the screen opens as if nobody had logged in.
        prefs = serverRule.signIn();
        prefs.setEntered(false);
        prefs.setUid("");
        login = Robolectric.setupActivity(LogInAct.class);
    }

    /**
     * performClick runs the click listener at once; any server answer arrives later and needs
     * waitFor.
     */
    private void logIn(String number, String password) {
        ((EditText) login.findViewById(R.id.login_mobileno)).setText(number);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void aRegisteredUserReachesHome() throws Exception {
        // The test expects the uid, name and referral code from the server's login reply to be
        // stored, along with the number as typed.
        logIn("9123456780", "ravi123");
        // isFinishing is the test's signal that login succeeded and the screen moved on.
        ServerRule.waitFor(() -> login.isFinishing());
        assertEquals("1002", prefs.getUid());
        assertEquals("Ravi", prefs.getUsername());
        assertEquals("RAVI1002", prefs.getReferralCode());
        assertEquals("9123456780", prefs.getPhone());
        assertTrue(prefs.isEntered());
        assertEquals(MainAct.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        logIn("9123456780", "wrong-password");
        ServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(prefs.isEntered());
    }

    @Test
    public void theFieldsAreCheckedBeforeAnythingIsSent() throws Exception {
        // "912345678" has nine digits and "ravi1" five characters, so each call fails one local
        // check.
        logIn("912345678", "ravi123");
        assertEquals("enter valid mobile number!", ((EditText) login.findViewById(R.id.login_mobileno)).getError());
        logIn("9123456780", "ravi1");
        assertEquals("password must have 6 character long!",
                ((EditText) login.findViewById(R.id.login_password)).getError());
        // The sleep gives any request time to come back, and waitFor(() -> true) idles the looper
        // once. A null toast then shows that neither click reached the server.
        Thread.sleep(300);
        ServerRule.waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRegisterLinkOpensRegistration() {
        login.findViewById(R.id.login_register).performClick();
        assertEquals(RegAct.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
