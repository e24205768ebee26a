/*
 * Observable list entry for a region and its dialing code. The constructor derives the pinyin of
 * the area name once, along with its first letter. compareTo sorts entries by that pinyin so a
 * list can be grouped by letter, and showLetter marks which rows display the group letter.
 */
package com.galvatra.mliao.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;

public class AreaCodeData extends BaseObservable implements Comparable<AreaCodeData> {
    public final String area;
    public final String areaCode;
    public final String letter;
    private final String pinYin;
    /**
     * The setter sends no notification, so a bound view only sees a new value when it rebinds.
     */
    private boolean showLetter;

    public AreaCodeData(String area, String areaCode) {
        this.area = area;
        this.areaCode = areaCode;
        // Computed once here, so the sort order never changes after construction.
        pinYin = PinYinUtils.getPingYin(area);
        letter = PinYinUtils.getFirstLetter(pinYin);
    }

    @Bindable
    public boolean isShowLetter() {
        return showLetter;
    }

    public void setShowLetter(boolean showLetter) {
        this.showLetter = showLetter;
    }

    // Entries starting with a letter come before the rest; otherwise the lowercase
    // pinyin is compared char by char, then by length.
    @Override public int compareTo(@NonNull AreaCodeData another) {
        // An empty pinyin on either side returns 1 whichever entry is asked, so such an entry
        // reports itself greater than the other.
        if (TextUtils.isEmpty(pinYin) || TextUtils.isEmpty(another.pinYin)) {
            return 1;
        }
        char[] selfChars = pinYin.toLowerCase().toCharArray();
        char[] otherChars = another.pinYin.toLowerCase().toCharArray();
        int count1 = selfChars.length;
        int count2 = otherChars.length;
        // When neither starts with a letter only the length decides: "12" against "123" gives -1.
        if (!Character.isLetter(selfChars[0]) && !Character.isLetter(otherChars[0])) {
            return count1 > count2 ? 1 : (count1 == count2 ? 0 : -1);
        }
        if (!Character.isLetter(selfChars[0])) {
            return 1;
        } else if (!Character.isLetter(otherChars[0])) {
            return -1;
        }
        // The loop covers the shorter length. For example, "bei" against "beijing" matches for 3
        // chars, and then 3 < 7 returns -1.
        int len = count1 > count2 ? count2 : count1;
        for (int i = 0; i < len; i++) {
            if (selfChars[i] < otherChars[i]) {
                return -1;
            } else if (selfChars[i] > otherChars[i]) {
                return 1;
            }
        }
        return count1 > count2 ? 1 : (count1 == count2 ? 0 : -1);
    }
}
