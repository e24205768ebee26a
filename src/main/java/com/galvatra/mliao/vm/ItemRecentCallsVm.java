/*
 * Binds one entry of the recent-calls list to a row, with the peer's memo name as title, a voice
 * or video duration line as content, the peer's head URL and placeholder, and a formatted call
 * time. Each getter reads the CallsModel and queries the user or friend table when it is called.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.CallsModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.util.UserInfoUtils;

public class ItemRecentCallsVm extends BaseVm {
    private CallsModel mCallsModel;
    private Drawable defaultHead;
    private Context mContext;

    public ItemRecentCallsVm(@NonNull CallsModel callsModel, Context context) {
        this.mCallsModel = callsModel;
        mContext = context;
        // The placeholder is built once from the peer's user row, which may be null when the peer
        // is not stored locally.
        defaultHead = UserInfoUtils.getHeadDrawable(context, UserSql.queryUser(mCallsModel.getChatJid()));
    }

    @Bindable
    public String getTitle() {
        // Looked up in the friend table on every call, so a renamed contact shows the new memo
        // name after rebinding.
        return FriendSql.queryMenoName(mCallsModel.getUserJid(), mCallsModel.getChatJid());
    }

    @Bindable
    public String getContent() {
        String content;
        // An empty duration means no call summary, so the row shows no content line.
        if (TextUtils.isEmpty(mCallsModel.getTimeLong())) {
            content = "";
        } else {
            StringBuilder builder = new StringBuilder(20);
            // Body type "6" picks the voice label; every other body type, including unknown ones,
            // picks the video label.
            if (mCallsModel.getBodyType().equals("6")) {
                builder.append(mContext.getString(R.string.voice_chat));
            } else {
                builder.append(mContext.getString(R.string.video_chat));
            }
            // The fixed prefix 通话时长 is inserted only when the duration text does not contain the
            // character 已, so texts containing 已 are shown as they are.
            if (!mCallsModel.getTimeLong().contains("已")) {
                builder.append("通话时长");
            }
            builder.append(mCallsModel.getTimeLong());
            content = builder.toString();
        }
        return content;
    }

    @Bindable
    public String getHead() {
        UserModel user = UserSql.queryUser(mCallsModel.getChatJid());
        return user == null ? "" : user.getHead();
    }

    @Bindable
    public Drawable getDefaultHead() {
        return defaultHead;
    }

    @Bindable
    public String getTime() {
        return TimeUtils.getTimeType(mCallsModel.getTime());
    }

    @Bindable
    public String getChatJid() {
        return mCallsModel.getChatJid();
    }

    public void delete() {
        mCallsModel.delete();
    }
}
