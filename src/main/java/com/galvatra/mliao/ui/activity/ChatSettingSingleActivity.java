/*
 * Settings screen for a one-to-one chat. init() binds a SettingSingleVm and builds a drop-down
 * list of delete-time options from the view model's deleteTimeList. Choosing an option saves it
 * through the view model by its position and closes the list. The advanced-setup row follows the
 * user's advanced-function rights and mode and is rechecked on matching events, while the
 * burn-after-reading row is always hidden here.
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
import com.galvatra.mliao.vm.SettingSingleVm;
import com.galvatra.mliao.xmpp.response.GroupResponse;

@LayoutId(value = R.layout.activity_chat_single_setting)
public class ChatSettingSingleActivity extends ChatSettingActivity<ActivityChatSingleSettingBinding> implements AdapterView.OnItemClickListener {
    private SettingSingleVm mVm;
    private PopupWindow mPopupWindow;

    @Override
    protected void init() {
        super.init();
        mVm = new SettingSingleVm(this, mChatJid);
        mBinding.setVm(mVm);
        // The listener reads mPopupWindow only when clicked, and by then the popup below has been
        // created. Each opening sizes the popup to the clicked view's width and drops it below
        // that view.
        mBinding.settingDeleteTimeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.setWidth(v.getWidth());
                mPopupWindow.showAsDropDown(v);
            }
        });
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this, R.layout.pop_list, null);
        ListView list = (ListView) view.findViewById(R.id.pop_list);
        // List positions match indexes in mVm.deleteTimeList, and onItemClick passes the position
        // to saveDeleteSetting.
        list.setAdapter(new ArrayAdapter(this, R.layout.item_delete_time, R.id.item_delete_time_text, mVm.deleteTimeList));
        list.setOnItemClickListener(this);
        mPopupWindow.setContentView(view);
        // The background drawable, together with the focusable and outside-touchable settings,
        // lets a tap outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        initAdvanceSetting();
        mBinding.llSetting.llSettingGroupBurnReaded.setVisibility(View.GONE);
    }

    /**
     * The row is shown only when at least one of the cancel or screenshot rights is held and
     * AdvanceFunctionManager is in normal mode; otherwise it is hidden.
     */
    private void initAdvanceSetting(){
        if(!AdvanceFunctionManager.getInstance().hasAFCancelRight()
                && !AdvanceFunctionManager.getInstance().hasAFScreenshotRight()){
            mBinding.llSetting.llAdvanceSetup.setVisibility(View.GONE);
        }else {
            if(AdvanceFunctionManager.getInstance().isNormalMode()){
                mBinding.llSetting.llAdvanceSetup.setVisibility(View.VISIBLE);
            }else{
                mBinding.llSetting.llAdvanceSetup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mVm.saveDeleteSetting(position);
        mPopupWindow.dismiss();
    }

    public void toUserInfo(View view) {
        UserInfoActivity.start(this, mChatJid);
    }

    public void onEventMainThread(GroupResponse groupResponse) {

        // Any create_group_v2 response closes this screen, because the group JID is not checked.
        switch (groupResponse.getAction()) {
            case "create_group_v2":
                finish();
                break;

        }
    }

    public void onEventMainThread(AdvanceFunctionEvent event){
        // Event types 1 to 5 and 8 recheck the advanced-setup row; other types are ignored.
        switch(event.getType()){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                initAdvanceSetting();
                break;
            default:break;
        }
    }
}
