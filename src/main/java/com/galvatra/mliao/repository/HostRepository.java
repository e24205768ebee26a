/*
 * Fetches the host list from `HostService` as LiveData, through a `NetworkBoundResource` that
 * keeps nothing locally. The database source is `AbsentLiveData`, and `shouldFetch` returns true
 * for whatever it emits, so every call to `fetchHostList` goes to the network. Since the fetch
 * path is always taken, `dbOnChange` is never registered.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.galvatra.mliao.api.ApiResponse;
import com.galvatra.mliao.api.HostReturn;
import com.galvatra.mliao.api.HostService;
import com.galvatra.mliao.util.AbsentLiveData;
import com.galvatra.mliao.vo.HostBean;
import com.galvatra.mliao.vo.Resource;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HostRepository {

    private HostService apiService;

    @Inject
    public HostRepository(HostService apiService) {
        this.apiService = apiService;
    }

    public LiveData<Resource<HostBean>> fetchHostList(Map<String, Object> options) {
        return new NetworkBoundResource<HostBean, HostReturn<HostBean>>(options) {

            @Override
            protected void dbOnChange(MediatorLiveData<Resource<HostBean>> result, HostBean newData) {

            }

            @Override
            protected boolean shouldFetch(HostBean data) {
                return true;
            }

            @NonNull
            @Override
            protected LiveData<HostBean> loadFromDb() {
                return AbsentLiveData.create();
            }

            @Override
            protected void processSuccess(MediatorLiveData<Resource<HostBean>> result, @NonNull ApiResponse<HostReturn<HostBean>> response) {
                // `NetworkBoundResource` calls this only after it has checked that the response
                // succeeded and has a body, so in practice a null result is what leads to the
                // error here. That error has an empty message.
                if (response.isSuccessful() && response.body != null && response.body.getResult() != null) {
                    result.postValue(Resource.success(response.body.getResult()));
                } else {
                    result.postValue(Resource.error(""));
                }
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<HostReturn<HostBean>>> createCall() {
                return apiService.fetchHostList();
            }
        }.asLiveData();
    }
}
