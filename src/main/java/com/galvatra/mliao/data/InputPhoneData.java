/*
 * Observable phone-entry form. The typed number lives in an ObservableField, while the area name
 * and dial code change together through setArea.
 */
package com.galvatra.mliao.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableField;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.util.LanguageUtils;

public class InputPhoneData extends BaseObservable {
    public ObservableField<String> phone = new ObservableField<>();

    private String area = LanguageUtils.getString(R.string.register_layout_title);
    /**
     * Defaults to "+86" with the register_layout_title string as the area name, until setArea is
     * called.
     */
    private String areaCode = "+86";

    @Bindable public String getArea() {
        return area;
    }

    @Bindable public String getAreaCode() {
        return areaCode;
    }

    public void setArea(String area, String areaCode) {
        this.area = area;
        this.areaCode = areaCode;
        // Both properties are notified so views showing either one refresh after a single call.
        notifyPropertyChanged(BR.area);
        notifyPropertyChanged(BR.areaCode);
    }

    public void clear() {
        // Clears only the number; the chosen area and code stay.
        phone.set("");
    }
}
