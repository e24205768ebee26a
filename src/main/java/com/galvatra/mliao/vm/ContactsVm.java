/*
 * Searches the current user's friends by a key in the background and shows the matches in the
 * observable contacts list. queryContactsNoteName gives a short result capped at 3 rows, and
 * queryMoreContactsNoteName gives the full one. Both share asyncTask, so a new search cancels the
 * previous one, and the view is told to refresh after each change.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.view.ContactsView;

import java.util.ArrayList;
import java.util.List;

public class ContactsVm extends BaseVm {

    private Context mContext;
    private ContactsView mView;
    private AsyncTask asyncTask;
    public final ObservableArrayList<ItemContactsVm> contacts = new ObservableArrayList<>();

    public ContactsVm(Context context, ContactsView view) {
        mContext = context;
        mView = view;
    }

    public void queryContactsNoteName(String queryKey){
        // Cancels any unfinished task, pending ones included, while the full search cancels only a
        // running one.
        if (asyncTask != null && asyncTask.getStatus() !=  AsyncTask.Status.FINISHED) {
            asyncTask.cancel(true);
        }
        if (TextUtils.isEmpty(queryKey)) {
            contacts.clear();
            mView.contactNotifyData();
        } else {
            asyncTask = new QueryContactTask(3).execute(queryKey);
        }
    }

    public void queryMoreContactsNoteName(String queryKey){
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
        if (TextUtils.isEmpty(queryKey)) {
            contacts.clear();
            mView.contactNotifyData();
        } else {
            asyncTask = new QueryContactTask().execute(queryKey);
        }
    }
    private class QueryContactTask  extends AsyncTask<String,Void, ArrayList<ItemContactsVm>>{

        /**
         * -1 means no limit.
         */
        private int mMaxSize = -1;
        public QueryContactTask() {
        }

        public QueryContactTask(int maxSize) {
            mMaxSize = maxSize;
        }

        @Override
        protected ArrayList<ItemContactsVm> doInBackground(String... strings) {
            String queryKey = strings[0];
            List<FriendModel> friendList = FriendSql.queryNoteNickNameIdLike(Variables.getInstance().getJid(), queryKey);
            int friendListSize = friendList == null ? 0 : friendList.size();
            ArrayList<ItemContactsVm> contactList = null;
            if (friendListSize != 0) {
                contactList = new ArrayList<>();
                for (int i = 0; i < friendListSize; i++) {
                    FriendModel friendModel = friendList.get(i);
                    // Only friends with a non-null friend record and type "both" are listed.
                    // Example: with a cap of 3 and five such matches, the loop stops after the
                    // third.
                    if (friendModel.getFriend() != null
                            && ("both".equals(friendModel.getType())|| "both".equals(friendModel.getType()))) {
                        contactList.add(new ItemContactsVm(mContext,friendModel.getFriend(), friendModel.getMemoName(), friendList.get(i), queryKey));
                        if (mMaxSize != -1 && contactList.size() >= mMaxSize) {
                            break;
                        }
                    }
                }
            }
            // Null when the query found nothing; onPostExecute then shows an empty list.
            return contactList;
        }

        @Override
        protected void onPostExecute(ArrayList<ItemContactsVm> itemContactsVms) {
            super.onPostExecute(itemContactsVms);
            contacts.clear();
            if (itemContactsVms != null) {
                contacts.addAll(itemContactsVms);
            }
            mView.contactNotifyData();
        }
    }

}
