/*
 * Settings screen for a chat with a user who is not a friend. init binds a SettingSingleVm for the
 * chat jid and swaps the add icon for an add-friend entry. It also shows the block setting in
 * place of the usual settings and builds a dropdown of delete-time choices from the view model.
 * Picking a choice saves it through the view model and closes the dropdown. Two event handlers
 * keep the screen current: advanced-function events re-check the advanced section, and a
 * successful add-friend response for this chat closes the screen.
 */
package com.galvatra.mliao.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityChatSingleSettingBinding;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.vm.SettingSingleVm;
import com.galvatra.mliao.xmpp.response.FriendResponse;

/**
 * @explain 单聊设置
 */
@LayoutId(R.layout.activity_chat_single_setting)
public class ChatSettingStrangerActivity extends ChatSettingActivity<ActivityChatSingleSettingBinding> implements AdapterView.OnItemClickListener {

    private SettingSingleVm mVm;
    private PopupWindow mPopupWindow;


    @Override
    protected void init() {
        super.init();
        mVm = new SettingSingleVm(this, mChatJid);
        mBinding.setVm(mVm);
        mBinding.ivAdd.setVisibility(View.GONE);
        mBinding.addFriend.setVisibility(View.VISIBLE);
        mBinding.llSetting.llSetting.setVisibility(View.GONE);
        mBinding.llSetting.settingBlock.setVisibility(View.VISIBLE);
        // Blocking can be toggled only while the two users are not friends; once they are, the row
        // stays visible but disabled.
        mBinding.llSetting.layoutSettingBlock.setEnabled(!FriendSql.isFriend(Variables.getInstance().getJid(), mChatJid));
        mBinding.llAutoClear.setVisibility(View.GONE);

        // The popup is created further down; this works because the listener reads mPopupWindow
        // only on a click, after init has finished.
        mBinding.settingDeleteTimeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching the popup width to the clicked row makes the dropdown line up exactly
                // beneath it.
                mPopupWindow.setWidth(v.getWidth());
                mPopupWindow.showAsDropDown(v);
            }
        });
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this, R.layout.pop_list, null);
        ListView listView = (ListView) view.findViewById(R.id.pop_list);
        // Each row shows one entry of mVm.deleteTimeList, so the position passed to onItemClick
        // indexes that same list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_delete_time, R.id.item_delete_time_text
                , mVm.deleteTimeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        mPopupWindow.setContentView(view);
        // A background together with the focusable and outside-touchable flags lets a tap outside
        // the popup dismiss it.
        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        initAdvanceSetting();
        mBinding.llSetting.llSettingGroupBurnReaded.setVisibility(View.GONE);
    }

    /**
     * 初始化高级设置
     */
    private void initAdvanceSetting() {
        // The advanced section is hidden when the user holds neither the cancel right nor the
        // screenshot right; with at least one of them, it is shown in normal mode and hidden in
        // every other mode.
        if (!AdvanceFunctionManager.getInstance().hasAFCancelRight()
                && !AdvanceFunctionManager.getInstance().hasAFScreenshotRight()) {
            mBinding.llSetting.llAdvanceSetup.setVisibility(View.GONE);
            return;
        } else {
            if (AdvanceFunctionManager.getInstance().isNormalMode()) {
                mBinding.llSetting.llAdvanceSetup.setVisibility(View.VISIBLE);
            } else {
                mBinding.llSetting.llAdvanceSetup.setVisibility(View.GONE);
            }
        }
    }

    public void onEventMainThread(AdvanceFunctionEvent event) {
        // Only these event types re-run the advanced-section check; all other types are ignored.
        switch (event.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                initAdvanceSetting();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mVm.saveDeleteSetting(position);
        mPopupWindow.dismiss();
    }

    /**
     * 查看用户信息
     */
    public void toUserInfo(View view) {
        UserInfoActivity.start(this, mChatJid);
    }

    public void toAddFriend(View view) {
        SendAddFriendTextActivity.start(this, mChatJid);
    }

    public void onEventMainThread(FriendResponse response) {
        // Only a successful addFriend response for this very chat closes the screen; failed
        // responses, or responses for other jids, leave it open.
        if (response.isState() && "addFriend".equals(response.getAction())) {
            if (mChatJid.equals(response.getFriendJid())) {
                finish();
            }
        }
    }
}
