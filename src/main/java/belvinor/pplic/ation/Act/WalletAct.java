/*
 * Shows the user's balance and submits recharge requests for an amount the user types. onCreate
 * adds banner ads when an ad unit code is stored and calls loadBalance when online. The submit
 * view's click handler checks that the amount field is not empty and that the network is up, then
 * calls submitRecharge. Both loadBalance and submitRecharge build key/value lists, encrypt them
 * with a random token and enqueue a Retrofit call. A successful recharge calls loadBalance again,
 * so the displayed amount is refreshed.
 */
package belvinor.pplic.ation.Act;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import belvinor.pplic.ation.JacksonParse.CountRetro;
import belvinor.pplic.ation.JacksonParse.PaymentRetro;
import belvinor.pplic.ation.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletAct extends AppCompatActivity {

    private NetworkChecker network;
    private AppPreferences prefs;
    private Context context;
    private ProgressDialogHelper loader;
    /**
     * The submit control is a TextView given a click listener, not a Button.
     */
    private TextView balanceText, rechargeButton;
    private EditText rechargeInput;
    private LinearLayout topLayout, bottomLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wallet);
        context = this;

        loader = new ProgressDialogHelper(context);
        network = new NetworkChecker(context);
        prefs = new AppPreferences(context);

        //---------layout-------------
        bottomLayout = (LinearLayout) findViewById(R.id.bottomrelative);
        topLayout = (LinearLayout) findViewById(R.id.toprelative);
        rechargeInput=(EditText)findViewById(R.id.editrecharge);
        rechargeButton=(TextView) findViewById(R.id.txT_submitrecharge);
        balanceText=(TextView)findViewById(R.id.txt_displaycount);

        // Shown before the check and hidden either by the offline branch or by loadBalance before
        // its request goes out.
        loader.showProgress();
        if (network.isNetworkAvailable()) {
            if (!prefs.getBannerAdsCode().equalsIgnoreCase(""))
            {
                loadTopBanner();
                loadBottomBanner();
            }
            loadBalance();
        } else {
            loader.hideProgress();
            Toast.makeText(context,"Network not available", Toast.LENGTH_LONG).show();
        }

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is refused here; otherwise the text is sent exactly as
                // typed.
                if(rechargeInput.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(context,"please! enter valid amount", Toast.LENGTH_LONG).show();
                }
                else {
                    // Shown here and hidden again either by submitRecharge before enqueueing or by
                    // the offline branch.
                    loader.showProgress();
                    if (network.isNetworkAvailable()) {
                        submitRecharge();
                    } else {
                        loader.hideProgress();
                        Toast.makeText(context,"network is not available...!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }
    /**
     * Creates a banner for the stored ad unit and appends it to the top container.
     * loadBottomBanner repeats this for the bottom container.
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

    public void submitRecharge(){
        final ArrayList<String> keysList=new ArrayList<>();
        final ArrayList<String> valuesList=new ArrayList<>();
        // The request carries five pairs in this order: user id, method fixed to "1", the stored
        // phone number, the amount text and the signature. Each key keeps the index of its value.
        keysList.add(prefs.getId());
        valuesList.add(prefs.getUid());
        keysList.add(AppConstants.methodKey);
        valuesList.add("1");
        keysList.add(AppConstants.contactKey);
        valuesList.add(prefs.getPhone());
        keysList.add(AppConstants.amountKey);
        valuesList.add(rechargeInput.getText().toString());
        keysList.add(prefs.getKk());
        // The signature is the MD5 of uid and username concatenated; for example, uid "17" and
        // name "u1" give the MD5 of "17u1". loadBalance sends the same value.
        valuesList.add(prefs.md5Hash(prefs.getUid()+prefs.getUsername()));

        ApiService apiService=ApiClient.createService(prefs.getRoot());
        String securityToken= AppConstants.generateRandomString(context);
        // Hidden before enqueueing, so the dialog is gone while the recharge is pending.
        loader.hideProgress();
        if(!prefs.isFraudUser()){
            // On a detected VPN no recharge is sent; the user is flagged as fraud and
            // setEntered(false) is stored. A user already flagged gets no request and no message.
            if (!ApiClient.isVpnConnected(context)){
                // the token is encrypted with the stored key, the request data with the token
                Call<PaymentRetro> infoRetroCall = apiService.getPaymentList(
                        AppConstants.rechargeRequestScript,
                        ApiClient.buildPayload(AesCipher.encrypt(securityToken,prefs.getSsn()),
                                AesCipher.encrypt(ApiClient.toJsonString(keysList,valuesList), securityToken)));
                infoRetroCall.enqueue(new Callback<PaymentRetro>() {
                    @Override
                    public void onResponse(Call<PaymentRetro> call, Response<PaymentRetro> response) {
                        if(response.isSuccessful()){
                            // On "True", in any case, the server message is shown, the balance is
                            // requested again and the field is cleared. On any other value the
                            // field is also cleared and the message shown.
                            if(response.body().getSuccess().equalsIgnoreCase("True"))
                            {
                                Toast.makeText(context, response.body().getMsg(),Toast.LENGTH_LONG).show();
                                // This follow-up request is started from the callback without
                                // showing the dialog again.
                                loadBalance();
                                rechargeInput.setText("");
                            }
                            else{
                                rechargeInput.setText("");
                                Toast.makeText(context, response.body().getMsg(),Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<PaymentRetro> call, Throwable t) {
                        // A transport failure leaves the typed amount in the field, so it can be
                        // submitted again.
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
     * Fetches the current balance using the user id and the same uid-plus-username signature as
     * submitRecharge. It runs at start-up and after each successful recharge.
     */
    public void loadBalance(){
        final ArrayList<String> keysList=new ArrayList<>();
        final ArrayList<String> valuesList=new ArrayList<>();
        keysList.add(prefs.getId());
        valuesList.add(prefs.getUid());
        keysList.add(prefs.getKk());
        valuesList.add(prefs.md5Hash(prefs.getUid()+prefs.getUsername()));

        ApiService apiService=ApiClient.createService(prefs.getRoot());
        String securityToken= AppConstants.generateRandomString(context);
        // Hidden before enqueueing, matching the show call made in onCreate.
        loader.hideProgress();
        if(!prefs.isFraudUser()){
            if (!ApiClient.isVpnConnected(context)){
                // the token is encrypted with the stored key, the request data with the token
                Call<CountRetro> infoRetroCall = apiService.getcountList(
                        AppConstants.earningCountScript,
                        ApiClient.buildPayload(AesCipher.encrypt(securityToken,prefs.getSsn()),
                                AesCipher.encrypt(ApiClient.toJsonString(keysList,valuesList), securityToken)));
                infoRetroCall.enqueue(new Callback<CountRetro>() {
                    @Override
                    public void onResponse(Call<CountRetro> call, Response<CountRetro> response) {
                        if(response.isSuccessful()){
                            if(response.body().getSuccess().equalsIgnoreCase("True"))
                            {
                                // The balance goes on a second line after a rupee sign, so a
                                // balance of 250 reads "Total Amount:" followed by "₹250".
                                balanceText.setText("Total Amount: \n"+"₹"+ response.body().getCurrent_balance());
                            }
                            else{
                                // Other success values show the server's message and leave the
                                // previous balance text in place.
                                Toast.makeText(context,""+response.body().getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CountRetro> call, Throwable t) {
                        // Failures only show a message; the balance text keeps its last value.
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
}
