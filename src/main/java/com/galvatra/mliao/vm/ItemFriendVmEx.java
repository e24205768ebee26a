/*
 * Builds the same friend-list row as ItemFriendVm, but from a friend record that supplies both the
 * memo name and a nested user. The head URL, nickname and jid come from that nested user. Name,
 * pinyin and letter are fixed at construction. compareTo uses the same order: letter-led pinyin
 * first, then character by character, then by length.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.util.UserInfoUtils;

/**
 * 好友列表项数据Model
 */
public class ItemFriendVmEx extends BaseVm implements Comparable<ItemFriendVmEx> {
    public final String letter;//字母
    public final String name;//显示姓名
    public final String head;//头像
    /**
     * getJid and getUser read this record on every call, so they follow its current nested user.
     * Head, name and pinyin stay as captured at construction.
     */
    protected FriendModel friend;
    private String mMemoName;
    private String pinYin;
    private Drawable mDefaultHead;
    private boolean isShowLetter;

    public String getJid() {
        return friend.getFriend().getJid();
    }

    /**
     * Both the friend record and its nested user must be non-null, because the constructor
     * dereferences both immediately.
     */
    public ItemFriendVmEx(Context context, @NonNull FriendModel user) {
        this.friend = user;
        head = friend.getFriend().getHead();
        mMemoName = friend.getMemoName();
        this.name = TextUtils.isEmpty(mMemoName) ? friend.getFriend().getNickName() : mMemoName;
        // Pinyin comes from the displayed name, so letter grouping and sorting follow the memo
        // name when one is shown.
        this.pinYin = PinYinUtils.getPingYin(name);
        this.letter = PinYinUtils.getFirstLetter(pinYin);
        mDefaultHead = UserInfoUtils.getHeadDrawable(context, user.getFriend());
    }

    @Override
    public int compareTo(@NonNull ItemFriendVmEx another) {
        // Same order as ItemFriendVm. Empty pinyin sorts last; this guard also keeps
        // index 0 below in range.
        if (TextUtils.isEmpty(pinYin) || TextUtils.isEmpty(another.pinYin)) {
            return TextUtils.isEmpty(pinYin) ? (TextUtils.isEmpty(another.pinYin) ? 0 : 1) : -1;
        }
        // Both sides are lowercased so that case does not affect order; "Wang" and "wang" compare
        // equal.
        char[] left = pinYin.toLowerCase().toCharArray();
        char[] right = another.pinYin.toLowerCase().toCharArray();
        int l = left.length;
        int r = right.length;

        // A letter-led pinyin beats anything else. For example, "wang" against "_x" returns -1.
        if (Character.isLetter(left[0]) || Character.isLetter(right[0])) {
            if (Character.isLetter(left[0])) {
                if (Character.isLetter(right[0])) {
                    //都是字母
                    int min = l > r ? r : l;
                    for (int i = 0; i < min; i++) {
                        if (left[i] < right[i]) {
                            return -1;
                        } else if (left[i] > right[i]) {
                            return 1;
                        }
                    }
                    if (l > r) {
                        return 1;
                    } else if (l < r) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {
                    //right非字母
                    return -1;
                }
            } else {
                //left非字母
                return 1;
            }
        } else {

            // When neither side starts with a letter, the shorter pinyin sorts first. For example,
            // "1" against "22" returns -1.
            if (l > r) {
                return 1;
            } else if (l < r) {
                return -1;
            } else {
                return 0;
            }
        }

    }

    public UserModel getUser() {
        return friend.getFriend();
    }

    public String getMemoName() {
        return mMemoName;
    }

    public Drawable getDefaultHead() {
        return mDefaultHead;
    }

    public boolean isShowLetter() {
        return isShowLetter;
    }

    public void setShowLetter(boolean showLetter) {
        isShowLetter = showLetter;
    }
}
