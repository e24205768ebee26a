/*
 * Pairs a jid with one public key string. Both stay null after the no-arg constructor, and nothing
 * here checks the key text.
 */
package com.galvatra.mliao.model;

/**
 * The public key of another user, keyed by jid.
 */
public class UserKeyModel extends BaseModel {

    private String jid;
    private String publicKey;

    public UserKeyModel() {
    }

    public UserKeyModel(String jid, String publicKey) {
        this.jid = jid;
        this.publicKey = publicKey;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
