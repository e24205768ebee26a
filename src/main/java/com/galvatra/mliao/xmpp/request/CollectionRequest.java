/*
 * Pairs a query type with a CollectBean under the fixed action "collection"; the constructor
 * stores both as given, including null.
 */
package com.galvatra.mliao.xmpp.request;

import com.galvatra.mliao.bean.CollectBean;

public class CollectionRequest extends BaseRequest {
    private String queryType;
    private CollectBean bean;

    public CollectionRequest(String queryType, CollectBean bean) {
        super("collection");
        this.queryType = queryType;
        this.bean = bean;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public CollectBean getBean() {
        return bean;
    }

    public void setBean(CollectBean bean) {
        this.bean = bean;
    }
}
