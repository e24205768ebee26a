/*
 * Factories for LoadingData states: 1 while loading, -1 for an error carrying its message, and 0
 * when finished, optionally with a result. Each call returns a new instance.
 */
package com.galvatra.mliao.util;

import com.galvatra.mliao.data.LoadingData;

public class LoadingDataUtils {

    public static LoadingData getLoading() {
        LoadingData loadingData = new LoadingData<>();
        loadingData.setState((byte) 1);
        return loadingData;
    }

    public static LoadingData getErr(String err){
        LoadingData loadingData = new LoadingData<>();
        loadingData.setState((byte) -1);
        loadingData.setErr(err);
        return loadingData;
    }

    public static LoadingData getFinish() {
        LoadingData loadingData = new LoadingData<>();
        loadingData.setState((byte) 0);
        return loadingData;
    }

    /**
     * Only this overload keeps the element type; the others return a raw LoadingData.
     */
    public static <T> LoadingData getFinish(T data) {
        LoadingData<T> loadingData = new LoadingData<>();
        loadingData.setState((byte) 0);
        loadingData.setData(data);
        return loadingData;
    }
}
