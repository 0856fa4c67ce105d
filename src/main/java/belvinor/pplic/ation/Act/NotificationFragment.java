/*
 * Loads and shows the signed-in user's notification list, with optional banner ads above and below
 * it. onCreateView inflates the layout and shows a blocking progress dialog. If a Wi-Fi or mobile
 * network is up, it adds both banners (when a banner code is stored) and calls loadNotifications;
 * otherwise it hides the dialog and shows a toast. loadNotifications builds an encrypted request
 * from values in AppPreferences and sends it asynchronously. The callback either fills the
 * ListView through NotificationAdapter or reveals the statement button when nothing came back. A
 * VPN found at send time flags the user instead of sending.
 */
package belvinor.pplic.ation.Act;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import belvinor.pplic.ation.R;
import belvinor.pplic.ation.adapter.NotificationAdapter;
import belvinor.pplic.ation.Cmn.ApiClient;
import belvinor.pplic.ation.Cmn.ApiService;
import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.Cmn.AppConstants;
import belvinor.pplic.ation.Cmn.AesCipher;
import belvinor.pplic.ation.Cmn.NetworkChecker;
import belvinor.pplic.ation.Cmn.ProgressDialogHelper;
import belvinor.pplic.ation.JacksonParse.DataNotification;
import belvinor.pplic.ation.JacksonParse.NotiRetro;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {

    /**
     * Starts empty, so the size check in onResponse still works when the server reports failure; a
     * successful response replaces the whole list.
     */
    private ArrayList<DataNotification> notifications = new ArrayList<>();

    private AppPreferences prefs;
    private NetworkChecker networkChecker;
    private ProgressDialogHelper progressDialogHelper;
    private ListView notificationList;
    private Button notifyStatementButton;
    private LinearLayout topRelative;
    private LinearLayout bottomRelative;
    /**
     * Captured here because the async callback and the helpers in loadNotifications need a Context
     * after onCreateView has returned.
     */
    private Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.act_noti,container,false);
        context = getActivity();
        prefs = new AppPreferences(getActivity());
        networkChecker = new NetworkChecker(getActivity());
        progressDialogHelper = new ProgressDialogHelper(getActivity());

        notificationList = (ListView)v.findViewById(R.id.listnotification);
        notifyStatementButton =  (Button)v.findViewById(R.id.btn_notifystatement);
        topRelative = (LinearLayout)v.findViewById(R.id.toprelative);
        bottomRelative = (LinearLayout)v.findViewById(R.id.bottomrelative);

        // The dialog cannot be cancelled, so every path must hide it: the offline branch below
        // does so, and loadNotifications does it before sending.
        progressDialogHelper.showProgress();
        if (networkChecker.isNetworkAvailable()) {
            // Banners are skipped only when the stored code is empty; an unset preference reads as
            // "0", so both banners are still added.
            if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                addTopAdBanner();
                addBottomAdBanner();
            }
            loadNotifications();

        } else {
            progressDialogHelper.hideProgress();
            Toast.makeText(getActivity(), "network is not available...!", Toast.LENGTH_LONG).show();
        }
        return v;
    }


    /**
     * Builds a standard-size banner with the stored ad unit id, starts loading it and appends it
     * to the top container; each call adds another view.
     */
    public void addTopAdBanner() {
        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topRelative.addView(adView, layoutParams);
    }

    /**
     * Same as addTopAdBanner but appends to the bottom container.
     */
    public void addBottomAdBanner() {
        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomRelative.addView(adView, layoutParams);
    }

    /**
     * The body is a two-entry JSON object whose key names also come from preferences: the id key
     * maps to the uid, and the kk key maps to an MD5 of uid plus username.
     */
    public  void loadNotifications(){
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(prefs.getId());
        values.add(prefs.getUid());

        keys.add(prefs.getKk());
        // For example, uid "12" and username "ann" hash the string "12ann".
        values.add(prefs.md5Hash(prefs.getUid() + prefs.getUsername()));

        ApiService service  = ApiClient.createService(prefs.getRoot());
        // A new random session key is made for every request; its alphabet and length come from
        // resources.
        String rand = AppConstants.generateRandomString(context);

        // The dialog is hidden before the request is sent, so nothing blocks the screen while the
        // call is in flight.
        progressDialogHelper.hideProgress();
        // A user already flagged as fraud gets no request, so the list stays empty and the
        // statement button stays hidden.
        if (! prefs.isFraudUser()) {
            if (!ApiClient.isVpnConnected(context)) {
                // the payload is encrypted with a random key, which is sent encrypted with the stored ssn
                service.getNotiList(AppConstants.notificationScript, ApiClient.buildPayload(AesCipher.encrypt(rand,prefs.getSsn()),AesCipher.encrypt(
                        ApiClient.toJsonString(keys,values),rand))).enqueue(new Callback<NotiRetro>() {
                    @Override
                    public void onResponse(Call<NotiRetro> call, Response<NotiRetro> response) {
                        // A non-2xx response leaves the screen unchanged and shows no message.
                        if(response.isSuccessful()){

                            // Any success value other than "True" (case-insensitive) keeps the
                            // current list, which on first load is empty.
                            if (response.body().getSuccess().equalsIgnoreCase("True")){
                                notifications = response.body().getDataNotifications();
                            }
                            // An empty list, whether sent by the server or kept after a non-true
                            // success, shows the statement button instead of the list.
                            if (notifications.size() == 0) {
                                notifyStatementButton.setVisibility(View.VISIBLE);
                            }
                            else {
                                showNotificationList();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NotiRetro> call, Throwable t) {
                        // Only transport-level failures reach here; the list and button stay as
                        // they were.
                        Toast.makeText(context, "request failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            else {
                // Both flags persist across launches. Because isFraudUser is checked before every
                // later call, no further notification request is sent.
                prefs.setFraudUser(true);
                prefs.setEntered(false);
            }
        }
    }

    /**
     * Creates a new adapter over the current list each time it is called.
     */
    public void showNotificationList(){
        NotificationAdapter adapter = new NotificationAdapter(getActivity(),notifications);
        notificationList.setAdapter(adapter);
    }
}
