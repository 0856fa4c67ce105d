/*
 * Reports whether the device's active network is a Wi-Fi or mobile connection that is connected or
 * connecting. NotificationFragment calls it once before deciding whether to load data.
 */
package belvinor.pplic.ation.Cmn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    ConnectivityManager connectivityManager;
    boolean connected = false;
    Context context;
    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Reset on each call so a true from an earlier check does not carry over.
            connected = false;
            if (networkInfo != null) {
                // An active network of any other type, such as Ethernet, counts as unavailable.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
            } else {
                connected = false;
            }
            return connected;
        } catch (Exception e) {
        }
        // Reached only after an exception. If the throw came before the reset above, this returns
        // the previous call's result.
        return connected;
    }
}
