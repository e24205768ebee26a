package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

import com.galvatra.mliao.model.BurnModel;
import com.galvatra.mliao.model.sql.BurnSql;

/**
 * Burn-after-reading setting of one chat (user, chat, chat type), stored through BurnSql.
 * getBurn() re-reads the stored setting and hands it to its observers, so a caller that knows the
 * setting changed elsewhere (an incoming burn-time message, a group information refresh) calls it
 * again. getBurnTime() holds the time in force: the group time for a group chat that has one,
 * else the chat's own time.
 */
public class BurnSettingRep {
    private final String mUserJid;
    private final String mChatJid;
    private final String mChatType;

    private final MutableLiveData<BurnModel> mBurn = new MutableLiveData<>();
    private final MutableLiveData<Long> mBurnTime = new MutableLiveData<>();

    public BurnSettingRep(String userJid, String chatJid, String chatType) {
        mUserJid = userJid;
        mChatJid = chatJid;
        mChatType = chatType;
        publish(getBurnModel());
    }

    /**
     * The stored setting, or an unsaved one with both times 0 when the chat has none yet.
     */
    public BurnModel getBurnModel() {
        BurnModel model = BurnSql.query(mUserJid, mChatJid, mChatType);
        if (model == null) {
            model = new BurnModel();
            model.setUserJid(mUserJid);
            model.setChatJid(mChatJid);
            model.setChatType(mChatType);
            model.setBurnTime(0);
            model.setGroupBurnTime(0);
        }
        return model;
    }

    public LiveData<BurnModel> getBurn() {
        publish(getBurnModel());
        return mBurn;
    }

    public LiveData<Long> getBurnTime() {
        return mBurnTime;
    }

    /**
     * Stores the chat's own burn time, keeping its group time.
     */
    public void setBurnTime(long time) {
        BurnModel current = getBurnModel();
        publish(BurnSql.save(mUserJid, mChatJid, mChatType, time, current.getGroupBurnTime()));
    }

    /**
     * Stores the group burn time, keeping the chat's own time.
     */
    public void setGroupBurnTime(long time) {
        BurnModel current = getBurnModel();
        publish(BurnSql.save(mUserJid, mChatJid, mChatType, current.getBurnTime(), time));
    }

    private void publish(BurnModel model) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mBurn.setValue(model);
            mBurnTime.setValue(model.getBurnTimeEx());
        } else {
            mBurn.postValue(model);
            mBurnTime.postValue(model.getBurnTimeEx());
        }
    }
}
