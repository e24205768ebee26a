/*
 * Service that starts a version check on request. startUpgrade sends an intent carrying
 * ACTION_UPGRADE through ServiceUtil.startService. onStartCommand promotes the service to the
 * foreground on Android O and later, then passes itself to UpgradeUtils.uploadVersion for that
 * action. An intent with no action or a different action gets only the foreground call.
 */
package com.galvatra.mliao.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galvatra.mliao.util.ServiceUtil;
import com.galvatra.mliao.util.UpgradeUtils;

public class UpgradeService extends Service {
    private final static String TAG = "UpgradeService";

    public final static String ACTION_UPGRADE = "upgrade";

    @Override
    public void onCreate() {
        super.onCreate();
    }


    public static void startUpgrade(final Context context) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.setAction(ACTION_UPGRADE);
        ServiceUtil.startService(context, intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs for every intent, a null one included, before the action is examined.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceUtil.startForeground(this);
        }

        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case ACTION_UPGRADE:
                    UpgradeUtils.uploadVersion(this);
                    break;
            }


            // Both branches return the base class's result, so the restart behaviour does not
            // depend on the action.
            return super.onStartCommand(intent, flags, startId);

        }
        {

            return super.onStartCommand(intent, flags, startId);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
