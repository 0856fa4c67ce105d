/*
 * Shows the user's team list in a ListView, fetched once when the screen is created. onCreate
 * wires the views and adds top and bottom banner ads when an ad unit code is stored. It then calls
 * loadTeams if the network is available. loadTeams builds an encrypted request from the user id
 * and a signature and enqueues it with Retrofit. Its callback stores the returned teams and hands
 * them to showTeams, which binds them through TeamAdapter.
 */
package belvinor.pplic.ation.Act;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import belvinor.pplic.ation.JacksonParse.DataTeam;
import belvinor.pplic.ation.JacksonParse.TeamRetro;
import belvinor.pplic.ation.R;
import belvinor.pplic.ation.adapter.TeamAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LevelAct extends AppCompatActivity {

    private ListView teamList;
    private LinearLayout topLayout, bottomLayout;
    private AppPreferences prefs;
    private NetworkChecker network;
    private Context context;
    /**
     * Stays empty until a successful response, so showTeams binds an empty list when the first
     * request reports failure.
     */
    private ArrayList<DataTeam> teams=new ArrayList<>();
    private ProgressDialogHelper loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_level);
        context = this;
        prefs = new AppPreferences(context);
        network = new NetworkChecker(context);
        loader = new ProgressDialogHelper(context);

        teamList = (ListView) findViewById(R.id.listteam);
        topLayout = (LinearLayout) findViewById(R.id.toprelative);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomrelative);

        // Shown before the check and hidden either by the offline branch or by loadTeams just
        // before its request is enqueued.
        loader.showProgress();
        if (network.isNetworkAvailable()) {
            if (!prefs.getBannerAdsCode().equalsIgnoreCase(""))
            {
                loadTopBanner();
                loadBottomBanner();
            }
            loadTeams();
        } else {
            loader.hideProgress();
            Toast.makeText(context,"network is not available...!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same banner setup as loadBottomBanner, differing only in the container the banner is added
     * to.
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

    public void loadTeams() {
        final ArrayList<String> keysList=new ArrayList<>();
        final ArrayList<String> valuesList=new ArrayList<>();
        // The uid pair uses a fixed constant key and comes first, followed by the signature pair.
        // Each key keeps the index of its value.
        keysList.add(AppConstants.uidKey);
        valuesList.add(prefs.getUid());
        keysList.add(prefs.getKk());
        // The signature here is the MD5 of two key strings joined together, not of the user's id
        // and name.
        valuesList.add(prefs.md5Hash(ProgressDialogHelper.getPrimaryKey()+ ApiClient.getSecondaryKey()));
        ApiService apiService=ApiClient.createService(prefs.getRoot());
        String securityToken= AppConstants.generateRandomString(context);
        // Hidden before the call is enqueued, so no dialog is visible while waiting for the
        // response.
        loader.hideProgress();
        if(!prefs.isFraudUser()){
            // On a detected VPN nothing is sent; the user is flagged as fraud and
            // setEntered(false) is stored. A user already flagged gets neither a request nor a
            // message.
            if (!ApiClient.isVpnConnected(context)){
                // the token is encrypted with the stored key, the request data with the token
                Call<TeamRetro> infoRetroCall = apiService.getTealList(
                        AppConstants.teamScript,
                        ApiClient.buildPayload(AesCipher.encrypt(securityToken,prefs.getSsn()),
                                AesCipher.encrypt(ApiClient.toJsonString(keysList,valuesList), securityToken)));
                infoRetroCall.enqueue(new Callback<TeamRetro>() {
                    @Override
                    public void onResponse(Call<TeamRetro> call, Response<TeamRetro> response) {
                        if(response.isSuccessful()){
                            // A "True" success value, in any case, replaces the team list. Any
                            // other value shows the server's message; the "" + turns a null
                            // message into the text "null".
                            if(response.body().getSuccess().equalsIgnoreCase("True"))
                            {
                                teams=response.body().getDataTeams();
                            }
                            else{
                                Toast.makeText(context, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            // Runs on both outcomes, so a failed response still rebinds whatever
                            // list is held, which is an empty one on the first load.
                            showTeams();
                        }
                    }

                    @Override
                    public void onFailure(Call<TeamRetro> call, Throwable t) {
                        // Transport or parsing failures only show a message and leave the list
                        // unchanged.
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
     * Creates a new adapter on each call instead of updating the existing one.
     */
    public void showTeams(){
        TeamAdapter teamAdapter=new TeamAdapter(context, teams);
        teamList.setAdapter(teamAdapter);
    }
}
