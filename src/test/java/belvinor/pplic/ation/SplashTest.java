/*
 * Runs the splash screen with its two permissions granted. It checks what the screen stores in
 * AppPreferences and writes to external storage from the server's settings reply, and which screen
 * it opens next. The server's settings are changed per test to reach the update dialog, offline,
 * failed-request and VPN paths.
 */
package belvinor.pplic.ation;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import com.scottyab.aescrypt.AESCrypt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import belvinor.pplic.ation.Cmn.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * These prefs start without signIn, so any settings asserted below must have been stored by
     * the splash itself.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    /** Starts the splash with its permissions granted and lets it fetch the settings and wait. */
    private splshAct startSplash() throws Exception {
        ServerRule.grantPermissions();
        splshAct splash = Robolectric.setupActivity(splshAct.class);
        // The sleep lets the server thread answer before the first idle. waitFor then keeps idling
        // until the banner code is no longer "0", which the test takes as the sign that the
        // settings were stored.
        Thread.sleep(300);
        ServerRule.waitFor(() -> !prefs.getBannerAdsCode().equals("0"));
        // idleFor advances the looper clock by three seconds, running anything the splash posted
        // with a delay inside that time, such as opening the next screen.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void storesTheSettingsAndTheDeviceIdThenOpensLogin() throws Exception {
        // A known device id lets the test find it in prefs and in the written file.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        splshAct splash = startSplash();

        assertEquals("https://t.me/example", prefs.getLink());
        assertEquals("https://www.youtube.com/@example", prefs.getSubscribeLink());
        assertEquals("https://example.com/privacy", prefs.getPrivacyPolicyLink());
        assertEquals("0", prefs.getHideLink());
        assertEquals("0", prefs.getCountVisible());
        assertEquals("interstitial-unit", prefs.getInterstitialAdsCode());
        assertEquals("banner-unit", prefs.getBannerAdsCode());
        assertEquals("356938035643809", prefs.getUnique());
        // The file android/android under external storage must hold the device id encrypted with
        // the ndktest.keyunique key.
        String stored = new String(Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "android/android").toPath()));
        assertEquals("356938035643809", AESCrypt.decrypt(System.getProperty("ndktest.keyunique"), stored));
        assertEquals(LogInAct.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensHomeOnceEntered() throws Exception {
        prefs.setEntered(true);
        splshAct splash = startSplash();
        assertEquals(MainAct.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherVersionOffersTheUpdateAndLaterCloses() throws Exception {
        // with("settings") returns the settings object the server serves. Setting Version to "2.0"
        // is expected to mismatch the app, so an update dialog shows and no screen opens until its
        // negative button closes the splash.
        serverRule.server.data.with("settings").put("Version", "2.0");
        splshAct splash = startSplash();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ServerRule.waitFor(() -> splash.isFinishing());
    }

    @Test
    public void withoutNetworkOnlyAToastShows() throws Exception {
        ServerRule.goOffline();
        ServerRule.grantPermissions();
        splshAct splash = Robolectric.setupActivity(splshAct.class);
        // The offline toast and the hidden dialog are checked straight after setup. Then four
        // seconds of looper time pass to show that no delayed navigation follows.
        assertEquals("Network is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aFailedRequestHidesTheProgressAndTells() throws Exception {
        // Stopping the server before setup makes the settings request fail to connect, which the
        // test expects to end in the failure toast.
        serverRule.server.stop();
        ServerRule.grantPermissions();
        Robolectric.setupActivity(splshAct.class);
        ServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("request failed, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aVpnFlagsTheUserAsFraudAndSendsNothing() throws Exception {
        prefs.setEntered(true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Adds a connected VPN-type network. The splash is then expected to flag the user as a
        // fraud, clear entered, open nothing, and leave the banner code at "0", which shows that
        // no settings reply was stored.
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(7), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        ServerRule.grantPermissions();
        splshAct splash = Robolectric.setupActivity(splshAct.class);
        Thread.sleep(300);
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(prefs.isFraudUser());
        assertFalse(prefs.isEntered());
        assertEquals("0", prefs.getBannerAdsCode());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
