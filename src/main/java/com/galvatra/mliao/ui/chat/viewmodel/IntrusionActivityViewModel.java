/*
 * Passes an injected IntrusionRepository to the base view model and supplies no result stream of
 * its own.
 */
package com.galvatra.mliao.ui.chat.viewmodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.Nullable;

import com.galvatra.mliao.base.BaseViewModel;
import com.galvatra.mliao.model.IntrusionModel;
import com.galvatra.mliao.repository.IntrusionRepository;
import com.galvatra.mliao.vo.Resource;

import java.util.List;

import javax.inject.Inject;

public class IntrusionActivityViewModel extends BaseViewModel<String, List<IntrusionModel>, IntrusionRepository> {
    @Inject
    public IntrusionActivityViewModel(IntrusionRepository repository) {
        super(repository);
    }


    /**
     * Returns null, so no LiveData of intrusion lists is built from the repository here.
     */
    @Nullable
    @Override
    public LiveData<Resource<List<IntrusionModel>>> initResult(IntrusionRepository repository) {
        return null;
    }
}
