/*
 * Loads the user's group rows from UserGroupSql into an observable list of ItemGroupVm, once in
 * the constructor and again on each initGroups call.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableArrayList;

import com.galvatra.mliao.model.UserGroupModel;
import com.galvatra.mliao.model.sql.UserGroupSql;

import java.util.List;

/**
 * 群组列表viewmodel
 */

public class GroupListVm extends BaseVm {
    private String mUserJid;

    /**
     * 群组列表
     */
    public final ObservableArrayList<ItemGroupVm> groups = new ObservableArrayList<>();


    public GroupListVm(String userJid) {
        mUserJid = userJid;
        initGroups();
    }

    public void initGroups() {
        // Clearing first makes a repeated call replace the list instead of appending duplicates.
        groups.clear();
        List<UserGroupModel> userGroups = UserGroupSql.query(mUserJid);
        int count = userGroups.size();
        for (int i = 0; i < count; i++) {
            groups.add(new ItemGroupVm(userGroups.get(i).getGroup(), false));
        }
    }

}
