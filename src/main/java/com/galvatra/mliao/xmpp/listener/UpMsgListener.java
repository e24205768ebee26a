/*
 * On an UpMsgIQ, uploads the locally stored news entries for the stanza's recipient to the web
 * server as JSON. The recipient's bare JID selects the rows from NewsSql and labels the UpMsgBean;
 * the Retrofit call is queued asynchronously and its outcome is only logged, so nothing is retried
 * or reported back.
 */
package com.galvatra.mliao.xmpp.listener;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.UpMsgBean;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.iq.UpMsgIQ;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息上传至服务器
 */
public class UpMsgListener implements StanzaListener {
    private static final String TAG = "UpMsgListener";

    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        if (packet instanceof UpMsgIQ) {
            // The addressee, not the sender, is used, with the resource stripped.
            String jid = JidFactory.deleteResource(packet.getTo());
            BLog.i(TAG, "消息同步：" + jid);
            UpMsgBean<NewsModel> upMsgBean = new UpMsgBean<NewsModel>(jid, NewsSql.queryWebAll(jid));
            Call<ResponseBody> upMsgCall = RetrofitConfig.webReq().upMsg(upMsgBean, "application/json");
            upMsgCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Retrofit leaves body null for non-2xx responses, so this branch separates
                    // success from an HTTP error whose error body is read for the log.
                    if (response.body() != null) {
                        BLog.i(TAG, "消息同步成功");
                    } else {
                        try {
                            BLog.i(TAG, "消息同步失败.." + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    BLog.i(TAG, "消息同步失败" + t.getMessage());
                }
            });
        }
    }
}
