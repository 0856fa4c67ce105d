/*
 * Builds Retrofit services, builds the JSON request bodies, and checks for an active VPN.
 * createService stores the base URL in a static field, then builds a Retrofit with a Jackson
 * converter. toJsonString and buildPayload produce the two JSON layers that NotificationFragment
 * sends: an inner key/value object that is encrypted, wrapped in an outer object holding it beside
 * the encrypted session key. isVpnConnected takes one path for Lollipop and later and a fallback
 * path for older releases.
 */
package belvinor.pplic.ation.Cmn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belvinor.pplic.ation.R;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiClient {
    /**
     * Static and overwritten by each createService call; buildRetrofit reads it, so the two must
     * run in that order.
     */
    private static String  BASE_URL ="";
    /**
     * Builds a new Retrofit instance on every call, pointed at the given root.
     */
    public static ApiService createService(String baseUrl) {
        BASE_URL = baseUrl;
        Retrofit retrofit = buildRetrofit();
        return retrofit.create(ApiService.class);
    }

    private static Retrofit buildRetrofit() {
        // Unknown JSON fields are ignored and unknown enum names become null, so extra or new
        // server fields do not fail parsing.
        ObjectMapper objectMapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);

        // Retrofit throws IllegalArgumentException if the base URL does not parse as HTTP(S) or
        // lacks a trailing slash.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(
                        JacksonConverterFactory.create(objectMapper))
                .build();
    }

    /**
     * Pairs keys.get(i) with values.get(i). A later duplicate key overwrites an earlier one, and a
     * pair that throws (null key, or values shorter than keys) is skipped. For example, ["a","b"]
     * and ["1","2"] give {"a":"1","b":"2"}.
     */
    public static String toJsonString(ArrayList<String> keys , ArrayList<String> values){
        JSONObject jsonObject = new JSONObject();
        for(int i=0;i<keys.size();i++){
            try{ jsonObject.put(keys.get(i), values.get(i));}catch(Exception e){};
        }
        return jsonObject.toString();
    }

    public static String buildPayload(String text1 , String text2){
        JSONObject jsonObject = new JSONObject();
        // "nnp" holds the encrypted session key and "ddp" holds the encrypted body. Appending ""
        // turns a null into the text "null", so the key is always present.
        try{ jsonObject.put("nnp",text1);
            jsonObject.put("ddp",text2+"");}catch(Exception e){};
        return jsonObject.toString();
    }

    public static String getK1Text(Context context){
        return context.getResources().getString(R.string.k1);
    }
    public static String getSecondaryKey(){
        return AppConstants.secondaryKey;
    }
    public static String getPtiregAction(){
        return AppConstants.ptiregAction;
    }

    // On older API levels a VPN is detected by an active "tun0" interface
    public static boolean isVpnConnected(Context context) {
        boolean isVPNOn=false;
        try {

            // Collects every network that is connected or connecting, through the API that matches
            // the running release.
            List<NetworkInfo> activeNetworkInfo = new ArrayList<>();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo.isConnectedOrConnecting()) {
                        activeNetworkInfo.add(networkInfo);
                    }
                }
            } else {
                for (NetworkInfo tempNetworkInfo : connectivityManager.getAllNetworkInfo()) {
                    if (tempNetworkInfo.isConnectedOrConnecting()) {
                        activeNetworkInfo.add(tempNetworkInfo);
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (NetworkInfo netInfo : activeNetworkInfo) {
                    // ORs across all collected networks, so any single VPN-type network makes the
                    // result true.
                    isVPNOn |= netInfo.getType() == ConnectivityManager.TYPE_VPN;
                }
            } else {
                // If enumeration throws partway, the names gathered so far are still checked.
                List<String> networkList = new ArrayList<>();
                try {
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (networkInterface.isUp())
                            networkList.add(networkInterface.getName());
                    }
                } catch (Exception ex) {
                }
                isVPNOn = networkList.contains("tun0");
            }
        }
        catch(Exception e){
            // Any failure, such as a null NetworkInfo, reports no VPN.
            isVPNOn = false;
        }
        return isVPNOn;
    }
}
