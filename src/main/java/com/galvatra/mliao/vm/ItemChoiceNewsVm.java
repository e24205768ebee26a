/*
 * Adds to a news row two observable flags, one showing a checkbox and one holding whether the row
 * is checked.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.galvatra.mliao.model.NewsModel;

public class ItemChoiceNewsVm extends ItemNewsVm {
    /**
     * 控制是否显示多选框
     */
    public final ObservableBoolean isShowCheck = new ObservableBoolean();

    /**
     * 是否选中
     */
    public final ObservableBoolean isCheck = new ObservableBoolean();

    public ItemChoiceNewsVm(@NonNull NewsModel news, Context context) {
        super(news, context);
    }


    /**
     * The toggle works only while the checkbox is shown, and as isCheck is an ObservableBoolean,
     * bound views update at once.
     */
    public void clickChoice() {
        if (isShowCheck.get()) {
            isCheck.set(!isCheck.get());
        }
    }

}
