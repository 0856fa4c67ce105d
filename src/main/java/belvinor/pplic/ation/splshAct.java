package belvinor.pplic.ation;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import belvinor.pplic.ation.Cmn.AesCipher;
import belvinor.pplic.ation.Cmn.ApiClient;
import belvinor.pplic.ation.Cmn.ApiService;
import belvinor.pplic.ation.Cmn.AppConstants;
import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.Cmn.CryptoHelper;
import belvinor.pplic.ation.Cmn.NetworkChecker;
import belvinor.pplic.ation.Cmn.ProgressDialogHelper;
import belvinor.pplic.ation.Cmn.StringHelper;
import belvinor.pplic.ation.JacksonParse.SplshRetro;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash screen. It loads native values into preferences, obtains phone-state and storage
 * permissions, and records the device id. Then it fetches app settings from the server and routes
 * to the main screen, the login screen or an update prompt.
 */
public class splshAct extends AppCompatActivity {
    private ProgressDialogHelper progress;
    private Context context;
    private AppPreferences appPrefs;
    private NetworkChecker networkChecker;
    private static final int PERMISSION_INITIAL_REQUEST_CODE = 100;
    String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String deviceKey;
    private boolean permissionRequested = false;
    private String appVersion = "";
    private String serverVersion = "";
    private ArrayList<String> requestKeys = new ArrayList<>();
    private ArrayList<String> requestValues = new ArrayList<>();
    private SharedPreferences prefs;

    static {
        // The native methods at the end of the class bind to this library. It must be loaded
        // before onCreate calls them, or those calls throw UnsatisfiedLinkError.
        System.loadLibrary("ndktest");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A separate preferences file, used here only to remember which permissions were already
        // asked for.
        prefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        setContentView(R.layout.act_splsh);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        progress = new ProgressDialogHelper(context);
        // Stays up until the delayed task in checkVersionAndNavigate hides it, or until the
        // settings cannot be fetched.
        progress.showProgress();
        appPrefs = new AppPreferences(context);
        // values supplied by the native library
        appPrefs.setRoot(CryptoHelper.decryptEncoded(aeskey(), root()));
        appPrefs.setSsn(sixteendigit());
        appPrefs.setKeyUni(keyunique());
        appPrefs.setId(CryptoHelper.decryptEncoded(aeskey(), AppConstants.encodedValueC));
        appPrefs.setKk(CryptoHelper.decryptEncoded(aeskey(), AppConstants.encodedValueD));
        networkChecker = new NetworkChecker(context);
        // Computed once here and sent as the only request field in fetchSplashList.
        deviceKey = appPrefs.md5Hash(ApiClient.getK1Text(context) + StringHelper.getPrimaryKey() +
                ProgressDialogHelper.getNumberKey());
        checkPermissions();
    }

