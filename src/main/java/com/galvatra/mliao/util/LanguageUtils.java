/*
 * Returns localized strings after applying the language saved in LanguageKeeper. The first
 * getString call, while the public resources field is null, sets the locale on the application's
 * shared Resources configuration and caches them. Later calls reuse that object, so a language
 * change applies only once resources is reset to null.
 */
package com.galvatra.mliao.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.galvatra.mliao.keeper.LanguageKeeper;
import com.galvatra.mliao.ui.BaseApp;

import java.util.Locale;

public class LanguageUtils {

    public static Resources resources;
    private static LanguageKeeper mLanguageKeeper;
    private static String mDefaultType;

    private static Resources getResourse() {
        mLanguageKeeper = new LanguageKeeper(BaseApp.getInstance());
        mDefaultType = mLanguageKeeper.getLanguage();
        resources = BaseApp.getInstance().getResources();
        Configuration configuration = resources.getConfiguration();
        // Codes match exactly: CN selects Chinese, en English, anything else the device default; a
        // null code throws.
        switch (mDefaultType) {
            case "CN":
                configuration.locale = Locale.CHINESE;
                break;
            case "en":
                configuration.locale = Locale.ENGLISH;
                break;
            default:
                configuration.locale = Locale.getDefault();
                break;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, dm);
        return resources;
    }

    public static String getString(int id) {
        return resources != null ? resources.getString(id) : getResourse().getString(id);
    }
}
