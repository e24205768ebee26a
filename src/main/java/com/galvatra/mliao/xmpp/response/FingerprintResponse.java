package com.galvatra.mliao.xmpp.response;

/**
 * The fingerprint lock was checked or set up.
 */
public class FingerprintResponse extends BaseResponse {

    public FingerprintResponse(String action) {
        super(action);
    }
}
