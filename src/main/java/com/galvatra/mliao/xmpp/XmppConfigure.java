/*
 * Builds the Smack TCP connection configuration for the chat server. It first registers parsers
 * for the custom IQ queries and message extensions with the global ProviderManager and sets the
 * roster to manual subscription. It then fills a builder with the service name, the host from
 * HostManager, port 5222, the resource and a TLS context. Hostname checking is delegated to the
 * platform's default verifier against the configured IM host. Provider registration and the roster
 * mode are process-wide static state, so each call to buildConfiguration registers them again
 * before the returned configuration opens a connection.
 */
package com.galvatra.mliao.xmpp;

import android.text.TextUtils;

import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.xmpp.provider.BaseExtensionProvider;
import com.galvatra.mliao.xmpp.provider.CollectProvider;
import com.galvatra.mliao.xmpp.provider.EncryptionProvider;
import com.galvatra.mliao.xmpp.provider.EquipmentProvider;
import com.galvatra.mliao.xmpp.provider.ForwardExtensionProvider;
import com.galvatra.mliao.xmpp.provider.GroupBurnTimeProvider;
import com.galvatra.mliao.xmpp.provider.GroupProvider;
import com.galvatra.mliao.xmpp.provider.ModifyProvider;
import com.galvatra.mliao.xmpp.provider.RightsProvider;
import com.galvatra.mliao.xmpp.provider.SmsProvider;
import com.galvatra.mliao.xmpp.provider.UpMsgProvider;
import com.galvatra.mliao.xmpp.provider.UpdateCdnProvider;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import org.jivesoftware.extend.provider.GroupQRTokenProvider;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.provider.AgoraGroupIQProvider;
import org.jivesoftware.smack.provider.AgoraIQProvider;
import org.jivesoftware.smack.provider.BindCRMAccountResultProvider;
import org.jivesoftware.smack.provider.BlockIQProvider;
import org.jivesoftware.smack.provider.OfficialAccountTokenProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.provider.ReserveQProvider;
import org.jivesoftware.smack.provider.ScanCodeProvider;
import org.jivesoftware.smack.provider.SyncNewIQProvider;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class XmppConfigure {

    private static final String TAG = XmppConfigure.class.getSimpleName();
    public static final String SERVICE_NAME = "mc";
    private static final int PORT = 5222;
    public static final String RESOURCE = "mobile";
    /**
     * Passed to setDebuggerEnabled, so the Smack debugger is on for every configuration built
     * here.
     */
    private static final boolean IS_DEBUG = true;
    private static final boolean IS_ONLINE = true;
    private static final String MC_VERSION = "2";

    /**
     * The protocol version marker is set on the built configuration, not on the builder. If the
     * TLS setup throws, the exception is only printed and a null SSL context is handed to the
     * builder.
     */
    public static XMPPTCPConnectionConfiguration buildConfiguration() {
        initProvider();
        initExtensionProvider();
        // In manual mode, incoming subscription requests are left for the app to handle instead of
        // being answered automatically. This is a static default for rosters created afterwards.
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
        XMPPTCPConnectionConfiguration.Builder cb = XMPPTCPConnectionConfiguration
                .builder();
        cb.setServiceName(SERVICE_NAME);
        // Captured once into a final local, so the anonymous verifier below checks certificates
        // against the same host value that the builder connects to.
        final String imHost = HostManager.getInstance().getImHost();
        cb.setHost(imHost);
        cb.setPort(PORT);
        cb.setDebuggerEnabled(IS_DEBUG);
        // This is a global Smack setting, not a per-connection one: every reply wait in the
        // process times out after 15000 ms.
        SmackConfiguration.setDefaultPacketReplyTimeout(15 * 1000);
        cb.setResource(RESOURCE);
        // Initial presence is sent automatically after login, so no explicit presence packet is
        // needed for the account to appear available.
        cb.setSendPresence(true);
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            // Null trust managers select the platform's default certificate validation
            context.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        cb.setCustomSSLContext(context);
        cb.setHostnameVerifier(new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                // Accepts only when all three conditions hold: the name is non-empty, it is absent
                // from Variables.VERIFY_HOST_NAME_ARRAY, and the default HTTPS verifier matches
                // the session certificate to imHost. The presented hostname is used for that check
                // only when imHost is empty. For example, a non-empty name that appears in the
                // array is rejected before any certificate is checked.
                return !TextUtils.isEmpty(hostname)
                        && !Arrays.asList(Variables.VERIFY_HOST_NAME_ARRAY).contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier()
                                .verify(TextUtils.isEmpty(imHost) ? hostname : imHost, sslSession);
            }
        });
        XMPPTCPConnectionConfiguration config = cb.build();
        config.setMcVersion(MC_VERSION);
        return config;
    }

    /**
     * Maps the namespace of each query child element to its IQ parser. bx:crm:order, bx:crm:mm and
     * bx:subscribe share one parser type, each with its own instance. Registering the same element
     * and namespace again replaces the earlier provider in ProviderManager.
     */
    private static void initProvider() {
        ProviderManager.addIQProvider("query", "bx:group_token", new GroupQRTokenProvider());
        ProviderManager.addIQProvider("query", "bx:group", new GroupProvider());
        ProviderManager.addIQProvider("query", "bx:register", new ModifyProvider());
        ProviderManager.addIQProvider("query", "bx:favorite", new CollectProvider());
        ProviderManager.addIQProvider("query", "bx:device", new EquipmentProvider());
        ProviderManager.addIQProvider("query", "bx:token", new ScanCodeProvider());
        ProviderManager.addIQProvider("query", "bx:history", new UpMsgProvider());
        ProviderManager.addIQProvider("query", "bx:sms", new SmsProvider());
        ProviderManager.addIQProvider("query", "bx:crm:order", new BindCRMAccountResultProvider());
        ProviderManager.addIQProvider("query", "bx:crm:mm", new BindCRMAccountResultProvider());
        ProviderManager.addIQProvider("query", "bx:subscribe", new BindCRMAccountResultProvider());
        ProviderManager.addIQProvider("query", "bx:publish", new OfficialAccountTokenProvider());
        ProviderManager.addIQProvider("query", "bx:ecdh_encryption", new EncryptionProvider());
        ProviderManager.addIQProvider("query", "bx:privacy", new BlockIQProvider());
        ProviderManager.addIQProvider("query", "bx:agora", new AgoraIQProvider());
        ProviderManager.addIQProvider("query", "bx:group:call", new AgoraGroupIQProvider());
        ProviderManager.addIQProvider("query", "bx:user:rights", new RightsProvider());
        ProviderManager.addIQProvider("query", "bx:group:burn_time", new GroupBurnTimeProvider());
        ProviderManager.addIQProvider("query", "bx:urgent:message", new ReserveQProvider());
        ProviderManager.addIQProvider("query", "bx:domain", new UpdateCdnProvider());
        ProviderManager.addIQProvider("query", "bx:session", new SyncNewIQProvider());
    }

    /**
     * One shared BaseExtensionProvider instance parses every listed element under an empty
     * namespace, so these extensions are matched by element name alone.
     */
    private static void initExtensionProvider() {
        BaseExtensionProvider provider = new BaseExtensionProvider();
        ProviderManager.addExtensionProvider("at", "", provider);
        ProviderManager.addExtensionProvider("audio", "", provider);
        ProviderManager.addExtensionProvider("data", "", provider);
        ProviderManager.addExtensionProvider("deliver", "", provider);
        ProviderManager.addExtensionProvider("file", "", provider);
        ProviderManager.addExtensionProvider("group_notice", "", provider);
        ProviderManager.addExtensionProvider("location", "", provider);
        ProviderManager.addExtensionProvider("order", "", provider);
        ProviderManager.addExtensionProvider("picture", "", provider);
        ProviderManager.addExtensionProvider("video", "", provider);
        ProviderManager.addExtensionProvider("read", "", provider);
        ProviderManager.addExtensionProvider("revert", "", provider);
        ProviderManager.addExtensionProvider("robot", "", provider);
        ProviderManager.addExtensionProvider("text", "", provider);
        ProviderManager.addExtensionProvider("title", "", provider);
        ProviderManager.addExtensionProvider("sender", "", provider);
        ProviderManager.addExtensionProvider("group_id", "", provider);
        // Registered after the shared provider under the same data key, so this
        // ForwardExtensionProvider replaces the earlier mapping for data in the provider map.
        ProviderManager.addExtensionProvider("data", "", new ForwardExtensionProvider());
    }

    public static class TrustAllManager implements X509TrustManager {

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String type)
                throws CertificateException {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String type)
                throws CertificateException {
        }
    }
}
