/*
 * Carries one group model as an action's payload, supplied through the constructor or the setter
 * and null until then.
 */
package com.galvatra.mliao.xmpp.action;

import com.galvatra.mliao.model.GroupModel;

public class CreateGroupAction extends BaseAction {


    private GroupModel groupModel;

    public CreateGroupAction() {
    }

    public CreateGroupAction(GroupModel groupModel) {
        this.groupModel = groupModel;
    }


    public GroupModel getGroupModel() {
        return groupModel;
    }

    public void setGroupModel(GroupModel groupModel) {
        this.groupModel = groupModel;
    }
}
