package belvinor.pplic.ation;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import appserver.AppServer;
import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.Cmn.CryptoHelper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in for each test and stops it after; helpers that wait for its answers
 * and that put the app in the state its splash screen and login leave it in.
 */
public class ServerRule extends ExternalResource {
    public AppServer server;

    @Override
    protected void before() throws Exception {
        server = AppServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static void grantPermissions() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The settings the splash screen stores, and the seeded user Asha as login stores her. */
    public AppPreferences signIn() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setRoot(CryptoHelper.decryptEncoded(System.getProperty("ndktest.aeskey"),
                System.getProperty("ndktest.root")));
        prefs.setSsn(System.getProperty("ndktest.sixteendigit"));
        prefs.setId(prefs.getRoot());
        prefs.setKk(prefs.getRoot());
        prefs.setHideLink("0");
        prefs.setHideSubscribeLink("0");
        prefs.setInterstitialAdsCode("");
        prefs.setBannerAdsCode("banner-unit");
        prefs.setUid("1001");
        prefs.setUsername("Asha");
        prefs.setReferralCode("ASHA1001");
        prefs.setPhone("9876543210");
        prefs.setEntered(true);
        return prefs;
    }
}
