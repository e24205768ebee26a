/*
 * RSA helpers: getKey makes a key pair and returns both halves as text, getRsaPublicKey and
 * getRsaPrivateKey turn Base64 X.509 and PKCS#8 text back into key objects, and rsaEncrypt and
 * rsaDecrypt process text in fixed-size blocks with PKCS#1 v1.5 padding. The block sizes of 117
 * and 128 bytes fit a 1024-bit key, so rsaEncrypt emits a run of 128-byte blocks that rsaDecrypt
 * splits the same way. Key generation, both ciphers and private-key parsing name
 * EncryptUtils.PROVIDER; public-key parsing uses the default provider.
 */
package com.galvatra.mliao.util;

import android.util.Base64;

import com.galvatra.mliao.util.encrypt.EncryptUtils;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

/**
 * 加解密的工具包
 */
public class EncryptionUtils {
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, which sets the 117-byte plaintext chunk in
     * rsaEncrypt.
     */
    private static final String RSA_PADDING = "RSA/ECB/PKCS1Padding";

    /**
     * 获取公钥和私钥
     */
    public static Map<String, String> getKey(int keySize) {
        // Stays null if generation fails; otherwise the result is a one-entry map whose key is the
        // public-key text and whose value is the private-key text.
        Map<String, String> map = null;
        try {
            // KeyPairGenerator用于生成公钥和私钥
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA",EncryptUtils.PROVIDER);

            generator.initialize(keySize, new SecureRandom());
            // 用KeyPairGenerator对象的generateKeyPair方法生成一对密钥
            KeyPair keyPair = generator.generateKeyPair();
            // 得到公钥
            PublicKey aPublic = keyPair.getPublic();
            // 得到私钥
            PrivateKey aPrivate = keyPair.getPrivate();
            map = new HashMap<>();
            // The public half is its X.509 encoding. The private half is built from the privateKey
            // field of the PKCS#8 PrivateKeyInfo rather than the whole PKCS#8 encoding. Both byte
            // arrays go through EncryptUtils.base64Trim.
            map.put(EncryptUtils.base64Trim(aPublic.getEncoded()), EncryptUtils.base64Trim(PrivateKeyInfo.getInstance(aPrivate.getEncoded()).getPrivateKey().toASN1Object().getEncoded()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 公钥加密
     */
    public static String rsaEncrypt(String pubKeyCell, PublicKey aPublic) {
        try {
            String encryptData = null;
            // RSA加密
            Cipher cipher = Cipher.getInstance(RSA_PADDING, EncryptUtils.PROVIDER);
            cipher.init(Cipher.ENCRYPT_MODE, aPublic);
            // getBytes uses the platform default charset, and rsaDecrypt rebuilds the string with
            // that same default.
            byte[] encode = pubKeyCell.getBytes();

            ArrayList<Byte> list = new ArrayList<>();
            int offset = 0;
            // 128-byte modulus minus 11 bytes of padding; for 300 input bytes the loop encrypts
            // 117, 117 and 66 bytes, giving 384 ciphertext bytes.
            int blockLength = 117;
            int remainLength = encode.length;
            byte[] buf;
            // Empty text skips the loop and comes out as an empty Base64 string.
            while (remainLength > 0) {
                if (remainLength > blockLength) {
                    buf = cipher.doFinal(encode, offset, blockLength);
                } else {
                    buf = cipher.doFinal(encode, offset, remainLength);
                }
                int size = buf.length;
                for (int i = 0; i < size; i++) {
                    list.add(buf[i]);
                }
                // Both counters move by a full block even after the short last chunk; remainLength
                // then drops to zero or below, which ends the loop.
                offset = offset + blockLength;
                remainLength -= blockLength;
            }

            int size = list.size();
            byte[] bt = new byte[size];
            for (int i = 0; i < size; i++) {
                bt[i] = list.get(i).byteValue();
            }

            encryptData = Base64.encodeToString(bt, Base64.DEFAULT);
            return encryptData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null signals failure here, whereas rsaDecrypt returns its input on failure.
        return null;
    }

    /**
     * 私钥解密
     */
    public static String rsaDecrypt(String cipherText, PrivateKey aPrivate) {
        try {
            String decryptData = null;
            Cipher cipher = Cipher.getInstance(RSA_PADDING, EncryptUtils.PROVIDER);
            // 初始化Cipher，完成解密工作
            cipher.init(Cipher.DECRYPT_MODE, aPrivate);

            byte[] decode = Base64.decode(cipherText,Base64.DEFAULT);

            ArrayList<Byte> list = new ArrayList<>();
            int offset = 0;
            // Each 128-byte slice is decrypted on its own, and the plaintext pieces are appended
            // in order to rebuild the original bytes.
            int blockLength = 128;
            int remainLength = decode.length;
            byte[] buf;
            while (remainLength > 0) {
                if (remainLength > blockLength) {
                    buf = cipher.doFinal(decode, offset, blockLength);
                } else {
                    buf = cipher.doFinal(decode, offset, remainLength);
                }
                int size = buf.length;
                for (int i = 0; i < size; i++) {
                    list.add(buf[i]);
                }
                offset = offset + blockLength;
                remainLength -= blockLength;
            }

            int size = list.size();
            byte[] bt = new byte[size];
            for (int i = 0; i < size; i++) {
                bt[i] = list.get(i);
            }

            decryptData = new String(bt);
            return decryptData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the input text is returned unchanged rather than null, so a failed
        // decrypt looks like a string result to the caller.
        return cipherText;
    }

    /**
     * Parses Base64 X.509 public-key bytes; any exception, including one from a null argument,
     * gives null.
     */
    public static PublicKey getRsaPublicKey(String publicKey) {
        try {

            byte[] buffer = Base64.decode(publicKey.getBytes(), Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Expects Base64 of a full PKCS#8 key; any exception, including one from a null argument,
     * gives null.
     */
    public static PrivateKey getRsaPrivateKey(String privateKey) {
        PrivateKey prikey;
        try {
            byte[] buffer = Base64.decode(privateKey.getBytes(), Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory fac = KeyFactory.getInstance("RSA", EncryptUtils.PROVIDER);
            prikey = fac.generatePrivate(keySpec);

            return prikey;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
