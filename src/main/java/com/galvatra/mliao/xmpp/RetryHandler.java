/*
 * Tracks reconnect attempts for the XMPP connection. recordRetry counts an attempt, stamps its
 * start time and marks a connection as in progress. retrySuccess then clears every counter, while
 * retryFail adds the attempt's elapsed time to retryInterval. needRetry allows further attempts
 * while fewer than four have been recorded.
 */
package com.galvatra.mliao.xmpp;

import android.util.Log;

import com.galvatra.mliao.model.sql.FirstLoginSql;

public class RetryHandler {

    public static final int INTERVAL_TIME = 1000 * 3;
    public static final int FIRST_LOGIN_INTERVAL_TIME = 500;
    /**
     * needRetry compares retryCount against this, so it returns true after up to three recordRetry
     * calls and false from the fourth on.
     */
    public static final int MAX_RECONNECT_TIME = 4;

    private static final int REREQUEST_CDN_TIME = 15 * 1000;

    private int retryCount;
    private long currentTimestamp;
    private boolean isConnecting;
    private int retryInterval;

    public RetryHandler() {
    }

    public void recordRetry() {
        currentTimestamp = System.currentTimeMillis();
        retryCount++;
        isConnecting = true;
    }

    public void retrySuccess() {
        currentTimestamp = 0;
        retryCount = 0;
        retryInterval = 0;
        isConnecting = false;
    }

    public void retryFail() {
        isConnecting = false;
        // The attempt was already counted by recordRetry; its elapsed time is added only when
        // recordRetry left a start time, so a second call without a new attempt only clears the
        // connecting flag.
        if (currentTimestamp != 0) {
            retryInterval += (System.currentTimeMillis() - currentTimestamp);
            currentTimestamp = 0;
        }
    }

    public boolean needRetry() {
        return retryCount < MAX_RECONNECT_TIME;
    }

    public void reset() {
        retryInterval = 0;
        retryCount = 0;
        currentTimestamp = 0;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    /**
     * Returns a fixed delay in milliseconds: 500 while FirstLoginSql reports no stored user,
     * otherwise 3000. The value does not depend on retryCount or on the accumulated retryInterval
     * field.
     */
    public int getRetryInterval() {
        if(!FirstLoginSql.isUserExist()){
            return FIRST_LOGIN_INTERVAL_TIME;
        }
        Log.e("MChat_com","RetryInterval:");
        return INTERVAL_TIME;
    }
}
