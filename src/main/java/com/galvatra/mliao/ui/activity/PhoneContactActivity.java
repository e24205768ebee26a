/*
 * Shows the phone's address book as a list with a letter sidebar for quick scrolling.
 * PhoneContactVm owns the contact list that the adapter displays, and it calls notifyData when
 * that list changes. Contacts are loaded only after the contacts permission is granted. Each row
 * acts according to its relation state: it can send an SMS invite, send a friend request, or open
 * a user profile. RegisterRes events are passed on to the view model.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityPhoneContactBinding;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.ui.adapter.PhoneContactAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.view.PhoneContactView;
import com.galvatra.mliao.vm.ItemPhoneContactVm;
import com.galvatra.mliao.vm.PhoneContactVm;
import com.galvatra.mliao.xmpp.response.RegisterRes;

/**
 * 通讯录 显示手机通讯录
 */
@LayoutId(R.layout.activity_phone_contact)
public class PhoneContactActivity extends BaseActivity<ActivityPhoneContactBinding>
        implements PhoneContactView {

    private PhoneContactVm mPCVm;
    private PhoneContactAdapter adapter;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PhoneContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        mPCVm = new PhoneContactVm(this);
        mBinding.setVm(mPCVm);
        mBinding.phoneContactsTitle.setLeftClickListener(v -> finish());
        // The sidebar shows the letter being touched in the phoneContactsLetter view.
        mBinding.phoneContactsSideBar.setTextView(mBinding.phoneContactsLetter);
        mBinding.phoneContactsSideBar.setOnTouchingLetterChangedListener(s -> {
            // getLetterIndex returns an Integer that may be null, for example when no contact
            // starts with the touched letter; in that case the list does not scroll.
            Integer position = mPCVm.getLetterIndex(s);
            if (position != null) {
                mBinding.phoneContactsList.scrollToPosition(position);
            }
        });
        adapter = new PhoneContactAdapter(this, mPCVm.getContacts());
        mBinding.phoneContactsList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.phoneContactsList.setAdapter(adapter);
        adapter.setChildClickListener((parent, v, position) -> {
            // The position indexes the same list the adapter was built on, so it names the tapped
            // contact.
            ItemPhoneContactVm vm = mPCVm.getContacts().get(position);
            switch (v.getId()) {
                case R.id.item_phone_contact_btn:
                    // For the action button, state 0 sends an SMS invite and state 2 opens the
                    // friend-request screen; any other state does nothing.
                    if (vm.getRelationState() == 0) {
                        sendSMS(vm.getPhone());
                    } else if (vm.getRelationState() == 2) {
                        SendAddFriendTextActivity.start(this, vm.getPhoneContactJid());
                    }
                    break;
                case R.id.item_phone_contact_container:
                    // For the row body, state 0 opens the SMS screen with the contact's name and
                    // number; otherwise a profile opens only when a jid is present.
                    if (vm.getRelationState() == 0) {
                        SendSmsActivity.start(this, vm.getName(), vm.getPhone());
                    } else if (!TextUtils.isEmpty(vm.getPhoneContactJid())) {
                        UserInfoActivity.start(this, vm.getPhoneContactJid());
                    }
                    break;
            }
        });
    }

    @Override
    protected void after() {
        super.after();
        // Loading waits for the permission result: onGranted starts the load, and onDenied leaves
        // the list empty and shows a dialog explaining the permission.
        PermissionUtils.requestPermissions(this, PermissionUtils.READ_PHONE_CONTACTS, PermissionUtils.REQUEST_PHONE_CONTACTS, new PermissionResult() {
            @Override
            public void onGranted() {
                mPCVm.loadPhoneContact();
            }

            @Override
            public void onDenied() {
                PermissionDialog permissionDialog = new PermissionDialog(PhoneContactActivity.this);
                permissionDialog.setHint(LanguageUtils.getString(R.string.permossion_cantacts));
                permissionDialog.show();
            }
        });
    }

    @Override
    public void notifyData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean backDialog() {
        // Any contact load still running is cancelled before the base class handles the back
        // dialog.
        mPCVm.cancelLoad();
        return super.backDialog();
    }

    public void sendSMS(String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with an "smsto:" URI opens an SMS app addressed to the number, and the
        // body is prefilled from the sms_url string.
        Uri data = Uri.parse("smsto:" + phone);
        intent.setData(data);
        intent.putExtra("sms_body", getString(R.string.sms_url));
        startActivity(intent);
    }

    /**
     * 获取注册通知
     *
     * @param registerRes
     */
    public void onEventMainThread(RegisterRes registerRes) {
        mPCVm.onEventMainThread(registerRes);
    }
}
