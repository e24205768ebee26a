/*
 * Static Android helpers that read the app's version, rewrite file-server URLs to the hosts held
 * by HostManager, check activity and service state, open the package installer or the home screen,
 * and find the device's IPv4 address. replaceUrl classifies a URL with isNewFileHost first and
 * isFileHost second, then swaps its host[:port] text for the matching configured host.
 * getIpAddress picks a lookup by the active network's type, using intIP2StringIP for Wi-Fi and
 * getLocalIp for Ethernet. Several methods reach the application through BaseApp.getInstance()
 * rather than through a passed Context.
 */
package com.galvatra.mliao.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.ui.BaseApp;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;

public class AppUtils {
    /**
     * 获取应用版本
     */
    public static String getVersionName() {
        // Reads versionName of this package from PackageManager; if the package lookup throws
        // NameNotFoundException, the fixed fallback "1.0" is returned instead.
        String version;
        try {
            PackageManager manager = BaseApp.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(BaseApp.getInstance().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "1.0";
        }
        return version;
    }

    /**
     * Returns null rather than throwing when the text is not a parseable URL, so every caller must
     * null-check the result.
     */
    private static URL getURL(String bUrl) {
        URL url = null;
        try {
            url = new URL(bUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Null or empty input comes back as "", and a URL that fails to parse or matches neither
     * file-host rule comes back unchanged. A /riak/ URL whose query starts with uuid= and holds
     * &timestamp= is pointed at getNewFileHost. Other /riak/ URLs without uuid= in the query are
     * pointed at getFileHost.
     */
    public static String replaceUrl(String url) {
        String surl = url;
        if (TextUtils.isEmpty(surl)) {
            surl = "";
        } else {
            URL sUrl = getURL(url);
            if (sUrl != null) {

                boolean replaceFileHost = isNewFileHost(sUrl);
                if (replaceFileHost) {
                    URL nUrl = getURL(HostManager.getInstance().getNewFileHost());

                    if (nUrl != null) {
                        // getPort() is -1 when the URL names no port, so ":port" is appended only
                        // for an explicit one; host f with port 8080 gives "f:8080", and host f
                        // with no port gives "f".
                        String hostName = nUrl.getHost() + (nUrl.getPort() > 0 ? ":" + nUrl.getPort() : "");
                        String sHost = sUrl.getHost() + (sUrl.getPort() > 0 ? ":" + sUrl.getPort() : "");
                        // Nothing changes when both authorities already agree; otherwise
                        // String.replace substitutes every occurrence of the old host text
                        // anywhere in the string, path and query included.
                        if (!hostName.equals(sHost)) {
                            surl = surl.replace(sHost, hostName);
                        }
                    }
                } else {
                    // Reached only when the new-host rule failed; a /riak/ URL whose query
                    // contains uuid= but not in the uuid=...&timestamp= form matches neither rule
                    // and is left as is.
                    replaceFileHost = isFileHost(sUrl);
                    if (replaceFileHost) {
                        // Same substitution as the branch above, but against the older file host;
                        // a null or unparseable configured host leaves the URL untouched.
                        URL nUrl = getURL(HostManager.getInstance().getFileHost());

                        if (nUrl != null) {
                            String hostName = nUrl.getHost() + (nUrl.getPort() > 0 ? ":" + nUrl.getPort() : "");
                            String sHost = sUrl.getHost() + (sUrl.getPort() > 0 ? ":" + sUrl.getPort() : "");
                            if (!hostName.equals(sHost)) {
                                surl = surl.replace(sHost, hostName);
                            }
                        }
                    }
                }
            }

        }
        return surl;
    }

    private static boolean checkReplace(URL nUrl, URL sUrl) {
        String hostName = nUrl.getHost() + (nUrl.getPort() > 0 ? ":" + nUrl.getPort() : "");
        String sHost = sUrl.getHost() + (sUrl.getPort() > 0 ? ":" + sUrl.getPort() : "");
        if (!hostName.equals(sHost)) {
            String path = nUrl.getPath();
            if (!TextUtils.isEmpty(path)) {
                return path.startsWith("/riak/");
            }
        }
        return false;
    }

    /**
     * True for a /riak/ path when the query is absent, empty, or lacks uuid= anywhere; for example
     * /riak/b/k?x=1 matches while /riak/b/k?x=1&uuid=9 does not.
     */
    private static boolean isFileHost(URL url) {
        if (url != null) {
            String path = url.getPath();
            if (!TextUtils.isEmpty(path)) {
                boolean start = path.startsWith("/riak/");
                if (start && (TextUtils.isEmpty(url.getQuery()) || !url.getQuery().contains("uuid="))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires a /riak/ path and a query that begins with uuid= and also contains &timestamp=; a
     * query with uuid= not at the start, or with timestamp= lacking the leading ampersand, fails.
     */
    private static boolean isNewFileHost(URL url) {
        if (url != null) {
            String path = url.getPath();
            if (!TextUtils.isEmpty(path)) {
                boolean start = path.startsWith("/riak/");
                if (start) {
                    String query = url.getQuery();
                    if (!TextUtils.isEmpty(query)) {
                        //uuid=%s&timestamp=%s
                        if (query.startsWith("uuid=")) {
                            if (query.contains("&timestamp=")) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * null 转为空字符串
     */
    public static String checkNull(String str) {
        // Any non-null string, even an empty one, is returned as given.
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * 判断当前activity 是否销毁
     */
    public static boolean isDestroy(Activity activity) {
        // isDestroyed() exists only from API 17, so the SDK test short-circuits before that call
        // on older devices, where only isFinishing() is consulted; a null activity counts as
        // destroyed.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /**
     * 安装App
     */
    public static boolean installApp(Context context, File appFile) {
        // Returns true whenever no exception is thrown, even if no activity can handle the intent
        // and nothing is started; false comes only after an exception, whose message is logged.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", appFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive");
            }
            // The intent is started only when at least one activity resolves it, which avoids
            // ActivityNotFoundException.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfoList.size() > 0) {
                BaseApp.getInstance().startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AppUtils", e.getMessage());
        }
        return false;
    }

    public static void hideApp(Context context){
        // Brings up the home screen, so the current task moves to the background without any
        // activity being finished.
        Intent intent=new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context context, String ServiceName) {
        // Compares ServiceName against the fully qualified class name of each running service, so
        // a simple class name never matches; Integer.MAX_VALUE asks for the whole list, and the
        // loop keeps scanning after a match without changing the result.
        boolean blStarted = false;
        ActivityManager myManager = (ActivityManager)context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if (ServiceName.equals(runningService.get(i).service.getClassName())) {
                blStarted = true;
            }
        }
        return blStarted;
    }

    public static String getIpAddress(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // For mobile data, the first non-loopback IPv4 address across all interfaces
                    // is taken in the order the system lists them, which need not be the cellular
                    // interface.
                    for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = (NetworkInterface) en.nextElement();
                        for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifiManager = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                  WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // WifiInfo gives the address as an int with the first octet in its lowest
                    // byte.
                    return intIP2StringIP(wifiInfo.getIpAddress());
                } else {
                    if (info.getType() == ConnectivityManager.TYPE_ETHERNET){
                        return getLocalIp();
                    }
                }
            }
        }
        return null;
    }

    private static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    private static String getLocalIp() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {

        }
        return "0.0.0.0";
    }
}
