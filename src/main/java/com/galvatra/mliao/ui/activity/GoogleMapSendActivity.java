/*
 * Sends a location picked with the Play services PlacePicker as a chat message. init() opens the
 * picker straight away. A successful pick is turned into an AddressBean and passed to
 * SendLocationVm, and the message id it returns is kept. A MessageResponse with that id shows a
 * toast based on the stored send state and closes the activity. A cancelled or empty pick closes
 * it at once.
 */
package com.galvatra.mliao.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.SendLocationVm;
import com.galvatra.mliao.xmpp.response.MessageResponse;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

/**
 * google地图发送位置界面
 */
public class GoogleMapSendActivity extends BaseActivity {

    private String[] mPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String mUserJid;
    private String mChatJid;
    private long mSendMsgId;
    /**
     * The "0" default is replaced in before() by the "chatType" extra, which is null when the
     * intent lacks it.
     */
    private String mChatType= "0";

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        mUserJid = Variables.getInstance().getJid();
        mChatJid = intent.getStringExtra("targetJid");
        mChatType = intent.getStringExtra("chatType");
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // This request code has to match case 1 in onActivityResult.
        final int PLACE_PICKER_REQUEST = 1;
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

        // If Play services is missing or needs repair, the exception is only printed; no picker
        // opens and the activity is not finished here.
        try {
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Any result other than RESULT_OK with data, or a null place, finishes without
                // sending anything.
                if (resultCode == RESULT_OK && data != null) {
                    Place place = PlacePicker.getPlace(data, this);
                    if (place == null) {
                        finish();
                        return;
                    }
                    sendPlace(place);

                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Responses for other message ids are ignored. A stored send state of 1 shows the success
     * toast and any other value shows the failure toast; the activity finishes either way.
     */
    public void onEventMainThread(MessageResponse response) {
        if (response.getMsgId() == mSendMsgId) {
            dismissLoading();
            MessageModel messageModel = MessageSql.queryFromId(response.getMsgId());
            if (messageModel.getSendState() == 1) {
                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_send_suc));
            } else {
                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_send_fail));
            }
            finish();
        }
    }

    /**
     * The loading indicator stays up until a MessageResponse with the returned id arrives and
     * onEventMainThread dismisses it.
     */
    private void sendPlace(Place place) {
        showLoading();
        SendLocationVm vm = new SendLocationVm();
        AddressBean address = new AddressBean(place.getName().toString(), place.getAddress()
                .toString(), place.getLatLng().latitude, place.getLatLng().longitude, 1);
        mSendMsgId = vm.sendLocation(address, place.getLatLng().latitude, place.getLatLng().longitude,
                mUserJid, mChatJid, mChatType);
    }
}
