/*
 * Shows the signed-in user's history list, fetched once when the screen is created. onCreate reads
 * the user id and name from AppPreferences and derives a signature from them. When the network is
 * up it adds top and bottom banner ads (if an ad unit code is stored) and then calls loadHistory.
 * loadHistory sends an encrypted request through Retrofit. Its callback either binds the returned
 * entries to the ListView through showHistory or, when there are none, reveals the statement
 * button.
 */
package belvinor.pplic.ation.Act;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import belvinor.pplic.ation.Cmn.AesCipher;
import belvinor.pplic.ation.Cmn.ApiClient;
import belvinor.pplic.ation.Cmn.ApiService;
import belvinor.pplic.ation.Cmn.AppConstants;
import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.Cmn.NetworkChecker;
import belvinor.pplic.ation.Cmn.ProgressDialogHelper;
import belvinor.pplic.ation.JacksonParse.DataHistry;
import belvinor.pplic.ation.JacksonParse.HistryRetro;
import belvinor.pplic.ation.R;
import belvinor.pplic.ation.adapter.HistryAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistryAct extends AppCompatActivity {

    private AppPreferences prefs;
    /**
     * Starts as an empty list, so the size check in the response callback has a list to test even
     * when the server does not report success.
     */
    private ArrayList<DataHistry> histories=new ArrayList<>();
    private Context context;
    private NetworkChecker network;
    private LinearLayout topLayout, bottomLayout;

    private ProgressDialogHelper loader;
    private String userId, username, signature;
    private ListView historyList;
    private Button statementButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_histry);
        context = this;
        network = new NetworkChecker(context);
        prefs = new AppPreferences(context);
        loader = new ProgressDialogHelper(context);

        //---------layout-------------
        bottomLayout = (LinearLayout) findViewById(R.id.bottomrelative);
        topLayout = (LinearLayout) findViewById(R.id.toprelative);


        userId = prefs.getUid();
        username = prefs.getUsername();
        // The signature is the MD5 of the id and name joined with nothing between them, so id "17"
        // and name "u1" hash the string "17u1". loadHistory sends it under the key returned by
        // getKk.
        signature = prefs.md5Hash(userId+username);

        historyList = (ListView) findViewById(R.id.listdetail);
        statementButton = (Button) findViewById(R.id.btn_historystatement);

        // Shown before the network check and hidden again on both paths: by the offline branch
        // here, or inside loadHistory on the online path.
        loader.showProgress();
        if (network.isNetworkAvailable()) {
            // An empty stored ad code skips both banners, but the history request still runs.
            if (!prefs.getBannerAdsCode().equalsIgnoreCase(""))
            {
                loadTopBanner();
                loadBottomBanner();
            }
            loadHistory();
        } else {
            loader.hideProgress();
            Toast.makeText(context,"network is not available...!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a standard banner for the stored ad unit, starts loading it and appends it to the top
     * container at wrap-content size. loadBottomBanner does the same for the bottom container.
     */
    public void loadTopBanner() {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topLayout.addView(adView, params);
    }

    public void loadBottomBanner() {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomLayout.addView(adView, params);
    }

    public void loadHistory() {
        // Keys and values are added in step, so each key shares its index with its value when both
        // lists are handed to toJsonString.
        final ArrayList<String> keysList=new ArrayList<>();
        final ArrayList<String> valuesList=new ArrayList<>();
        keysList.add(prefs.getId());
        valuesList.add(userId);
        keysList.add(prefs.getKk());
        valuesList.add(signature);
        ApiService apiService=ApiClient.createService(prefs.getRoot());
        String securityToken= AppConstants.generateRandomString(context);
        // The dialog is hidden before the call is enqueued, so it is not visible while the
        // response is awaited.
        loader.hideProgress();
        // A user already flagged as fraud gets no request and no message. When a VPN is detected,
        // nothing is sent; instead the user is flagged and setEntered(false) is stored.
        if(!prefs.isFraudUser()){
            if (!ApiClient.isVpnConnected(context)){
                // the token is encrypted with the stored key, the request data with the token
                Call<HistryRetro> infoRetroCall = apiService.getHistryList(
                        AppConstants.rechargeHistoryScript,
                        ApiClient.buildPayload(AesCipher.encrypt(securityToken,prefs.getSsn()),
                                AesCipher.encrypt(ApiClient.toJsonString(keysList,valuesList), securityToken)));
                infoRetroCall.enqueue(new Callback<HistryRetro>() {
                    @Override
                    public void onResponse(Call<HistryRetro> call, Response<HistryRetro> response) {
                        if(response.isSuccessful()){
                            // Only a success value of "True", in any letter case, replaces the
                            // list. Otherwise the previous list is kept, which is empty on the
                            // first load.
                            if(response.body().getSuccess().equalsIgnoreCase("True"))
                            {
                                histories= response.body().getDatahistries();

                            }
                            // An empty result shows the statement button instead of binding an
                            // adapter, so the list view stays unbound.
                            if(histories.size()==0){
                                statementButton.setVisibility(View.VISIBLE);
                            }
                            else{
                                showHistory();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HistryRetro> call, Throwable t) {
                        // Network or conversion failures end here with a short message. The list
                        // and the button are left as they were.
                        Toast.makeText(context, "request failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            else{
                prefs.setFraudUser(true);
                prefs.setEntered(false);
            }
        }

    }
    /**
     * Builds a fresh adapter over the current histories on each call, replacing any previous one.
     */
    public void showHistory(){
        HistryAdapter payoutAdapter=new HistryAdapter(context, histories);
        historyList.setAdapter(payoutAdapter);
    }

}
