/*
 * Builds one contact search result row from a user, an optional memo name, the friend record and
 * the search text. The constructor uses PinYinUtils.getGreenCharacter to find the part of the
 * memo, nickname or id that matches the search text. It then sets which of these lines the row
 * shows through the observable flags, and StringFormatUtils highlights the match in the
 * send_message color. The memo name is tried first, then the nickname, then the id, and the first
 * match found decides what is shown.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.util.StringFormatUtils;
import com.galvatra.mliao.util.UserInfoUtils;

public class ItemContactsVm extends BaseVm {

    private UserModel mUser;
    public final String head;
    public final Drawable defaultHead;

    public SpannableStringBuilder memoname;
    public SpannableStringBuilder nickname;
    public SpannableStringBuilder idnumber;

    /**
     * All start false; a branch that finds no match leaves them false.
     */
    public final ObservableBoolean isShowMemoname = new ObservableBoolean(false);
    public final ObservableBoolean isShowNickname = new ObservableBoolean(false);
    public final ObservableBoolean isShowIdnumber = new ObservableBoolean(false);

    /**
     * True only when a memo name exists but the match was found in the nickname.
     */
    public final ObservableBoolean isShowHintNick = new ObservableBoolean(false);
    private boolean isSecurity;
    // 绿色字体的nickname，成员的后台拼接显示法
    private String greenNick;
    // 绿色字体的id，成员的后台拼接显示法
    private String greenId;
    // 绿色字体的memoname
    private String greenMemo;

    public ItemContactsVm(Context context,
                          @NonNull UserModel friend, String memoName, FriendModel friendModel, String condition) {
        super();
        this.mUser = friend;
        head = mUser.getHead();
        defaultHead = UserInfoUtils.getHeadDrawable(context, mUser);

        // Without a memo name this line shows the nickname instead.
        memoname = SpannableStringBuilder.valueOf(TextUtils.isEmpty(memoName) ?
                mUser.getNickName() : memoName);
        nickname = SpannableStringBuilder.valueOf(mUser.getNickName());
        // The id comes from the friend record, not from the user model.
        idnumber = SpannableStringBuilder.valueOf(String.valueOf(friendModel.getId()));

        friendModel.getNickName();
        long id = friendModel.getId();
        // Read from the friend record, not from the UserModel.
        isSecurity = friendModel.getIsSecurity();
        // No memo name: a nickname match shows only the nickname, an id match shows both the
        // nickname and the id, and no match leaves every flag false.
        if (TextUtils.isEmpty(memoName)) {
            isShowMemoname.set(false);
            isShowHintNick.set(false);
            // 显示拼接部分
            // 拼接displayName
            greenNick = PinYinUtils.getGreenCharacter(friendModel.getNickName(), condition);
            // The match is found in the friend record's nickname, but the highlight is drawn on
            // the user model's nickname text.
            if (!TextUtils.isEmpty(greenNick)) {
                isShowNickname.set(true);
                isShowIdnumber.set(false);
                StringFormatUtils stringFormatUtils = new StringFormatUtils(context,
                        String.valueOf(nickname), greenNick, R.color.send_message);
                nickname = stringFormatUtils.getResult();
            } else {
                // 拼接id
                greenId = PinYinUtils.getGreenCharacter(String.valueOf(id), condition);
                if (!TextUtils.isEmpty(greenId)) {
                    isShowNickname.set(true);
                    isShowIdnumber.set(true);
                    StringFormatUtils stringFormatUtils = new StringFormatUtils(context,
                            String.valueOf(idnumber), greenId, R.color.send_message);
                    idnumber = stringFormatUtils.getResult();
                }
            }
        } else {
            if (!TextUtils.isEmpty(memoName)) {
                isShowMemoname.set(true);
                // 匹配备注
                greenMemo = PinYinUtils.getGreenCharacter(String.valueOf(memoName), condition);
                // A memo match hides the nickname, hint and id, so only the highlighted memo name
                // shows.
                if (!TextUtils.isEmpty(greenMemo)) {
                    isShowNickname.set(false);
                    isShowHintNick.set(false);
                    isShowIdnumber.set(false);
                    StringFormatUtils stringFormatUtils = new StringFormatUtils(context,
                            String.valueOf(memoName), greenMemo, R.color.send_message);
                    memoname = stringFormatUtils.getResult();
                } else {
                    // 拼接displayName
                    greenNick = PinYinUtils.getGreenCharacter(friendModel.getNickName(), condition);
                    // The memo name stays visible, and the highlighted nickname shows under it
                    // with the hint.
                    if (!TextUtils.isEmpty(greenNick)) {
                        isShowNickname.set(true);
                        isShowHintNick.set(true);
                        isShowIdnumber.set(false);
                        StringFormatUtils stringFormatUtils = new StringFormatUtils(context,
                                String.valueOf(nickname), greenNick, R.color.send_message);
                        nickname = stringFormatUtils.getResult();
                    } else {
                        // 拼接id
                        greenId = PinYinUtils.getGreenCharacter(String.valueOf(id),
                                condition);
                        // Example: memo "Bob", nickname "Alice", id 123 and search "12": if
                        // getGreenCharacter finds nothing in "Bob" or "Alice" but returns a match
                        // in "123", only the memo name and the highlighted id show.
                        if (!TextUtils.isEmpty(greenId)) {
                            isShowNickname.set(false);
                            isShowHintNick.set(false);
                            isShowIdnumber.set(true);
                            StringFormatUtils stringFormatUtils = new StringFormatUtils(context,
                                    String.valueOf(idnumber), greenId, R.color.send_message);
                            idnumber = stringFormatUtils.getResult();
                        }
                    }
                }
            }
        }
    }

    public UserModel getmUser() {
        return mUser;
    }

    public void setmUser(UserModel mUser) {
        this.mUser = mUser;
    }

    public boolean isSecurity() {
        return isSecurity;
    }

    public void setSecurity(boolean security) {
        isSecurity = security;
    }
}
