/*
 * Nickname edit settings: the title and hint come from app string resources, input is limited to
 * 16 characters, and no allowed-character set is given.
 */
package com.galvatra.mliao.data;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;

public class EditNickNameData extends BaseEditData {

    @Override public String getTitle() {
        return BaseApp.getInstance().getString(R.string.modify_nickname);
    }

    @Override public int getMaxLength() {
        return 16;
    }

    @Override public String getHint() {
        return BaseApp.getInstance().getString(R.string.please_enter_nickname);
    }

    @Override public CharSequence getDigits() {
        // Returns null, so no allowed-character set is supplied.
        return null;
    }
}
