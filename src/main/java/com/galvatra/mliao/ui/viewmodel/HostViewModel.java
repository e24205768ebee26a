/*
 * Exposes host list results as LiveData. Whenever the inherited status value changes, switchMap
 * calls the repository's fetchHostList with the inherited params. Observers then follow the new
 * LiveData and the previous one is dropped.
 */
package com.galvatra.mliao.ui.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;

import com.galvatra.mliao.base.BaseViewModel;
import com.galvatra.mliao.repository.HostRepository;
import com.galvatra.mliao.vo.HostBean;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Status;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class HostViewModel extends BaseViewModel<Status, HostBean, HostRepository> {
    @Inject
    public HostViewModel(@Nullable HostRepository repository) {
        super(repository);
    }

    @android.support.annotation.Nullable
    @Override
    public LiveData<Resource<HostBean>> initResult(HostRepository repository) {
        return Transformations.switchMap(status, input -> repository.fetchHostList(params));
    }
}
