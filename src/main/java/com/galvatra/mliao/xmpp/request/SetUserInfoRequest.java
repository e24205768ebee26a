/*
 * Carries a UserInfoBean and a query type under the fixed action "setUserInfo";
 * UserInfoImpl.setUserInfo sends the bean as fastjson JSON in an IQ that uses this query type.
 */
package com.galvatra.mliao.xmpp.request;

import com.galvatra.mliao.bean.UserInfoBean;

public class SetUserInfoRequest extends BaseRequest {
    private UserInfoBean bean;
    private String queryType;

    public SetUserInfoRequest(UserInfoBean bean, String queryType) {
        super("setUserInfo");
        this.bean = bean;
        this.queryType = queryType;
    }

    public UserInfoBean getBean() {
        return bean;
    }

    public void setBean(UserInfoBean bean) {
        this.bean = bean;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
