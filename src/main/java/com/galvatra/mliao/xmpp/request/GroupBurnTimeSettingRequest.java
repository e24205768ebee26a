package com.galvatra.mliao.xmpp.request;

import com.alibaba.fastjson.JSON;

/**
 * A bx:group:burn_time operation (set_burn_time) with its bean, a GroupBurnTimeBean, as JSON body.
 * As in GroupManagerRequest the bean is turned into JSON here.
 */
public class GroupBurnTimeSettingRequest extends BaseRequest {
    private String queryType;
    private String group;

    public GroupBurnTimeSettingRequest(String queryType, Object bean) {
        super("setBurnTime");
        this.queryType = queryType;
        this.group = bean == null ? "" : JSON.toJSONString(bean);
    }

    public String getQueryType() {
        return queryType;
    }

    /**
     * The JSON body of the IQ.
     */
    public String getGroup() {
        return group;
    }
}
