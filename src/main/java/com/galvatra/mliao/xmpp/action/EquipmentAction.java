/*
 * Holds an equipment bean and a query type string as one action's data. Both fields start null and
 * are filled only through their setters.
 */
package com.galvatra.mliao.xmpp.action;

import org.jivesoftware.extend.bean.EquipmentBean;

public class EquipmentAction extends BaseAction {

    private EquipmentBean bean;

    private String queryType;

    public EquipmentBean getBean() {
        return bean;
    }

    public void setBean(EquipmentBean bean) {
        this.bean = bean;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
