/*
 * Lists the current user's groups for picking forward targets and hands the choice back to the
 * view as an Intent. In check mode, taps toggle items and update the confirm label until confirm()
 * collects every checked group; otherwise the first tap returns that one group at once. Results go
 * out under the "choiceResult" extra as a list of ForwardObjBean entries.
 */
package com.galvatra.mliao.vm;

import android.content.Intent;
import android.databinding.ObservableField;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ForwardObjBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.view.ChoiceGroupView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGroupVm extends BaseVm {

    public final ArrayList<ItemGroupVm> groups;
    private ChoiceGroupView mView;
    /**
     * Group count fixed at construction; the loops use it instead of groups.size().
     */
    private int groupCount;
    public final ObservableField<String> confirm = new ObservableField<>();
    private boolean isShowCheck;

    public ChoiceGroupVm(ChoiceGroupView view, boolean isShowCheck) {
        mView = view;
        this.isShowCheck = isShowCheck;

        List<GroupModel> list = GroupSql.queryUserGroup(Variables.getInstance().getJid());

        int size = list == null ? 0 : list.size();
        groups = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            groups.add(new ItemGroupVm(list.get(i), isShowCheck));
        }

        groupCount = size;
    }

    public void choice(int position) {
        if (isShowCheck) {
            groups.get(position).clickChoice();
            // Recounts all items after each toggle; for example, two checked groups give the done
            // string followed by "(2)", and none checked blanks the label.
            int selectedCount = 0;
            for (int i = 0; i < groupCount; i++) {
                if (groups.get(i).isCheck.get()) {
                    selectedCount++;
                }
            }
            if (selectedCount > 0) {
                confirm.set(BaseApp.getInstance().getString(R.string.done) + "(" + selectedCount + ")");
            } else {
                confirm.set("");
            }
        } else {
            singleConfirm(groups.get(position).getGroup().getGroupJid());
        }
    }

    private void singleConfirm(String jid) {
        ArrayList<ForwardObjBean> results = new ArrayList<>(1);
        results.add(new ForwardObjBean(Variables.getInstance().getJid(), jid, "1"));
        returnResult(results);
    }

    /**
     * With nothing checked this still returns, with an empty result list.
     */
    public void confirm() {
        String jid = Variables.getInstance().getJid();
        ArrayList<ForwardObjBean> results = new ArrayList<>();
        for (int i = 0; i < groupCount; i++) {
            if (groups.get(i).isCheck.get()) {
                results.add(new ForwardObjBean(jid, groups.get(i).getGroup().getGroupJid(), "1"));
            }
        }
        returnResult(results);
    }

    private void returnResult(ArrayList<ForwardObjBean> results) {
        Intent intent = new Intent();
        intent.putExtra("choiceResult", results);
        mView.returnChoiceResult(intent);
    }

}
