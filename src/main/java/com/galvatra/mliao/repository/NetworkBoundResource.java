/*
 * Runs a load that can be served from a local source or the network, and exposes every outcome on
 * one `MediatorLiveData`. The constructor attaches the `loadFromDb()` source and removes it after
 * its first value, then asks `shouldFetch`. On true it runs `processRequest` and `createCall`. A
 * successful response with a body goes to `processSuccess`, and anything else becomes an error. On
 * false it attaches the database source again, and every later value goes to `dbOnChange`.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.galvatra.mliao.api.ApiResponse;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Return;

import java.util.Map;

import timber.log.Timber;

/**
 * @Package com.galvatra.mliao.repository
 * @ClassName: NetworkBoundResource
 * @Description: A generic class that can provide a resource backed by both the sqlite database and the network.
 */

public abstract class NetworkBoundResource<ResultType, RequestType extends Return> {
    /**
     * The same `MediatorLiveData` is returned by `asLiveData`. Its sources are observed only while
     * it has an active observer, so nothing runs until a caller observes it.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    private Map<String, Object> params;

    @MainThread
    public NetworkBoundResource(Map<String, Object> options) {
        this.params = options;
        final LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, data -> {
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork();
            } else {
                // When the same source is added again it hands its current value to the new
                // observer, so `dbOnChange` also sees the value that was just given to
                // `shouldFetch`.
                result.addSource(dbSource, newData -> dbOnChange(result, newData));
            }
        });
    }

    private void fetchFromNetwork() {
        // 请求处理前操作
        processRequest();

        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        result.addSource(apiResponse, response -> {
            // The response source is removed after its first value, so one fetch gives exactly one
            // success or error result.
            result.removeSource(apiResponse);
            //noinspection ConstantConditions
            if (response.isSuccessful() && response.body != null) {
                processResponse(result, response);
            } else {
                Timber.e(response.errorMessage);
                onFetchFailed();
                result.setValue(Resource.error(response.errorMessage));
            }
        });
    }

    /**
     * Hook called after a failed or empty response, just before the error `Resource` is set. By
     * default it does nothing.
     */
    protected void onFetchFailed() {
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    @WorkerThread
    @NonNull
    protected void processRequest() {

    }

    @MainThread
    private void processResponse(MediatorLiveData<Resource<ResultType>> result, ApiResponse<RequestType> response) {
        processSuccess(result, response);
    }

    protected abstract void dbOnChange(MediatorLiveData<Resource<ResultType>> result, ResultType newData);

    @MainThread
    protected abstract boolean shouldFetch(ResultType data);

    @MainThread
    @NonNull
    protected abstract LiveData<ResultType> loadFromDb();


    protected abstract void processSuccess(MediatorLiveData<Resource<ResultType>> result, @NonNull ApiResponse<RequestType> response);

    @MainThread
    @NonNull
    protected abstract LiveData<ApiResponse<RequestType>> createCall();
}
