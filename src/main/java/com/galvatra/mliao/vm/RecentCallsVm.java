/*
 * Builds the recent-calls list shown by a TabRecentCallsView. initData reloads the current user's
 * call records from CallsModelSql into the observable items list, then asks the view to redraw.
 * While the privacy-space right is held and a camouflage mode is on, calls with privacy friends
 * are left out. itemLongClick offers a single delete action. That action deletes the record
 * through its item view model, drops it from items and redraws again.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.ObservableArrayList;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.CallsModel;
import com.galvatra.mliao.model.sql.CallsModelSql;
import com.galvatra.mliao.view.TabRecentCallsView;

import java.util.ArrayList;
import java.util.List;

public class RecentCallsVm extends BaseVm {

    /**
     * Tag attached to the delete entry of the long-press dialog. The click handler does not read
     * it, because the dialog list holds only that entry.
     */
    private static final int CALL_DELETE = 1;
    protected Activity mActivity;
    protected TabRecentCallsView mView;

    public final ObservableArrayList<ItemRecentCallsVm> items = new ObservableArrayList<>();

    public RecentCallsVm(Activity activity, TabRecentCallsView view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * 初始化
     */
    public void initData() {
        // Cleared first so that repeated calls rebuild the list instead of appending duplicates.
        items.clear();
        List<CallsModel> queryList = CallsModelSql.queryAll(Variables.getInstance().getJid());
        // A null query result is treated as empty: items stays empty and the view is still
        // notified.
        int count = queryList == null ? 0 : queryList.size();
        for (int i = 0; i < count; i++) {
            CallsModel callsModel = queryList.get(i);
            boolean isPrivacyFriend;
            // Filtering applies only when the privacy-space right is held and either camouflage
            // mode is on; otherwise every record is shown.
            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                    && (AdvanceFunctionManager.getInstance().isCamouflageMode()
                    || AdvanceFunctionManager.getInstance().isHighCamouflageMode())) {
                isPrivacyFriend = AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), callsModel.getChatJid());
                if (!isPrivacyFriend) {
                    items.add(new ItemRecentCallsVm(queryList.get(i), mActivity));
                }
            } else {
                items.add(new ItemRecentCallsVm(queryList.get(i), mActivity));
            }
        }

        mView.notifyData();
    }

    /**
     * 长按时
     *
     * @param position 点击的所在位置
     */
    public void itemLongClick(final int position) {
        // Only one action, delete, is offered, and it is tagged with CALL_DELETE.
        ArrayList<ListHandleBean> list = new ArrayList<>(1);
        list.add(new ListHandleBean(mActivity.getString(R.string.delete_this_chat), CALL_DELETE));

        mView.showFunctionDialog(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // position is the index captured when the dialog opened. The record is deleted
                // locally before it is removed from items, and the view is notified last so it
                // redraws the shortened list.
                items.get(position).delete(); //删除本地通话记录数据
                items.remove(items.get(position));
                mView.notifyData();
            }
        });
    }
}
