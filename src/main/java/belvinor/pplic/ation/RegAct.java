package belvinor.pplic.ation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import belvinor.pplic.ation.Cmn.AesCipher;
import belvinor.pplic.ation.Cmn.ApiClient;
import belvinor.pplic.ation.Cmn.ApiService;
import belvinor.pplic.ation.Cmn.AppConstants;
import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.Cmn.NetworkChecker;
import belvinor.pplic.ation.Cmn.ProgressDialogHelper;
import belvinor.pplic.ation.Cmn.StringHelper;
import belvinor.pplic.ation.JacksonParse.RegRetro;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration screen. It collects username, mobile number, password, referral code and terms
 * consent, then sends an encrypted registration request and closes itself when the server reports
 * success.
 */
public class RegAct extends AppCompatActivity {
    private EditText usernameField;
    private EditText mobileField;
    private EditText passwordField;
    private EditText confirmPassField;
    private EditText referralField;
    private Button registerButton;
    private String username;
    private String mobileNumber;
    private String password;
    private String confirmPassword;
    private String referralCode;
    private Context context;
    private ProgressDialogHelper progress;
    private NetworkChecker networkChecker;
    private AppPreferences prefs;
    private String uuid;
    private TextView termsText;
    private CheckBox termsCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reg);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Kept as a field so the anonymous listeners and the Retrofit callback can show toasts
        // against this activity.
        context = this;
        progress = new ProgressDialogHelper(context);
        networkChecker = new NetworkChecker(getApplicationContext());
        prefs = new AppPreferences(getApplicationContext());
        usernameField = (EditText) findViewById(R.id.reg_username);
        mobileField = (EditText) findViewById(R.id.reg_mobileno);
        passwordField = (EditText) findViewById(R.id.reg_password);
        confirmPassField = (EditText) findViewById(R.id.reg_confirmpass);
        referralField = (EditText) findViewById(R.id.reg_refferal);
        registerButton = (Button) findViewById(R.id.register);
        termsCheckBox = (CheckBox) findViewById(R.id.ckeckbox);
        termsText = (TextView) findViewById(R.id.regtxt);
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.getPrivacyPolicyLink()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "no app can open this link", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Each tap re-reads every field and draws a fresh UUID, so the padding characters that
        // randomString adds differ on each attempt.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username = usernameField.getText().toString();
                mobileNumber = mobileField.getText().toString();
                password = passwordField.getText().toString();
                confirmPassword = confirmPassField.getText().toString();
                referralCode = referralField.getText().toString();
                uuid = UUID.randomUUID().toString();
                // The progress dialog is shown only after validation passes. The request is sent
                // only when a network is also available.
                if (validateInput().equalsIgnoreCase("true")) {
                    progress.showProgress();
                    if (networkChecker.isNetworkAvailable()) {
                        register();
                    } else {
                        progress.hideProgress();
                        Toast.makeText(context, "network is not available", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    /**
     * Checks the fields in a fixed order and reports only the first failure, so one tap shows at
     * most one error. Returns the text "true" or "false" rather than a boolean, and the caller
     * compares it ignoring case. A mobile number must be exactly 10 characters: 9 or 11 fail. Only
     * length is checked, not digits.
     */
    public String validateInput() {
        String status = "false";

        if (username.isEmpty() || username.length() < 3) {
            usernameField.setError("username must have 3 character!");
        } else if (mobileNumber.isEmpty() || mobileNumber.length() < 10 || mobileNumber.length() > 10) {
            mobileField.setError("enter valid mobile number!");
        } else if (password.isEmpty() || password.length() < 6) {
            passwordField.setError("password must have 6 character long!");
        } else if (confirmPassword.isEmpty() || !confirmPassword.equals(password)) {
            confirmPassField.setError("retype your password correctly!");
        } else if (referralCode.isEmpty()) {
            Toast.makeText(context, "please enter valid referral code.", Toast.LENGTH_LONG).show();
        } else if(!termsCheckBox.isChecked()) {
            Toast.makeText(context, "plese agree with Terms of Servie & Privacy Policy.", Toast.LENGTH_LONG).show();
        } else {
            status = "true";
        }
        return status;
    }

    /**
     * The request is built as parallel key and value lists. Both must stay the same length and in
     * matching order, because toJsonString receives them as separate lists.
     */
    public void register() {
         ArrayList<String> keys = new ArrayList<>();
         ArrayList<String> values = new ArrayList<>();
        keys.add(AppConstants.nameFieldKey);
        values.add(username);
        keys.add(AppConstants.numberFieldKey);
        values.add(mobileNumber);
        keys.add(AppConstants.passwordFieldKey);
        values.add(password);
        keys.add(AppConstants.modelNoKey);
        values.add(android.os.Build.MODEL);
        keys.add(AppConstants.refNumberFromKey);
        values.add(referralCode);
        // The value is one random character, then the hash, then two more. If md5Hash yields 32
        // characters, the value is 35 characters long.
        keys.add(AppConstants.mobileKey);
        // hash wrapped in random characters taken from the request UUID
        values.add(randomString(1) + prefs.md5Hash(StringHelper.getReferralText(context) + mobileNumber +
                ApiClient.getPtiregAction()) + randomString(2));
        keys.add(AppConstants.uniqueKey);
        values.add(prefs.getUnique());
        keys.add(AppConstants.androidIdKey);
        values.add(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));

        ApiService apiService = ApiClient.createService(prefs.getRoot());
        // A new key is generated for each request. The payload carries two AesCipher results: one
        // from this key and the stored ssn, and one from the JSON fields and this key.
        String currentAesKey = AppConstants.generateRandomString(context);

        // Hidden before the checks below and before the call is queued, so no indicator shows
        // while the request is in flight.
        progress.hideProgress();
        // A user already flagged as fraud sends nothing and gets no message.
        if (!prefs.isFraudUser()) {
            // A true result here counts as fraud. The user is flagged, the entered state is
            // cleared and no request is sent.
            boolean isFraud = ApiClient.isVpnConnected(context);
            if (!isFraud) {
                apiService.getRegList(AppConstants.registrationScript,
                        ApiClient.buildPayload(
                                AesCipher.encrypt(currentAesKey, prefs.getSsn()),
                                AesCipher.encrypt(ApiClient.toJsonString(keys, values), currentAesKey))).enqueue(new Callback<RegRetro>() {
                    @Override
                    public void onResponse(Call<RegRetro> call, Response<RegRetro> response) {
                        if (response.isSuccessful()) {
                            // On success the server message is shown and the screen closes.
                            // Otherwise the message is shown and the form stays open for another
                            // try.
                            if (response.body().getSuccess().equalsIgnoreCase("True")) {
                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RegRetro> call, Throwable t) {
                        Toast.makeText(context, "request failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                prefs.setFraudUser(true);
                prefs.setEntered(false);
            }
        }
    }

    /**
     * Picks length characters at random from the current uuid, so only hex digits and hyphens
     * appear. uuid must already be set; the register button sets it before calling register.
     */
    public String randomString(int length) {
        Random random = new Random();
        StringBuilder response = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            response.append(uuid.charAt(random.nextInt(uuid.length())));
        }
        return response.toString();
    }
}
