/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 *
 * Wire forms of this client, for the server stand-in. Plain XMPP (RFC 6120/6121) unless said
 * otherwise; the default namespace is jabber:client, the service name "mc".
 *
 * Stream: the client opens
 *   <stream:stream xmlns='jabber:client' to='mc' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>
 * and reads the server's header and <stream:features>. If the features hold
 * <starttls xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>, it sends <starttls/>, expects <proceed/>, runs the
 * TLS handshake with the configured SSLContext (the app's trusts the platform's CAs), checks the
 * certificate with the configured HostnameVerifier and opens a new stream; without starttls the
 * stream stays plain (what a stand-in without a trusted certificate should do). There is no SASL
 * and no resource binding: the login IQ does both. <sm xmlns='urn:xmpp:sm:3'/> in the features makes
 * the client send <enable xmlns='urn:xmpp:sm:3'/> after login and, once <enabled/> came, answer each
 * <r/> with <a h='stanzas received'/>.
 *
 * Login (password), right after the features:
 *   <iq type='set' id='..'><query xmlns='jabber:iq:auth'><username>..</username><password>..</password>
 *     <login_type>2</login_type>[<token>..</token>][<appid>..</appid>]<resource>mobile</resource>
 *     [<device_mac>..</device_mac>][<device_name>..</device_name>][<lang>zh</lang>][<mc_version>2</mc_version>]
 *   </query></iq>
 * Login (token): the same query with <login_token>..</login_token> in place of username, password,
 *   login_type, token and appid.
 * Success: <iq type='result' id='..'><query xmlns='jabber:iq:auth'><jid>user@mc/mobile</jid></query></iq>
 *   (the full jid; a password login answered without <jid> takes username@mc/resource).
 * Failure: <iq type='error' id='..'><error code='1004' type='auth'><not-authorized
 *   xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>; login() throws XMPPErrorException.
 * After success the client requests the roster (<query xmlns='jabber:iq:roster' ver='..'/>) and sends
 * <presence/>. After a lost connection, connect() logs in again by itself with the login token
 * (setLoginToken / loginFromToken) or else the password of the last login.
 * Logged in elsewhere: the server sends
 *   <stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>;
 * the client calls LoginStateListener.onStateChange(STATE_REPLACED) and does not log in again by itself.
 * Logout: the client writes <presence type='unavailable'/> and then <logout />.
 *
 * Message (the fork's attributes; the app's message namespace is the element's own xmlns):
 *   <message xmlns='bx:message|bx:private_message' to from id type='chat' body_type handle_type group_chat
 *     burn_time is_burn group sender timestamp encryption key_hash aes_key [code]>
 *     [<body>base64 of the encrypted children (bodyContent)</body>] children in no namespace (text, audio,
 *     picture, file, data ...) [<error code='1008'/>]</message>
 *   The id is the app's trackId. The server stamps timestamp (ms since 1970) on each message it
 *   delivers; a message it refuses comes back to the sender as type='error' with code='1008' (not a
 *   friend) or '1009' (blacklisted) and the original id.
 * Ack: for each message the server accepts from the client it sends, at stream level,
 *   <ack id='the message id' from='mc'/>
 * Push: at stream level, both ways: <push to from id type='friend_zone' query_type='push|notice'>content</push>
 * Presence: plain, plus a timestamp attribute the server stamps; <status> carries the request text.
 * The fork's IQs: <iq type to id><query xmlns=NS query_type=QT>JSON</query></iq>, answered by a result
 *   with the same query element and the JSON answer. An error answer must repeat the query element
 *   (<query xmlns=NS query_type=QT/> next to <error code='NNNN' type='cancel'>...</error>), because the app
 *   casts error answers to the request's IQ class. Namespaces: TokenIQ bx:token, EquipmentIQ bx:device,
 *   SmsIQ bx:sms ({"phone","code"}), BlockIQ bx:privacy (addressed to the stranger; add_ / del_ /
 *   check_us_stranger_filter), BindCRMAccountIQ bx:crm:order / bx:crm:mm / bx:subscribe,
 *   OfficialAccountTokenIQ bx:publish (get_service_token), AgoraIQ bx:agora, AgoraGroupIQ bx:group:call,
 *   ReserveIQ bx:urgent:message, SyncNewIQ bx:session, BindPushIQ bx:push, GroupQRTokenIQ bx:group_token.
 * Roster: the app's RosterStore keeps only the version, no items, so every roster get must be answered
 *   with the full roster (an empty result would leave the roster empty); groups "200" (starred) and
 *   "600" (blacklisted) are plain <group> elements.
 * Ping: <iq type='get' to='mc'><ping xmlns='urn:xmpp:ping'/></iq> every 30 s, answered with a result.
 *   An unhandled get/set IQ from the server is answered with error 501 feature-not-implemented.
 */
package org.jivesoftware.smack.tcp;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PlainStreamElement;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * An XMPP connection over a TCP socket. Stanzas are read on a reader thread and parsed through
 * PacketParserUtils; writes go through one writer thread, so sending never does network I/O on
 * the caller's thread.
 */
public class XMPPTCPConnection implements XMPPConnection {
    private static final String TAG = "SMACK";
    private static final int CONNECT_TIMEOUT = 30000;
    private static final String STREAM_NAMESPACE = "http://etherx.jabber.org/streams";
    private static final String TLS_NAMESPACE = "urn:ietf:params:xml:ns:xmpp-tls";
    private static final String SM_NAMESPACE = "urn:xmpp:sm:3";
    private static final String AUTH_NAMESPACE = "jabber:iq:auth";

    static {
        ProviderManager.addIQProvider(IQ.QUERY_ELEMENT, AUTH_NAMESPACE, new AuthIQ.Provider());
    }

    /** Told when the server ends the session because the account logged in elsewhere. */
    public interface LoginStateListener {
        int STATE_REPLACED = 1;

        void onStateChange(int loginState);
    }

    private final XMPPTCPConnectionConfiguration config;
    private final Object stateLock = new Object();
    private final Map<StanzaListener, StanzaFilter> asyncListeners = new ConcurrentHashMap<>();
    private final Collection<PacketCollector> collectors = new ConcurrentLinkedQueue<>();
    private final Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    private final Map<String, IQRequestHandler> iqRequestHandlers = new ConcurrentHashMap<>();
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool(threads("Smack Async"));
    private final ExecutorService syncExecutor = singleThread("Smack Sync");
    private final ExecutorService writerExecutor = singleThread("Smack Writer");

    private Socket socket;
    private Writer writer;
    private XmlPullParser parser;
    private volatile boolean connected;
    private volatile boolean authenticated;
    private volatile boolean closing;
    private volatile boolean wasAuthenticated;
    private volatile String user;
    private boolean tlsOffered;
    private boolean smOffered;
    private volatile boolean smEnabled;
    private volatile long handledStanzas;
    private boolean useStreamManagement;
    private boolean useStreamManagementResumption;

    private volatile Map<String, String> passwordLogin;
    private volatile String loginToken;
    private String deviceMac;
    private String deviceName;
    private String language;
    private volatile LoginStateListener loginStateListener;

    public XMPPTCPConnection(XMPPTCPConnectionConfiguration config) {
        this.config = config;
    }

    public XMPPTCPConnectionConfiguration getConfiguration() {
        return config;
    }

    @Override
    public String getServiceName() {
        return config.getServiceName();
    }

    /** The full jid of the last login; it stays after the connection drops. */
    @Override
    public String getUser() {
        return user;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** The token used to log in again after a lost connection. */
    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setLoginStateListener(LoginStateListener listener) {
        this.loginStateListener = listener;
    }

    public void setUseStreamManagement(boolean useStreamManagement) {
        this.useStreamManagement = useStreamManagement;
    }

    public void setUseStreamManagementResumption(boolean useStreamManagementResumption) {
        this.useStreamManagementResumption = useStreamManagementResumption;
    }

    /**
     * Connects to the configured host and port, negotiates TLS when the server offers it and starts
     * reading; after an authenticated session it logs in again.
     */
    public synchronized XMPPTCPConnection connect() throws SmackException, IOException, XMPPException {
        if (connected) {
            return this;
        }
        String host = config.host == null || config.host.isEmpty() ? config.getServiceName() : config.host;
        Socket plain = new Socket();
        synchronized (stateLock) {
            socket = plain;
            closing = false;
        }
        try {
            plain.connect(new InetSocketAddress(host, config.getPort()), CONNECT_TIMEOUT);
            openStream();
            if (tlsOffered) {
                startTls(host);
            }
        } catch (IOException | SmackException e) {
            closeQuietly(socket);
            throw e;
        } catch (XmlPullParserException e) {
            closeQuietly(socket);
            throw new SmackException(e);
        }
        final XmlPullParser streamParser = parser;
        final Socket streamSocket = socket;
        connected = true;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readStream(streamParser, streamSocket);
            }
        }, "Smack Reader (" + host + ")");
        reader.setDaemon(true);
        reader.start();
        for (ConnectionListener listener : connectionListeners) {
            listener.connected(this);
        }
        if (wasAuthenticated) {
            String token = loginToken;
            Map<String, String> passwordFields = passwordLogin;
            if (token != null) {
                loginFromToken(token);
            } else if (passwordFields != null) {
                authenticate(new LinkedHashMap<>(passwordFields));
            }
        }
        return this;
    }

    /** Logs in with user name and password (the fork's form; see the wire forms above). */
    public synchronized void login(String username, String password, String type, String token, String appid)
            throws XMPPException, SmackException, IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        putIfSet(fields, "username", username);
        putIfSet(fields, "password", password);
        putIfSet(fields, "login_type", type);
        putIfSet(fields, "token", token);
        putIfSet(fields, "appid", appid);
        authenticate(new LinkedHashMap<>(fields));
        passwordLogin = fields;
    }

    /** Logs in with a login token from an earlier session; the token is kept for logging in again. */
    public synchronized void loginFromToken(String token) throws XMPPException, SmackException, IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        putIfSet(fields, "login_token", token);
        authenticate(fields);
        loginToken = token;
    }

    private void authenticate(Map<String, String> fields) throws SmackException, XMPPException {
        if (!connected) {
            throw new SmackException.NotConnectedException();
        }
        if (authenticated) {
            throw new SmackException("Already logged in to the server");
        }
        putIfSet(fields, "resource", config.getResource());
        putIfSet(fields, "device_mac", deviceMac);
        putIfSet(fields, "device_name", deviceName);
        putIfSet(fields, "lang", language);
        putIfSet(fields, "mc_version", config.getMcVersion());
        AuthIQ request = new AuthIQ(fields);
        request.setType(IQ.Type.set);
        IQ result = createPacketCollectorAndSend(request)
                .nextResultOrThrow(SmackConfiguration.getDefaultPacketReplyTimeout());
        String jid = result instanceof AuthIQ ? ((AuthIQ) result).fields.get("jid") : null;
        if (jid == null || jid.isEmpty()) {
            String username = fields.get("username");
            if (username == null) {
                throw new SmackException("The server did not name the jid of the login");
            }
            jid = username + "@" + config.getServiceName() + "/" + config.getResource();
        }
        user = jid;
        authenticated = true;
        wasAuthenticated = true;
        if (useStreamManagement && smOffered) {
            send("<enable xmlns='" + SM_NAMESPACE + "'" + (useStreamManagementResumption ? " resume='true'" : "") + "/>");
        }
        for (ConnectionListener listener : connectionListeners) {
            listener.authenticated(this, false);
        }
        if (config.isSendPresence()) {
            sendStanza(new Presence(Presence.Type.available));
        }
    }

    /** Sends unavailable presence, closes the stream and the socket. */
    public void disconnect() {
        final Socket streamSocket;
        final Writer streamWriter;
        synchronized (stateLock) {
            streamSocket = socket;
            streamWriter = writer;
        }
        if (!connected || !markClosed(streamSocket)) {
            return;
        }
        final String goodbye = new Presence(Presence.Type.unavailable).toXML() + "</stream:stream>";
        writerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    streamWriter.write(goodbye);
                    streamWriter.flush();
                } catch (IOException e) {
                    // the socket is closed below anyway
                }
                closeQuietly(streamSocket);
            }
        });
        for (ConnectionListener listener : connectionListeners) {
            listener.connectionClosed();
        }
    }

    @Override
    public void sendStanza(Stanza stanza) throws SmackException.NotConnectedException {
        send(stanza.toXML());
    }

    /** Old name of sendStanza. */
    @Deprecated
    public void sendPacket(Stanza packet) throws SmackException.NotConnectedException {
        sendStanza(packet);
    }

    /** Writes the element's text as it is. */
    public void send(PlainStreamElement element) throws SmackException.NotConnectedException {
        send(element.toXML());
    }

    private void send(CharSequence xml) throws SmackException.NotConnectedException {
        final Socket streamSocket;
        final Writer streamWriter;
        synchronized (stateLock) {
            if (!connected) {
                throw new SmackException.NotConnectedException();
            }
            streamSocket = socket;
            streamWriter = writer;
        }
        final String text = xml.toString();
        writerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    streamWriter.write(text);
                    streamWriter.flush();
                    debug("SENT", text);
                } catch (IOException e) {
                    connectionError(streamSocket, e);
                }
            }
        });
    }

    @Override
    public PacketCollector createPacketCollector(StanzaFilter filter) {
        PacketCollector collector = new PacketCollector(this, filter);
        collectors.add(collector);
        return collector;
    }

    @Override
    public PacketCollector createPacketCollectorAndSend(IQ request) throws SmackException.NotConnectedException {
        PacketCollector collector = createPacketCollector(new StanzaIdFilter(request.getStanzaId()));
        try {
            sendStanza(request);
        } catch (SmackException.NotConnectedException e) {
            collector.cancel();
            throw e;
        }
        return collector;
    }

    @Override
    public void removePacketCollector(PacketCollector collector) {
        collectors.remove(collector);
    }

    @Override
    public void addAsyncStanzaListener(StanzaListener listener, StanzaFilter filter) {
        asyncListeners.put(listener, filter != null ? filter : new StanzaFilter() {
            @Override
            public boolean accept(Stanza stanza) {
                return true;
            }
        });
    }

    @Override
    public boolean removeAsyncStanzaListener(StanzaListener listener) {
        return asyncListeners.remove(listener) != null;
    }

    @Override
    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    @Override
    public IQRequestHandler registerIQRequestHandler(IQRequestHandler handler) {
        return iqRequestHandlers.put(handlerKey(handler.getElement(), handler.getNamespace(), handler.getType()), handler);
    }

    // ---- stream ----

    private void openStream() throws IOException, XmlPullParserException, SmackException {
        writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        parser = factory.newPullParser();
        parser.setInput(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        writeNow("<stream:stream xmlns='jabber:client' to='" + StringUtils.escapeForXML(config.getServiceName())
                + "' xmlns:stream='" + STREAM_NAMESPACE + "' version='1.0'>");
        tlsOffered = false;
        smOffered = false;
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                if ("features".equals(parser.getName())) {
                    readFeatures();
                    return;
                } else if ("error".equals(parser.getName())) {
                    throw new SmackException("Stream error: " + readStreamError());
                }
                PacketParserUtils.forwardToEndTagOfDepth(parser, 2);
            } else if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.getDepth() == 1)) {
                throw new IOException("The server closed the stream");
            }
        }
    }

    private void readFeatures() throws IOException, XmlPullParserException {
        final int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if ("starttls".equals(parser.getName()) && TLS_NAMESPACE.equals(parser.getNamespace())) {
                    tlsOffered = true;
                } else if ("sm".equals(parser.getName()) && SM_NAMESPACE.equals(parser.getNamespace())) {
                    smOffered = true;
                }
                PacketParserUtils.forwardToEndTagOfDepth(parser, parser.getDepth());
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("The server closed the stream");
            }
        }
    }

    private void startTls(String host) throws IOException, XmlPullParserException, SmackException {
        writeNow("<starttls xmlns='" + TLS_NAMESPACE + "'/>");
        int event;
        do {
            event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("The server closed the stream");
            }
        } while (event != XmlPullParser.START_TAG);
        if (!"proceed".equals(parser.getName())) {
            throw new SmackException("The server refused STARTTLS");
        }
        SSLContext context = config.getCustomSSLContext();
        try {
            if (context == null) {
                context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
            }
        } catch (GeneralSecurityException e) {
            throw new SmackException(e);
        }
        SSLSocket sslSocket = (SSLSocket) context.getSocketFactory().createSocket(socket, host, socket.getPort(), true);
        synchronized (stateLock) {
            socket = sslSocket;
        }
        sslSocket.startHandshake();
        HostnameVerifier verifier = config.getHostnameVerifier() != null ? config.getHostnameVerifier()
                : SmackConfiguration.getDefaultHostnameVerifier();
        if (verifier != null && !verifier.verify(config.getServiceName(), sslSocket.getSession())) {
            throw new SmackException("Hostname verification of certificate failed. Certificate does not authenticate "
                    + config.getServiceName());
        }
        openStream();
    }

    /** The condition of the stream error the parser is on (its start tag); ends on its end tag. */
    private String readStreamError() throws IOException, XmlPullParserException {
        final int depth = parser.getDepth();
        String condition = null;
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (condition == null && !"text".equals(parser.getName())) {
                    condition = parser.getName();
                }
                PacketParserUtils.forwardToEndTagOfDepth(parser, parser.getDepth());
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return condition;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                return condition;
            }
        }
    }

    private void readStream(XmlPullParser parser, Socket streamSocket) {
        try {
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    String namespace = parser.getNamespace();
                    if ("error".equals(name) && STREAM_NAMESPACE.equals(namespace)) {
                        onStreamError(readStreamError(), streamSocket);
                        return;
                    } else if (SM_NAMESPACE.equals(namespace)) {
                        onStreamManagement(name);
                        PacketParserUtils.forwardToEndTagOfDepth(parser, parser.getDepth());
                    } else {
                        Stanza stanza = PacketParserUtils.parseStanza(parser);
                        if (stanza != null) {
                            if (smEnabled && (stanza instanceof Message || stanza instanceof Presence || stanza instanceof IQ)) {
                                handledStanzas++;
                            }
                            processStanza(stanza);
                        }
                    }
                } else if (event == XmlPullParser.END_DOCUMENT
                        || (event == XmlPullParser.END_TAG && parser.getDepth() == 1)) {
                    if (markClosed(streamSocket)) {
                        closeQuietly(streamSocket);
                        for (ConnectionListener listener : connectionListeners) {
                            listener.connectionClosed();
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            connectionError(streamSocket, e);
        }
    }

    private void onStreamError(String condition, Socket streamSocket) {
        boolean replaced = "conflict".equals(condition);
        if (replaced) {
            // the session belongs to the other login now: no silent login again
            wasAuthenticated = false;
            loginToken = null;
            passwordLogin = null;
            user = null;
        }
        if (markClosed(streamSocket)) {
            closeQuietly(streamSocket);
            LoginStateListener listener = loginStateListener;
            if (replaced && listener != null) {
                listener.onStateChange(LoginStateListener.STATE_REPLACED);
            }
            XMPPException.StreamErrorException error = new XMPPException.StreamErrorException(condition);
            for (ConnectionListener connectionListener : connectionListeners) {
                connectionListener.connectionClosedOnError(error);
            }
        }
    }

    private void onStreamManagement(String name) {
        if ("enabled".equals(name)) {
            handledStanzas = 0;
            smEnabled = true;
        } else if ("r".equals(name) && smEnabled) {
            try {
                send("<a xmlns='" + SM_NAMESPACE + "' h='" + (handledStanzas & 0xffffffffL) + "'/>");
            } catch (SmackException.NotConnectedException e) {
                // nothing to acknowledge on a closed stream
            }
        }
    }

    /**
     * Get and set IQs go to the handler registered for them and are not seen by listeners;
     * without a handler they are answered with feature-not-implemented and passed on. Every
     * other stanza goes to the async listeners and the collectors whose filters accept it.
     */
    private void processStanza(final Stanza stanza) {
        debug("RECV", stanza);
        if (stanza instanceof IQ && ((IQ) stanza).isRequestIQ()) {
            final IQ request = (IQ) stanza;
            final IQRequestHandler handler = iqRequestHandlers.get(
                    handlerKey(request.getChildElementName(), request.getChildElementNamespace(), request.getType()));
            if (handler != null) {
                ExecutorService executor = handler.getMode() == IQRequestHandler.Mode.sync ? syncExecutor : asyncExecutor;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IQ response = handler.handleIQRequest(request);
                            if (response != null) {
                                sendStanza(response);
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "IQ request handler failed", e);
                        }
                    }
                });
                return;
            }
            try {
                sendStanza(IQ.createErrorResponse(request, new XMPPError(501, "cancel", "feature-not-implemented", null)));
            } catch (SmackException.NotConnectedException e) {
                // the stream is gone, nobody to answer
            }
        }
        for (Map.Entry<StanzaListener, StanzaFilter> entry : asyncListeners.entrySet()) {
            final StanzaListener listener = entry.getKey();
            if (entry.getValue().accept(stanza)) {
                asyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.processPacket(stanza);
                        } catch (Exception e) {
                            Log.w(TAG, "Stanza listener failed", e);
                        }
                    }
                });
            }
        }
        for (PacketCollector collector : collectors) {
            collector.processPacket(stanza);
        }
    }

    /** Marks the connection of this socket closed; false when it was already closed or replaced. */
    private boolean markClosed(Socket streamSocket) {
        synchronized (stateLock) {
            if (socket != streamSocket || closing) {
                return false;
            }
            closing = true;
            connected = false;
            authenticated = false;
            smEnabled = false;
            return true;
        }
    }

    private void connectionError(Socket streamSocket, Exception e) {
        if (markClosed(streamSocket)) {
            closeQuietly(streamSocket);
            for (ConnectionListener listener : connectionListeners) {
                listener.connectionClosedOnError(e);
            }
        }
    }

    /** Writes on the calling thread; only while connecting, before the writer thread is used. */
    private void writeNow(String xml) throws IOException {
        writer.write(xml);
        writer.flush();
        debug("SENT", xml);
    }

    private void debug(String direction, Object xml) {
        if (config.isDebuggerEnabled()) {
            try {
                Log.d(TAG, direction + ": " + xml);
            } catch (RuntimeException e) {
                Log.d(TAG, direction + ": " + xml.getClass().getName());
            }
        }
    }

    private static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void putIfSet(Map<String, String> fields, String name, String value) {
        if (value != null) {
            fields.put(name, value);
        }
    }

    private static String handlerKey(String element, String namespace, IQ.Type type) {
        return element + '\u0000' + namespace + '\u0000' + type;
    }

    private static ThreadFactory threads(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    private static ExecutorService singleThread(String name) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), threads(name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /** The login request and answer in jabber:iq:auth, each field a child element. */
    private static final class AuthIQ extends IQ {
        private final Map<String, String> fields;

        AuthIQ(Map<String, String> fields) {
            super(QUERY_ELEMENT, AUTH_NAMESPACE);
            this.fields = fields;
        }

        @Override
        protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
            xml.rightAngleBracket();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                xml.element(field.getKey(), field.getValue());
            }
            return xml;
        }

        static final class Provider extends IQProvider<AuthIQ> {
            @Override
            public AuthIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
                Map<String, String> fields = new LinkedHashMap<>();
                while (true) {
                    int event = parser.next();
                    if (event == XmlPullParser.START_TAG) {
                        fields.put(parser.getName(), parser.nextText());
                    } else if (event == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                        return new AuthIQ(fields);
                    } else if (event == XmlPullParser.END_DOCUMENT) {
                        throw new XmlPullParserException("Unexpected end of document");
                    }
                }
            }
        }
    }
}
