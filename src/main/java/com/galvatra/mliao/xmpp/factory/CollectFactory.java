/*
 * Converts a collect record field by field, in both directions, between its CollectBean form and
 * its CollectModel form. Both methods carry the same thirteen values. A field added to either
 * class needs a matching line in each method, or it is lost on a round trip.
 */
package com.galvatra.mliao.xmpp.factory;

import android.support.annotation.NonNull;

import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.model.CollectModel;

public class CollectFactory {
    /**
     * The timestamp accessors are spelled differently on the two sides (getTimestamp on the bean,
     * setTimeStamp on the model), and the value is passed straight across.
     */
    public static CollectModel collectBeanToModel(@NonNull CollectBean collectBean) {
        CollectModel collectModel = new CollectModel();
        collectModel.setTimeStamp(collectBean.getTimestamp());
        collectModel.setUserJid(collectBean.getUser_jid());
        collectModel.setChatJid(collectBean.getChat_jid());
        collectModel.setTargetJid(collectBean.getTarget_jid());
        collectModel.setBodyType(collectBean.getBody_type());
        collectModel.setGroup_id(collectBean.getGroup_id());
        collectModel.setBody(collectBean.getBody());
        collectModel.setIs_brief(collectBean.getIs_brief());
        collectModel.setSend_time(collectBean.getSend_time());
        collectModel.setMsg_id(collectBean.getMsg_id());
        collectModel.setTag(collectBean.getTag());
        collectModel.setHead(collectBean.getHead());
        collectModel.setName(collectBean.getName());
        return collectModel;
    }

    /**
     * This method has no NonNull marker, but a null model still fails at its first getter call.
     */
    public static CollectBean collectModelToBean(CollectModel collectModel) {
        CollectBean collectBean = new CollectBean();
        collectBean.setTimestamp(collectModel.getTimeStamp());
        collectBean.setUser_jid(collectModel.getUserJid());
        collectBean.setChat_jid(collectModel.getChatJid());
        collectBean.setTarget_jid(collectModel.getTargetJid());
        collectBean.setBody_type(collectModel.getBodyType());
        collectBean.setGroup_id(collectModel.getGroup_id());
        collectBean.setBody(collectModel.getBody());
        collectBean.setIs_brief(collectModel.getIs_brief());
        collectBean.setSend_time(collectModel.getSend_time());
        collectBean.setMsg_id(collectModel.getMsg_id());
        collectBean.setTag(collectModel.getTag());
        collectBean.setHead(collectModel.getHead());
        collectBean.setName(collectModel.getName());
        return collectBean;
    }
}
