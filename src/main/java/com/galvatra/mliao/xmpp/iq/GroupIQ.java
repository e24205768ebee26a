/*
 * Builds every group-chat request under the single bx:group namespace, choosing the operation by
 * query_type. The values cover listing groups, reading group details and members, creating groups,
 * adding or removing members, renaming and transferring ownership. Nearby-group setup is also
 * covered. A caller sets one query_type value and a JSON body with its arguments. toXML writes the
 * complete iq, with a query element holding both, and the JSON as escaped text.
 */
package com.galvatra.mliao.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 群聊相关请求
 */

public final class GroupIQ extends IQ {

    public static final String IQ_ELEMENT = "iq";
    public static final String QUERY_ELEMENT = "query";
    public static final String QUERY_TYPE = "query_type";
    public static final String TYPE = "type";                   //请求类型，get/set
    public static final String XMLNS = "xmlns";                 //命令空间

    /**
     * All query_type constants below share this one namespace and differ only in their query_type
     * string.
     */
    public static final String NAME_SPACE = "bx:group";

    /**获取我的群聊*/
    public static final String GET_GROUPS_FOR_MOBILE = "get_groups_for_mobile";

    /**根据群聊id获取群聊信息*/
    public static final String GET_GROUP_BRIEF_INFORMATION = "get_group_brief_information";

    /**获取群成员*/
    public static final String GET_MEMBERS_V3 = "get_members_v3";

    /**获取时间发生变化的分组*/
    public static final String GET_GROUPS_VERSION = "get_groups_version";

    /**添加成员*/
    public static final String ADD_MEMBER_V2 = "add_member_v2";

    /**创建群聊*/
    public static final String CREATE_GROUP_V2 = "create_group_v2";

    /**删除成员或退出群聊*/
    public static final String DELETE_MEMBER_V2 = "delete_member_v2";

    /**将用户置为离开状态*/
    public static final String LEAVE_GROUP = "leave_group";

    /**清除离开群状态*/
    public static final String KEEP_GROUP = "keep_group";

    /**获取群聊详情*/
    public static final String GET_GROUP_INFORMATION_V2 = "get_group_information_v2";

    /**修改群名称*/
    public static final String SET_GROUP_NAME = "set_group_name";

    /**群聊转让*/
    public static final String TRANSFER_OWNER = "transfer_owner";

    /**设置阅后即焚时间*/
    public static final String SET_BURN_TIME = "set_burn_time";

    /**进入附近群聊*/
    public static final String ENTER_NEAR_GROUP = "enter_near_group";

    /**退出附近建群准备*/
    public static final String LEAVE_PREPARE_NEAR_CREATE = "leave_prepare_near_create";

    /**准备附近建群*/
    public static final String PREPARE_NEAR_CREATE = "prepare_near_create";

    /**根据二维码添加群成员*/
    public static final String ADD_MEMBERS_BY_QRCODE = "add_members_by_qrcode";

    /**修改群用户昵称*/
    public static final String SET_GROUP_NICKNAME = "set_group_nickname";

    /**获取群聊列表*/
    public static final String GET_GROUPS_V2 = "get_groups_v2";

    /**查询类型*/
    private String queryType;
    /**消息json字符串*/
    private String jsonContent;
    /**命令空间*/
    private String xmlns = NAME_SPACE;

    public GroupIQ() {
        // Gives IQ the child element name query and namespace bx:group, the pair toXML writes.
        super(QUERY_ELEMENT, NAME_SPACE);
    }

    @Override
    public XmlStringBuilder toXML() {
        // Writes the iq itself in a fixed order: iq start tag with common attributes and type,
        // then query with its attributes, the body, and both closing tags.
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(IQ_ELEMENT);
        // Adds the base IQ's stanza attributes, such as id, to and from.
        addCommonAttributes(buf);
        // With no type set the request goes out as get; otherwise as the type's string, e.g. set.
        if (null == type) {
            buf.attribute(TYPE, "get");
        } else {
            buf.attribute(TYPE, type.toString());
        }
        buf.rightAngleBracket();
        buf.halfOpenElement(QUERY_ELEMENT);
        // xmlns is initialized to NAME_SPACE and has no setter, so it is always present.
        buf.optAttribute(XMLNS, xmlns);
        // A null queryType makes optAttribute drop the query_type attribute, so the request names
        // no operation until setQueryType is called.
        buf.optAttribute(QUERY_TYPE, queryType);
        buf.rightAngleBracket();
        // The JSON text is escaped; for example, "<" is sent as "&lt;".
        buf.escape(jsonContent);
        buf.closeElement(QUERY_ELEMENT);
        buf.closeElement(IQ_ELEMENT);
        return buf;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml){
        return null;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    @Override
    public String toString() {
        // Only queryType and jsonContent are shown; the namespace is always bx:group.
        return "GroupIQ{" +
                "queryType='" + queryType + '\'' +
                ", jsonContent='" + jsonContent + '\'' +
                '}';
    }
}
