/*
 * Turns a stored chat message into a favorite ("collect") request, or removes an existing
 * favorite, and sends it over XMPP. Each request's uuid is kept in a pending set. When the server
 * reply arrives, onEvent uses that uuid to post the reply's state into one of two shared LiveData.
 * Every call to collect returns the same LiveData object, and so does every call to cancelCollect.
 * Results from repeated calls therefore arrive on that single stream.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.CollectSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.util.MsgModelUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.CollectFactory;
import com.galvatra.mliao.xmpp.response.CollectResponse;

import java.util.HashSet;

public class CollectRep extends XmppRepository{

  /**
   * Returned by every collect call: it gets false at once when the message is missing, or later
   * the server state routed by onEvent.
   */
  private MutableLiveData<Boolean> collectData = new MutableLiveData<>();
  private MutableLiveData<Boolean> cancelCollectData = new MutableLiveData<>();

  /**
   * Uuids of add requests still waiting for a reply. Removing a uuid on match means each reply is
   * handled only once.
   */
  private HashSet<String> collectUuidSet = new HashSet<>();
  private HashSet<String> cancelCollectUuidSet = new HashSet<>();

  /**
   * Looks the message up by its local row id. A missing row fails right away; otherwise the result
   * only appears when onEvent sees the matching reply.
   */
  public LiveData<Boolean> collect(long id) {
    MessageModel model = MessageSql.queryFromId(id);
    if (model == null) {
      collectData.postValue(false);
      return collectData;
    }

    CollectBean collectBean = new CollectBean();
    collectBean.setBody(model.getText());
    collectBean.setBody_type(model.getBodyType());
    collectBean.setSend_time(String.valueOf(model.getTime()));
    collectBean.setChat_jid(model.getChatJid());
    collectBean.setUser_jid(Variables.getInstance().getJid());
    collectBean.setTarget_jid(MsgModelUtils.getSenderJid(model));
    collectBean.setMsg_id(model.getTrackId());
    // Burn-after-reading messages are sent as type "2"; all others are type "1".
    if (model.getBurn()) {
      collectBean.setType("2");
    } else {
      collectBean.setType("1");
    }
    // Chat type "1" takes the chat jid as the group id; any other chat type sends "-1".
    collectBean.setGroup_id("1".equals(model.getChatType())
        ? model.getChatJid() : "-1");

    String uuid = XmppManager.getInstance().collection("add", collectBean);
    // Recording the uuid is what lets onEvent send the reply to collectData and not to
    // cancelCollectData.
    collectUuidSet.add(uuid);
    return collectData;
  }

  public LiveData<Boolean> cancelCollect(long id){
    MessageModel model = MessageSql.queryFromId(id);
    if (model == null) {
      cancelCollectData.postValue(false);
      return cancelCollectData;
    }
    // The delete needs the stored favorite record, keyed by the current user's jid, the chat jid
    // and the message track id. If there is no such record, the result is false with no request
    // sent.
    CollectModel collectModel = CollectSql.queryCollect(Variables.getInstance()
        .getJid(), model.getChatJid(), model.getTrackId());
    if (collectModel == null) {
      cancelCollectData.postValue(false);
      return cancelCollectData;
    }
    CollectBean bean = CollectFactory.collectModelToBean(collectModel);
    String uuid = XmppManager.getInstance().collection("delete", bean);
    cancelCollectUuidSet.add(uuid);
    return cancelCollectData;
  }

  // Matches the response to a pending request by its uuid
  public void onEvent(CollectResponse response) {
    // Add uuids are checked before cancel uuids; a reply whose uuid is in neither set is ignored.
    if (collectUuidSet.remove(response.getUuid())) {
      collectData.postValue(response.isState());
    } else if (cancelCollectUuidSet.remove(response.getUuid())) {
      cancelCollectData.postValue(response.isState());
    }
  }

  @Override
  public void onCleared() {
    super.onCleared();
    // Dropping pending uuids means replies that arrive late post nothing.
    collectUuidSet.clear();
    cancelCollectUuidSet.clear();
  }
}
