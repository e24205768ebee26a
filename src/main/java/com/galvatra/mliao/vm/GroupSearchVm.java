/*
 * Searches the current user's groups by keyword on a background thread and publishes the matches
 * to an observable list. The group list is read once in the constructor. Each queryGroupRelated
 * call cancels a running search and either clears the results at once for an empty keyword or
 * starts a new SearchTask. The task matches on the group name first, otherwise on member
 * nicknames, comparing plain text and pinyin. Its results replace the list on the main thread,
 * followed by a view notification.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.view.GroupSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回群查询相关数据
 */
public class GroupSearchVm extends BaseVm {
    private Context mContext;
    private GroupSearchView mView;
    public final ObservableArrayList<ItemGroupSearchVm> groups = new ObservableArrayList<>();
    /**
     * Snapshot taken at construction, so groups joined or changed later are not searched by this
     * instance.
     */
    private final List<GroupModel> groupList;
    private AsyncTask asyncTask;


    public GroupSearchVm(Context context, GroupSearchView view) {
        mContext = context;
        mView = view;
        groupList = GroupSql.queryUserGroup(Variables.getInstance().getJid());
    }

    /**
     * 根据查询关键字进行群查询
     *
     * @param keyWord 查询关键字
     */
    public void queryGroupRelated(String keyWord) {
        if (asyncTask != null) {
            if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the results
                // of an older keyword cannot overwrite newer ones.
                asyncTask.cancel(true);
            }
        }
        if (TextUtils.isEmpty(keyWord)) {
            groups.clear();
            mView.groupSearchNotifyData();
        } else {
            // The thread pool executor lets this search start without waiting behind other tasks
            // on AsyncTask's default serial executor.
            asyncTask = new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keyWord);
        }
    }

    /**
     * 查询任务
     */
    private class SearchTask extends AsyncTask<String, Void, List<ItemGroupSearchVm>> {

        @Override
        protected List<ItemGroupSearchVm> doInBackground(String... strings) {
            String keyWord = strings[0];
            List<ItemGroupSearchVm> searchVms = null;
            if (!TextUtils.isEmpty(keyWord)) {//查询有效
                int count = groupList == null ? 0 : groupList.size();
                if (count != 0) {
                    searchVms = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        GroupModel groupModel = groupList.get(i);
                        String groupName = groupModel.getGroupName();

                        // Group names are compared in upper case, so "abc" finds "ABC Team".
                        // Member nicknames below are compared as typed.
                        if (isContains(groupName.toUpperCase(), keyWord.toUpperCase())) {//群名称包含查询关键字
                            searchVms.add(new ItemGroupSearchVm(mContext, null, groupModel, keyWord));
                        } else {
                            List<GroupMemberModel> groupMembers = groupModel.getMembers();
                            int memberCount = groupMembers == null ? 0 : groupMembers.size();
                            for (int j = 0; j < memberCount; j++) {

                                // One database query per member, run on the background thread.
                                UserModel userModel = UserSql.queryUser(groupMembers.get(j).getUserJid());

                                if (userModel != null) {
                                    if (isContains(userModel.getNickName(), keyWord)) {//群成员有名字符合搜索关键字
                                        searchVms.add(new ItemGroupSearchVm(mContext, userModel, groupModel, keyWord));
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }

            }
            return searchVms;
        }

        /**
         * 判断关键字1是否包含关键字2
         * @param content 关键字1
         * @param child   关键字2
         * @return 包含为true，不存在为false
         */
        private boolean isContains(String content, String child) {
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(child)) {
                return false;
            }
            if (content.contains(child)) {
                return true;
            }
            String contentCase = PinYinUtils.getPingYin(content);
            if (TextUtils.isEmpty(contentCase)) {
                return false;
            }
            if (contentCase.contains(child)) {
                return true;
            }
            child = PinYinUtils.getPingYin(child);
            if (TextUtils.isEmpty(child)) {
                return false;
            }
            return contentCase.contains(child);
        }

        @Override
        protected void onPostExecute(List<ItemGroupSearchVm> searchVms) {
            groups.clear();
            if (searchVms != null) {
                groups.addAll(searchVms);
            }
            mView.groupSearchNotifyData();
        }
    }

}
