/*
 * Plain holder pairing one jid with four key strings, a public and a private one under each of the
 * ras and ecc names. Nothing here checks, converts or copies the text.
 */
package com.galvatra.mliao.model;

/**
 * The key pairs of one login jid (RSA and ECC, public and private, as text).
 */
public class SecretKeyModel extends BaseModel {

    /**
     * The only field that ties the four keys to an account; there is no separate numeric id.
     */
    private String jid;
    private String rasPublicKey;
    private String rasPrivateKey;
    private String eccPublicKey;
    private String eccPrivateKey;

    /**
     * Leaves all five fields null, so setters must fill them in before the values are used.
     */
    public SecretKeyModel() {
    }

    /**
     * Argument order is jid, ras public, ras private, ecc public, ecc private. All five are
     * Strings, so swapping a public and a private key still compiles.
     */
    public SecretKeyModel(String jid, String rasPublicKey, String rasPrivateKey, String eccPublicKey, String eccPrivateKey) {
        this.jid = jid;
        this.rasPublicKey = rasPublicKey;
        this.rasPrivateKey = rasPrivateKey;
        this.eccPublicKey = eccPublicKey;
        this.eccPrivateKey = eccPrivateKey;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getRasPublicKey() {
        return rasPublicKey;
    }

    public void setRasPublicKey(String rasPublicKey) {
        this.rasPublicKey = rasPublicKey;
    }

    public String getRasPrivateKey() {
        return rasPrivateKey;
    }

    public void setRasPrivateKey(String rasPrivateKey) {
        this.rasPrivateKey = rasPrivateKey;
    }

    public String getEccPublicKey() {
        return eccPublicKey;
    }

    public void setEccPublicKey(String eccPublicKey) {
        this.eccPublicKey = eccPublicKey;
    }

    public String getEccPrivateKey() {
        return eccPrivateKey;
    }

    public void setEccPrivateKey(String eccPrivateKey) {
        this.eccPrivateKey = eccPrivateKey;
    }
}
