/*
 * Binds one phone-book contact to a list row: name, phone number, a generated default avatar, the
 * pinyin index letter and the contact's relation to the current user. Name, phone, pinyin and
 * letter are read or computed once in the constructor. The relation state is recomputed from the
 * contact's JID and the friend table on every read, and setPhoneContactJid notifies the binding so
 * the row reads it again. compareTo orders contacts by pinyin to build an alphabetical index.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.PhoneContactModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.RandomUtils;
import com.galvatra.mliao.util.UserInfoUtils;

public class ItemPhoneContactVm extends BaseVm implements Comparable<ItemPhoneContactVm> {
    /**
     * Relation values returned by getRelationState: 0 means the contact has no JID, 1 that it is
     * already a friend, and 2 that it has a JID but is not a friend.
     */
    public static final int RELATION_STATE_INVITATION = 0;//邀请
    public static final int RELATION_STATE_FRIEND = RELATION_STATE_INVITATION + 1;//好友
    public static final int RELATION_STATE_ADD = RELATION_STATE_FRIEND + 1;//添加

    private boolean showLetter;
    private PhoneContactModel mModel;
    private Drawable mDefaultHead;
    private String name;
    private String phone;
    private String pinYin;
    private String letter;

    /**
     * A null model leaves every field null. The avatar colour comes from RandomUtils, so each new
     * instance may get a different colour for the same contact.
     */
    public ItemPhoneContactVm(PhoneContactModel model) {
        mModel = model;
        if (mModel != null) {
            phone = mModel.getPhone();
            name = mModel.getName();
            mDefaultHead = UserInfoUtils.getHeadDrawable(BaseApp.getInstance(), name, RandomUtils.getColorRandom());
            pinYin = PinYinUtils.getPingYin(name);
            letter = PinYinUtils.getFirstLetter(pinYin);
        }
    }

    public Drawable getDefaultHead() {
        return mDefaultHead;
    }

    @Bindable
    public int getRelationState() {
        // No model or an empty JID gives INVITATION. Otherwise the friend table is checked against
        // the logged-in user's JID, giving FRIEND or ADD.
        return mModel == null || TextUtils.isEmpty(mModel.getJid())? RELATION_STATE_INVITATION : (FriendSql.isFriend(Variables.getInstance().getJid(), mModel.getJid())? RELATION_STATE_FRIEND : RELATION_STATE_ADD);
    }

    public void setPhoneContactJid(String jid){
        // The model must be non-null here. Notifying relationState makes the bound view call
        // getRelationState again, now with the new JID.
        mModel.setJid(jid);
        notifyPropertyChanged(BR.relationState);
    }

    public String getPhoneContactJid(){
        return mModel.getJid();
    }

    @Bindable
    public boolean isShowLetter() {
        return showLetter;
    }

    /**
     * Set from outside, typically by the list adapter, to show the letter header only on the first
     * contact of each letter group.
     */
    public void setShowLetter(boolean showLetter) {
        this.showLetter = showLetter;
        notifyPropertyChanged(BR.showLetter);
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    @Bindable
    public String getLetter() {
        return letter;
    }

    /**
     * Contacts with empty pinyin go last, and two empty ones compare equal. When both start with a
     * non-letter, only length counts, so "1" comes before "12". When exactly one starts with a
     * letter, that one comes first. When both start with letters, the lowercase characters are
     * compared one by one, then the shorter wins: "li" against "lin" matches on two characters and
     * returns -1.
     */
    @Override
    public int compareTo(@NonNull ItemPhoneContactVm another) {
        int result = TextUtils.isEmpty(another.pinYin) ? 0 : 1;
        if (!TextUtils.isEmpty(pinYin)) {
            if (TextUtils.isEmpty(another.pinYin)) {
                result = -1;
            } else {
                char[] title = pinYin.toLowerCase().toCharArray();
                char[] title2 = another.pinYin.toLowerCase().toCharArray();
                int length = title.length;
                int length2 = title2.length;
                if (!Character.isLetter(title[0]) && !Character.isLetter(title2[0])) {
                    if (length > length2) {
                        result = 1;
                    } else if (length < length2) {
                        result = -1;
                    } else {
                        result = 0;
                    }
                } else {
                    if (Character.isLetter(title[0])) {
                        if (Character.isLetter(title2[0])) {
                            // Compares only over the shorter length. If that prefix is equal, the
                            // length check below breaks the tie.
                            int len = length > length2 ? length2 : length;
                            //字母对比
                            for (int i = 0; i < len; i++) {
                                if (title[i] < title2[i]) {
                                    return -1;
                                } else if (title[i] > title2[i]) {
                                    return 1;
                                }
                            }
                            if (length > length2) {
                                result = 1;
                            } else if (length < length2) {
                                result = -1;
                            } else {
                                result = 0;
                            }
                        } else {
                            // This side starts with a letter and the other does not. The opposite
                            // case keeps the initial result of 1.
                            result = -1;
                        }
                    }
                }
            }
        }
        return result;
    }
}
