/*
 * Wraps one SdpBean under the fixed action "sendSdp".
 */
package com.galvatra.mliao.xmpp.request;

import com.galvatra.mliao.bean.SdpBean;

public class SdpRequest extends BaseRequest {

    private SdpBean bean;

    public SdpRequest(SdpBean bean) {
        super("sendSdp");
        this.bean = bean;
    }

    public SdpBean getBean() {
        return bean;
    }

    public void setBean(SdpBean bean) {
        this.bean = bean;
    }
}
