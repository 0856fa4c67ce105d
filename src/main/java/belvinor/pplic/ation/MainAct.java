/*
 * Home activity: it sets its own layout and puts the notification list into main_content.
 */
package belvinor.pplic.ation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import belvinor.pplic.ation.Act.NotificationFragment;

/**
 * Home screen: the notifications above the tab drawer, which TabDrawerActivity builds on resume.
 */
public class MainAct extends TabDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // Only on first creation: after a recreation the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, new NotificationFragment()).commit();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is turned into false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
