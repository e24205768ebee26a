package com.galvatra.mliao.xmpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The reconnect loop (XmppService) records each attempt, then fails it; it retries up to four attempts. */
public class RetryHandlerTest {
    @Test
    public void eachFailedAttemptCountsOnce() {
        RetryHandler retries = new RetryHandler();
        for (int i = 0; i < RetryHandler.MAX_RECONNECT_TIME; i++) {
            assertTrue("attempt " + i, retries.needRetry());
            retries.recordRetry();
            retries.retryFail();
        }
        assertFalse(retries.needRetry());
    }
}
