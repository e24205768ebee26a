/*
 * Serializable holder for one group call. It carries the group id, the member status list,
 * channel, token, call type and request type. It also has constants for the call type and request
 * type values, and a string key constant.
 */
package com.galvatra.mliao.agora.agoragroup;

import java.io.Serializable;
import java.util.ArrayList;

public class AgoraGroupInfo implements Serializable {

    public String gid;
    public ArrayList<UserStatusData> members;

    public int count;
    public int mRequestType;
    public String channel;
    public String token;
    public String mCallType;

    //常量
    public static final String AGORA_CALL_VIDEO="video";
    public static final String AGORA_CALL_AUDIO="audio";

    public static final int AGORA_CALL_RECEIVE=0;
    public static final int AGORA_CALL_REQUEST=1;
    public static final int AGORA_CALL_JOIN=2;

    public static final String AGORA_GROUP_INFO="agora_group_info";


    /**
     * Returns the member count and throws if members is null.
     */
    public int getmUsersSize() {
        return members.size();
    }

}
