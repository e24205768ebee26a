/*
 * Backs a chat settings screen for one chat JID by reading and writing local database rows for the
 * current user and that chat. The constructor loads or creates the news entry and the
 * message-setting row, so the setters can use both fields without null checks. Pinning, muting and
 * the hold flag are stored locally, while blocking and group keeping also send requests through
 * the XMPP manager. Each bindable getter is refreshed with notifyPropertyChanged after a change.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.bean.GroupMemberBean;
import com.galvatra.mliao.event.NewsTopEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.ChatStrangerSettingModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.MsgSettingModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.ChatStrangerSettingSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.MsgSettingSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import de.greenrobot.event.EventBus;

public class SettingVm extends BaseVm {
    String userJid;
    protected String mChatJid;
    private NewsModel mChatNews;
    public MsgSettingModel mMsgSettingModel;
    public boolean isSave;

    public boolean isSave() {
        return isSave;
    }

    /**
     * Writes the hold flag to two places, the message-setting row and the group row found by the
     * chat JID, so both stay in step with isSave.
     */
    public void setSave(boolean save) {
        isSave = save;
        mMsgSettingModel.setIs_hold(save);
        mMsgSettingModel.update();
        GroupModel group = GroupSql.queryGroup(mChatJid);
        group.setIsHold(save);
        group.update();
    }





    public SettingVm(@NonNull String chatJid, int newsType) {
        mChatJid =chatJid;
        userJid = Variables.getInstance().getJid();
        mChatNews  = NewsSql.query(userJid,chatJid,newsType);
        // A missing entry is replaced by a new, unsaved model with no id, which setTop later uses
        // to skip the database update.
        if(mChatNews==null)
            mChatNews = new NewsModel();
        mMsgSettingModel = MsgSettingSql.queryMsgSetting(userJid,chatJid);
        // The first visit to this chat creates and saves a setting row with hold off, so later
        // updates have a stored row to change.
        if(mMsgSettingModel ==null){
            mMsgSettingModel = new MsgSettingModel();
            mMsgSettingModel.setUserJid(userJid);
            mMsgSettingModel.setChatJid(chatJid);
            mMsgSettingModel.setIs_hold(false);
            mMsgSettingModel.save();
        }
        isSave = mMsgSettingModel.getIs_hold();

    }

    /**
     * Only sends the request and changes neither isSave nor any local row. The group id is the
     * chat JID with its service part removed by JidFactory.
     */
    public void keepGroup(boolean isChecked) {
        GroupBean<GroupMemberBean>groupBean = new GroupBean<>();
        String gid = JidFactory.deleteService(mChatJid);
        groupBean.setGid(gid);
        groupBean.setIs_hold(isChecked);
        XmppManager.getInstance().group("keep_group", groupBean);
    }

    @Bindable
    public boolean isTop(){
        return mChatNews!=null&&mChatNews.getTopTime()>0;
    }

    public void setTop(boolean top){
        // Pinning stores the current time and unpinning stores 0, which matches isTop, where any
        // positive time counts as pinned.
        mChatNews.setTopTime(top?System.currentTimeMillis():0);
        // Only an entry that is already saved (non-null id) is updated and announced with
        // NewsTopEvent. The binding is notified either way.
        if(mChatNews.getId()!=null){
        mChatNews.update();
        EventBus.getDefault().post(new NewsTopEvent());
        }
        notifyPropertyChanged(BR.top);
    }

    @Bindable
    public boolean isNotDisturb(){
        return mMsgSettingModel.getMuteNotification();
    }

    public void setNotDisturb(boolean notDisturb){
        mMsgSettingModel.setMuteNotification(notDisturb);
        mMsgSettingModel.update();
        notifyPropertyChanged(BR.notDisturb);
    }

    @Bindable
    public boolean isBlock(){
        // Read from the database on each call rather than cached.
        ChatStrangerSettingModel model = ChatStrangerSettingSql.query(Variables.getInstance().getJid(),mChatJid);
        return model != null && model.getMaskingMessage();
    }

    public void setBlock(boolean block){
        ChatStrangerSettingModel model = ChatStrangerSettingSql.query(Variables.getInstance().getJid(),mChatJid);
        if(model == null){
            model = new ChatStrangerSettingModel();
            model.setUserJid(Variables.getInstance().getJid());
            model.setChatJid(mChatJid);
        }
        // The branch follows the stored state from isBlock(), not the block argument. If the
        // stored flag is true, the chat is unblocked and false is saved; otherwise it is blocked
        // and true is saved.
        if(!isBlock()) {
            XmppManager.getInstance().block(mChatJid);
            model.setMaskingMessage(true);
        }else {
            XmppManager.getInstance().unblock(mChatJid);
            model.setMaskingMessage(false);
        }
        model.save();
        notifyPropertyChanged(BR.block);
    }

    @Bindable
    public long getGroupBurnTime() {
        return groupBurnTime;
    }

    /**
     * Kept in memory only; nothing in this class stores it.
     */
    public void setGroupBurnTime(long groupBurnTime) {
        this.groupBurnTime = groupBurnTime;
        notifyPropertyChanged(BR.groupBurnTime);
    }
    protected long groupBurnTime;
}
