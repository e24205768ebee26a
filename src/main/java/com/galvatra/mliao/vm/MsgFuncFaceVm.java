/*
 * Keeps emoji data for the message face panel. getFaceList loads each raw emoji resource once and
 * caches it by resource id. The recent-emoji list merges faces picked this session, newest first,
 * with the stored common emojis for the current jid, up to 9 entries and without duplicates. When
 * the view model is cleared, the faces picked this session are written back through EmojiSql.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.util.SparseArray;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.EmojiModel;
import com.galvatra.mliao.model.sql.EmojiSql;
import com.galvatra.mliao.util.EmojiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MsgFuncFaceVm extends ViewModel {

    /**
     * Cache from raw resource id to its emoji list; once loaded, a list is reused for the life of
     * the view model.
     */
    private SparseArray<ArrayList<String>> mFaceMap;
    /**
     * Faces picked this session in order of use, oldest at the head, capped at 9 by addHisFace. It
     * stays null until the first face is added.
     */
    private Queue<String> mHisFaceQueue;
    private List<EmojiModel> mHisFaceDbList;
    private String mUserJid;

    public MsgFuncFaceVm() {
        mUserJid = Variables.getInstance().getJid();
        mFaceMap = new SparseArray<>();
    }

    public ArrayList<String> getFaceList(Context context, @RawRes int id) {
        ArrayList<String> faceList = mFaceMap.get(id);
        if (faceList == null) {
            faceList = EmojiUtils.getEmojiList(context, id);
            mFaceMap.put(id, faceList);
        }
        return faceList;
    }

    public ArrayList<String> getHistoricalList() {
        // Stored common emojis are queried once per view model and then reused, so saves made
        // elsewhere afterwards are not seen here.
        if (mHisFaceDbList == null) {
            mHisFaceDbList = EmojiSql.queryCommonEmoji(mUserJid);
        }
        ArrayList<String> temp = new ArrayList<>();
        if (mHisFaceQueue != null) {
            // most recently used first
            ArrayList<String> tempHis = new ArrayList<>(mHisFaceQueue);
            Collections.reverse(tempHis);
            temp.addAll(tempHis);
        }
        if (mHisFaceDbList != null && !mHisFaceDbList.isEmpty()) {
            int size = mHisFaceDbList.size();
            for (int i = 0; i < size; i++) {
                // Caps the merged list at 9, so with 9 faces already picked this session no stored
                // emoji is added.
                if (temp.size() >= 9) {
                    break;
                }
                EmojiModel model = mHisFaceDbList.get(i);
                if (!temp.contains(model.getEmoji())) {
                    temp.add(model.getEmoji());
                }
            }
        }
        return temp;
    }

    public void addHisFace(@NonNull String face) {
        // A repeated face is moved to the tail. When the queue already holds 9, the oldest is
        // dropped before adding, so the size never goes above 9.
        if (mHisFaceQueue == null) {
            mHisFaceQueue = new LinkedList<>();
        } else if (mHisFaceQueue.contains(face)) {
            mHisFaceQueue.remove(face);
        } else if (mHisFaceQueue.size() >= 9) {
            mHisFaceQueue.remove();
        }
        mHisFaceQueue.add(face);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Saves the queue from oldest to newest, one EmojiSql.save per face under the jid read at
        // construction.
        if (mHisFaceQueue != null && !mHisFaceQueue.isEmpty()) {
            Iterator<String> it = mHisFaceQueue.iterator();
            while (it.hasNext()) {
                EmojiSql.save(mUserJid, it.next());
            }
        }
    }
}
