/*
 * Searches the stored messages of each of the signed-in user's conversations for a key, and
 * publishes one row per conversation with hits into the observable chatRecords list. The
 * conversation list is read once in the constructor, so searches only cover conversations that
 * existed then. Each query runs on an AsyncTask that reads the database in the background and
 * replaces chatRecords on the main thread, then tells the view to refresh. Both query methods
 * share the asyncTask field, so starting a new search cancels a still-running one and its result
 * is dropped.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.view.ChatRecordView;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordVm extends BaseVm {

    /**
     * Conversations of the current jid, loaded once; it may be null, which both searches treat as
     * zero conversations.
     */
    private final List<NewsModel> newsList;
    private Context mContext;
    private ChatRecordView mView;
    public final ObservableArrayList<ItemChatRecordVm> chatRecords = new ObservableArrayList<>();
    /**
     * Last search task started by either query method; only one is tracked at a time.
     */
    private AsyncTask asyncTask;

    public ChatRecordVm(Context context, ChatRecordView view) {
        mContext = context;
        mView = view;
        newsList = NewsSql.queryAll(Variables.getInstance().getJid());

    }

    public void queryChatRecord(String queryKey) {
        // Only a RUNNING task is cancelled. A cancelled AsyncTask gets onCancelled instead of
        // onPostExecute, so a stale search cannot overwrite newer rows even though its loop keeps
        // going.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
        // An empty or null key clears the rows at once without touching the database.
        if (TextUtils.isEmpty(queryKey)) {
            chatRecords.clear();
            mView.chatRecordNotifyData();
        } else {
            asyncTask = new AsyncTask<Void,Void,List<ItemChatRecordVm>>(){

                @Override
                protected List<ItemChatRecordVm> doInBackground(Void... params) {
                    long s = System.currentTimeMillis();
                    int newsCount = newsList == null ? 0 : newsList.size();
                    BLog.d("search","do search newsList size:"+newsCount);
                    // Stays null when there are no conversations; onPostExecute then leaves
                    // chatRecords empty.
                    ArrayList<ItemChatRecordVm> records = null;
                    if (newsCount != 0) {
                        records = new ArrayList<>();
                        for (int i = 0; i < newsCount; i++) {
                            // One LIKE query per conversation, by its user and chat jid; for
                            // example, 3 conversations with hits in 2 of them give 2 rows.
                            List<MessageModel> mList = MessageSql.queryChatRecordLike(newsList.get(i).getUserJid(), newsList.get(i).getChatJid(), queryKey);
                            int matchCount = mList == null ? 0 : mList.size();
                            // The short search lists every conversation with a match. All its
                            // hits are kept, as the row shows their count.
                            if (matchCount > 0) {
                                records.add(new ItemChatRecordVm(mContext,newsList.get(i), mList, queryKey));
                            }
                        }
                        BLog.d("search","do search list："+records.size());
                        long e = System.currentTimeMillis();
                        BLog.d("search","do search time:"+(e-s));
                    }
                    return records;
                }

                @Override
                protected void onPostExecute(List<ItemChatRecordVm> itemChatRecordVms) {
                    // Runs on the main thread, so the observable list is changed where bound views
                    // read it.
                    chatRecords.clear();
                    if (itemChatRecordVms != null) {
                        chatRecords.addAll(itemChatRecordVms);
                    }
                    mView.chatRecordNotifyData();

                }
            }.execute();
        }
    }

    /**
     * Same search as queryChatRecord without the timing logs; it also replaces all rows rather
     * than appending to them.
     */
    public void queryMoreChatRecord(String queryKey) {
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
        if (TextUtils.isEmpty(queryKey)) {
            chatRecords.clear();
            mView.chatRecordNotifyData();
        } else {
            asyncTask = new AsyncTask<Void,Void,List<ItemChatRecordVm>>(){

                @Override
                protected List<ItemChatRecordVm> doInBackground(Void... params) {
                    int newsCount = newsList == null ? 0 : newsList.size();
                    ArrayList<ItemChatRecordVm> records = null;
                    if (newsCount != 0) {
                        records = new ArrayList<>();
                        for (int i = 0; i < newsCount; i++) {
                            List<MessageModel> mList = MessageSql.queryChatRecordLike(newsList.get(i).getUserJid(), newsList.get(i).getChatJid(), queryKey);
                            int matchCount = mList == null ? 0 : mList.size();
                            if (matchCount > 0) {
                                records.add(new ItemChatRecordVm(mContext,newsList.get(i), mList, queryKey));
                            }
                        }
                    }
                    return records;
                }

                @Override
                protected void onPostExecute(List<ItemChatRecordVm> itemChatRecordVms) {
                    chatRecords.clear();
                    if (itemChatRecordVms != null) {
                        chatRecords.addAll(itemChatRecordVms);
                    }
                    mView.chatRecordNotifyData();

                }
            }.execute();
        }
    }
}
