/*
 * Holds shared string values: server script names passed as ApiService endpoints, form field
 * names, action strings, and fixed key and encoded values. It also generates random strings from a
 * resource alphabet. All fields are public, static and non-final, so any class can reassign them
 * at runtime.
 */
package belvinor.pplic.ation.Cmn;

import android.content.Context;

import java.security.SecureRandom;
import java.util.Random;

import belvinor.pplic.ation.R;

public class AppConstants {

    /**
     * Script names are relative, so they resolve against the stored server root rather than
     * standing as full URLs.
     */
    public static String registrationScript  = "registration.php";
    public static String loginScript  = "login.php";
    public static String earningCountScript  = "earning_count.php";
    public static String taskListScript= "application_task_list.php";

    public static String rechargeHistoryScript = "recharge_history.php";
    public static String rechargeRequestScript = "recharge_request.php";

    public static String teamScript ="my_team.php";
    public static String applicationListScript ="application_list.php";
    public static String notificationScript = "notification.php";
    public static String adsAccountScript = "ads_account.php";

    public static String encodedValueC = "c0JRc2xQSldRTnp5YVJWN2RDdW1BQT09\n";
    public static String encodedValueD = "M0ROSDIyQWxFKzBuMk9DaGR2dW42QT09\n";

    public static String primaryKey = "Dorian";
    public static String secondaryKey = "Leander";

    public static String loginAction = "tiapplogin";
    public static String ptiregAction = "ptireg";


    public static String nameFieldKey = "txtname";
    public static String numberFieldKey = "txtnumber";
    public static String passwordFieldKey = "txtpass";
    public static String uniqueKey = "unique";
    public static String androidIdKey = "androidid";
    public static String amountKey = "amount";
    public static String mobileKey = "mobile";
    public static String contactKey = "contact";
    public static String userContactKey = "usercontact";
    public static String modelNoKey = "modelno";
    public static String deviceIdKey = "device_id";
    public static String imeiKey = "imei";
    public static String methodKey = "method";
    public static String uidKey = "uid";
    public static String refNumberFromKey = "ref_number_from";
    public static String userPasswordKey = "userpassword";

    /**
     * Draws numdgt characters uniformly, with replacement, from the R.string.random alphabet; for
     * example, alphabet "ab" and length 3 could give "bab". Missing resources, or an empty
     * alphabet (nextInt(0) throws), return "". NotificationFragment uses the result as an
     * AesCipher key, so its byte length must fit that scheme.
     */
    public static String generateRandomString(Context context) {
        try {
            char[] chars = context.getResources().getString(R.string.random).toCharArray();
            StringBuilder sb = new StringBuilder();
            // SecureRandom is used because the result serves as an encryption key.
            Random random = new SecureRandom();
            int myLength = context.getResources().getInteger(R.integer.numdgt);
            for (int i = 0; i < myLength; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            return sb.toString();
        } catch (Exception ex) {
            return "";
        }
    }
}
