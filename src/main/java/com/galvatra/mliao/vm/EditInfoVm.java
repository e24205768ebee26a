/*
 * Holds the title, hint, length limit and allowed digits for a single-field edit screen, with
 * content as the bound editable value.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableField;
import android.text.TextUtils;

public class EditInfoVm extends BaseVm {

    public final String title;
    public final ObservableField<String> content = new ObservableField<>();
    public final String hint;
    public final int length;
    public final String digits;

    public EditInfoVm(String title, String content, String hint, int length, String digits) {
        this.title = title;
        // Content containing _ is not prefilled; longer content is cut to length, e.g. length 4
        // turns abcdef into abcd.
        if (!TextUtils.isEmpty(content) && !content.contains("_")) {
            this.content.set(content.length() > length ? content.substring(0, length) : content);
        }
        this.hint = hint;
        this.length = length;
        this.digits = digits;
    }

    public void delete() {
        content.set("");
    }
}
