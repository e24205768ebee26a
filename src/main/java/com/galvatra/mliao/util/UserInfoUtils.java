/*
 * Builds an avatar drawable that shows two characters from a nickname on a coloured background. A
 * null user, or any exception while setting the text or colour, falls back to the localized
 * tourist label on a fixed colour.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.widget.TextDrawable;

public class UserInfoUtils {

    public static Drawable getHeadDrawable(Context context, UserModel user) {
        if (user == null) {
            return getHeadDrawable(context, LanguageUtils.getString(R.string.userInfoUtils_tourist), "#88ada6");
        }
        return getHeadDrawable(context, user.getNickName(), user.getBackground());
    }

    /**
     * Color.parseColor runs here, before the try in the overload it calls, so a malformed colour
     * string throws IllegalArgumentException to the caller instead of falling back.
     */
    public static Drawable getHeadDrawable(Context context, String nickName, String background) {
        return getHeadDrawable(context, nickName, Color.parseColor(background));
    }

    public static Drawable getHeadDrawable(Context context, String nickName, @ColorInt int backgroundColor) {
        TextDrawable drawable = new TextDrawable(context);
        try {
            // A null or empty nickname throws inside getNickNameText and lands in the fallback
            // below.
            drawable.setText(getNickNameText(nickName));
            drawable.setBackgroundColor(backgroundColor);
        } catch (Exception e) {
            e.printStackTrace();
            drawable.setText(LanguageUtils.getString(R.string.userInfoUtils_tourist));
            drawable.setBackgroundColor(Color.parseColor("#88ada6"));
        }
        return drawable;
    }

    private static String getNickNameText(String nickName) {
        char[] nickChars = nickName.toCharArray();
        int length = nickChars.length;
        if (length == 1) {
            return nickName;
        }
        boolean isEnglish = true;
        int index = -1;
        // Any character above 127 marks the name as non-ASCII. For ASCII names, index becomes the
        // position after the first space that is not at the start; the i == index check pushes it
        // past any following spaces, so "a  b" points at 'b'.
        for (int i = 0; i < length; i++) {
            if (nickChars[i] > 127) {
                isEnglish = false;
                break;
            } else if (nickChars[i] == ' ' && i != 0 && (index == -1 || i == index)) {
                index = i + 1;
            }
        }
        char[] text = new char[2];
        // ASCII names give the first letter plus the letter after the space, or the second letter
        // if there is no space: "John Smith" gives "JS" and "Ann" gives "An". Other names give
        // their last two characters.
        if (isEnglish) {
            text[0] = nickChars[0];
            text[1] = nickChars[index == -1 ? 1 : index];
        } else {
            text[0] = nickChars[length - 2];
            text[1] = nickChars[length - 1];
        }
        return String.valueOf(text);
    }
}
