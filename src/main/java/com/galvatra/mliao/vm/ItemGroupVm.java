/*
 * Holds one group row as observable head, name and member-count fields copied from a group model,
 * so the bound view updates whenever they are reset. refresh reloads the group by id from the
 * database and recopies all three fields. clickChoice toggles the checked state only when the
 * check is shown.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;

import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.GroupSql;

public class ItemGroupVm extends BaseVm {
    private GroupModel mGroup;
    public final ObservableBoolean isCheck = new ObservableBoolean();
    public final ObservableField<String> groupHead = new ObservableField<>();
    public final ObservableField<String> groupName = new ObservableField<>();
    public final ObservableField<String> groupSize = new ObservableField<>();
    public final boolean isShowCheck;
    public Drawable error;

    public ItemGroupVm(GroupModel group,boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
        setGroup(group);
    }

    private void setGroup(GroupModel group){
        mGroup = group;
        this.groupHead.set(mGroup.getGroupHead());
        this.groupName.set(mGroup.getGroupName());
        // The member count is wrapped in parentheses, so 12 members gives "(12)".
        this.groupSize.set("(" + mGroup.getMembers().size() + ")");
    }

    public GroupModel getGroup() {
        return mGroup;
    }

    public void refresh() {
        GroupModel model = GroupSql.queryGroupFromId(mGroup.getId());
        setGroup(model);
    }

    public void clickChoice() {
        if(isShowCheck){
            isCheck.set(!isCheck.get());
        }
    }
}
