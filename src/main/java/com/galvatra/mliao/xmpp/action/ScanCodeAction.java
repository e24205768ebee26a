/*
 * Holds a scan code bean and a query type string as one action's data. Both fields start null and
 * are filled only through their setters.
 */
package com.galvatra.mliao.xmpp.action;

import com.galvatra.mliao.bean.ScanCodeBean;

public class ScanCodeAction extends BaseAction {

    private ScanCodeBean bean;

    private String queryType;

    public ScanCodeBean getBean() {
        return bean;
    }

    public void setBean(ScanCodeBean bean) {
        this.bean = bean;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
