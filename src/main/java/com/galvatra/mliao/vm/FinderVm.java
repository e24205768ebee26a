/*
 * Backs the discovery tab's indicators: whether a new moment push should be shown, which user sent
 * it, and how many unread moment notices there are. The constructor restores a push saved earlier,
 * so the indicator reappears when the screen is created again, and onEventMainThread updates both
 * the stored state and the view as push events arrive. The unread count is recomputed from the
 * table, passed through a privacy filter and capped before it is bound.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.MomentNoticeModel;
import com.galvatra.mliao.model.MomentPushModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.MomentNoticeSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.view.FinderView;
import com.galvatra.mliao.xmpp.response.PushResponse;

import java.util.ArrayList;
import java.util.List;

public class FinderVm extends BaseVm {

    private String mUserJid;
    private int mMomentNoticeCount = 0;
    private FinderView mView;
    public final ObservableBoolean isShowNotice = new ObservableBoolean();
    public final ObservableField<UserModel> user = new ObservableField<>();

    public FinderVm(FinderView view) {
        mView = view;
        mUserJid = Variables.getInstance().getJid();

        MomentPushModel model = MomentNoticeSql.queryNoticePush(mUserJid);
        if (model != null) {
            isShowNotice.set(true);
            user.set(UserSql.queryUser(model.getPushJid()));
            mView.notifyPush(true);
        }
    }


    public void onEventMainThread(PushResponse response) {
        if (response != null) {
            // Events caused by the current user's own activity are ignored.
            if (Variables.getInstance().getJid().equals(response.getUserJid())) {
                return;
            }
            switch (response.getQueryType()) {
                case "push"://新推送
                    isShowNotice.set(true);
                    user.set(UserSql.queryUser(response.getUserJid()));
                    // Persisted so the constructor can restore the push indicator the next time
                    // this ViewModel is created.
                    MomentNoticeSql.saveNoticePush(mUserJid, response.getUserJid());
                    mView.notifyPush(true);
                    break;
                case "notice"://获取后的推送
                    // Saves the notice, then recounts unread notices from the table instead of
                    // incrementing, so the filter and cap apply on every update.
                    MomentNoticeSql.save(mUserJid, response.getUserJid());
                    refreshMomentNoticeCount();
                    break;
            }
        }
    }


    /**
     * 过滤伪装模式下显示的和隐私好友相关的通知
     * @param list : 原始的Notice
     * @return 实际要显示的Notice
     */
    private List<MomentNoticeModel> filterMonentNotices(List<MomentNoticeModel> list) {
        if(list == null || list.size() == 0) return new ArrayList<>();

        List<MomentNoticeModel> filterList = new ArrayList<>();

        for(MomentNoticeModel notice : list) {
            String jid = notice.getTargetJid();

            //过滤和隐私好友相关的通知
            if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                    && (AdvanceFunctionManager.getInstance().isCamouflageMode()
                    || AdvanceFunctionManager.getInstance().isHighCamouflageMode())
                    && AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), jid))
                continue;

            filterList.add(notice);
        }

        return filterList;
    }

    public void refreshMomentNoticeCount() {
        List<MomentNoticeModel> noticeModels = MomentNoticeSql.queryUnRead(mUserJid);
        noticeModels = filterMonentNotices(noticeModels);
        mMomentNoticeCount = noticeModels.size();

        // Capped for the badge: 150 unread notices show as 99, while 42 stays 42.
        mMomentNoticeCount = mMomentNoticeCount <= 99 ? mMomentNoticeCount : 99;

        notifyPropertyChanged(BR.momentNoticeCount);
        mView.notifyCount(mMomentNoticeCount);
    }

    @Bindable
    public int getMomentNoticeCount() {
        return mMomentNoticeCount;
    }

}
