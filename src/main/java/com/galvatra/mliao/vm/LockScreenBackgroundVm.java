/*
 * Keeps the lock-screen background items for one user. On construction the list holds at most one
 * item, built from the user's stored auto-lock record. setBackground then replaces the list with a
 * single item for a chosen album image.
 */
package com.galvatra.mliao.vm;

import android.text.TextUtils;

import com.galvatra.mliao.model.AutoLockModel;
import com.galvatra.mliao.model.sql.AutoLockSql;

import java.util.ArrayList;

public class LockScreenBackgroundVm extends BaseVm {

    public final ArrayList<ItemLockScreenBackgroundVm> backgrounds = new ArrayList<>();
    private String mUserJid;

    public LockScreenBackgroundVm(String userJid) {
        mUserJid = userJid;
        initDb();
    }

    /**
     * An item is added only when a stored record exists and its background image is non-empty, so
     * a user with no saved background starts with an empty list.
     */
    private void initDb() {
        AutoLockModel autoLock = AutoLockSql.queryExternal(mUserJid);
        if (autoLock != null && !TextUtils.isEmpty(autoLock.getBgImg())) {
            backgrounds.add(new ItemLockScreenBackgroundVm(autoLock, null));
        }
    }

    /**
     * Clearing first keeps the list at one entry. The new item gets a null record and carries only
     * the image.
     */
    public void setBackground(String albumImg) {
        backgrounds.clear();
        backgrounds.add(new ItemLockScreenBackgroundVm(null, albumImg));
    }
}
