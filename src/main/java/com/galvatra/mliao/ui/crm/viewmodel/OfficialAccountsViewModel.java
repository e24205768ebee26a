/*
 * Merges a database cache and a network request into one observable list of official accounts for
 * a user id given through setJid. If the device is offline at construction, the first non-empty
 * list read from MessageDao is published once. In every case the stored CRM account token for the
 * id is watched, and each token with non-empty text starts a repository fetch whose results are
 * posted into the same list. Both paths switch on jid, so nothing is emitted until setJid is
 * called.
 */
package com.galvatra.mliao.ui.crm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.galvatra.mliao.base.BaseViewModel;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.repository.CrmRepository;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.CheckNetwork;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.vo.CrmAccountToken;
import com.galvatra.mliao.vo.OfficialAccount;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Status;

import java.util.List;

import javax.inject.Inject;

public class OfficialAccountsViewModel extends BaseViewModel<Status, List<OfficialAccount>, CrmRepository> {

    /**
     * User id that drives both the cache query and the token query.
     */
    private final MutableLiveData<String> jid = new MutableLiveData<>();
    private final MediatorLiveData<Resource<List<OfficialAccount>>> officialAccounts = new MediatorLiveData<>();
    private LiveData<CrmAccountToken> token;

    @Inject
    public OfficialAccountsViewModel(CrmRepository repository, MessageDao messageDao) {
        super(repository);
        if (!CheckNetwork.isNetworkConnected(BaseApp.getInstance())) {
            // Connectivity is checked only once, here, so the cache source is added only for view
            // models built while offline.
            final LiveData<List<OfficialAccount>> db = Transformations.switchMap(jid, t -> messageDao.fetchOfficialAccountsLiveData(t));
            officialAccounts.addSource(db, data -> {
                // The source is removed on its first emission even when that emission is null or
                // empty, and in that case this path publishes nothing.
                officialAccounts.removeSource(db);
                if (data != null && !data.isEmpty()) {
                    officialAccounts.setValue(Resource.success(data));
                }
            });
        }
        this.token = Transformations.switchMap(jid, t -> messageDao.fetchCrmAccountToken(t));
        officialAccounts.addSource(token, input -> {
            // Each emission with non-empty token text starts a new fetch with Status.LOADING and
            // the shared params, and the fetch's results are forwarded with postValue.
            if (input != null && !input.getToken().isEmpty()) {
                LiveData<Resource<List<OfficialAccount>>> api = repository.fetchOfficialAccounts(Status.LOADING, params);
                officialAccounts.addSource(api, data -> officialAccounts.postValue(data));
            }
        });

    }

    @Override
    public LiveData<Resource<List<OfficialAccount>>> initResult(CrmRepository repository) {
        return null;
    }

    public void setJid(String jid) {
        this.jid.setValue(jid);
    }

    public LiveData<CrmAccountToken> getToken() {
        return token;
    }

    public MutableLiveData<Resource<List<OfficialAccount>>> getOfficialAccounts() {
        return officialAccounts;
    }

    /**
     * Returns whether a network is connected, and when it is not, shows a short toast with the
     * connect_network text before returning false.
     */
    protected boolean checkNetwork() {
        if (CheckNetwork.isNetworkConnected(BaseApp.getInstance())) {
            return true;
        } else {
            ToastUtil.showShort(BaseApp.getInstance(), BaseApp.getInstance().getString(com.galvatra.mliao.R.string.connect_network));
            return false;
        }
    }
}
