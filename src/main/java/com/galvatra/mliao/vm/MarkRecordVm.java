/*
 * Searches saved mark records across the current user's conversations by keyword. The conversation
 * list is loaded once in the constructor. Each query cancels a still-running search, then a
 * background task asks CollectSql for matching records in each conversation and builds one item
 * per conversation that has at least one match. The results replace markRecords on the main thread
 * and the view is notified. An empty keyword clears the list without searching, and
 * queryMoreMarkRecord performs the same steps as queryMarkRecord.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.CollectSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.view.MarkRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * query mark records
 */
public class MarkRecordVm extends BaseVm {

    private MarkRecordView mView;
    private Context mContext;

    public final ObservableArrayList<ItemMarkRecordVm> markRecords = new ObservableArrayList<>();
    /**
     * Conversation list taken at construction. Conversations added later are not searched by this
     * instance.
     */
    private final List<NewsModel> newsList;
    /**
     * Latest search task, kept so the next query can cancel it while it is still running.
     */
    private AsyncTask asyncTask;

    public MarkRecordVm(Context context, MarkRecordView view) {
        this.mContext = context;
        this.mView = view;

        newsList = NewsSql.queryAll(Variables.getInstance().getJid());
    }

    /**
     * 根据内容关键字查询相应数据
     */
    public void queryMarkRecord(String content) {
        // cancel(true) also interrupts the worker thread, and a cancelled AsyncTask does not call
        // onPostExecute, so an older query cannot overwrite the newer one's results.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }

        // An empty or null keyword clears the list and refreshes the view immediately, on the
        // calling thread.
        if (TextUtils.isEmpty(content)) {
            markRecords.clear();
            mView.markRecordNotifyData();
        } else {
            asyncTask = new AsyncTask<Void, Void, List<ItemMarkRecordVm>>() {

                @Override
                protected List<ItemMarkRecordVm> doInBackground(Void... params) {
                    // A null or empty conversation list returns null, which onPostExecute treats
                    // as no results.
                    int size = newsList == null ? 0 : newsList.size();
                    if (size == 0) {
                        return null;
                    }
                    List<ItemMarkRecordVm> markRecordList = new ArrayList<>();
                    int dataSize;
                    List<CollectModel> collectList;
                    // Runs one database query per conversation. For example, 20 conversations with
                    // matches in 3 of them give 3 items, each holding that conversation's matching
                    // records and the keyword.
                    for (int i = 0; i < size; i++) {
                        collectList = CollectSql.queryMarkRecordLike(newsList.get(i).getUserJid()
                                , newsList.get(i).getChatJid(), content);
                        dataSize = collectList == null ? 0 : collectList.size();
                        if (dataSize > 0) {
                            markRecordList.add(new ItemMarkRecordVm(mContext, newsList.get(i), collectList, content));
                        }
                    }
                    return markRecordList;
                }

                @Override
                protected void onPostExecute(List<ItemMarkRecordVm> markRecordList) {
                    markRecords.clear();
                    if (markRecordList != null) {
                        markRecords.addAll(markRecordList);
                    }
                    mView.markRecordNotifyData();
                }
            }.execute();
        }

    }

    /**
     * Same steps as queryMarkRecord, including cancelling the running task and clearing before
     * adding, so it also replaces the list rather than extending it.
     */
    public void queryMoreMarkRecord(String content) {
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }

        if (TextUtils.isEmpty(content)) {
            markRecords.clear();
            mView.markRecordNotifyData();
        } else {
            asyncTask = new AsyncTask<Void, Void, List<ItemMarkRecordVm>>() {

                @Override
                protected List<ItemMarkRecordVm> doInBackground(Void... params) {
                    int size = newsList == null ? 0 : newsList.size();
                    if (size == 0) {
                        return null;
                    }
                    List<ItemMarkRecordVm> markRecordList = new ArrayList<>();
                    int dataSize;
                    List<CollectModel> collectList;
                    for (int i = 0; i < size; i++) {
                        collectList = CollectSql.queryMarkRecordLike(newsList.get(i).getUserJid()
                                , newsList.get(i).getChatJid(), content);
                        dataSize = collectList == null ? 0 : collectList.size();
                        if (dataSize > 0) {
                            markRecordList.add(new ItemMarkRecordVm(mContext, newsList.get(i), collectList, content));
                        }
                    }
                    return markRecordList;
                }

                @Override
                protected void onPostExecute(List<ItemMarkRecordVm> markRecordList) {
                    markRecords.clear();
                    if (markRecordList != null) {
                        markRecords.addAll(markRecordList);
                    }
                    mView.markRecordNotifyData();
                }
            }.execute();
        }

    }
}
