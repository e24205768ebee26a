/*
 * Builds a friend-list row from a user record. The shown name is the memo name when it is
 * non-empty, otherwise the user's nickname. Its pinyin and first letter are computed once at
 * construction for sorting and alphabetical grouping. Sorting puts pinyin that starts with a
 * letter ahead of all other pinyin, orders letter-led pinyin character by character, and orders
 * the rest only by length. The show-letter flag is plain state set by the caller and is not
 * observed by binding.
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
public class ItemFriendVm extends BaseVm implements Comparable<ItemFriendVm> {
    public final String letter;//字母
    private boolean isShowLetter;
    public final String name;//显示姓名
    public final String head;//头像
    private UserModel mUser;
    private Drawable mDefaultHead;
    private String mMemoName;
    private String pinYin;
    private boolean isSecurity;
    private FriendModel friend;

    public String getJid() {
        return mUser.getJid();
    }

    /**
     * Both constructors fill the same state. This one leaves the friend record null, so getFriend
     * returns null for items built here.
     */
    public ItemFriendVm(Context context, @NonNull UserModel user, String memoName, boolean isSecurity) {
        this.mUser = user;
        head = mUser.getHead();
        mMemoName = memoName;
        this.name = TextUtils.isEmpty(memoName) ? mUser.getNickName() : memoName;
        // Pinyin is derived from the displayed name, so a memo name changes both the sort position
        // and the section letter.
        this.pinYin = PinYinUtils.getPingYin(name);
        this.letter = PinYinUtils.getFirstLetter(pinYin);
        mDefaultHead = UserInfoUtils.getHeadDrawable(context, user);
        this.isSecurity = isSecurity;
    }

    public ItemFriendVm(Context context, @NonNull UserModel user, String memoName, boolean isSecurity, FriendModel friend) {
        this.mUser = user;
        head = mUser.getHead();
        mMemoName = memoName;
        this.name = TextUtils.isEmpty(memoName) ? mUser.getNickName() : memoName;
        this.pinYin = PinYinUtils.getPingYin(name);
        this.letter = PinYinUtils.getFirstLetter(pinYin);
        mDefaultHead = UserInfoUtils.getHeadDrawable(context, user);
        this.isSecurity = isSecurity;
        this.friend = friend;
    }

    @Override
    public int compareTo(@NonNull ItemFriendVm another) {
        // Empty pinyin sorts after non-empty pinyin, and two empty values compare as 0. This guard
        // also keeps left[0] and right[0] below in range.
        if (TextUtils.isEmpty(pinYin) || TextUtils.isEmpty(another.pinYin)) {
            return TextUtils.isEmpty(pinYin) ? (TextUtils.isEmpty(another.pinYin) ? 0 : 1) : -1;
        }
        // Both sides are lowercased, so "Zhang" against "ali" compares 'z' with 'a', and the
        // second item sorts first.
        char[] left = pinYin.toLowerCase().toCharArray();
        char[] right = another.pinYin.toLowerCase().toCharArray();
        int l = left.length;
        int r = right.length;

        // Pinyin led by a letter always sorts before pinyin led by anything else. For example,
        // "li" against "9a" returns -1.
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

            // When neither side starts with a letter, only the lengths decide, so "12" and "#a"
            // compare as 0.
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
        return mUser;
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

    public FriendModel getFriend() {
        return friend;
    }
}
