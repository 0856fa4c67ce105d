/*
 * Login screen: the button copies both fields, checks them, and sends the request only when the
 * network is up; otherwise it shows a toast and hides the progress dialog again. login builds
 * parallel key and value lists and sends two AesCipher.encrypt results in one payload: one
 * combines a freshly generated key with the stored ssn value, the other combines the JSON string
 * of the lists with that key. On a reply whose success flag reads true, the user's id, name,
 * referral code and phone are stored, the entered flag is set, and MainAct replaces this screen.
 * The register link opens RegAct.
 */
package belvinor.pplic.ation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.UUID;

import belvinor.pplic.ation.Cmn.AesCipher;
import belvinor.pplic.ation.Cmn.ApiClient;
import belvinor.pplic.ation.Cmn.ApiService;
import belvinor.pplic.ation.Cmn.AppConstants;
import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.Cmn.CryptoHelper;
import belvinor.pplic.ation.Cmn.NetworkChecker;
import belvinor.pplic.ation.Cmn.ProgressDialogHelper;
import belvinor.pplic.ation.JacksonParse.LoginRetro;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen. It sends the mobile number and password in an encrypted request; on success it
 * stores the user and opens MainAct. It also leads to RegAct.
 */
public class LogInAct extends AppCompatActivity {
    private EditText mobileField;
    private EditText passwordField;
    /**
     * Copied from the fields on each button tap; validateInput and login read these copies, not
     * the EditTexts.
     */
    private String mobileNumber;
    private String password;
    private Context context;
    private ProgressDialogHelper progress;
    private NetworkChecker networkChecker;
    private AppPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // Full-screen window, so the status bar is hidden on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The activity itself, kept for the click listeners and Retrofit callbacks that need a
        // Context.
        context = this;
        progress = new ProgressDialogHelper(context);
        // The network checker and preferences get the application context, which outlives this
        // screen.
        networkChecker = new NetworkChecker(getApplicationContext());
        prefs = new AppPreferences(getApplicationContext());
        mobileField = (EditText) findViewById(R.id.login_mobileno);
        passwordField = (EditText) findViewById(R.id.login_password);
        Button loginButton = (Button) findViewById(R.id.login);
        TextView registerText = (TextView) findViewById(R.id.login_register);
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RegAct.class));
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNumber = mobileField.getText().toString();
                password = passwordField.getText().toString();
                // Invalid input shows its field error and sends nothing. The progress dialog is
                // shown before the network check and hidden again when offline.
                if (validateInput()) {
                    progress.showProgress();
                    if (networkChecker.isNetworkAvailable()) {
                        login();
                    } else {
                        progress.hideProgress();
                        Toast.makeText(context, "network is not available", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * RegAct's checks for these two fields, in its order: the first failure alone is shown.
     */
    public boolean validateInput() {
        // The length must be exactly 10. Both "98765" and an 11-digit entry fail here, and any
        // characters count, not only digits.
        if (mobileNumber.isEmpty() || mobileNumber.length() < 10 || mobileNumber.length() > 10) {
            mobileField.setError("enter valid mobile number!");
            return false;
        }
        // Six characters is the minimum and there is no maximum: "abc12" fails, "abc123" passes.
        if (password.isEmpty() || password.length() < 6) {
            passwordField.setError("password must have 6 character long!");
            return false;
        }
        return true;
    }

    public void login() {
        // Keys and values are parallel lists: entry i of one pairs with entry i of the other, so
        // every add must be made in pairs.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(AppConstants.userContactKey);
        values.add(mobileNumber);
        keys.add(AppConstants.userPasswordKey);
        values.add(password);
        // hash wrapped in random characters, as RegAct wraps its own
        String uuid = UUID.randomUUID().toString();
        keys.add(AppConstants.mobileKey);
        // The md5 input is a label, the mobile number and a login action string joined in that
        // order. The first character of a fresh UUID goes before the hash and the next two go
        // after it.
        values.add(uuid.substring(0, 1) + prefs.md5Hash(ProgressDialogHelper.getLoginLabel(context) + mobileNumber +
                CryptoHelper.getLoginAction()) + uuid.substring(1, 3));
        keys.add(AppConstants.deviceIdKey);
        // Two device identifiers: the platform's ANDROID_ID, and the value the preferences return
        // from getUnique.
        values.add(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        keys.add(AppConstants.imeiKey);
        values.add(prefs.getUnique());

        ApiService apiService = ApiClient.createService(prefs.getRoot());
        // A new random key for every request.
        String currentAesKey = AppConstants.generateRandomString(context);
        // The progress dialog is hidden here, before the request is sent, so it is not showing
        // while the reply is awaited.
        progress.hideProgress();
        // A user already flagged as fraud gets no request and no message.
        if (!prefs.isFraudUser()) {
            // With a VPN connected nothing is sent. The user is instead flagged as fraud and
            // marked not entered, and from then on the check above skips later logins.
            if (!ApiClient.isVpnConnected(context)) {
                apiService.getLoginlist(AppConstants.loginScript,
                        ApiClient.buildPayload(
                                AesCipher.encrypt(currentAesKey, prefs.getSsn()),
                                AesCipher.encrypt(ApiClient.toJsonString(keys, values), currentAesKey))).enqueue(new Callback<LoginRetro>() {
                    @Override
                    public void onResponse(Call<LoginRetro> call, Response<LoginRetro> response) {
                        if (response.isSuccessful()) {
                            // The success flag is compared as text, ignoring case.
                            if (response.body().getSucess().equalsIgnoreCase("true")) {
                                prefs.setUid(response.body().getUserId());
                                prefs.setUsername(response.body().getName());
                                prefs.setReferralCode(response.body().getRef_code());
                                prefs.setPhone(mobileNumber);
                                prefs.setEntered(true);
                                startActivity(new Intent(context, MainAct.class));
                                // finish removes the login screen, so back from MainAct does not
                                // return to it.
                                finish();
                            } else {
                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginRetro> call, Throwable t) {
                        Toast.makeText(context, "request failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                prefs.setFraudUser(true);
                prefs.setEntered(false);
            }
        }
    }
}
