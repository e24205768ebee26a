/*
 * User-id edit settings: the title and hint are read through LanguageUtils, input is capped at 32
 * characters, and the allowed characters come from the register_user_digits string.
 */
package com.galvatra.mliao.data;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;

public class EditUserIdData extends BaseEditData {

    @Override public String getTitle() {
        return LanguageUtils.getString(R.string.editUserIdData_title);
    }

    @Override public int getMaxLength() {
        return 32;
    }

    @Override public String getHint() {
        return LanguageUtils.getString(R.string.editUserIdData_hint);
    }

    @Override public CharSequence getDigits() {
        // Unlike the title and hint, this is read straight from the app resources rather than
        // through LanguageUtils.
        return BaseApp.getInstance().getResources().getString(R.string.register_user_digits);
    }
}
