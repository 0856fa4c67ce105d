/*
 * Thin wrappers around AESCrypt plus an accessor for the login action string. encryptText returns
 * the ciphertext, or "" if encryption fails. decryptEncoded first decodes both arguments as
 * URL-safe Base64 through StringHelper, then decrypts.
 */
package belvinor.pplic.ation.Cmn;

import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

public class CryptoHelper {

    public static String getLoginAction(){
        return AppConstants.loginAction;
    }

    public static String encryptText(String key, String value) {
        String result = "";
        try {
            result = AESCrypt.encrypt(key, value);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Static and shared by every caller: when decryption fails, decryptEncoded returns the
     * previous successful result, or "" if there has been none.
     */
    public static String lastResult = "";



    public static String decryptEncoded(String encodedKey, String encodedValue) {
        try {
            lastResult = AESCrypt.decrypt(StringHelper.decodeBase64(encodedKey),StringHelper.decodeBase64(encodedValue));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return lastResult;
    }
}
