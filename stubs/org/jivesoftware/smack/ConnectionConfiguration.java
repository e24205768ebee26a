/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

/**
 * Connection settings. In the fork, host is a public field the app may change before the next
 * connect (XmppService does after refreshing its host list).
 */
public abstract class ConnectionConfiguration {
    public String host;
    private final String serviceName;
    private final int port;
    private final String resource;
    private final boolean sendPresence;
    private final boolean debuggerEnabled;
    private final SSLContext customSSLContext;
    private final HostnameVerifier hostnameVerifier;

    protected ConnectionConfiguration(String serviceName, String host, int port, String resource,
                                      boolean sendPresence, boolean debuggerEnabled,
                                      SSLContext customSSLContext, HostnameVerifier hostnameVerifier) {
        this.serviceName = serviceName;
        this.host = host;
        this.port = port;
        this.resource = resource;
        this.sendPresence = sendPresence;
        this.debuggerEnabled = debuggerEnabled;
        this.customSSLContext = customSSLContext;
        this.hostnameVerifier = hostnameVerifier;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getPort() {
        return port;
    }

    public String getResource() {
        return resource;
    }

    public boolean isSendPresence() {
        return sendPresence;
    }

    public boolean isDebuggerEnabled() {
        return debuggerEnabled;
    }

    public SSLContext getCustomSSLContext() {
        return customSSLContext;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }
}
