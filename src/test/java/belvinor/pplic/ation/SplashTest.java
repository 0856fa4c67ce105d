package belvinor.pplic.ation;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvinor.pplic.ation.Cmn.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void storesTheSettingsAndOpensLogin() throws Exception {
        ServerRule.grantPermissions();
        splshAct splash = Robolectric.setupActivity(splshAct.class);
        AppPreferences prefs = new AppPreferences(splash);
        ServerRule.waitFor(() -> prefs.getBannerAdsCode().equals("banner-unit"));
        shadowOf(splash.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LogInAct.class.getName(), next.getComponent().getClassName());
    }
}
