/*
 * Loads the CRM order list as a Resource-wrapped live result driven by the base view model's
 * Integer status value. Each new value is stored in the shared params under "LIMIT", and a new
 * repository request takes the place of the previous one.
 */
package com.galvatra.mliao.ui.crm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;

import com.galvatra.mliao.base.BaseViewModel;
import com.galvatra.mliao.repository.CrmRepository;
import com.galvatra.mliao.vo.CrmOrder;
import com.galvatra.mliao.vo.Resource;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class CrmOrderViewModel extends BaseViewModel<Integer, List<CrmOrder>, CrmRepository> {
    @Inject
    public CrmOrderViewModel(@Nullable CrmRepository repository) {
        super(repository);
    }

    @Override
    public LiveData<Resource<List<CrmOrder>>> initResult(CrmRepository repository) {
        // switchMap drops the older request's LiveData whenever status changes, so only the latest
        // limit's result reaches observers. Because params is shared, it keeps the last LIMIT
        // afterwards.
        return Transformations.switchMap(status, input -> {
            params.put("LIMIT", input);
            return repository.fetchCrmOrderList(params);
        });
    }
}
