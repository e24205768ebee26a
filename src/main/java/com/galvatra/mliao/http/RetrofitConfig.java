package com.galvatra.mliao.http;

import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.http.service.AgoraApi;
import com.galvatra.mliao.http.service.CrmApi;
import com.galvatra.mliao.http.service.FileApi;
import com.galvatra.mliao.http.service.GroupNoticeApi;
import com.galvatra.mliao.http.service.HostApi;
import com.galvatra.mliao.http.service.HttpReqApi;
import com.galvatra.mliao.http.service.IntrusionApi;
import com.galvatra.mliao.http.service.LogApi;
import com.galvatra.mliao.http.service.MomentApi;
import com.galvatra.mliao.http.service.OfflineApi;
import com.galvatra.mliao.http.service.OpinionApi;
import com.galvatra.mliao.http.service.UpgradeApi;
import com.galvatra.mliao.http.service.WebApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit services, each on the host HostManager holds for it:
 * <ul>
 * <li>hostService: the host-list (DNS) server, {@link #HOST_DNS};</li>
 * <li>crmService: the IM web api (official accounts); httpReq: the IM web api (SMS codes,
 * registration);</li>
 * <li>momentReq: the zone host; httpIntrusionReq, groupNotice, webReq, upAgoraDate: the web host;</li>
 * <li>fileService: the file CDN; timeLimitFileService: the time-limited file CDN;</li>
 * <li>logService: the crash-log host; offline_V3: the IM web host the caller picks.</li>
 * </ul>
 * A Retrofit is kept per base url, so a changed host list takes effect at the next call. The two
 * file services are also kept themselves and are dropped with setFileApi(null) /
 * setTimeLimitFileApi(null) when the server announces new CDN hosts.
 */
public class RetrofitConfig {
    /**
     * The host-list (DNS) server; the same address HostManager checks before it refreshes.
     */
    public static final String HOST_DNS = "https://dns.chat-service.example:7001";

    private static final long TIMEOUT_SECONDS = 30;
    /**
     * The host list is asked for with short timeouts (as AppModule does), so a dead DNS host fails
     * fast and the previous hosts stay in use.
     */
    private static final long HOST_TIMEOUT_MILLIS = 1000;

    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    private static volatile OkHttpClient sClient;
    private static volatile OkHttpClient sHostClient;

    private static volatile FileApi sFileApi;
    private static volatile FileApi sTimeLimitFileApi;

    private RetrofitConfig() {
    }

    public static HostApi hostService() {
        return new Retrofit.Builder()
                .client(hostClient())
                .baseUrl(baseUrl(HOST_DNS))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HostApi.class);
    }

    public static CrmApi crmService() {
        return retrofit(HostManager.getInstance().getImWebApiHost()).create(CrmApi.class);
    }

    public static HttpReqApi httpReq() {
        return retrofit(HostManager.getInstance().getImWebApiHost()).create(HttpReqApi.class);
    }

    public static MomentApi momentReq() {
        return retrofit(HostManager.getInstance().getZoneHost()).create(MomentApi.class);
    }

    public static IntrusionApi httpIntrusionReq() {
        return retrofit(HostManager.getInstance().getWebHost()).create(IntrusionApi.class);
    }

    public static GroupNoticeApi groupNotice() {
        return retrofit(HostManager.getInstance().getWebHost()).create(GroupNoticeApi.class);
    }

    public static WebApi webReq() {
        return retrofit(HostManager.getInstance().getWebHost()).create(WebApi.class);
    }

    public static AgoraApi upAgoraDate() {
        return retrofit(HostManager.getInstance().getWebHost()).create(AgoraApi.class);
    }

    public static LogApi logService() {
        return retrofit(HostManager.getInstance().getLogHost()).create(LogApi.class);
    }

    public static UpgradeApi upgradeService() {
        return retrofit(HostManager.getInstance().getCheckVersionHost()).create(UpgradeApi.class);
    }

    public static OpinionApi opinionService() {
        return retrofit(HostManager.getInstance().getReportHost()).create(OpinionApi.class);
    }

    /**
     * Offline messages from the given IM web host (the caller rotates through the hosts).
     */
    public static OfflineApi offline_V3(String host) {
        return retrofit(host).create(OfflineApi.class);
    }

    public static FileApi fileService() {
        FileApi api = sFileApi;
        if (api == null) {
            api = retrofit(HostManager.getInstance().getFileHost()).create(FileApi.class);
            sFileApi = api;
        }
        return api;
    }

    public static FileApi timeLimitFileService() {
        FileApi api = sTimeLimitFileApi;
        if (api == null) {
            api = retrofit(HostManager.getInstance().getNewFileHost()).create(FileApi.class);
            sTimeLimitFileApi = api;
        }
        return api;
    }

    /**
     * null makes the next fileService() build the service on the current file host.
     */
    public static void setFileApi(FileApi fileApi) {
        sFileApi = fileApi;
    }

    /**
     * null makes the next timeLimitFileService() build the service on the current host.
     */
    public static void setTimeLimitFileApi(FileApi fileApi) {
        sTimeLimitFileApi = fileApi;
    }

    private static Retrofit retrofit(String host) {
        String baseUrl = baseUrl(host);
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(client())
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Retrofit needs a base url that ends with "/".
     */
    private static String baseUrl(String host) {
        return host.endsWith("/") ? host : host + "/";
    }

    private static OkHttpClient client() {
        if (sClient == null) {
            synchronized (RetrofitConfig.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sClient;
    }

    private static OkHttpClient hostClient() {
        if (sHostClient == null) {
            synchronized (RetrofitConfig.class) {
                if (sHostClient == null) {
                    sHostClient = new OkHttpClient.Builder()
                            .connectTimeout(HOST_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                            .readTimeout(HOST_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                            .writeTimeout(HOST_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }
        return sHostClient;
    }
}
