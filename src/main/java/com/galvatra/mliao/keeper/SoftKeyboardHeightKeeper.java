/*
 * Remembers a soft keyboard height as an int in a preferences file named after this class, and
 * returns 703 until a height has been saved.
 */
package com.galvatra.mliao.keeper;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvatra.mliao.ui.BaseApp;

/**
 * 保存软键盘高度
 */
public class SoftKeyboardHeightKeeper {
    private static final String SOFT_KEYBOARD_HEIGHT = "SoftKeyboardHeight";
    private SharedPreferences sp;

    public SoftKeyboardHeightKeeper() {
        // The file name comes from getSimpleName, so renaming the class moves the stored height to
        // a new, empty file.
        sp = BaseApp.getInstance().getApplicationContext().getSharedPreferences(SoftKeyboardHeightKeeper.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    public int getHeight() {
        return sp.getInt(SOFT_KEYBOARD_HEIGHT, 703);
    }

    public void setHeight(int height) {
        sp.edit().putInt(SOFT_KEYBOARD_HEIGHT, height).commit();
    }
}
