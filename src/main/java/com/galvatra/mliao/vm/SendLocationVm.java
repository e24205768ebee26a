/*
 * Sends a location as a chat message. The address bean receives the coordinates and is serialized
 * to JSON. The JSON is wrapped as a type "3" text message, saved, and then sent over XMPP by its
 * id.
 */
package com.galvatra.mliao.vm;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.xmpp.XmppManager;

public class SendLocationVm extends BaseVm {
    //发送位置消息
    public long sendLocation(AddressBean addressBean, double latitude, double longitude, String userJid, String chatJid, String chatType) {
        // Returns -1 without sending when there is no address, so callers can tell that no message
        // id exists.
        if (addressBean == null) {
            return -1;
        }
        addressBean.setLatitude(latitude);
        addressBean.setLongitude(longitude);
        String content = JSON.toJSONString(addressBean);
        MessageModel messageModel = SendMsgUtils.sendText(userJid, chatJid, "3", chatType, content);
        // The message is saved before sendMsg, which is passed only the message id.
        messageModel.save();
        XmppManager.getInstance().sendMsg(messageModel.getId());
        return messageModel.getId();
    }
}
