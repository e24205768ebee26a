/*
 * Stand-in for the app's servers (not to be had): its XMPP server (domain "mc", the modified
 * Smack's wire forms described at the top of stubs/org/jivesoftware/smack/tcp/XMPPTCPConnection.java,
 * with the custom IQ namespaces bx:*) and the HTTPS APIs of the hosts in HostManager (host list,
 * SMS codes and registration, official accounts, offline messages, moments, group notices,
 * intrusion records and e-mail reminders, logs, version check, feedback, file stores). It keeps
 * its own state, so what one user does is seen by another. Only what the app sends is served.
 *
 * Build and start (from the project root):
 *   (cd stubs/server && mvn -q -B package)
 *   java -jar stubs/server/target/server.jar --dir target/server-state
 *
 * Flags:
 *   --dir DIR          state folder (default ./server-state): state.json, files/ (uploads), tls/,
 *                      hosts, codes.log, jvm.options; made when missing, kept between runs
 *   --xmpp-port N      XMPP port (default 5222, the port XmppConfigure uses)
 *   --ports K=N,...    HTTPS ports by role, defaults dns=7001 (the host-list host RetrofitConfig and
 *                      AppModule use), api=15001 (im_web_api, CRM), imweb=5281 (offline messages),
 *                      web=8081, zone=9001 (moments), log=13001, version=27134, report=19825,
 *                      file=9443 (both file stores); every port answers every path
 *
 * The paid feature rights (bx:user:rights) are never granted: the app's advanced functions stay
 * behind their rights check.
 *
 * Everything listens on 127.0.0.1 only. The host list (GET https://dns.chat-service.example:7001/
 * host_list) points every host of the app at these ports.
 *
 * What the app's JVM needs (also written to DIR/jvm.options at start):
 *   -Djdk.net.hosts.file=DIR/hosts          maps the app's *.example names to 127.0.0.1
 *   -Djavax.net.ssl.trustStore=DIR/tls/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 *   -Djavax.net.ssl.trustStoreType=PKCS12   trusts the server's own certificate (made at first
 *                                           start with the JDK's keytool, for all those names)
 * XMPP is plain (no starttls offered): the app's XMPP SSLContext trusts only the platform's CAs.
 *
 * SMS and e-mail codes are never sent: each is printed to this program's output as
 * "CODE SMS code for 86_13800000000 (register): 123456" and appended to DIR/codes.log (so are the
 * e-mail reminders of intrusion records). A newer app version is offered when DIR/version.json
 * holds {"new_version", "upgrade", "description", "download_url"} (to an app that sends its version).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Main {
    /** Every host name the app uses (HostManager, RetrofitConfig, AppModule, CrmRepository, web pages). */
    static final List<String> HOST_NAMES = Arrays.asList(
            "dns.chat-service.example", "dns.messenger.example", "im.chat-service.example", "im.chatapi.example",
            "im.messenger.example", "web.messenger.example", "zone.chat-service.example", "cdn.files.example",
            "images.files.example", "cdn.legacy-files.example", "images.legacy-files.example",
            "bug.chat-service.example", "www.messenger.example", "im.service.example", "policy.example",
            "server.example", "uat.scanlogin.example");
    private static final String STORE_PASSWORD = "changeit";

    private static File codeLog;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        File dir = new File("server-state");
        int xmppPort = 5222;
        Map<String, Integer> ports = new LinkedHashMap<>();
        ports.put("dns", 7001);
        ports.put("api", 15001);
        ports.put("imweb", 5281);
        ports.put("web", 8081);
        ports.put("zone", 9001);
        ports.put("log", 13001);
        ports.put("version", 27134);
        ports.put("report", 19825);
        ports.put("file", 9443);
        for (int i = 0; i < args.length; i++) {
            String value = i + 1 < args.length ? args[i + 1] : null;
            switch (args[i]) {
                case "--dir":
                    dir = new File(value);
                    i++;
                    break;
                case "--xmpp-port":
                    xmppPort = Integer.parseInt(value);
                    i++;
                    break;
                case "--ports":
                    for (String kv : value.split(",")) {
                        String[] p = kv.split("=");
                        if (!ports.containsKey(p[0].trim())) {
                            throw new IllegalArgumentException("unknown port role " + p[0] + " (known: " + ports.keySet() + ")");
                        }
                        ports.put(p[0].trim(), Integer.parseInt(p[1].trim()));
                    }
                    i++;
                    break;
                default:
                    System.err.println("usage: java -jar server.jar [--dir DIR] [--xmpp-port N] [--ports K=N,...]");
                    System.exit(2);
            }
        }
        dir = dir.getAbsoluteFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        codeLog = new File(dir, "codes.log");

        File hosts = writeHostsFile(dir);
        SSLContext tls = tls(new File(dir, "tls"));
        File trustStore = new File(dir, "tls/truststore.p12");
        String jvmOptions = "-Djdk.net.hosts.file=" + hosts + "\n-Djavax.net.ssl.trustStore=" + trustStore
                + "\n-Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD + "\n-Djavax.net.ssl.trustStoreType=PKCS12\n";
        Files.write(new File(dir, "jvm.options").toPath(), jvmOptions.getBytes(StandardCharsets.UTF_8));

        Store store = new Store(dir);
        Xmpp xmpp = new Xmpp(store);
        Groups groups = new Groups(store, xmpp);
        xmpp.groups = groups;
        xmpp.iq = new Iq(store, xmpp, groups);
        Map<String, Integer> all = new LinkedHashMap<>(ports);
        all.put("xmpp", xmppPort);
        xmpp.start(xmppPort);
        new Http(store, groups, all).start(tls);
        log("state in " + dir + "; codes in " + codeLog);
        log("app JVM options (also in " + new File(dir, "jvm.options") + "): " + jvmOptions.replace('\n', ' '));
        log("ready");
        Thread.currentThread().join();
    }

    /** The rights map of get_total_rights: ids 1-6, none granted. */
    static JSONObject defaultRights() {
        JSONObject r = new JSONObject(true);
        for (int i = 1; i <= 6; i++) {
            r.put(String.valueOf(i), "0");
        }
        return r;
    }

    static JSONObject map(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    static synchronized void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
        System.out.flush();
    }

    /** A code or message that would have been sent: printed, and appended to codes.log. */
    static synchronized void code(String line) {
        log("CODE " + line);
        try {
            Files.write(codeLog.toPath(), (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + line + "\n")
                    .getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            log("cannot write " + codeLog + ": " + e);
        }
    }

    /**
     * A hosts file (for -Djdk.net.hosts.file) sending the app's names to 127.0.0.1. It also names
     * "https": HostManager's built-in defaults (before the host list is fetched) turn the IM host
     * into that name.
     */
    private static File writeHostsFile(File dir) throws IOException {
        StringBuilder sb = new StringBuilder("# written by the server stand-in: the app's hosts on this machine\n");
        sb.append("127.0.0.1 localhost\n");
        for (String name : HOST_NAMES) {
            sb.append("127.0.0.1 ").append(name).append('\n');
        }
        sb.append("127.0.0.1 https\n");
        File hosts = new File(dir, "hosts");
        Files.write(hosts.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        return hosts;
    }

    /**
     * The server's key and self-signed certificate (tls/server.p12) for all the app's names, and a
     * trust store holding only that certificate (tls/truststore.p12), both made with the JDK's
     * keytool when missing.
     */
    private static SSLContext tls(File tlsDir) throws Exception {
        File keyStoreFile = new File(tlsDir, "server.p12");
        File trustStoreFile = new File(tlsDir, "truststore.p12");
        if (!keyStoreFile.isFile() || !trustStoreFile.isFile()) {
            if (!tlsDir.isDirectory() && !tlsDir.mkdirs()) {
                throw new IOException("cannot create " + tlsDir);
            }
            keyStoreFile.delete();
            trustStoreFile.delete();
            File cert = new File(tlsDir, "server.crt");
            StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
            for (String name : HOST_NAMES) {
                san.append(",dns:").append(name);
            }
            keytool("-genkeypair", "-alias", "server", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                    "-dname", "CN=server stand-in", "-ext", san.toString(), "-keystore", keyStoreFile.getPath(),
                    "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "server", "-keystore", keyStoreFile.getPath(),
                    "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(),
                    "-keystore", trustStoreFile.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
            log("made a self-signed certificate: " + keyStoreFile + ", trust store " + trustStoreFile);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
    }
}
