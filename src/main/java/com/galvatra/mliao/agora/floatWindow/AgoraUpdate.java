/*
 * Gathers call details in public fields and passes the whole object to RetrofitConfig's upAgora
 * call. Constructing it starts a background thread that looks up the device's public IP and writes
 * ip_addr. update then fills in version, platform and the caller or callee IP before enqueuing the
 * request. Because the lookup runs concurrently, update may find ip_addr still empty; in that case
 * it falls back to the value an earlier lookup saved through AgoraEntiy. The response is only
 * logged.
 */
package com.galvatra.mliao.agora.floatWindow;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.agora.AgoraEntiy;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgoraUpdate {
    public static final String TAG = "AgoraUpdate";
    public String channel_id;
    public String sender_jid;
    public String receiver_jid;
    public String start_time;
    public String end_time;
    public String version;
    public String platform;
    public String type;
    public String ip_addr;// ip地址
    public String sender_ip; // 主叫方设备的IP
    public String receiver_ip; // 被叫方设备的IP

    /**
     * The lookup is fire-and-forget: nothing waits for the thread, and its result lands in ip_addr
     * whenever it completes.
     */
    public AgoraUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetNetIp();
            }
        }).start();
    }

    /**
     * 上报通话数据
     */
    public void update(boolean iscall) {
        if (TextUtils.isEmpty(ip_addr)) {
            ip_addr = AgoraEntiy.getIp();
        }
        // getLocalVersion returns an empty string when the package lookup fails.
        this.version = getLocalVersion() + "";
        this.platform = "android";
        if (iscall) {
            // 如果是主叫方，那么存的就是ip
            this.sender_ip = ip_addr;
            // With no sender_jid set, the local jid is stored in the IP field instead of the
            // address, and the same rule applies to receiver_ip below.
            if (TextUtils.isEmpty(sender_jid)) {
                this.sender_ip = Variables.getInstance().getJid();
            }
        } else {
            this.receiver_ip = ip_addr;
            if (TextUtils.isEmpty(sender_jid)) {
                this.receiver_ip = Variables.getInstance().getJid();
            }
        }
        BLog.i("AgoraUpdate--------", "ip ==============" + ip_addr);
        // The object itself is handed to the call, so every public field set so far goes with it.
        Call call = RetrofitConfig.upAgoraDate().upAgora(this);
        // Both callbacks only log, and a failed upload is not retried.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                BLog.e("-------------", "code ==" + response.code());
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                BLog.e("-------------", "code ==" + call);
            }
        });
    }

    /**
     * 获取版本老的方式
     */
    public String getLocalVersion() {
        String localVersion = "";
        try {
            PackageInfo packageInfo = BaseApp.getInstance().getPackageManager()
                    .getPackageInfo(BaseApp.getInstance().getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /***
     * 获取当前ip地址
     */
    public void GetNetIp() {
        URL infoUrl;
        InputStream inStream;
        try {
            infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
        } catch (IOException e) {
            return;
        }

        URLConnection connection;
        HttpURLConnection httpConnection = null;
        try {
            connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            // Only HTTP 200 is read; any other code falls through and leaves ip_addr unchanged.
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                StringBuilder strber = new StringBuilder();
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        strber.append(line + "\n");
                    }
                } finally {
                    inStream.close();
                }
                // 从反馈的结果中提取出IP地址
                int start = strber.indexOf("{");
                // Only the text from the first '{' to the first '}' is parsed, so the object must
                // be flat. If there is no brace, or '}' comes before '{', the method gives up.
                int end = strber.indexOf("}");
                if (start < 0 || end < start) {
                    return;
                }
                String json = strber.substring(start, end + 1);
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString yields an empty string when cip is missing, and only a
                        // non-empty value is saved for later fallback.
                        ip_addr = jsonObject.optString("cip");
                        if (!TextUtils.isEmpty(ip_addr)) {
                            AgoraEntiy.saveIp(ip_addr);
                        }
                        Logger.i(TAG, "GetNetIp  ：" + ip_addr);
                        return;
                    } catch (JSONException e) {
                        return;
                    }
                }
            }
        } catch (IOException e) {
            return;
        } finally {
            // Disconnect runs on every exit path, including the early returns.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }
}
