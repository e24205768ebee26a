// Stand-in for the Agora RTC SDK (io.agora.rtc; the served SDK is a native engine): only the members this app calls.
package io.agora.rtc;

public class Constants {
    /** onUserOffline reason: the user left the channel. */
    public static final int USER_OFFLINE_QUIT = 0;
    /** onUserOffline reason: the user's connection dropped. */
    public static final int USER_OFFLINE_DROPPED = 1;

    /** joinChannel: a channel name or argument is not valid. */
    public static final int ERR_INVALID_ARGUMENT = 2;
    /** joinChannel: the engine is already in a channel. */
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;

    private Constants() {
    }
}
