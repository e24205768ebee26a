/*
 * Sends the installed app's versionName to the server through HttpManager.upgrade and publishes
 * the reply. A non-null reply body is stored in the Variables singleton, posted on the default
 * EventBus, and sets isUpgrade. On a network failure, the stored bean, if there is one, has its
 * upgrade field set to "3". uploadVersion skips the request once a reply has been received, while
 * uploadVersionImpl always sends it.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.UpgradeBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.HttpManager;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpgradeUtils {
    private static final String TAG = "UpgradeVm";
    /**
     * Public static flag shared by both request methods. It becomes true after the first non-null
     * reply, and only setIsUpgrade sets it back.
     */
    public static boolean isUpgrade = false;

    public static void uploadVersion(final Context context) {
        if (isUpgrade) {
            return;
        }
        UpgradeBean bean = new UpgradeBean(getVersion(context));
        HttpManager.upgrade(bean, new Callback<UpgradeBean>() {
            @Override
            public void onResponse(Call<UpgradeBean> call, Response<UpgradeBean> response) {
                // Retrofit gives a null body for unsuccessful HTTP status codes; in that case
                // nothing is stored or posted and isUpgrade keeps its value.
                UpgradeBean upgradeBean = response.body();
                BLog.i(TAG, "更新信息：" + upgradeBean);
                if (upgradeBean != null) {
                    isUpgrade = true;
                    Variables.getInstance().setBean(upgradeBean);
                    EventBus.getDefault().post(upgradeBean);
                }
            }

            @Override
            public void onFailure(Call<UpgradeBean> call, Throwable t) {
                BLog.e(TAG, "url:" + call.request().url().url().toString() + "\n message:" + t.getMessage());
                // Only changes a bean that is already stored. Before the first successful reply
                // there is none, and the failure is just logged.
                if (Variables.getInstance().getBean() != null) {
                    Variables.getInstance().getBean().setUpgrade("3");
                }
            }
        });
    }

    /**
     * Same request and handling as uploadVersion but without the isUpgrade check, so it is sent
     * even after an earlier reply.
     */
    public static void uploadVersionImpl(final Context context) {
        UpgradeBean bean = new UpgradeBean(getVersion(context));
        HttpManager.upgrade(bean, new Callback<UpgradeBean>() {
            @Override
            public void onResponse(Call<UpgradeBean> call, Response<UpgradeBean> response) {
                UpgradeBean upgradeBean = response.body();
                BLog.i(TAG, "更新信息：" + upgradeBean);
                if (upgradeBean != null) {
                    isUpgrade = true;
                    Variables.getInstance().setBean(upgradeBean);
                    EventBus.getDefault().post(upgradeBean);
                }
            }

            @Override
            public void onFailure(Call<UpgradeBean> call, Throwable t) {
                BLog.e(TAG, "url:" + call.request().url().url().toString() + "\n message:" + t.getMessage());
                if (Variables.getInstance().getBean() != null) {
                    Variables.getInstance().getBean().setUpgrade("3");
                }
            }
        });
    }

    /**
     * Returns this package's version name from the PackageManager, or the empty string if the
     * lookup fails.
     */
    private static String getVersion(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isUpgrade() {
        return isUpgrade;
    }

    public static void setIsUpgrade(boolean isUpgrade) {
        UpgradeUtils.isUpgrade = isUpgrade;
    }
}
