package com.galvatra.mliao.util.encrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encrypt/decrypt tool
 */

public class AesUtils {

    private static final String AES_IV = "1111111111111111";
    private static final String AES_PADDING = "AES/CBC/PKCS5Padding";


    /**
     * Encrypt AES
     *
     * @param content
     * @param secretKey
     * @return encrypt data
     * @throws Exception
     */
    public static byte[] encryptAES(byte[] content, SecretKey secretKey) throws Exception {
        //Initialize
        Cipher cipher = Cipher.getInstance(AES_PADDING);
        IvParameterSpec iv = new IvParameterSpec(AES_IV.getBytes());
        //Encrypt
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return cipher.doFinal(content);
    }

    /**
     * Decrypt AES
     *
     * @param content
     * @param secretKey
     * @return decrypt data
     * @throws Exception
     */
    public static byte[] decryptAES(byte[] content, SecretKey secretKey) throws Exception {
        //init AES cipher
        Cipher cipher = Cipher.getInstance(AES_PADDING);  //Get cipher object
        IvParameterSpec iv = new IvParameterSpec(AES_IV.getBytes());
        //Decrypt
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        return cipher.doFinal(content);
    }

    /**
     * generate AES secretKey object
     *
     * @param seed key seed
     * @return SecretKey
     * @throws Exception
     */
    public static SecretKey generateAESKey(byte[] seed) throws Exception {
        return new SecretKeySpec(seed, "AES");
    }
}
