/*
 * Provides resource and constant accessors plus a decoder for URL-safe Base64. The decoder returns
 * the decoded bytes as UTF-8 text, or "" if decoding fails. CryptoHelper uses the decoder for both
 * of its inputs.
 */
package belvinor.pplic.ation.Cmn;

import android.content.Context;
import android.util.Base64;

import belvinor.pplic.ation.R;

public class StringHelper {
    public static String getReferralText(Context context){
        return context.getResources().getString(R.string.refereg1);
    }

    public static String getPrimaryKey(){
        return  AppConstants.primaryKey;
    }

    public static String decodeBase64(String value) {
        String result = "";
        try {
            // The URL_SAFE alphabet uses '-' and '_' where standard Base64 uses '+' and '/'.
            byte[] data = Base64.decode(value, Base64.URL_SAFE);
            result = new String(data, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
