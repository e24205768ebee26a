/*
 * Sends group requests as XMPP IQ stanzas over one shared connection, blocks until the reply with
 * the same stanza id arrives or the default timeout passes, then updates the local group tables
 * and broadcasts a response tagged with the caller's uuid. group() picks the IQ type from the
 * query type, waits for a GroupIQ reply and hands it to a private handler chosen by the reply's
 * query type. Paged group-list replies build up in allGroups across several calls until a page
 * marked "eof" arrives, and then getGroupsV2 reconciles the user's group links in one pass.
 * setBurnTime and getGroupQRToken use the same send-and-wait steps with their own IQ classes.
 */
package com.galvatra.mliao.xmpp.proxy.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.bean.GroupListBean;
import com.galvatra.mliao.bean.MembersBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserGroupModel;
import com.galvatra.mliao.model.UserGroupVersionModel;
import com.galvatra.mliao.model.sql.BurnSql;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.GroupVersionSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UserGroupSql;
import com.galvatra.mliao.util.AppUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.factory.GroupFactory;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.iq.GroupBurnTimeIQ;
import com.galvatra.mliao.xmpp.iq.GroupIQ;
import com.galvatra.mliao.xmpp.proxy.GroupManager;
import com.galvatra.mliao.xmpp.proxy.ResultCode;
import com.galvatra.mliao.xmpp.request.GroupBurnTimeSettingRequest;
import com.galvatra.mliao.xmpp.request.GroupManagerRequest;
import com.galvatra.mliao.xmpp.request.GroupQrTokenRequest;
import com.galvatra.mliao.xmpp.response.GroupBurnTimeResponse;
import com.galvatra.mliao.xmpp.response.GroupQrTokenResponse;
import com.galvatra.mliao.xmpp.response.GroupResponse;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.extend.packet.GroupQRTokenIQ;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class GroupManagerImpl implements GroupManager {
    /**
     * All requests go through this one connection; each method registers its own collector on it,
     * so concurrent calls are kept apart only by stanza id.
     */
    private XMPPTCPConnection mConnection;
    private static final String TAG = "GroupManagerImpl";

    /**
     * Holds the group pages received so far for a paged group-list fetch; it is filled by
     * successive replies and cleared once the "eof" page has been handed to getGroupsV2.
     */
    private ArrayList<GroupBean> allGroups = new ArrayList<>();

    public GroupManagerImpl(XMPPTCPConnection mXmppConnection) {
        this.mConnection = mXmppConnection;
    }


    /**
     * 群操作
     *
     * @param request
     */
    @Override
    public void group(GroupManagerRequest request) {
        GroupIQ iq = new GroupIQ();
        String type = request.getQueryType();
        // Read queries keep the IQ's default type, and write queries are sent as set; a type in
        // neither list also keeps the default. The type must be non-null, because a switch on a
        // null String throws NullPointerException.
        switch (type) {
            case "get_groups_v2":
            case "get_groups_for_mobile":
            case "get_members_v3":
            case "get_group_information_v2":
            case "get_group_brief_information":
            case "leave_group":
            case "get_groups_version":
            case "keep_group":
            case "transfer_owner":
                break;
            case "create_group_v2":
            case "add_member_v2":
            case "delete_member_v2":
            case "set_group_name":
            case "set_group_nickname":
            case "add_members_by_qrcode":
                iq.setType(IQ.Type.set);
                break;
        }
        iq.setQueryType(type);
        String json = request.getGroup();
        iq.setJsonContent(json);
        String error = "";
        try {
            // Matching both the stanza id and the GroupIQ class means that only the reply to this
            // exact request is taken, and the rest of the traffic is left alone.
            StanzaFilter filter = new AndFilter(
                    new StanzaIdFilter(iq.getStanzaId()),
                    new StanzaTypeFilter(GroupIQ.class));
            // The collector is created before sending so that a reply arriving at once is not
            // missed.
            PacketCollector collector = mConnection.createPacketCollector(filter);
            IQ result;
            try {
                mConnection.sendStanza(iq);
                // Blocks the calling thread for up to the default reply timeout; a timeout gives
                // null, which is then handled as a failure below.
                result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            } finally {
                // The collector is unregistered once one reply, a timeout or a send failure has been
                // seen, so it does not keep collecting stanzas.
                collector.cancel();
            }
            // Only a reply of type result counts as success; error replies and timeouts drop
            // through to the failure broadcast at the end.
            if (result != null && result.getType() == IQ.Type.result) {
                GroupIQ groupIQ = (GroupIQ) result;
                // The reply is addressed to the local user, so its bare jid is the key for that
                // user's rows in the user-group, news and message tables.
                String usrJid = JidFactory.deleteResource(groupIQ.getTo());
                // Dispatch uses the query type echoed in the reply, not the request's, so the two
                // must match for the right handler to run.
                switch (groupIQ.getQueryType()) {
                    case "create_group_v2":
                        createGroup(groupIQ.getJsonContent(), request.getUuid());
                        break;
                    case "get_groups_v2":
                    case "get_groups_for_mobile":
                        GroupListBean<GroupBean> groupBean = JSON.parseObject(groupIQ.getJsonContent(), GroupListBean.class);
                        List<GroupBean> groups = groupBean.getGroup_list();
                        // A next value of "eof" marks the last page, and getNext() must be
                        // non-null. Example: a first page of 20 with next "p2" is buffered and
                        // "p2" is requested; a second page of 5 with next "eof" makes getGroupsV2
                        // receive all 25.
                        if(groupBean.getNext().equals("eof")){
                            allGroups.addAll(groups);
                            getGroupsV2(allGroups,usrJid, request.getUuid());
                            // Cleared after use so that the next full fetch starts from an empty
                            // buffer.
                            allGroups.clear();
                        }else{
                            allGroups.addAll(groups);
                            // Asks for the following page using the server's cursor; allGroups
                            // keeps the pages gathered so far until then.
                            XmppManager.getInstance().getUserGroup(groupBean.getNext());
                        }
                        break;
                    case "get_group_information_v2":
                    case "get_group_brief_information":
                        getGroupInformationV2(groupIQ.getJsonContent(), request.getUuid());
                        break;
                    case "get_members_v3":
                        getMembersV3(groupIQ.getJsonContent(), request.getUuid());
                        break;
                    case "get_groups_version":
                        // Only compares versions and logs the result; nothing is broadcast for
                        // this query.
                        getGroupsVersion(groupIQ.getJsonContent(), usrJid);
                        break;
                    case "add_member_v2":
                    case "delete_member_v2":
                        // Member additions and removals only report success, and the member table
                        // is left unchanged here.
                        GroupResponse response = new GroupResponse(groupIQ.getQueryType(), true);
                        response.setUuid(request.getUuid());
                        ResponseTransferBroadcast.sendBroadcast(response);
                        break;
                    case "transfer_owner":
                        transferGroup(groupIQ.getJsonContent(), usrJid, request.getUuid());
                        break;
                    case "leave_group":
                        leaveGroup(groupIQ.getJsonContent(), usrJid, request.getUuid());
                        break;
                    case "set_group_name":
                        setGroupName(groupIQ.getJsonContent(), request.getUuid());
                        break;
                    case "keep_group":
                        keepGroup(groupIQ.getJsonContent(), usrJid, request.getUuid());
                        break;
                    case "set_group_nickname":
                        setGroupNote(groupIQ.getJsonContent(), usrJid, request.getUuid());
                        break;
                    case "add_members_by_qrcode":
                        GroupResponse responseEnter = new GroupResponse("add_members_by_qrcode");
                        responseEnter.setState(true);
                        GroupBean bean = JSON.parseObject(groupIQ.getJsonContent(), GroupBean.class);
                        responseEnter.setGroupJid(JidFactory.createJidNoResource(bean.getGid()));
                        responseEnter.setUuid(request.getUuid());
                        ResponseTransferBroadcast.sendBroadcast(responseEnter);
                        break;
                    // Query types without a handler pass the raw reply JSON through to the
                    // listener unchanged.
                    default:
                        GroupResponse response1 = new GroupResponse(groupIQ.getQueryType());
                        response1.setUuid(request.getUuid());
                        response1.setState(true);
                        response1.setResultJson(groupIQ.getJsonContent());
                        ResponseTransferBroadcast.sendBroadcast(response1);
                        break;
                }
                // Returning here skips the generic failure broadcast below, so each success sends
                // exactly the handler's own response.
                return;
            } else if (result != null && result.getError().getCode() == 1037) {
                error = "1037";
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(error)) {
            error = LanguageUtils.getString(R.string.send_failed);
        }
        // The failure response carries the request's original query type, so listeners can match
        // it even when no reply came back.
        GroupResponse response = new GroupResponse(type, error, false);
        response.setUuid(request.getUuid());
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void setBurnTime(GroupBurnTimeSettingRequest request) {
        // Always sent as set. A successful reply is broadcast with its raw JSON as a
        // GroupBurnTimeResponse; otherwise a GroupResponse with a fixed error message and state
        // false is sent.
        GroupBurnTimeIQ iq = new GroupBurnTimeIQ();
        String type = request.getQueryType();
        iq.setType(IQ.Type.set);
        iq.setQueryType(type);
        String json = request.getGroup();
        iq.setJsonContent(json);
        try {
            StanzaFilter filter = new AndFilter(
                    new StanzaIdFilter(iq.getStanzaId()),
                    new StanzaTypeFilter(GroupBurnTimeIQ.class));
            PacketCollector collector = mConnection.createPacketCollector(filter);
            IQ result;
            try {
                mConnection.sendStanza(iq);
                result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            } finally {
                collector.cancel();
            }
            if (result != null && result.getType() == IQ.Type.result) {
                GroupBurnTimeIQ groupIQ = (GroupBurnTimeIQ) result;

                GroupBurnTimeResponse response2 = new GroupBurnTimeResponse(groupIQ.getQueryType());
                response2.setResultJson(groupIQ.getJsonContent());
                ResponseTransferBroadcast.sendBroadcast(response2);
                return;
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        GroupResponse response = new GroupResponse(type, "请求异常", false);
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    /**
     * 获取群二维码请求
     *
     * @param request
     */
    @Override
    public void getGroupQRToken(GroupQrTokenRequest request) {
        // One response object is created up front and broadcast at the end whatever happens; only
        // a successful reply sets its state to true and fills in the JSON.
        GroupQrTokenResponse response = new GroupQrTokenResponse();
        response.setUuid(request.getUuid());
        GroupQRTokenIQ iq = new GroupQRTokenIQ();
        iq.setType(IQ.Type.get);
        iq.setJsonContent(request.getContentJson());
        try {
            // Only the stanza id is matched here, so a reply of another IQ class would fail the
            // cast below and be caught by the general catch, leaving the response unsuccessful.
            StanzaFilter filter = new AndFilter(
                    new StanzaIdFilter(iq.getStanzaId()));
            PacketCollector collector = mConnection.createPacketCollector(filter);
            IQ result;
            try {
                mConnection.sendStanza(iq);
                result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            } finally {
                collector.cancel();
            }
            if (result != null && result.getType() == IQ.Type.result) {
                GroupQRTokenIQ qrTokenIQ = (GroupQRTokenIQ) result;
                response.setState(true);
                response.setResultJson(qrTokenIQ.getJsonContent());
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    /**
     * 保持群信息
     *
     * @param json
     * @param usrJid
     */
    private void keepGroup(String json, String usrJid, String uuid) {
        // Success depends on the server's result field being exactly "success", which must be
        // non-null; any other value sends the response with state false.
        GroupBean bean = JSON.parseObject(json, GroupBean.class);
        String jid = JidFactory.createJidNoResource(bean.getGid());
        GroupResponse response1 = new GroupResponse("keep_group", true);
        if (!bean.getResult().equals("success")) {
            response1.setState(false);
        }
        response1.setGid(bean.getGid());
        response1.setGroupJid(jid);
        response1.setUuid(uuid);
        ResponseTransferBroadcast.sendBroadcast(response1);
    }

    /**
     * 离开群处理
     *
     * @param json
     * @param usrJid
     */
    private void leaveGroup(String json, String usrJid, String uuid) {
        // Deletes this user's local news and message rows for the group; the group and membership
        // rows are left in place.
        GroupBean leaveGroup = JSON.parseObject(json, GroupBean.class);
        String groupJid = JidFactory.createJidNoResource(leaveGroup.getGid());
        BLog.i(TAG, "离开群:" + leaveGroup.getGid());
        NewsSql.delete(usrJid, groupJid);
        MessageSql.delete(usrJid, groupJid);
        GroupResponse response = new GroupResponse("leave_group", true);
        response.setGid(leaveGroup.getGid());
        response.setGroupJid(groupJid);
        response.setUuid(uuid);
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    /**
     * 群组转让
     *
     * @param json
     * @param usrJid
     */
    private void transferGroup(String json, String usrJid, String uuid) {
        // The new owner is stored only if the group is already known locally; success is broadcast
        // either way.
        GroupBean transferGroup = JSON.parseObject(json, GroupBean.class);
        String groupJid = JidFactory.createJidNoResource(transferGroup.getGid());
        BLog.e(TAG, "转让群:" + transferGroup.getGid());
        GroupModel model = GroupSql.queryGroupFromId(transferGroup.getGid());
        if (model != null) {
            model.setOwnerJid(transferGroup.getNew_owner());
            model.update();
        }
        GroupResponse response = new GroupResponse("transfer_owner", true);

        response.setGid(transferGroup.getGid());
        response.setGroupJid(groupJid);
        response.setUuid(uuid);
        response.setState(true);
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    /**
     * 创建群
     *
     * @param json
     */
    private void createGroup(String json, String uuid) {
        // groupToModel returning null is reported as CREATE_FAILURE, and the state is not set
        // true; otherwise the group is saved and its jid and id go back to the caller.
        GroupBean bean = JSON.parseObject(json, GroupBean.class);
        GroupModel model = GroupFactory.groupToModel(bean);
        GroupResponse response = new GroupResponse("create_group_v2");
        if (model != null) {
            model.save();
            response.setState(true);
            response.setGroupJid(model.getGroupJid());
            response.setGid(model.getId());
        } else {
            response.setResult(ResultCode.CREATE_FAILURE);
        }
        response.setUuid(uuid);
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    /**
     * 设置群名称
     *
     * @param json
     * @param uuid
     */
    private void setGroupName(String json, String uuid) {
        // The response starts out as a failure and is switched to success only when the group
        // exists locally; an unknown gid reports SET_GROUP_NAME_FAIL.
        GroupResponse response = new GroupResponse("set_group_name", ResultCode.SET_GROUP_NAME_FAIL, false);
        GroupBean bean = JSON.parseObject(json, GroupBean.class);
        GroupModel model = GroupSql.queryGroupFromId(bean.getGid());
        if (model != null) {
            model.setGroupName(bean.getGroup_name());
            // The pinyin form is recomputed from the new name so that the two stored fields stay
            // in step.
            model.setGroupNamePY(PinYinUtils.getPingYin(bean.getGroup_name()));
            model.save();
            response.setState(true);
            response.setGroupJid(model.getGroupJid());
            response.setGid(model.getId());
            response.setResult(ResultCode.SET_GROUP_NAME_SUCCESS);
        }
        response.setUuid(uuid);
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    /**
     * Compares the server's group version with the one stored for the user; both branches only
     * log, and no fetch or broadcast follows.
     */
    private void getGroupsVersion(String json, String usrJid) {

        GroupBean version = JSON.parseObject(json, GroupBean.class);
        UserGroupVersionModel model = GroupVersionSql.query(usrJid);
        if (model != null && model.getGroupVersion().equals(version.getVersion())) {
            BLog.i(TAG, "版本号相同");
        } else {
            BLog.i(TAG, "版本号不同，拉取用户群信息");
        }
    }

    /**
     * 获取群信息V2
     *
     * @param json
     * @param uuid
     */
    private void getGroupInformationV2(String json, String uuid) {
        // A reply that parses to null is broadcast without state true and without group details.
        // Both the full and the brief query report under the type "get_group_information_v2".
        GroupBean bean = JSON.parseObject(json, GroupBean.class);
        GroupResponse response = new GroupResponse("get_group_information_v2");
        response.setUuid(uuid);
        if (bean == null) {
            ResponseTransferBroadcast.sendBroadcast(response);

        } else {
            response.setResultJson(json);
            response.setState(true);
            response.setGid(bean.getGid());
            String jid = JidFactory.createJidNoResource(bean.getGid());
            response.setGroupJid(jid);

            // An unknown group is built from the reply, its members are requested and it is saved;
            // a known group has its fields refreshed and is updated.
            GroupModel model = GroupSql.queryGroupFromId(bean.getGid());
            if (model == null) {
                model = GroupFactory.groupToModel(bean);
                List<String> membersJid = new ArrayList<String>();
                XmppManager.getInstance().getMembersV3(bean.getGid(), membersJid);
                model.save();

            } else {
                model.setGroupName(bean.getGroup_name());
                model.setOwnerJid(bean.getOwner());
                model.setGroupNamePY(PinYinUtils.getPingYin(bean.getGroup_name()));
                model.setGroupHead(AppUtils.replaceUrl(bean.getPhoto()));
                model.setIsHold(bean.isIs_hold());
                model.setBurn_time(bean.getBurn_time());
                // 判断群成员版本
                if (TextUtils.isEmpty(model.getMemberVersion()) || !model.getMemberVersion().equals(bean.getMember_version())) {
                    List<String> membersJid = new ArrayList<String>();
                    XmppManager.getInstance().getMembersV3(bean.getGid(), membersJid);
                    model.setMemberVersion(bean.getMember_version());
                }
                model.update();
            }
            // Stores the group's burn time for the current user on every successful reply, for new
            // and known groups alike.
            BurnSql.save(Variables.getInstance().getJid(), model.getGroupJid(), "1",
                    0L, model.getBurn_time());
            ResponseTransferBroadcast.sendBroadcast(response);
        }

    }

    /**
     * 获取群成员 版本3
     *
     * @param json
     * @param uuid
     */
    private void getMembersV3(String json, String uuid) {
        BLog.e("-------------", "getMembersV3 =" + json);

        // The members field is first read as an untyped value, then turned back into text and
        // parsed as a list of MembersBean.
        MembersBean<String> groupBean = JSON.parseObject(json, new TypeReference<MembersBean<String>>() {
        });
        List<MembersBean> members = JSON.parseArray(String.valueOf(groupBean.getMembers()), MembersBean.class);
        // All stored members of the group are deleted before the new list is saved, so the table
        // becomes an exact copy of the reply; an empty list leaves the group with no member rows.
        GroupMemberSql.deleteGroup(groupBean.getGid());
        int membersSize = members.size();
        for (int i = 0; i < membersSize; i++) {
            GroupMemberSql.saveMembers(groupBean.getGid(), members.get(i).getJid(), members.get(i).getNickname());

        }
        GroupResponse response1 = new GroupResponse("get_members_v3");
        response1.setState(true);
        response1.setGid(groupBean.getGid());
        response1.setUuid(uuid);
        response1.setGroupJid(JidFactory.createJidNoResource(groupBean.getGid()));
        ResponseTransferBroadcast.sendBroadcast(response1);
    }

    /**
     * 获取群列表
     *
     * @param groups 群列表
     * @param usrJid 用户jid
     */
    private synchronized void getGroupsV2(List<GroupBean> groups, String usrJid, String uuid) {
        // The old links are read before they are deleted so that any group missing from the new
        // list can still be detected. Each listed group is removed from that old list, created or
        // refreshed, and linked again. Example: old {A,B,C} and server {A,C,D} leave {B} over, so
        // one leave_group broadcast follows, and D is saved as a new group.
        GroupResponse response = new GroupResponse("get_groups_v2", true);
        response.setUuid(uuid);
        List<UserGroupModel> userGroupModels = UserGroupSql.query(usrJid);
        // Every link of this user is removed before the loop, and the save at the end of each pass
        // rebuilds the full set from the server list.
        UserGroupSql.delete(usrJid);//移除自己与所有群的关系

        for (int i = 0, count = groups.size(); i < count; i++) {
            // 退出群需要把已经登录过的群记录抛弃
            for (int j = 0; j < userGroupModels.size(); j++) {
                if (userGroupModels.get(j).getGid().equals(groups.get(i).getGid())) {
                    userGroupModels.remove(j);
                    break;
                }
            }
            GroupModel model = GroupSql.queryGroupFromId(groups.get(i).getGid());
            if (model == null) {
                model = GroupFactory.groupToModel(groups.get(i));
                model.save();
            } else {
                GroupBean groupBean = groups.get(i);
                model.setGroupName(groupBean.getGroup_name());
                model.setGroupNamePY(PinYinUtils.getPingYin(groupBean.getGroup_name()));
                model.setOwnerJid(groupBean.getOwner());
                model.setGroupHead(AppUtils.replaceUrl(groupBean.getPhoto()));
                model.update();
            }
            UserGroupSql.save(usrJid, model.getId());
        }
        BLog.i(TAG, "用户总群总数：" + groups.size());
        for (int i = 0, count = userGroupModels.size(); i < count; i++) {
            JidFactory.createJidNoResource(userGroupModels.get(i).getGid());
        }
        // Any leftover old link means the user has left at least one group; a single leave_group
        // response without a gid is broadcast before the list response.
        if (userGroupModels.size() > 0) {// 离开过群
            GroupResponse response1 = new GroupResponse("leave_group", true);
            ResponseTransferBroadcast.sendBroadcast(response1);
        }
        ResponseTransferBroadcast.sendBroadcast(response);

    }

    /**
     * 设置群备注
     *
     * @param json
     * @param userjid
     */
    private void setGroupNote(String json, String userjid, String uuid) {
        // Updates the user's stored nickname in the group only if a member row exists, yet success
        // is broadcast either way, with the new nickname as the result; a reply that parses to
        // null sends nothing.
        GroupBean tempBean = JSON.parseObject(json, GroupBean.class);
        if (tempBean != null) {
            GroupMemberModel model = GroupMemberSql.queryMember(tempBean.getGid(), userjid);
            if (model != null) {
                model.setNickName(tempBean.getNickname());
                model.save();
            }
            GroupResponse response = new GroupResponse("set_group_nickname");
            response.setState(true);
            String jid = JidFactory.createJidNoResource(tempBean.getGid());
            response.setGroupJid(jid);
            response.setResult(tempBean.getNickname());
            response.setUuid(uuid);
            ResponseTransferBroadcast.sendBroadcast(response);
        }
    }
}
