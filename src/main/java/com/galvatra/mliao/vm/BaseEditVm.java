/*
 * Abstract ViewModel contract for edit screens: expose the editable data, run save, report save
 * progress as LoadingData, and act after a successful save.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.data.BaseEditData;
import com.galvatra.mliao.data.LoadingData;

public abstract class BaseEditVm extends ViewModel {

    public abstract LiveData<LoadingData> getSaveResult();

    public abstract BaseEditData getData();

    public abstract void save();

    public abstract void afterSaveSuccess();
}
