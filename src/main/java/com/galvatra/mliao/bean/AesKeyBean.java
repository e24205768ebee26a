/*
 * Holds a SecretKey next to a hash string. The two setters are independent, so keeping the hash
 * matched to the key is up to the caller.
 */
package com.galvatra.mliao.bean;

import javax.crypto.SecretKey;

public class AesKeyBean {
    private String keyHash;
    private SecretKey key;

    public String getKeyHash() {
        return keyHash;
    }

    public void setKeyHash(String keyHash) {
        this.keyHash = keyHash;
    }

    public SecretKey getKey() {
        return key;
    }

    public void setKey(SecretKey key) {
        this.key = key;
    }
}
