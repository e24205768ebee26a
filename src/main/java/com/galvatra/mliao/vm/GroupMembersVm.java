/*
 * Builds the member list of one group for display, read from GroupSql and UserSql, with a title
 * that shows the member count. It also records whether the current user owns the group, so each
 * member item can be built with that flag. filterSelf can later remove the logged-in user from the
 * list and fix the count in the title.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.LanguageUtils;

import java.util.List;

/**
 * 群成员列表viewmodel
 */
public class GroupMembersVm extends BaseVm {
    private String mUserJid;
    private String mGroupJid;
    private String mGid;
    private Context mContext;

    /**
     * Starts as the bare title string; initMembers and filterSelf append "(n)" with the member
     * count.
     */
    public final ObservableField<String> title = new ObservableField<>(LanguageUtils.getString(R.string.groupMembersActivity_vm_title));

    //是否是群主
    public final ObservableBoolean isGroupOwner = new ObservableBoolean();
    /**
     * 群成员
     */
    public final ObservableArrayList<ItemFriendVm> members = new ObservableArrayList<>();

    public GroupMembersVm(@NonNull String groupJid, @NonNull String userJid, Context context) {
        mUserJid = userJid;
        mGroupJid = groupJid;
        mContext = context;
        initMembers();
    }

    public void initMembers() {
        members.clear();
        GroupModel group = GroupSql.queryGroup(mGroupJid);
        // If the group has no row, the list stays empty, the title keeps its previous text and
        // isGroupOwner keeps its previous value.
        if (group != null) {
            mGid = group.getId();
            isGroupOwner.set(mUserJid.equals(group.getOwnerJid()));//判断是否是群主
            List<GroupMemberModel> memberModels = group.getMembers();//获取群成员
            int count = memberModels == null ? 0 : memberModels.size();
            // The count comes from the member rows before users missing from UserSql are skipped,
            // so it can be larger than members.size().
            title.set(LanguageUtils.getString(R.string.groupMembersActivity_vm_title) + "(" + count + ")");//设置群成员数量
            for (int i = 0; i < count; i++) {//构建群成员列表
                UserModel userModel = UserSql.queryUser(memberModels.get(i).getUserJid());
                if (userModel != null) {
                    // Arguments in order: the user, the memo name that the current user gave this
                    // member, true for everyone except the current user, whether this member is
                    // the owner, and whether the viewer is the owner.
                    members.add(
                            new ItemGroupMemberVm(
                                    userModel,
                                    FriendSql.queryMenoName(mUserJid, userModel.getJid()),
                                    !mUserJid.equals(userModel.getJid()),
                                    userModel.getJid().equals(group.getOwnerJid()),
                                    isGroupOwner.get(),
                                    mContext));
                }
            }
        }
    }

    /**
     * Compares against the jid in Variables, not mUserJid. Returning right after the remove is
     * what allows removing inside the for-each loop; continuing the iteration after a structural
     * change would throw ConcurrentModificationException.
     */
    public void filterSelf() {
        for (ItemFriendVm item :
                members) {
            if (Variables.getInstance().getJid().equals(item.getJid())) {
                members.remove(item);
                int count = members.size();
                title.set(LanguageUtils.getString(R.string.groupMembersActivity_vm_title) + "(" + count + ")");//设置群成员数量
                return;
            }
        }
    }
}
