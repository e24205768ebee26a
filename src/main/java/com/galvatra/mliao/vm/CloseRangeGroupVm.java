/*
 * Drives a close-range group screen: it takes one location fix, collects a 4-digit code from a
 * 12-key pad, and sends the code with the coordinates as a "prepare_near_create" group request
 * over XMPP. Replies arrive through receiveResponse and are matched by the request uuid kept in
 * inputUuid or entryUuid. After a successful prepare, isCommit is set, the returned members fill
 * the member list, and message notices for the same group token add or remove members as others
 * join or leave. back() leaves the pending group and entryGroup() asks to enter it, each acting
 * only after a successful prepare.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.CloseGroupMemberBean;
import com.galvatra.mliao.bean.CloseRangeGroupBean;
import com.galvatra.mliao.bean.DoerBean;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.CloseRangeGroupView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.GroupFactory;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.GroupResponse;
import com.galvatra.mliao.xmpp.response.MessageResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;

import java.util.ArrayList;
import java.util.List;

public class CloseRangeGroupVm extends BaseVm {

    /**
     * Digits entered so far, at most 4, bound to the code boxes.
     */
    public final ObservableArrayList<String> password = new ObservableArrayList<>();
    /**
     * True once the server accepted the prepare request; it gates auto-commit, leave and enter.
     */
    public ObservableBoolean isCommit = new ObservableBoolean();
    private CloseRangeGroupView mView;

    private ArrayList<String> mInputKey;
    /**
     * Uuids of the pending prepare and enter requests; each is cleared on its reply, so a repeated
     * reply is ignored.
     */
    private String inputUuid, entryUuid;
    private double mLatitude, mLongitude;
    private CloseRangeGroupBean mGroupBean;
    private ArrayList<CloseRangeMemberVm> members = new ArrayList<>();
    /**
     * Uuids of vCard requests for joiners not yet in the local user table.
     */
    private ArrayList<String> mUserUUid = new ArrayList<>();

    public CloseRangeGroupVm(CloseRangeGroupView view) {
        mView = view;
        initInputKey();
    }

    public void initLocation(Context mContext) {
        final AMapLocationClient mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Stopping and destroying the client on the first callback makes this a single
                // fix, regardless of the 2000 ms interval set below.
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
                mView.dismissLoading();
                // A missing fix or a zero coordinate counts as failure and closes the screen.
                if (aMapLocation == null || aMapLocation.getLatitude() == 0 || aMapLocation.getLongitude() == 0) {
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_location_fail));
                    mView.finishActivity();
                } else {
                    // Coordinates are kept only with error code 0; otherwise the fields keep their
                    // previous values.
                    if (aMapLocation.getErrorCode() == 0) {
                        mLatitude = aMapLocation.getLatitude();
                        mLongitude = aMapLocation.getLongitude();
                    }
                }
            }
        });
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);

        //启动定位
        mlocationClient.startLocation();
        mView.showLoading();
    }

    private void initInputKey() {
        // Pad layout by position: 0–8 hold "1"–"9", 9 is blank, 10 is "0" and 11 is "del";
        // clickInputKey relies on these positions.
        int size = 9;
        mInputKey = new ArrayList<>(12);
        for (int i = 0; i < size; i++) {
            mInputKey.add(String.valueOf(i + 1));
        }
        mInputKey.add("");
        mInputKey.add("0");
        mInputKey.add("del");
    }

    public ArrayList<String> getInputKey() {
        return mInputKey;
    }

    public ArrayList<CloseRangeMemberVm> getMembers() {
        return members;
    }

    public void clickInputKey(int position) {
        // Example: taps at 0, 1, 2 and 3 give "1", "2", "3" and "4", and the fourth brings the
        // size to 4 and commits "1234". If that prepare fails, isCommit stays false and further
        // digits are ignored until a key is deleted, so re-entering the last digit retries.
        if (position == 11) {
            deleteKey();
        } else if (position != 9 && password.size() < 4) {
            entryKey(mInputKey.get(position));
            if (password.size() >= 4 && !isCommit.get()) {  //密码为4位数字
                commitPassword(mLatitude, mLongitude, getPassword());
            }
        }
    }


    private void entryKey(String key) {
        if (password.size() < 4) {
            password.add(key);
        }
    }

    private void deleteKey() {
        if (password.size() != 0) {
            password.remove(password.size() - 1);
        }
    }

    private String getPassword() {
        StringBuilder sb = new StringBuilder(4);
        int size = password.size();
        for (int i = 0; i < size; i++) {
            sb.append(password.get(i));
        }
        return sb.toString();
    }

    /**
     * Returns immediately; the reply reaches receiveResponse and is matched against inputUuid.
     */
    public void commitPassword(double lat, double lng, String password) {
        CloseRangeGroupBean groupBean = new CloseRangeGroupBean();
        groupBean.setLatitude(String.valueOf(lat));
        groupBean.setLongitud(String.valueOf(lng));
        groupBean.setPassword(password);
        mView.showLoading();
        inputUuid = XmppManager.getInstance().group("prepare_near_create", groupBean);
    }

    public void receiveResponse(GroupResponse response) {
        String uuid = response.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            // Only replies to this screen's own requests are handled; others are ignored.
            if (uuid.equals(inputUuid)) {
                inputUuid = "";
                mView.dismissLoading();
                if (response.isState()) {
                    commitSuccess(JSON.parseObject(response.getResultJson(), CloseRangeGroupBean.class));
                } else {
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_group_create_fail));
                }
            } else if (uuid.equals(entryUuid)) {
                entryUuid = "";
                mView.dismissLoading();
                if (response.isState()) {
                    GroupBean group = JSON.parseObject(response.getResultJson(), GroupBean.class);
                    // If conversion yields null, loading is dismissed and the screen stays open.
                    GroupModel model = GroupFactory.groupToModel(group);
                    if (model != null) {
                        model.save();
                        mView.toChatGroupActivity(JidFactory.createJidNoResource(model.getId()));
                        mView.finishActivity();
                    }
                } else {
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_grouo_enter_fail));
                }
            }
        }
    }

    public void receiveMsgNotice(MessageResponse response) {
        // Notices are ignored until a prepare succeeded and supplied a group token.
        if (mGroupBean != null && !TextUtils.isEmpty(mGroupBean.getGroup_token())) {
            MessageModel messageModel = MessageSql.queryFromId(response.getMsgId());

            // The message is read back from the local store by id. It must have body type "100",
            // belong to this group token once the service part is removed from its chat jid, and
            // carry a doer payload.
            if (messageModel != null && "100".equals(messageModel.getBodyType()) &&
                    mGroupBean.getGroup_token().equals(JidFactory.deleteService(messageModel.getChatJid())) &&
                    !TextUtils.isEmpty(messageModel.getDoer())) {
                String type = messageModel.getDoType();
                // Do type "10" is handled as a join and "9" as a removal; other types are ignored.
                if ("10".equals(type)) {
                    otherJoin(messageModel.getDoer());
                } else if ("9".equals(type)) {
                    removeUser(messageModel.getDoer());
                }
            }
        }
    }

    private void removeUser(String json) {
        DoerBean bean = JSON.parseObject(json, DoerBean.class);
        if (bean == null || TextUtils.isEmpty(bean.getJid())) {
            return;
        }
        String uid = bean.getJid();
        int size = members.size();
        // Removes the first member with that jid and refreshes; no match leaves the list and the
        // view unchanged.
        for (int i = 0; i < size; i++) {
            if (uid.equals(members.get(i).getJid())) {
                members.remove(i);
                mView.refreshMembers();
                return;
            }
        }
    }

    private void otherJoin(String json) {
        DoerBean bean = JSON.parseObject(json, DoerBean.class);
        if (bean == null || TextUtils.isEmpty(bean.getJid())) {
            return;
        }
        String jid = bean.getJid();
        UserModel user = UserSql.queryUser(jid);
        if (!TextUtils.isEmpty(jid)) {
            int size = members.size();
            // A jid already listed is skipped, so repeated join notices add no duplicates.
            for (int i = 0; i < size; i++) {
                if (jid.equals(members.get(i).getJid())) {
                    return;
                }
            }
        }
        if (user != null) {
            members.add(new CloseRangeMemberVm(createMemberBean(user)));
            mView.refreshMembers();
        } else {
            mUserUUid.add(XmppManager.getInstance().loadVCard(jid));
        }
    }

    public void receiveUserResponse(SearchUserResponse response) {
        // Only answers to this screen's vCard requests count; the uuid is removed whether or not
        // the lookup succeeded.
        if (mUserUUid.contains(response.getUuid())) {
            mUserUUid.remove(response.getUuid());
            if (response.isState()) {
                // Reads the user that the vCard load stored locally; if still absent, no member is
                // added.
                UserModel user = UserSql.queryUser(response.getJid());
                if (user != null) {
                    members.add(new CloseRangeMemberVm(createMemberBean(user)));
                    mView.refreshMembers();
                }
            }

        }
    }

    private CloseGroupMemberBean createMemberBean(@NonNull UserModel user) {
        CloseGroupMemberBean memberBean = new CloseGroupMemberBean();
        memberBean.setBg_color(user.getBackground());
        memberBean.setJid(user.getJid());
        memberBean.setPhoto(user.getHead());
        memberBean.setNickname(user.getNickName());
        return memberBean;
    }

    private void commitSuccess(CloseRangeGroupBean bean) {
        if (bean != null) {
            mGroupBean = bean;
            isCommit.set(true);
            // Returned members are appended to the existing list.
            List<CloseGroupMemberBean> list = bean.getMembers();
            int size = list == null ? 0 : list.size();
            for (int i = 0; i < size; i++) {
                members.add(new CloseRangeMemberVm(list.get(i)));
            }
            mView.refreshMembers();
        }
    }

    public void back() {
        // Sends the leave request, with the token and the current code, only after a successful
        // prepare; the screen closes in every case.
        if (isCommit.get() && mGroupBean != null) {
            CloseRangeGroupBean bean = new CloseRangeGroupBean();
            bean.setGroup_token(mGroupBean.getGroup_token());
            bean.setPassword(getPassword());
            XmppManager.getInstance().group("leave_prepare_near_create", bean);
        }
        mView.finishActivity();
    }

    public void entryGroup() {
        // Does nothing before a successful prepare; the reply is matched through entryUuid.
        if (isCommit.get() && mGroupBean != null) {
            CloseRangeGroupBean bean = new CloseRangeGroupBean();
            bean.setGroup_token(mGroupBean.getGroup_token());
            entryUuid = XmppManager.getInstance().group("enter_near_group", bean);
            mView.showLoading();
        }
    }

}
