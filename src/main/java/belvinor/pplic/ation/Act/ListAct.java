/*
 * Shows a RecyclerView of tasks that is fetched again each time the screen resumes. onCreate only
 * sets up the views and, when online with a stored ad unit code, the two banner ads. onResume
 * calls refreshTasks, which shows the progress dialog and calls loadTasks when the network is
 * available. loadTasks sends an encrypted request built from a signature and the user id. On
 * success, showTasks binds the returned list with a vertical LinearLayoutManager and
 * AppListAdapter.
 */
package belvinor.pplic.ation.Act;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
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
import belvinor.pplic.ation.JacksonParse.DataList;
import belvinor.pplic.ation.JacksonParse.TaskRetro;
import belvinor.pplic.ation.R;
import belvinor.pplic.ation.adapter.AppListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListAct extends AppCompatActivity {

    private NetworkChecker network;
    private AppPreferences prefs;
    private ProgressDialogHelper loader;
    private Context context;
    private RecyclerView taskList;
    /**
     * Replaced wholesale by each successful response; new results are not merged with earlier
     * ones.
     */
    private ArrayList<DataList> tasks=new ArrayList<>();
    private LinearLayout topLayout, bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list);
        context = this;
        network = new NetworkChecker(context);
        prefs = new AppPreferences(context);
        // The dialog is first shown from refreshTasks, since onCreate starts no request itself.
        loader = new ProgressDialogHelper(this);
        //--------layout--------
        topLayout = (LinearLayout) findViewById(R.id.toprelative);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomrelative);

        taskList = (RecyclerView)findViewById(R.id.recycleapplist);
        // Without a network the banners are skipped silently here. The task request is still
        // attempted from onResume, which makes its own network check.
        if (network.isNetworkAvailable()) {
            if (!prefs.getBannerAdsCode().equalsIgnoreCase(""))
            {
                loadTopBanner();
                loadBottomBanner();
            }
        }
    }

    /**
     * Same shape as loadBottomBanner; only the target container differs.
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

    /**
     * Called from onResume, so returning to this screen re-requests the task list and rebuilds the
     * adapter. When offline, the dialog is hidden with no message. Any exception from these steps
     * is caught and dropped, so onResume completes.
     */
    private void refreshTasks() {
        try {
            loader.showProgress();
            if (network.isNetworkAvailable()) {
                loadTasks();
            } else {
                loader.hideProgress();
            }
        } catch (Exception e) {
        }
    }

    public void loadTasks() {
        final ArrayList<String> keysList=new ArrayList<>();
        final ArrayList<String> valuesList=new ArrayList<>();
        // Here the signature pair comes before the uid pair. Each key keeps the index of its
        // value.
        keysList.add(prefs.getKk());
        valuesList.add(prefs.md5Hash(ProgressDialogHelper.getPrimaryKey()+ApiClient.getSecondaryKey()));
        keysList.add(AppConstants.uidKey);
        valuesList.add(prefs.getUid());
        ApiService apiService=ApiClient.createService(prefs.getRoot());
        String securityToken= AppConstants.generateRandomString(context);
        // The dialog is hidden before enqueueing, so it is gone while the request is still
        // pending.
        loader.hideProgress();
        if(!prefs.isFraudUser()){
            // With a VPN detected no request is sent; the fraud flag is set and setEntered(false)
            // is stored. A user already flagged gets nothing, and no message is shown.
            if (!ApiClient.isVpnConnected(context)){
                // the token is encrypted with the stored key, the request data with the token
                Call<TaskRetro> infoRetroCall = apiService.getTaskList(
                        AppConstants.taskListScript,
                        ApiClient.buildPayload(AesCipher.encrypt(securityToken,prefs.getSsn()), AesCipher.encrypt(ApiClient.toJsonString(keysList,valuesList), securityToken)));
                infoRetroCall.enqueue(new Callback<TaskRetro>() {
                    @Override
                    public void onResponse(Call<TaskRetro> call, Response<TaskRetro> response) {
                        if(response.isSuccessful()){
                            // Only a "True" success value, ignoring case, updates and displays the
                            // tasks. Otherwise the server's message is shown and the last bound
                            // list stays on screen.
                            if(response.body().getSuccess().equalsIgnoreCase("True"))
                            {
                                tasks=response.body().getDataLists();
                                showTasks();
                            }
                            else{
                                Toast.makeText(context,""+response.body().getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TaskRetro> call, Throwable t) {
                        // Failures leave the current adapter in place and only show a message.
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
     * A new layout manager and adapter are attached on every successful load, replacing the
     * previous ones.
     */
    public void showTasks(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        taskList.setLayoutManager(layoutManager);
        AppListAdapter taskAdapter=new AppListAdapter(context, tasks);
        taskList.setAdapter(taskAdapter);
    }

    /**
     * Also runs right after onCreate, so the first task load happens here.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTasks();
    }
}
