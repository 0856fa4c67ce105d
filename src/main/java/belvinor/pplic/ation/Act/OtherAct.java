/*
 * Shows a three-column grid of other apps and opens an app's link when its tile is tapped.
 * onCreate shows the progress dialog and, when online, calls loadMoreApps, which sends an
 * encrypted request carrying only a signature. Its callback stores the returned entries, and
 * showMoreApps binds them through MoreAppsAdapter. A RecyclerTouchListener maps each tapped
 * position back into the moreApps list, so that list must match what the adapter was given.
 */
package belvinor.pplic.ation.Act;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import belvinor.pplic.ation.Cmn.AesCipher;
import belvinor.pplic.ation.Cmn.ApiClient;
import belvinor.pplic.ation.Cmn.ApiService;
import belvinor.pplic.ation.Cmn.AppConstants;
import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.Cmn.NetworkChecker;
import belvinor.pplic.ation.Cmn.ProgressDialogHelper;
import belvinor.pplic.ation.Cmn.RecyclerTouchListener;
import belvinor.pplic.ation.JacksonParse.DataMore;
import belvinor.pplic.ation.JacksonParse.MoewAppRetro;
import belvinor.pplic.ation.R;
import belvinor.pplic.ation.adapter.MoreAppsAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherAct extends AppCompatActivity {

    private NetworkChecker network;
    private AppPreferences prefs;
    /**
     * Holds the list both shown by the grid and read by the tap handler. Each successful response
     * replaces it.
     */
    private ArrayList<DataMore> moreApps=new ArrayList<>();
    private Context context;
    private ProgressDialogHelper loader;
    private RecyclerView moreList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_other);

        moreList = (RecyclerView) findViewById(R.id.recyclemore);
        context = this;
        network = new NetworkChecker(this);
        prefs = new AppPreferences(this);


        loader = new ProgressDialogHelper(this);
        // Hidden again either by the offline branch or by loadMoreApps before its request is
        // enqueued.
        loader.showProgress();
        if (network.isNetworkAvailable()) {
            if (moreApps.size() == 0) {
                loadMoreApps();
            } else {
                showMoreApps();
            }
        }else{
            loader.hideProgress();
            Toast.makeText(this,"network not available", Toast.LENGTH_LONG).show();
        }

        moreList.addOnItemTouchListener(new RecyclerTouchListener(OtherAct.this,
                new RecyclerTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // The position comes from the grid and indexes moreApps directly. The
                            // entry's link string is parsed into a URI and opened with
                            // ACTION_VIEW.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreApps.get(position).getLink()));
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            // Reached when startActivity finds no installed app that can handle
                            // the URI.
                            Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }
    public void loadMoreApps() {
        final ArrayList<String> keysList=new ArrayList<>();
        final ArrayList<String> valuesList=new ArrayList<>();
        // Only the signature pair is sent; no user id is included.
        keysList.add(prefs.getKk());
        valuesList.add(prefs.md5Hash(ProgressDialogHelper.getPrimaryKey()+ApiClient.getSecondaryKey()));
        ApiService apiService=ApiClient.createService(prefs.getRoot());
        String securityToken= AppConstants.generateRandomString(context);
        // Hidden before enqueueing, so no dialog shows while waiting for the response.
        loader.hideProgress();
        if(!prefs.isFraudUser()){
            // With a VPN detected nothing is sent; the user is flagged as fraud and
            // setEntered(false) is stored. A user already flagged gets no request and no message.
            if (!ApiClient.isVpnConnected(context)){
                // the token is encrypted with the stored key, the request data with the token
                Call<MoewAppRetro> infoRetroCall = apiService.getMoreList(
                        AppConstants.applicationListScript,
                        ApiClient.buildPayload(AesCipher.encrypt(securityToken,prefs.getSsn()), AesCipher.encrypt(ApiClient.toJsonString(keysList,valuesList), securityToken)));
                infoRetroCall.enqueue(new Callback<MoewAppRetro>() {
                    @Override
                    public void onResponse(Call<MoewAppRetro> call, Response<MoewAppRetro> response) {
                        if(response.isSuccessful()){
                            // Only a "True" success value, in any case, replaces the list.
                            // showMoreApps runs either way and rebinds whatever list is held.
                            if(response.body().getSuccess().equalsIgnoreCase("True"))
                            {
                                moreApps=response.body().getDataMores();

                            }
                            showMoreApps();
                        }
                    }

                    @Override
                    public void onFailure(Call<MoewAppRetro> call, Throwable t) {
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
    public void showMoreApps() {
        // Lays items out vertically in three columns. Each call replaces any earlier layout
        // manager and adapter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        moreList.setLayoutManager(layoutManager);
        MoreAppsAdapter moreAppsadapter = new MoreAppsAdapter(OtherAct.this, moreApps);
        moreList.setAdapter(moreAppsadapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
