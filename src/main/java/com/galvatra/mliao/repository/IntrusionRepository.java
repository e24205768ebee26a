/*
 * Exposes intrusion-mark records as a `Resource` LiveData through `NetworkBoundResource`.
 * `shouldFetch` always returns false, so the network hooks `createCall` and `processSuccess` are
 * never reached. Every value from the source that `loadFromDb` returns goes to `dbOnChange`
 * instead. The injected DAO is kept in a field.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.galvatra.mliao.api.ApiResponse;
import com.galvatra.mliao.model.IntrusionModel;
import com.galvatra.mliao.model.IntrusionModelDao;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Return;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * @Package com.galvatra.mliao.repository
 * @ClassName: IntrusionRepository
 * @Description: 入侵标记仓库
 */

public class IntrusionRepository {

    private IntrusionModelDao intrusionModelDao;

    @Inject
    public IntrusionRepository(IntrusionModelDao intrusionModelDao) {
        this.intrusionModelDao = intrusionModelDao;
    }

    public LiveData<Resource<List<IntrusionModel>>> fetchMark(Map<String, Object> options) {
        return new NetworkBoundResource<List<IntrusionModel>, Return<String>>(options) {
            @Override
            protected void dbOnChange(MediatorLiveData<Resource<List<IntrusionModel>>> result,
                                      List<IntrusionModel> newData) {
                // A null or empty list is reported as `Resource.empty(null)` rather than as
                // success, so observers can tell that there are no marks from a list that has
                // them. `setValue` is used, so this must run on the main thread.
                if (newData == null || newData.isEmpty()) {
                    result.setValue(Resource.empty(null));
                } else {
                    result.setValue(Resource.success(newData));
                }
            }

            @Override
            protected boolean shouldFetch(List<IntrusionModel> data) {
                return false;
            }

            @NonNull
            @Override
            protected LiveData<List<IntrusionModel>> loadFromDb() {
                return null;
            }

            @Override
            protected void processSuccess(MediatorLiveData<Resource<List<IntrusionModel>>> result,
                                          ApiResponse<Return<String>> response) {

            }

            @Override
            protected LiveData<ApiResponse<Return<String>>> createCall() {
                return null;
            }
        }.asLiveData();
    }
}
