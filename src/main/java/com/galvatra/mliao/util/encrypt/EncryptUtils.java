package com.galvatra.mliao.util.encrypt;

import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * Shared pieces of the end-to-end encryption.
 */
public class EncryptUtils {

    /**
     * The bundled BouncyCastle provider, passed to every RSA call so the app does not depend on
     * the platform's trimmed-down "BC".
     */
    public static final Provider PROVIDER = new BouncyCastleProvider();

    /**
     * Base64 on one line, without line breaks: the form keys and ciphertext travel in.
     */
    public static String base64Trim(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Fingerprint of a conversation's shared secret, sent with each encrypted message so the
     * receiver can tell whether it holds the same key: the lower-case hex SHA-256 of the secret's
     * UTF-8 bytes. Null gives null.
     */
    public static String hashAesKey(String key) {
        if (key == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
                sb.append(Character.forDigit(b & 0x0f, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
