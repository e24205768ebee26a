/*
 * Backs settings for a one-to-one chat. It shows the peer's head, nickname and sex, and builds the
 * auto-delete choices from the DeleteMessageService intervals. The delete setting is kept in
 * DeleteSettingSql: turning auto-delete on saves the selected interval, and turning it off deletes
 * the stored row.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.Bindable;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.DeleteSettingModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.DeleteSettingSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.service.DeleteMessageService;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.UserInfoUtils;

import java.util.ArrayList;

public class SettingSingleVm extends SettingVm {
    public final ObservableField<String> head = new ObservableField<>();
    public final ObservableField<String> nickName = new ObservableField<>();
    public final ObservableField<String> deleteTime = new ObservableField<>();
    public final Drawable errorHead;

    public final boolean isMale;
    public final ArrayList<String> deleteTimeList;

    private int mPosition;
    private boolean autoDelete;

    public SettingSingleVm(Context context, String chatJid) {
        super(chatJid, NewsModel.TYPE_SINGLE_MESSAGE);
        UserModel user = UserSql.queryUser(chatJid);
        if (user != null) {
            head.set(user.getHead());
            nickName.set(user.getNickName());
            // Sex "0" is male; an unknown peer counts as not male.
            this.isMale = "0".equals(user.getSex());
        } else {
            this.isMale = false;
        }
        this.errorHead = UserInfoUtils.getHeadDrawable(context, user);

        int size = DeleteMessageService.QUERY_TYPE_COUNT;
        deleteTimeList = new ArrayList<>(size);
        // One label per interval, using integer division: 30000 ms becomes "30" plus the localized
        // word for seconds, and 1500 ms becomes "1".
        for (int i = 0; i < size; i++) {
            deleteTimeList.add(DeleteMessageService.TIME_INTERVAL[i] / 1000 + LanguageUtils.getString(R.string.second));
        }

        DeleteSettingModel deleteSetting = DeleteSettingSql.query(Variables.getInstance().getJid(), chatJid);
        if (deleteSetting != null) {
            // mPosition becomes the index whose interval matches the stored time; with no match it
            // stays 0.
            for (int i = 0; i < DeleteMessageService.QUERY_TYPE_COUNT; i++) {
                if (DeleteMessageService.TIME_INTERVAL[i] == deleteSetting.getTime()) {
                    mPosition = i;
                }
            }
        }

        // Called last because it persists. With a stored setting it re-saves the matched interval
        // and sets the deleteTime label; without one it asks DeleteSettingSql to delete.
        setAutoDelete(deleteSetting != null);
    }

    public void saveDeleteSetting(int position) {
        mPosition = position;
        // position must be a valid index into both TIME_INTERVAL and deleteTimeList.
        DeleteSettingSql.save(Variables.getInstance().getJid(), mChatJid, DeleteMessageService.TIME_INTERVAL[position]);
        deleteTime.set(deleteTimeList.get(position));
    }

    @Bindable
    public boolean isAutoDelete() {
        return autoDelete;
    }

    public void setAutoDelete(boolean autoDelete) {
        this.autoDelete = autoDelete;
        // Turning auto-delete off removes the row but keeps mPosition, so turning it on again
        // restores the previous choice.
        if (!autoDelete) {
            DeleteSettingSql.delete(Variables.getInstance().getJid(), mChatJid);
        } else {
            saveDeleteSetting(mPosition);
        }
        notifyPropertyChanged(BR.autoDelete);
    }
}
