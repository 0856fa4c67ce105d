/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. The same key bytes serve
 * as both the AES key and the IV, and the ciphertext travels as Base64 text. AES with a CBC IV
 * taken from the key accepts only a 16-byte key. NotificationFragment calls encrypt twice: once to
 * wrap the session key with the stored ssn, and once to encrypt the JSON body with that session
 * key.
 */
package belvinor.pplic.ation.Cmn;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Plaintext and key are turned into bytes with the platform default charset. Errors are
     * caught, leaving raw null for the return line.
     */
    public static String encrypt(String data,String key) {
        byte[] raw = null;
        try {
            String cipherTransformation = "AES/CBC/PKCS5Padding";
            String aesEncryptionAlgorithm = "AES";
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),
                    aesEncryptionAlgorithm);
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(key.getBytes()));
            raw = cipher.doFinal(data.getBytes());
        } catch (Exception e) {
        }
        return Base64.encodeToString(raw, Base64.DEFAULT);
    }

    /**
     * Reverses encrypt: Base64-decodes the input, then decrypts with the same key-as-IV scheme and
     * builds the string in the default charset.
     */
    public static String decrypt(String encoded,String key) {
        byte[] raw = null;
        try {
            String cipherTransformation = "AES/CBC/PKCS5Padding";
            String aesEncryptionAlgorithm = "AES";
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),
                    aesEncryptionAlgorithm);
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(key.getBytes()));
            raw = cipher.doFinal(Base64.decode(encoded.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
        }
        return new String(raw);
    }
}
