/*
 * Lists the devices logged in to the account and lets the user remove one. The list is requested
 * over XMPP in after(). Replies arrive as EquipmentRes events on the main thread, where a
 * "get_devices" result is parsed from JSON into loginList and sorted newest login first. A long
 * press opens a confirm dialog; confirming sends a "kick" request for that device unless its MAC
 * matches this device. A successful kick reply asks for the device list again so the screen
 * refreshes.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityLoginEquipmentManagementBinding;
import com.galvatra.mliao.dialog.SpecialFocusDialog;
import com.galvatra.mliao.ui.adapter.LoginEMAdapter;
import com.galvatra.mliao.util.EquipmentUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.StringUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.EquipmentRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jivesoftware.extend.bean.EquipmentBean;

@LayoutId(R.layout.activity_login_equipment_management)
public class LoginEquipmentManagementActivity extends BaseActivity<ActivityLoginEquipmentManagementBinding> {
    private LoginEMAdapter mAdapter;
    /**
     * Backing list shared with LoginEMAdapter. It is cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    private ArrayList<EquipmentBean> loginList = new ArrayList<>();
    private SpecialFocusDialog dialog;

    @Override
    protected void init() {
        super.init();
        mBinding.setLoginEM(this);
        initDialog(this);
        initAdapter();
    }

    /**
     * One dialog instance is reused for every long press. Its cancel button only dismisses it.
     */
    private void initDialog(Context context) {
        dialog = new SpecialFocusDialog(context);
        dialog.setTvSpecial(getString(R.string.delete));
        dialog.setClickCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new LoginEMAdapter(this, loginList);
        mBinding.equipmentList.setAdapter(mAdapter);
        mAdapter.setChildLongListener(new AppBaseAdapter.ChildLongClickListener() {
            @Override
            public boolean childLongClick(View parent, View childView, int position) {
                dialog.show();
                // The confirm listener is replaced on each long press, so it always acts on the
                // row that was just pressed.
                dialog.setSpecialClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The device currently running the app cannot be removed; pressing delete
                        // on it only shows a toast.
                        if(EquipmentUtils.getLocalMac().equals(loginList.get(position).getDevice_mac())){
                            ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_del_device));
                        }else{
                            // The loading indicator stays up until the "kick" reply arrives, where
                            // dismissLoading runs for both success and failure.
                            showLoading();
                            EquipmentBean kickEquipmentBean = new EquipmentBean();
                            kickEquipmentBean.setPlatform(loginList.get(position).getPlatform());
                            kickEquipmentBean.setDevice_mac(loginList.get(position).getDevice_mac());
                            XmppManager.getInstance().kick(kickEquipmentBean);
                        }

                    }
                });
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    protected void after() {
        super.after();
        XmppManager.getInstance().getDevices();
    }

    public void onEventMainThread(EquipmentRes response) {
        switch (response.getAction()) {
            case "get_devices":
                if (response.isState()) {
                    loginList.clear();
                    List<EquipmentBean> listBean = JSON.parseArray(response.getResult(), EquipmentBean.class);
                    for (int i = 0; i < listBean.size(); i++) {
                        loginList.add(listBean.get(i));
                    }
                    // Sorts newest first. For login times "100" and "200", compare returns
                    // Long.compare(200, 100) = 1, so the "200" entry comes first. If either time
                    // does not parse as a long, the pair counts as equal.
                    Collections.sort(loginList, new Comparator<EquipmentBean>() {
                        @Override
                        public int compare(EquipmentBean o1, EquipmentBean o2) {
                            boolean longTime = StringUtils.isLong(o1.getLogin_time());
                            boolean longTime1 = StringUtils.isLong(o2.getLogin_time());
                            if(longTime && longTime1){
                                return Long.compare(Long.parseLong(o2.getLogin_time()), Long.parseLong(o1.getLogin_time()));
                            }
                            return 0;
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "kick":
                dismissLoading();
                if (response.isState()) {
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_del_device_suc));
                    // A successful kick triggers a new "get_devices" request, so the removed
                    // device disappears once that reply is handled.
                    XmppManager.getInstance().getDevices();
                }else{
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_del_device_fail));
                }
                break;
        }
    }
}
