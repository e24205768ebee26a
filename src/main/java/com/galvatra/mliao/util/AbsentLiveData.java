package com.galvatra.mliao.util;

import android.arch.lifecycle.LiveData;

/**
 * A LiveData that holds null from the start, for sources that have nothing (for example the
 * database side of a network-only NetworkBoundResource).
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
