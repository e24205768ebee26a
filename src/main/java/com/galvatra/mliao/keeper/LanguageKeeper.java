/*
 * Persists the chosen language code in the "LANGUAGE" preferences file; getLanguage returns an
 * empty string when nothing has been saved, a value that differs from the CN, en and follow_system
 * constants.
 */
package com.galvatra.mliao.keeper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 多语言选择(获取)
 */
public class LanguageKeeper {
    private static final String LANGUAGE_SAVE = "LANGUAGE";
    private static final String LANGUAGE_TYPE = "LANGUAGE_TYPE";
    public static final String LANGUAGE_CN = "CN";
    public static final String LANGUAGE_EN = "en";
    public static final String FOLLOW_SYSTEM = "follow_system";
    private SharedPreferences mSaveSp;

    /**
     * Any Context works, because every instance opens the same preferences file.
     */
    public LanguageKeeper(Context context) {
        mSaveSp = context.getSharedPreferences(LANGUAGE_SAVE, Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        return mSaveSp.getString(LANGUAGE_TYPE, "");
    }

    public void setLanguage(String language) {
        mSaveSp.edit().putString(LANGUAGE_TYPE, language).commit();
    }
}
