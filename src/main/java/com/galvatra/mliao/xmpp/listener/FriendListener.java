/*
 * Reacts to roster changes reported by Smack: additions, updates and deletions are each logged and
 * then handed, one address at a time, to XmppManager's refreshFriend, while presence changes are
 * only logged as JSON and change no state.
 */
package com.galvatra.mliao.xmpp.listener;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.xmpp.XmppManager;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.Iterator;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterListener;

/**
 * 监听好友的变化，删除，新增等
 */
public class FriendListener implements RosterListener {
    private static final String TAG = "FriendListener";

    @Override
    public void entriesAdded(Collection<String> addresses) {
        BLog.e(TAG, "entriesAdded:" + addresses);
        refreshFriend(addresses);
    }

    @Override
    public void entriesUpdated(Collection<String> addresses) {
        BLog.e(TAG, "entriesUpdated:" + addresses);
        refreshFriend(addresses);
    }

    @Override
    public void entriesDeleted(Collection<String> addresses) {
        BLog.e(TAG, "entriesDeleted:" + addresses);
        refreshFriend(addresses);
    }

    @Override
    public void presenceChanged(Presence presence) {
        BLog.e(TAG, "presenceChanged:" + new Gson().toJson(presence));
    }

    /**
     * All three entry callbacks share this path, so added, updated and deleted addresses get the
     * same per-address refresh; an empty collection makes no calls.
     */
    private void refreshFriend(Collection<String> addresses) {
        for (String address : addresses) {
            XmppManager.getInstance().refreshFriend(address);
        }
    }
}
