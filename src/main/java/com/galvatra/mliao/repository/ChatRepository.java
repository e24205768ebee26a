package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.mliao.api.ApiResponse;
import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Return;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Chat data kept in the Room database: the marks (favourites) that the XMPP favourite queries
 * store there.
 */
@Singleton
public class ChatRepository {
    /**
     * MARK_TYPE 3: the user's own marks from every chat.
     */
    private static final int MARK_TYPE_ALL = 3;

    private final MessageDao messageDao;

    @Inject
    public ChatRepository(MessageDao messageDao) {
        this.messageDao = messageDao;
    }

    /**
     * Marks of params "USER_JID": all of them for "MARK_TYPE" 3 (or when no chat is given),
     * otherwise those of the chat "CHAT_JID", else of the group "GROUP_JID". Read from the
     * database only and followed as it changes: an empty list is posted as EMPTY, anything else as
     * SUCCESS.
     */
    public LiveData<Resource<List<CollectBean>>> fetchMark(Map<String, Object> params) {
        return new NetworkBoundResource<List<CollectBean>, Return<String>>(params) {
            @Override
            protected void dbOnChange(MediatorLiveData<Resource<List<CollectBean>>> result,
                                      List<CollectBean> newData) {
                if (newData == null || newData.isEmpty()) {
                    result.setValue(Resource.empty(null));
                } else {
                    result.setValue(Resource.success(newData));
                }
            }

            @Override
            protected boolean shouldFetch(List<CollectBean> data) {
                return false;
            }

            @NonNull
            @Override
            protected LiveData<List<CollectBean>> loadFromDb() {
                String userJid = (String) params.get("USER_JID");
                Object type = params.get("MARK_TYPE");
                String chatJid = (String) params.get("CHAT_JID");
                if (TextUtils.isEmpty(chatJid)) {
                    chatJid = (String) params.get("GROUP_JID");
                }
                if ((type instanceof Integer && (Integer) type == MARK_TYPE_ALL) || TextUtils.isEmpty(chatJid)) {
                    return messageDao.fetchAllMarks(userJid);
                }
                return messageDao.fetchMarksNormal(userJid, chatJid);
            }

            @Override
            protected void processSuccess(MediatorLiveData<Resource<List<CollectBean>>> result,
                                          @NonNull ApiResponse<Return<String>> response) {
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<Return<String>>> createCall() {
                // never asked for: shouldFetch is false, the marks come from the database
                throw new UnsupportedOperationException("marks are read from the database only");
            }
        }.asLiveData();
    }
}
