package belvinor.pplic.ation.Cmn;

import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

public class CryptoHelper {

    public static String getLoginAction(){
        return AppConstants.loginAction;
    }

    public static String encryptText(String value, String key) {
        String result = "";
        try {
            result = AESCrypt.encrypt(value, key);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String lastResult = "";



    public static String decryptEncoded(String antovalue, String key) {
        try {
            lastResult = AESCrypt.decrypt(StringHelper.decodeBase64(antovalue),StringHelper.decodeBase64(key));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return lastResult;
    }
}
