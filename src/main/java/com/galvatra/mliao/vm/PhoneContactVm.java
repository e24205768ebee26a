/*
 * Shows the device's phone contacts with search and a letter index. loadPhoneContact runs
 * LoadDataContact in the background. That task first publishes the contacts already stored in
 * PhoneContactSql, then reads numbers from the contacts provider, saves each through
 * PhoneContactSql.save and asks the XMPP server which numbers without a jid are registered. Both
 * stages refill mAllContacts on the main thread and re-run the current search, which copies
 * matches into mShowContacts, sorts them and recomputes the letter headers. The isRegisterArray
 * reply arrives in onEventMainThread and writes each returned jid to the database and to the
 * matching in-memory contact.
 */
package com.galvatra.mliao.vm;

import android.content.ContentResolver;
import android.database.Cursor;
import android.databinding.Bindable;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.model.PhoneContactModel;
import com.galvatra.mliao.model.sql.PhoneContactSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.view.PhoneContactView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.RegisterRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneContactVm extends BaseVm {
    private String searchContent;
    private PhoneContactView mView;

    /**
     * Every loaded contact; mShowContacts is the filtered, sorted subset that getContacts hands to
     * the view.
     */
    private ArrayList<ItemPhoneContactVm> mAllContacts = new ArrayList<>();
    private ArrayList<ItemPhoneContactVm> mShowContacts = new ArrayList<>();
    /**
     * Maps each letter to the index in mShowContacts of the first contact under it; rebuilt by
     * showOrHideLetter.
     */
    private HashMap<String, Integer> mLetterMap = new HashMap<>();
    /**
     * Column order here fixes the index constants below: display name at 0, number at 1.
     */
    private final static String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};

    // 联系人的显示名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    // 电话号码
    private static final int PHONES_NUMBER_INDEX = 1;
    /**
     * Only one load is tracked; starting a new one cancels a running one first.
     */
    private LoadDataContact mLoadTask;

    public PhoneContactVm(PhoneContactView view) {
        mView = view;
    }

    @Bindable
    public String getSearchContent() {
        return searchContent;
    }

    /**
     * Refilters before notifying, so getContacts already returns the new subset when the binding
     * reads it.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        searchPhone(searchContent);
        notifyPropertyChanged(BR.searchContent);
    }

    public void delete() {
        setSearchContent("");
    }

    /**
     * A null or empty term shows all contacts. Otherwise a contact is kept when its phone contains
     * the term, e.g. "138" keeps "13812345678"; names are not searched.
     */
    private void searchPhone(String searchContent) {
        mShowContacts.clear();

        if (TextUtils.isEmpty(searchContent)) {
            mShowContacts.addAll(mAllContacts);
        } else {
            int count = mAllContacts.size();
            for (int i = 0; i < count; i++) {
                if (mAllContacts.get(i)
                        .getPhone()
                        .contains(searchContent)) {
                    mShowContacts.add(mAllContacts.get(i));
                }
            }
        }
        notifyShowData();
    }

    public void loadPhoneContact() {
        // Cancelling a running AsyncTask routes it to onCancelled instead of onPostExecute, so its
        // results are never applied.
        if (mLoadTask != null && mLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            mLoadTask.cancel(true);
        }
        mLoadTask = new LoadDataContact();
        mLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancelLoad() {
        // The field is cleared only when a task was running; a finished task stays referenced.
        if (mLoadTask != null && mLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
    }

    @Bindable
    public ArrayList<ItemPhoneContactVm> getContacts() {
        return mShowContacts;
    }

    public void onEventMainThread(RegisterRes response) {
        switch (response.getAction()) {
            case "isRegisterArray":
                // Each array element is an object mapping phone number to jid; a non-string value
                // fails the cast below.
                JSONArray jsonList = JSON.parseArray(response.getResult());
                for (int i = 0; i < jsonList.size(); i++) {
                    JSONObject jsonObject = jsonList.getJSONObject(i);
                    for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                        String phone = entry.getKey();
                        String jid = (String) entry.getValue();
                        PhoneContactSql.updateJid(phone, jid);
                        int count = mAllContacts.size();
                        // Only the first in-memory contact with an equal number receives the jid.
                        for (int j = 0; j < count; j++) {
                            if (mAllContacts.get(j)
                                    .getPhone()
                                    .equals(phone)) {
                                mAllContacts.get(j)
                                        .setPhoneContactJid(jid);
                                break;
                            }
                        }
                        // Runs for every returned entry, whether or not a matching in-memory
                        // contact was found.
                        XmppManager.getInstance()
                                .loadVCardIfNull(jid);
                    }
                }
                break;
        }
    }

    private void initAllContact() {
        List<PhoneContactModel> models = PhoneContactSql.query();
        mAllContacts.clear();
        addAllContact(models);
    }

    private void addAllContact(List<PhoneContactModel> models) {
        if (models != null && !models.isEmpty()) {
            int count = models.size();
            for (int i = 0; i < count; i++) {
                mAllContacts.add(new ItemPhoneContactVm(models.get(i)));
            }
        }
    }

    private void notifyShowData() {
        // Sorting must come before showOrHideLetter, which assumes contacts with the same letter
        // sit next to each other.
        Collections.sort(mShowContacts);
        showOrHideLetter();

        mView.notifyData();
        notifyPropertyChanged(BR.contacts);
    }

    /**
     * Returns null when no shown contact starts a run for that letter.
     */
    public Integer getLetterIndex(String letter) {
        return mLetterMap.get(letter);
    }

    /**
     * Puts a header on the first contact of each letter run and records its index. E.g. sorted
     * letters A, A, B give headers on positions 0 and 2 and the map {A:0, B:2}, and an empty list
     * leaves the map empty.
     */
    private void showOrHideLetter() {
        mLetterMap.clear();
        int count = mShowContacts.size();
        if (count == 0) return;
        String letter = "";
        for (int i = 0; i < count; i++) {
            ItemPhoneContactVm vm = mShowContacts.get(i);
            if (letter.equals(vm.getLetter())) {
                vm.setShowLetter(false);
            } else {
                vm.setShowLetter(true);
                letter = vm.getLetter();
                mLetterMap.put(vm.getLetter(), i);
            }
        }
    }

    private class LoadDataContact extends AsyncTask<Void, Void, ArrayList<PhoneContactModel>> {
        /**
         * Taken when the task is created and used from the background thread for the registration
         * query.
         */
        private XmppManager xmppManager = XmppManager.getInstance();
        private List<PhoneContactModel> mStoredModels;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mView.dismissLoading();
        }

        @Override
        protected ArrayList<PhoneContactModel> doInBackground(Void... params) {
            // mStoredModels must be set before publishProgress because onProgressUpdate reads it
            // on the main thread.
            List<PhoneContactModel> stored = PhoneContactSql.query();
            if (stored != null && !stored.isEmpty()) {
                mStoredModels = stored;
                // 先更新本地数据

                publishProgress();
            }

            ArrayList<PhoneContactModel> models = null;
            // 获取手机联系人
            ContentResolver resolver = BaseApp.getInstance()
                    .getApplicationContext()
                    .getContentResolver();
            // If the task was cancelled before this point, the provider query is skipped and null
            // is returned.
            if (resolver != null && !isCancelled()) {
                // 获得手机号码
                Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
                models = assembleContact(phoneCursor);
            }
            return models;
        }

        @Override
        protected void onPostExecute(ArrayList<PhoneContactModel> models) {
            super.onPostExecute(models);
            mView.dismissLoading();
            // A null or empty provider result leaves whatever the progress step displayed.
            if (models != null && !models.isEmpty()) {
                // 加载完成
                mAllContacts.clear();
                addAllContact(models);

                searchPhone(searchContent);
            }
        }

        /**
         * Rows with an empty number are skipped, and a null from PhoneContactSql.save drops the
         * row. Numbers whose saved model has no jid are sent together in one isRegisterArray call,
         * and an empty cursor is closed and yields null.
         */
        private ArrayList<PhoneContactModel> assembleContact(Cursor phoneCursor) {
            ArrayList<PhoneContactModel> models = null;
            if (phoneCursor != null) {
                int count = phoneCursor.getCount();
                if (count == 0) {
                    phoneCursor.close();
                } else {
                    ArrayList<String> isRegisterList = new ArrayList<>();
                    models = new ArrayList<>();
                    while (phoneCursor.moveToNext()) {
                        String phone = phoneCursor.getString(PHONES_NUMBER_INDEX);
                        if (!TextUtils.isEmpty(phone)) {
                            String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                            PhoneContactModel model = PhoneContactSql.save(phone, contactName);
                            if (model != null) {
                                models.add(model);
                                if (TextUtils.isEmpty(model.getJid())) {
                                    isRegisterList.add(phone);
                                }
                            }
                        }
                    }
                    phoneCursor.close();
                    xmppManager.isRegisterArray(isRegisterList);
                }
            }
            return models;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            mAllContacts.clear();
            addAllContact(mStoredModels);
            searchPhone(searchContent);
        }
    }
}
