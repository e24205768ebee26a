/*
 * Carries one SdpBean under the action "sdp", with state always true, to whoever receives the
 * response.
 */
package com.galvatra.mliao.xmpp.response;

import com.galvatra.mliao.bean.SdpBean;

/**
 * A WebRTC signalling message arrived.
 */
public class SdpResponse extends BaseResponse {
    private SdpBean bean;

    public SdpResponse(SdpBean bean) {
        super("sdp", true);
        this.bean = bean;
    }

    public SdpBean getBean() {
        return bean;
    }
}
