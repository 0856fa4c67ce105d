/*
 * Wraps one private SharedPreferences file named after the package, with a getter and setter per
 * stored setting plus an MD5 hex helper. Every setter writes with commit(), which blocks until the
 * value is written, so a getter called right after sees it. Most string getters fall back to "0"
 * when nothing is stored; uid, username, referral code, phone and subscribe link fall back to "".
 * Callers compare against these defaults. Both boolean flags default to false.
 */
package belvinor.pplic.ation.Cmn;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppPreferences {

    /**
     * Static, unlike the other keys, so ProgressDialogHelper.getNumberKey can read it without an
     * instance.
     */
    public static String numberKey = "numbr";

    public String privacyPolicyLinkKey = "privacy_policy_link";
    public String linkKey = "link";
    public String subscribeLinkKey = "sabscriblink";
    public String hideLinkKey = "hide_link";
    public String hideSubscribeLinkKey = "hide_subscriblink";
    public String versionKey = "Version";
    public String countVisibleKey = "isCountVisible";
    public String interstitialAdsCodeKey = "intersial_ads_code";
    public String bannerAdsCodeKey = "banner_ads_code";
    String fraudUserKey = "frauduser";
    public String uniqueKey = "unique";
    public String keyUniKey = "keyuni";
    public String rootKey = "rooot";
    public String ssnKey = "ssn";
    public String idKey = "id";
    public String kkKey = "kk";
    String uidKey = "uid";
    String usernameKey = "uname";
    String referralCodeKey = "refcode";
    String isEnteredKey = "isenter";
    String phoneKey = "phone";


    public Context context;
    SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes; for
     * example, "abc" gives 900150983cd24fb0d6963f7d28e17f72. Returns "" if MD5 is unavailable.
     */
    public String md5Hash(String s) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(s.getBytes());
            byte[] digest = m.digest();
            StringBuilder hashText = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF maps a negative byte to 0–255, so -1 becomes "ff" rather than
                // a sign-extended int.
                String h = Integer.toHexString(0xFF & b);
                // Pads single-digit bytes so each byte is two characters; 0x0a becomes "0a".
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hashText.append(h);
            }
            return hashText.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getPrivacyPolicyLink() {
        return preferences.getString(privacyPolicyLinkKey, "0");
    }

    public void setPrivacyPolicyLink(String link) {
        preferences.edit().putString(privacyPolicyLinkKey, link).commit();
    }

    public String getLink() {
        return preferences.getString(linkKey, "0");
    }

    public void setLink(String link) {
        preferences.edit().putString(linkKey, link).commit();
    }

    public String getSubscribeLink() {
        return preferences.getString(subscribeLinkKey, "");
    }

    public void setSubscribeLink(String subscribelink) {
        preferences.edit().putString(subscribeLinkKey, subscribelink).commit();
    }

    public String getHideLink() {
        return preferences.getString(hideLinkKey, "0");
    }

    public void setHideLink(String hide_link) {
        preferences.edit().putString(hideLinkKey, hide_link).commit();
    }

    public String getHideSubscribeLink() {
        return preferences.getString(hideSubscribeLinkKey, "0");
    }

    public void setHideSubscribeLink(String hide_subscribelink) {
        preferences.edit().putString(hideSubscribeLinkKey, hide_subscribelink).commit();
    }

    public void setVersion(String version) {
        preferences.edit().putString(versionKey, version).commit();
    }

    public String getCountVisible() {
        return preferences.getString(countVisibleKey, "0");
    }

    public void setCountVisible(String iscountvisible) {
        preferences.edit().putString(countVisibleKey, iscountvisible).commit();
    }

    public String getInterstitialAdsCode() {
        return preferences.getString(interstitialAdsCodeKey, "0");
    }

    public void setInterstitialAdsCode(String interstitialAdsCode) {
        preferences.edit().putString(interstitialAdsCodeKey, interstitialAdsCode).commit();
    }

    public String getBannerAdsCode() {
        // The "0" default means NotificationFragment's empty-string check passes when no code was
        // ever stored.
        return preferences.getString(bannerAdsCodeKey, "0");
    }

    public void setBannerAdsCode(String bannerAdsCode) {
        preferences.edit().putString(bannerAdsCodeKey, bannerAdsCode).commit();
    }
    public void setFraudUser(Boolean isfrauduser){
        this.preferences.edit().putBoolean(fraudUserKey, isfrauduser).commit();
    }

    /**
     * Set by NotificationFragment when a VPN is found; while true, no notification request is
     * sent.
     */
    public boolean isFraudUser() {
        return preferences.getBoolean(fraudUserKey, false);
    }
    public String getUnique() {
        return preferences.getString(uniqueKey, "0");
    }
    public void setUnique(String unique) {
        preferences.edit().putString(uniqueKey, unique).commit();
    }
    public String getKeyUni() {
        return preferences.getString(keyUniKey, "0");
    }
    public void setKeyUni(String keyuni) {
        preferences.edit().putString(keyUniKey, keyuni).commit();
    }

    /**
     * The server root that ApiClient.createService uses as the Retrofit base URL.
     */
    public String getRoot() {
        return preferences.getString(rootKey, "0");
    }
    public void setRoot(String root) {
        preferences.edit().putString(rootKey, root).commit();
    }
    /**
     * Used as the AES key that encrypts each request's session key.
     */
    public String getSsn() {
        return preferences.getString(ssnKey, "0");
    }
    public void setSsn(String ssn) {
        preferences.edit().putString(ssnKey, ssn).commit();
    }

    /**
     * Holds a JSON key name that NotificationFragment pairs with the uid, not the uid itself.
     */
    public String getId() {
        return preferences.getString(idKey, "0");
    }
    public void setId(String id) {
        preferences.edit().putString(idKey, id).commit();
    }

    /**
     * Also a JSON key name; its value in the request is the MD5 of uid plus username.
     */
    public String getKk() {
        return preferences.getString(kkKey, "0");
    }

    public void setKk(String kk) {
        preferences.edit().putString(kkKey, kk).commit();
    }
    public String getUid() {
        return preferences.getString(uidKey, "");
    }

    public void setUid(String uid) {
        preferences.edit().putString(uidKey, uid).commit();
    }

    public String getUsername() {
        return preferences.getString(usernameKey, "");
    }

    public void setUsername(String username) {
        preferences.edit().putString(usernameKey, username).commit();
    }
    public String getReferralCode() {
        return preferences.getString(referralCodeKey, "");
    }

    public void setReferralCode(String referralCode) {
        preferences.edit().putString(referralCodeKey, referralCode).commit();
    }

    public void setEntered(Boolean isEntered){
        this.preferences.edit().putBoolean(isEnteredKey, isEntered).commit();
    }

    public boolean isEntered() {
        return preferences.getBoolean(isEnteredKey, false);
    }

    public String getPhone() {
        return preferences.getString(phoneKey, "");
    }

    public void setPhone(String phone) {
        preferences.edit().putString(phoneKey, phone).commit();
    }

}
