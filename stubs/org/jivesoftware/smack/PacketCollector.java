/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Queues the received stanzas its filter accepts until it is cancelled. */
public class PacketCollector {
    private static final int MAX_SIZE = 5000;

    private final XMPPConnection connection;
    private final StanzaFilter filter;
    private final LinkedBlockingQueue<Stanza> resultQueue = new LinkedBlockingQueue<>();
    private volatile boolean cancelled;

    public PacketCollector(XMPPConnection connection, StanzaFilter filter) {
        this.connection = connection;
        this.filter = filter;
    }

    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            connection.removePacketCollector(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <P extends Stanza> P pollResult() {
        return (P) resultQueue.poll();
    }

    /** Waits up to timeout ms for the next stanza; null when none came. */
    @SuppressWarnings("unchecked")
    public <P extends Stanza> P nextResult(long timeout) {
        try {
            return (P) resultQueue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** Like nextResult, then cancels; throws when nothing came or the answer is an error. */
    public <P extends Stanza> P nextResultOrThrow(long timeout)
            throws SmackException.NoResponseException, XMPPException.XMPPErrorException {
        P result = nextResult(timeout);
        cancel();
        if (result == null) {
            throw new SmackException.NoResponseException(timeout);
        }
        XMPPError error = result.getError();
        if (error != null) {
            throw new XMPPException.XMPPErrorException(error);
        }
        return result;
    }

    /** Called by the connection for each received stanza. */
    public void processPacket(Stanza stanza) {
        if (cancelled || (filter != null && !filter.accept(stanza))) {
            return;
        }
        while (resultQueue.size() >= MAX_SIZE) {
            resultQueue.poll();
        }
        resultQueue.add(stanza);
    }
}
