/*
 * Holds an SmsBean and a query type; the one-argument constructor takes any action and leaves both
 * fields null, while the two-argument one fixes the action to "sms".
 */
package com.galvatra.mliao.xmpp.request;

import com.galvatra.mliao.bean.SmsBean;

public class SmsRequest extends BaseRequest {
    private String queryType;
    private SmsBean smsBean;

    public SmsRequest(String action) {
        super(action);
    }

    public SmsRequest(String queryType, SmsBean smsBean) {
        super("sms");
        this.queryType = queryType;
        this.smsBean = smsBean;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public SmsBean getSmsBean() {
        return smsBean;
    }

    public void setSmsBean(SmsBean smsBean) {
        this.smsBean = smsBean;
    }
}