    /**
     * Loads at once if both permissions are granted. Otherwise it requests them when a rationale
     * would be shown, or when the stored flags show they were not yet asked. Only the first
     * permission's flag is then written.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            loadAndStore();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_INITIAL_REQUEST_CODE);
            } else {
                if(!prefs.getBoolean(permissions[0], false) ||
                        !prefs.getBoolean(permissions[1],false)){
                    ActivityCompat.requestPermissions(this, permissions, PERMISSION_INITIAL_REQUEST_CODE);
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(permissions[0],true);
            editor.commit();
        }
    }

    /**
     * Reads the installed versionName, which stays empty if the lookup fails. After 3 seconds it
     * compares that with the server version, ignoring case. On a match it goes to MainAct if the
     * entered flag is set, otherwise to LogInAct. Any mismatch shows the update dialog, including
     * when the server version is still empty, and "Later" closes this screen.
     */
    private void checkVersionAndNavigate() {
        try {
            PackageManager manager = this.context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.hideProgress();
                if (serverVersion.equalsIgnoreCase(appVersion)) {
                    if (appPrefs.isEntered()) {
                        Intent i = new Intent(getBaseContext(), MainAct.class);
                        startActivity(i);
                        finish();
                    }
                    else {
                        Intent i = new Intent(getBaseContext(), LogInAct.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    AlertDialog.Builder builder=new AlertDialog.Builder(context);
                    builder.setTitle("Updated app available!").setMessage("Want to update app?").
                            setPositiveButton("Update", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    String appPackageName = getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id="
                                                        + appPackageName)));
                                    }
                                }
                            }).
                            setNegativeButton("Later", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }
        }, 3000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] requestedPermissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // Only the initial request code is handled. Code 1, used by getTelephonyDeviceId, is ignored here.
        switch (requestCode) {
            case PERMISSION_INITIAL_REQUEST_CODE:
                // an empty result counts as not granted
                boolean allPermissionsGranted = grantResults.length > 0;
                for (int grantStatus : grantResults) {
                    if (grantStatus != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
                // After a denial it asks again only while the system would still show a rationale.
                // Once that stops, nothing more happens and the splash stays on screen.
                if (allPermissionsGranted) {
                    loadAndStore();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[0]) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[1])) {
                    ActivityCompat.requestPermissions(this, permissions, PERMISSION_INITIAL_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike checkPermissions, either permission being granted is enough to continue here.
        if (requestCode == PERMISSION_INITIAL_REQUEST_CODE+1) {
            if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                loadAndStore();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs only when permissionRequested is true and at least one permission is granted.
        if (permissionRequested &&
                (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED)) {
            loadAndStore();
        }
    }

    /**
     * The device id must be stored first, because the file written below encrypts
     * appPrefs.getUnique(). Any file error is only logged, and the fetch still runs.
     */
    public void loadAndStore() {
        appPrefs.setUnique(getTelephonyDeviceId());
        // keep an encrypted copy of the device id on external storage
        try {
            // The target is android/android under the external storage root. A new FileWriter
            // truncates the file, so each run replaces its contents.
            File root = new File(Environment.getExternalStorageDirectory() + "/android");
            if (!root.exists()) {
                root.mkdir();
            }
            File myfile = new File(root, "android");
            if (!myfile.exists()) {
                myfile.createNewFile();
            }
            try (FileWriter writer = new FileWriter(myfile)) {
                writer.append(CryptoHelper.encryptText(appPrefs.getKeyUni(), appPrefs.getUnique()));
                writer.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkChecker.isNetworkAvailable()) {
            fetchSplashList();
        } else {
            progress.hideProgress();
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null when there is no telephony service. Returns "0" when the permission is missing
     * or the id is empty. In that case it also requests the permission with code 1.
     */
    public String getTelephonyDeviceId() {
        String deviceId = null;
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            } else {
                deviceId = telephonyManager.getDeviceId();
            }
            if (deviceId == null || deviceId.length() == 0) {
                deviceId = "0";
            }
        }
        return deviceId;
    }

    /**
     * requestKeys and requestValues are fields and are not cleared here, so each further call
     * appends another pair.
     */
    public void fetchSplashList() {
        requestKeys.add(AppConstants.mobileKey);
        requestValues.add(deviceKey);
        ApiService apiService = ApiClient.createService(appPrefs.getRoot());
        String currentAesKey = AppConstants.generateRandomString(context);

        if (!appPrefs.isFraudUser()) {
            boolean isFraud = ApiClient.isVpnConnected(context);
            if (!isFraud) {
                apiService.getSplshlist(AppConstants.adsAccountScript,
                        ApiClient.buildPayload(
                                AesCipher.encrypt(currentAesKey, appPrefs.getSsn()),
                        AesCipher.encrypt(ApiClient.toJsonString(requestKeys, requestValues), currentAesKey))).
                        enqueue(new Callback<SplshRetro>() {
                    @Override
                    public void onResponse(Call<SplshRetro> call, Response<SplshRetro> response) {
                        if (response.isSuccessful()) {
                            // data must hold at least two entries. Index 0 supplies the
                            // interstitial code and index 1 the banner code; with fewer entries,
                            // get throws IndexOutOfBoundsException.
                            if (response.body().getSuccess().equalsIgnoreCase("true")) {
                                appPrefs.setPrivacyPolicyLink(response.body().getPrivacy_policy_link());
                                appPrefs.setLink(response.body().getLink());
                                appPrefs.setSubscribeLink(response.body().getSabscriblink());
                                appPrefs.setHideLink(response.body().getHide_link());
                                appPrefs.setHideSubscribeLink(response.body().getHide_subscriblink());
                                appPrefs.setVersion(response.body().getVersion());
                                // Must be set before checkVersionAndNavigate runs, because its
                                // delayed task compares against this value.
                                serverVersion = response.body().getVersion();
                                appPrefs.setCountVisible(response.body().getCount_visible());
                                appPrefs.setInterstitialAdsCode(response.body().getData().get(0).getAds_code());
                                appPrefs.setBannerAdsCode(response.body().getData().get(1).getAds_code());
                                checkVersionAndNavigate();
                            } else {
                                Toast.makeText(context, "" +
                                        response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<SplshRetro> call, Throwable t) {
                        progress.hideProgress();
                        Toast.makeText(context, "request failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                appPrefs.setFraudUser(true);
                appPrefs.setEntered(false);
                progress.hideProgress();
            }
        } else {
            progress.hideProgress();
        }
    }
    /**
     * Implemented in the ndktest library and read only in onCreate.
     */
    public native String aeskey();
    public native String root();
    public native String sixteendigit();
    public native String keyunique();
}
