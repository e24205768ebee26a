/*
 * Observable, Serializable base for binding view models, with clear as an empty hook.
 */
package com.galvatra.mliao.vm;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class BaseVm extends BaseObservable implements Serializable {
    public void clear(){

    }
}
