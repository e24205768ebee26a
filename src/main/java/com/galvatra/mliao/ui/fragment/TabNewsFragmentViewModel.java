package com.galvatra.mliao.ui.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.Nullable;

import com.galvatra.mliao.base.BaseViewModel;
import com.galvatra.mliao.repository.CrmRepository;
import com.galvatra.mliao.vo.OfficialAccount;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Status;

import java.util.List;

import javax.inject.Inject;

/**
 * Official accounts of the chat list, as stored in the database for params "JID"; each new status
 * reads them again.
 */
public class TabNewsFragmentViewModel extends BaseViewModel<Status, List<OfficialAccount>, CrmRepository> {
    @Inject
    public TabNewsFragmentViewModel(@Nullable CrmRepository repository) {
        super(repository);
    }

    @Nullable
    @Override
    public LiveData<Resource<List<OfficialAccount>>> initResult(CrmRepository repository) {
        return Transformations.switchMap(status, input -> repository.fetchOfficialAccountsLiveData(params));
    }
}
