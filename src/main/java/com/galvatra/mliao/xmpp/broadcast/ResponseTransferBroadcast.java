/*
 * Relays BaseResponse objects through an app-local broadcast and reposts them on the default
 * EventBus. sendBroadcast puts the response into an intent limited to this app's package. Each
 * receiver installed by register reads it back and posts it. If register has not run on a live
 * context, a sent response reaches no receiver.
 */
package com.galvatra.mliao.xmpp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.xmpp.response.BaseResponse;

import de.greenrobot.event.EventBus;

public class ResponseTransferBroadcast extends BroadcastReceiver {

    private static final String TAG = "ResponseTransferBroadcast";

    public static void register(Context context) {
        // Each call creates and registers one more receiver, so after two calls every response is
        // posted twice.
        ResponseTransferBroadcast receiver = new ResponseTransferBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ResponseTransferBroadcast");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it. Older versions use the plain overload.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void sendBroadcast(BaseResponse response) {
        Intent intent = new Intent("ResponseTransferBroadcast");
        // The response travels as a Serializable extra, so everything it holds must be
        // serializable.
        intent.putExtra("BaseResponse", response);
        intent.setPackage(BaseApp.getInstance().getPackageName());
        BaseApp.getInstance().sendBroadcast(intent);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent that lacks the extra yields null and is ignored.
        BaseResponse response = (BaseResponse) intent.getSerializableExtra("BaseResponse");

        if (response != null) {
            EventBus.getDefault().post(response);
        }
    }
}
