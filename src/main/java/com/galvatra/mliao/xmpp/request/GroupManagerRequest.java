package com.galvatra.mliao.xmpp.request;

import com.alibaba.fastjson.JSON;

/**
 * One bx:group operation: queryType is the query_type (create_group_v2, get_members_v3 ...) and
 * the bean (a GroupBean mostly) becomes the JSON body. The bean is turned into JSON here, so the
 * request carries only strings through the Intent; a null bean gives an empty body.
 */
public class GroupManagerRequest extends BaseRequest {
    private String queryType;
    private String group;

    public GroupManagerRequest(String queryType, Object bean) {
        super("group");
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
