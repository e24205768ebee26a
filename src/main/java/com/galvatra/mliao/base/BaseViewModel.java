/*
 * Abstract base for view models that hold an input status LiveData, a sorted parameter map and a
 * results LiveData that the subclass builds once in initResult. Because initResult is called from
 * the constructor, the results stream is fixed for the view model's life.
 */
package com.galvatra.mliao.base;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;

import com.galvatra.mliao.vo.Resource;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class BaseViewModel<I, O, R> extends ViewModel {
    protected final MutableLiveData<I> status = new MutableLiveData();
    protected LiveData<Resource<O>> results;
    public SortedMap<String, Object> params = new TreeMap<>();

    /**
     * initResult runs before subclass field initializers, so it may use the repository argument
     * and status, but not fields declared in a subclass.
     */
    public BaseViewModel(R repository) {
        results = initResult(repository);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setStatus(@Nullable I status) {
        this.status.setValue(status);
    }

    public LiveData<Resource<O>> getResults() {
        return results;
    }

    @Nullable
    public abstract LiveData<Resource<O>> initResult(R repository);

}
