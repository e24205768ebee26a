/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.tcp;

import org.jivesoftware.smack.ConnectionConfiguration;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

/** Settings of an XMPPTCPConnection; the fork adds the client protocol version sent at login. */
public final class XMPPTCPConnectionConfiguration extends ConnectionConfiguration {
    private String mcVersion;

    private XMPPTCPConnectionConfiguration(Builder builder) {
        super(builder.serviceName, builder.host, builder.port, builder.resource, builder.sendPresence,
                builder.debuggerEnabled, builder.customSSLContext, builder.hostnameVerifier);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getMcVersion() {
        return mcVersion;
    }

    public void setMcVersion(String mcVersion) {
        this.mcVersion = mcVersion;
    }

    public static final class Builder {
        private String serviceName;
        private String host;
        private int port = 5222;
        private String resource = "Smack";
        private boolean sendPresence = true;
        private boolean debuggerEnabled;
        private SSLContext customSSLContext;
        private HostnameVerifier hostnameVerifier;

        private Builder() {
        }

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        /** The host to connect to; the service name when none is set. */
        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setResource(String resource) {
            this.resource = resource;
            return this;
        }

        /** Whether an available presence is sent after login. */
        public Builder setSendPresence(boolean sendPresence) {
            this.sendPresence = sendPresence;
            return this;
        }

        /** Logs the stanzas sent and received. */
        public Builder setDebuggerEnabled(boolean debuggerEnabled) {
            this.debuggerEnabled = debuggerEnabled;
            return this;
        }

        /** The SSLContext for STARTTLS. */
        public Builder setCustomSSLContext(SSLContext context) {
            this.customSSLContext = context;
            return this;
        }

        /** Checks the server's certificate after the TLS handshake. */
        public Builder setHostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        public XMPPTCPConnectionConfiguration build() {
            if (serviceName == null) {
                throw new IllegalArgumentException("service name must be set");
            }
            return new XMPPTCPConnectionConfiguration(this);
        }
    }
}
