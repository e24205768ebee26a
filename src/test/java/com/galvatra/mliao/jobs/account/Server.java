package com.galvatra.mliao.jobs.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;

/** The server stand-in as the tests see it: its state folder (that of the tests' hosts file), HTTPS API, XMPP. */
final class Server {
    static final File DIR = new File(System.getProperty("jdk.net.hosts.file")).getParentFile();

    private Server() {
    }

    static String newPhone() {
        return String.format("139%08d", System.nanoTime() / 1000 % 100_000_000L);
    }

    /** The last SMS code of this type "sent" to 86_phone. */
    static String smsCode(String phone, String type) throws Exception {
        String tail = "for 86_" + phone + " (" + type + "): ";
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            List<String> lines = Files.readAllLines(new File(DIR, "codes.log").toPath(), StandardCharsets.UTF_8);
            for (int j = lines.size() - 1; j >= 0; j--) {
                if (lines.get(j).contains(tail)) {
                    return lines.get(j).substring(lines.get(j).indexOf(tail) + tail.length()).trim();
                }
            }
        }
        throw new AssertionError("no SMS code for " + phone);
    }

    /** The server's state (written to its file within a second of a change). */
    static JSONObject state() throws Exception {
        Thread.sleep(1500);
        return JSON.parseObject(new String(Files.readAllBytes(new File(DIR, "state.json").toPath()), StandardCharsets.UTF_8));
    }

    static JSONObject user(String name) throws Exception {
        return state().getJSONObject("users").getJSONObject(name);
    }

    static String nameOfPhone(String phone) throws Exception {
        JSONObject users = state().getJSONObject("users");
        return users.keySet().stream().filter(n -> ("86_" + phone).equals(users.getJSONObject(n).getString("phone")))
                .findFirst().orElse(null);
    }

    /** The bodies of the reports (log/upload, opinion ...) of this kind, as JSON text. */
    static String reports(String kind) throws Exception {
        return state().getJSONArray("reports").stream().map(r -> (JSONObject) r)
                .filter(r -> kind.equals(r.getString("kind"))).map(r -> r.getString("body")).reduce("", String::concat);
    }

    static JSONObject post(String path, String... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put(keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://im.chatapi.example:15001/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    /** An account by user name; its login token and jid. */
    static JSONObject nameAccount(String name) throws Exception {
        return post("register/user_name", "account", name, "password", "secret12").getJSONObject("data");
    }

    /** An account registered by phone, whose password is then reset by SMS code as the app does. */
    static void phoneAccount(String phone) throws Exception {
        for (String type : new String[]{"register", "find"}) {
            post("sms/send_code", "type", type, "phone", "86_" + phone);
            post("sms/verify_" + type + "_code", "phone", "86_" + phone, "code", smsCode(phone, type));
        }
        try (Device device = new Device()) {
            device.call("<query xmlns='bx:register' query_type='offline_set_pasword_with_phone'>{\"phone\":\"86_"
                    + phone + "\",\"new_password\":\"secret12\"}</query>");
        }
    }

    /** A bare XMPP stream, as another device of a user. */
    static final class Device implements AutoCloseable {
        private final Socket socket = new Socket("im.chat-service.example", 5222);
        private final Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
        private final StringBuilder read = new StringBuilder();
        private int ids;

        Device() throws Exception {
            socket.setSoTimeout(15_000);
            call(null);
        }

        /** Logs in from a device of this name. */
        void login(String user, String deviceName) throws Exception {
            call("<query xmlns='jabber:iq:auth'><username>" + user + "</username><password>secret12</password>"
                    + "<login_type>2</login_type><resource>pc</resource><device_mac>mac-" + deviceName
                    + "</device_mac><device_name>" + deviceName + "</device_name></query>");
        }

        /** Sends an IQ set with this query (the stream header for none) and waits for the answer. */
        void call(String query) throws Exception {
            String id = "t" + ++ids;
            socket.getOutputStream().write((query == null ? "<stream:stream xmlns='jabber:client' to='mc' "
                    + "xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                    : "<iq type='set' to='mc' id='" + id + "'>" + query + "</iq>").getBytes(StandardCharsets.UTF_8));
            char[] buffer = new char[4096];
            for (int n; read.indexOf(query == null ? "<stream:features" : "id='" + id + "'") < 0; read.append(buffer, 0, n)) {
                if ((n = in.read(buffer)) < 0) {
                    throw new IllegalStateException("stream closed: " + read);
                }
            }
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }
}
