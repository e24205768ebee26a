/*
 * Holds the server addresses the app uses, each a list of host-and-port strings in a HostBean, and
 * turns them into base URLs. The constructor loads a saved HostBean from Hawk only when
 * RetrofitConfig.HOST_DNS is set; if that is empty or nothing was saved, it builds defaults and
 * saves them. Most getters take the first list entry and add the scheme plus a trailing slash or
 * file path, falling back to fixed values when the bean or list is missing or empty. refreshHost
 * fetches a new bean in the background and setHostList replaces and saves it, so later getter
 * calls use the new hosts.
 */
package com.galvatra.mliao.global;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.galvatra.mliao.api.HostReturn;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.vo.HostBean;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class HostManager {
    private static final String TAG = HostManager.class.getSimpleName();
    private static final HostManager INSTANCE = new HostManager();

    /**
     * Added in front of hosts by most getters below.
     */
    private static final String PREFIX = "https://";

    //host list of api requests
    private HostBean hostList;
    public static final String VALID_CDN_PERSISTENT_NORMAL = "cdn.files.example";
    public static final String VALID_CDN_TEMP_NORMAL = "images.files.example";

    public HashMap<String, Boolean> urlUpdateMap = new HashMap<>();
    public static final String INVALID_CDN_PERSISTENT = "cdn.legacy-files.example";
    public static final String INVALID_CDN_TEMP = "images.legacy-files.example";
    public static final String CDN_NEW_FILE_PATH = "/mcfs/";//新 cdn 路径
    public static final String CDN_OLD_FILE_PATH = "/riak/";//老 cdn 路径

    public static final String TAG_TEMP_FILE_HOST = "temp_file_host";
    public static final String TAG_FILE_HOST = "file_host";
    /**
     * Keeps refreshes from overlapping. It is set before the background task starts and cleared in
     * finally, so success, a failed response or an exception all free it for the next refresh.
     */
    private boolean mRefreshing;

    private HostManager() {
        // Without HOST_DNS the saved list is ignored and the defaults below are rebuilt and saved
        // on every start.
        if (!TextUtils.isEmpty(RetrofitConfig.HOST_DNS)) {
            hostList = Hawk.get("HostList");
        }

        if (hostList == null) {
            hostList = new HostBean();

            // Entries hold host and optional port without a scheme; the getters add the scheme.
            hostList.setIm_host(of("im.chat-service.example"));

            hostList.setIm_web_host(of("im.chat-service.example:5281"));
            hostList.setIm_web_api(of("im.chatapi.example:15001"));

            hostList.setWeb_host(of("web.messenger.example:8081"));

            hostList.setZone_host(of("zone.chat-service.example:9001"));
            hostList.setFile_host(of(VALID_CDN_PERSISTENT_NORMAL));
            hostList.setNew_file_host(of(VALID_CDN_TEMP_NORMAL));
            hostList.setCrash_upload_host(of("bug.chat-service.example:13001"));
            hostList.setCheck_version_host(of("bug.chat-service.example:27134"));
            hostList.setBug_report_host(of("bug.chat-service.example:19825"));
            hostList.setBugreport_upload_host(of("bug.chat-service.example:19825"));

            hostList.setP_download(of("https://www.messenger.example/#/p_download"));
            Hawk.put("HostList", hostList);
        }
    }

    /**
     * Wraps one host as a one-element list, in the form the server's list holds and the getters
     * read: host and port without scheme (p_download, which its getter returns as it is, a URL).
     */
    private List<String> of(String host) {
        List<String> list = new ArrayList<>();
        list.add(host);
        return list;
    }

    public static HostManager getInstance() {
        return INSTANCE;
    }

    public String getpDownload() {
        if (hostList == null) {
            return "https://www.messenger.example/#/p_download";
        }
        List<String> urls = hostList.getP_download();
        if (urls == null || urls.size() == 0) {
            return "https://www.messenger.example/#/p_download";
        }
        return urls.get(0);
    }

    public String getImHost() {
        if (hostList == null) {
            return "im.chat-service.example";
        }
        List<String> urls = hostList.getIm_host();
        if (urls == null || urls.size() == 0) {
            return "im.chat-service.example";
        }
        // Splitting on the colon drops the port, so an entry such as host:5222 gives host. An
        // entry made only of colons splits to an empty array and gets the fallback.
        String[] split = urls.get(0).split(":");
        if (split == null || split.length == 0) {
            return "im.chat-service.example";
        }

        return split[0];
    }

    public String getWebHost() {
        if (hostList == null) {
            return "https:web.messenger.example:8081";
        }
        List<String> urls = hostList.getWeb_host();
        if (urls == null || urls.size() == 0) {
            return "https:web.messenger.example:8081";
        }

        return PREFIX + urls.get(0) + "/";
    }

    public String getFileHost() {
        if (hostList == null) {
            return PREFIX + VALID_CDN_PERSISTENT_NORMAL + CDN_OLD_FILE_PATH;
        }
        List<String> urls = hostList.getFile_host();
        if (urls == null || urls.size() == 0) {
            return PREFIX + VALID_CDN_PERSISTENT_NORMAL + CDN_OLD_FILE_PATH;
        }

        return PREFIX + urls.get(0) + CDN_OLD_FILE_PATH;
    }

    public String getNewFileHost() {
        if (hostList == null) {
            return PREFIX + VALID_CDN_TEMP_NORMAL + CDN_OLD_FILE_PATH;
        }
        List<String> urls = hostList.getNew_file_host();
        if (urls == null || urls.size() == 0) {
            return PREFIX + VALID_CDN_TEMP_NORMAL + CDN_OLD_FILE_PATH;
        }

        return PREFIX + urls.get(0) + CDN_OLD_FILE_PATH;
    }

    public String getCheckVersionHost() {
        if (hostList == null) {
            return PREFIX + "bug.chat-service.example:27134/";
        }
        List<String> urls = hostList.getCheck_version_host();
        if (urls == null || urls.size() == 0) {
            return PREFIX + "bug.chat-service.example:27134/";
        }
        return PREFIX + urls.get(0) + "/";
    }

    public String getReportHost() {
        if (hostList == null) {
            return PREFIX + "bug.chat-service.example:19825/";
        }
        List<String> urls = hostList.getBugreport_upload_host();
        if (urls == null || urls.size() == 0) {
            return PREFIX + "bug.chat-service.example:19825/";
        }
        return PREFIX + urls.get(0) + "/";
    }

    public String getImWebHost() {
        if (hostList == null) {
            return "https:im.chat-service.example:5281";
        }
        List<String> urls = hostList.getIm_web_host();
        if (urls == null || urls.size() == 0) {
            return "https:im.chat-service.example:5281";
        }

        return PREFIX + urls.get(0) + "/";
    }

    /**
     * Returns the entry after the first one that contains httpurl, wrapping to the start. Example
     * with [A, B, C]: a match in B gives C, a match in C gives (2 + 1) % 3 = 0, so A, and no match
     * gives A. An empty httpurl falls back to the first entry.
     */
    public String getImWebHost(String httpurl) {
        if (TextUtils.isEmpty(httpurl)) {
            return getImWebHost();
        }

        List<String> urls = hostList.getIm_web_host();
        if (urls == null || urls.size() == 0) {
            return "https:im.chat-service.example:5281";
        } else {
            int index = -1;
            for (int i = 0; i < urls.size(); i++) {
                if (urls.get(i).contains(httpurl)) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return PREFIX + urls.get(0) + "/";
            } else {
                // 切换到下一个地址
                int nextIndex = (index + 1) % urls.size();
                return PREFIX + urls.get(nextIndex) + "/";
            }
        }
    }

    public String getImWebApiHost() {
        if (hostList == null) {
            return PREFIX + "im.chatapi.example:15001";
        }
        List<String> urls = hostList.getIm_web_api();
        if (urls == null || urls.size() == 0) {
            return PREFIX + "im.chatapi.example:15001";
        }
        return PREFIX + urls.get(0) + "/";
    }

    public String getZoneHost() {
        if (hostList == null) {
            return "https:zone.chat-service.example:9001";
        }
        List<String> urls = hostList.getZone_host();
        if (urls == null || urls.size() == 0) {
            return "https:zone.chat-service.example:9001";
        }

        return PREFIX + urls.get(0) + "/";
    }

    public String getLogHost() {
        if (hostList == null) {
            return PREFIX + "bug.chat-service.example:13001/";
        }
        List<String> urls = hostList.getCrash_upload_host();
        if (urls == null || urls.size() == 0) {
            return PREFIX + "bug.chat-service.example:13001/";
        }

        return PREFIX + urls.get(0) + "/";
    }

    private HostBean getHostList() {
        return hostList;
    }

    public void refreshHost() {
        if (!TextUtils.isEmpty(RetrofitConfig.HOST_DNS) && !mRefreshing) {
            mRefreshing = true;
            // execute() on the Retrofit call blocks, so it runs on the AsyncTask executor rather
            // than the caller's thread.
            AsyncTask.execute(() -> {
                try {
                    Response<HostReturn<HostBean>> response = RetrofitConfig.hostService().fetchHostList().execute();
                    HostReturn<HostBean> rt = response.body();
                    // The new bean is accepted only when the body exists, response_code is 1000
                    // and a result is present; any other outcome leaves the current hosts in
                    // place.
                    if (rt != null && rt.getResponse_code() == 1000 && rt.getResult() != null) {
                        setHostList(rt.getResult());
                        Log.e("google_play", "获取dns 成功");
                    } else {
                        Log.e("google_play", "获取dns 失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    mRefreshing = false;
                }
            });
        }
    }

    /**
     * Replaces the whole bean and saves it under the same Hawk key the constructor reads.
     */
    public void setHostList(HostBean hosts) {
        this.hostList = hosts;
        Hawk.put("HostList", hostList);
    }

}
