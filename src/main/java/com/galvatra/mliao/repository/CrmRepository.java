/*
 * Serves official-account and CRM-order lists as LiveData Resources, each built as an anonymous
 * NetworkBoundResource. fetchOfficialAccounts always goes to the network. It tags and merges three
 * account categories, posts the merged list, and on a background thread brings the stored account
 * table in line with it. The other two methods set shouldFetch to false and only read from
 * messageDao. Their inputs come from the params map under fixed string keys.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.galvatra.mliao.api.ApiResponse;
import com.galvatra.mliao.api.CrmReturn;
import com.galvatra.mliao.api.CrmService;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.AbsentLiveData;
import com.galvatra.mliao.util.LiveDataCallAdapterFactory;

import com.galvatra.mliao.vo.CrmOrder;
import com.galvatra.mliao.vo.OfficialAccount;
import com.galvatra.mliao.vo.OfficialAccountsList;
import com.galvatra.mliao.vo.OfficialAccountsRequest;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Return;
import com.galvatra.mliao.vo.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Singleton
public class CrmRepository {

  private CrmService apiService;
  /**
   * Used for all local reads and for the account table sync.
   */
  private MessageDao messageDao;

  @Inject
  public CrmRepository(CrmService apiService, MessageDao messageDao) {
    this.apiService = apiService;
    this.messageDao = messageDao;
  }

  /**
   * params must hold an OfficialAccountsRequest under "OFFICIAL_ACCOUNTS_REQUEST". status only
   * decides whether the list is posted as success or refresh.
   */
  public LiveData<Resource<List<OfficialAccount>>> fetchOfficialAccounts(final Status status,
                                                                               final Map<String, Object> params) {
    return new NetworkBoundResource<List<OfficialAccount>,
        CrmReturn<OfficialAccountsList>>(params) {

      // Left empty: with no database source, the result is set only from processSuccess.
      @Override
      protected void dbOnChange(
          MediatorLiveData<Resource<List<OfficialAccount>>> result,
          List<OfficialAccount> newData) {
      }

      @Override
      protected boolean shouldFetch(List<OfficialAccount> data) {
        return true;
      }

      @NonNull
      @Override
      protected LiveData<List<OfficialAccount>> loadFromDb() {
        // No cached source, so the list is rebuilt from each network reply.
        return AbsentLiveData.create();
      }

      @Override
      protected void processSuccess(MediatorLiveData<Resource<List<OfficialAccount>>> result,
                                    ApiResponse<CrmReturn<OfficialAccountsList>> response) {

        // Any body status other than "0" is posted as an error carrying response.errorMessage.
        if (!response.body.getStatus().equals("0")) {
          result.postValue(Resource.error(response.errorMessage));
        } else {
          String jid = Variables.getInstance().getJid();
          // Collects order, mm and subscribe accounts in that order, tagged as type 1, 2 and 3.
          // Each is marked needShow, stamped with the current user's jid, and timed with the clock
          // when it is tagged.
          List<OfficialAccount> insert = new ArrayList<>();
          if (response.body.getData().getOrder_service() != null
              && !response.body.getData().getOrder_service().isEmpty()) {
            List<OfficialAccount> os =
                response.body.getData().getOrder_service();
            for (int i = 0; i < os.size(); i++) {
              os.get(i).setNeedShow(true);
              os.get(i).setJid(jid);
              os.get(i).setTime(System.currentTimeMillis());
              os.get(i).setType(1);
            }
            insert.addAll(os);
          }
          if (response.body.getData().getMm_service() != null
              && !response.body.getData().getMm_service().isEmpty()) {
            List<OfficialAccount> ms =
                response.body.getData().getMm_service();
            for (int i = 0; i < ms.size(); i++) {
              ms.get(i).setNeedShow(true);
              ms.get(i).setJid(jid);
              ms.get(i).setTime(System.currentTimeMillis());
              ms.get(i).setType(2);
            }
            insert.addAll(ms);
          }
          if (response.body.getData().getSubscribe_service() != null
              && !response.body.getData().getSubscribe_service().isEmpty()) {
            List<OfficialAccount> subscribeAccountList = new ArrayList<>();
            List<OfficialAccount> sa =
                response.body.getData().getSubscribe_service();
            for (int i = 0; i < response.body.getData().getSubscribe_service().size(); i++) {
              sa.get(i).setNeedShow(true);
              sa.get(i).setJid(jid);
              sa.get(i).setTime(System.currentTimeMillis());
              sa.get(i).setType(3);
              // Subscription accounts also get crm_user built from their account, e.g. account
              // "1001" becomes "1001@mc".
              sa.get(i).setCrm_user(sa.get(i).getAccount() + "@mc");
            }
            insert.addAll(sa);
          }
          // A reply with no accounts in any category deletes every stored account and posts an
          // empty Resource.
          if (insert.isEmpty()) {
            AsyncTask.execute(() -> {
              messageDao.deleteAllAccount();
              result.postValue(Resource.empty(null));
            });
          } else {
            // A copy is taken because removeAll below changes it on the background thread, while
            // insert is posted unchanged.
            final List<OfficialAccount> finalInsert = new ArrayList<>(insert);
            AsyncTask.execute(new Runnable() {
              @Override
              public void run() {
                List<OfficialAccount> old = messageDao
                    .fetchOfficialAccounts(jid);
                // With nothing stored for this jid, the whole new list is inserted.
                if (old == null || old.isEmpty()) {
                  messageDao.insertOfficialAccounts(finalInsert);
                } else {
                  // retain holds new accounts equal to a stored one, as decided by
                  // OfficialAccount.equals. Example: stored {A,B}, new {B,C} gives retain {B}; A
                  // is deleted, C is inserted and B stays as stored.
                  List<OfficialAccount> retain = new ArrayList<>(finalInsert);
                  retain.retainAll(old);
                  if (!retain.isEmpty()) {
                    old.removeAll(retain);
                    if (!old.isEmpty()) {
                      messageDao.deleteOfficialAccounts(old);
                    }
                    finalInsert.removeAll(retain);
                    if (!finalInsert.isEmpty()) {
                      messageDao.insertOfficialAccounts(finalInsert);
                    }
                  } else {
                    // With no overlap at all, the table is cleared and the new list inserted.
                    messageDao.deleteAllAccount();
                    messageDao.insertOfficialAccounts(finalInsert);
                  }
                }
              }
            });

            // Posted without waiting for the sync. LOADING gives success; any other status gives
            // refresh.
            if (status == Status.LOADING) {
              result.postValue(Resource.success(insert));
            } else {
              result.postValue(Resource.refresh(insert));
            }
          }
        }
      }

      @NonNull
      @Override
      protected LiveData<ApiResponse<CrmReturn<OfficialAccountsList>>> createCall() {
        // Builds a Retrofit client on each call, with Gson conversion and a LiveData call adapter
        // so the call comes back as the LiveData type createCall returns.
        Retrofit mRetrofit = new Retrofit
            .Builder()
            .baseUrl("https://im.chat-service.example:15001")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(new LiveDataCallAdapterFactory())
            .build();
        CrmService mCrmService = mRetrofit.create(CrmService.class);
        return mCrmService.fetchOfficialAccount(
            (OfficialAccountsRequest) params.get("OFFICIAL_ACCOUNTS_REQUEST"));
      }
    }.asLiveData();
  }

  /**
   * Read-only: shouldFetch is false. params must hold "LIMIT" as an Integer, plus "JID" and
   * "SENDER" strings.
   */
  public LiveData<Resource<List<CrmOrder>>> fetchCrmOrderList(Map<String, Object> params) {
    return new NetworkBoundResource<List<CrmOrder>, Return<String>>(params) {
      @Override
      protected void dbOnChange(MediatorLiveData<Resource<List<CrmOrder>>> result,
                                List<CrmOrder> newData) {
        // A null or empty query result is posted as empty, and anything else as success.
        if (newData == null || newData.isEmpty()) {
          result.setValue(Resource.empty(null));
        } else {
          result.setValue(Resource.success(newData));
        }
      }

      @Override
      protected boolean shouldFetch(List<CrmOrder> data) {
        return false;
      }

      @NonNull
      @Override
      protected LiveData<List<CrmOrder>> loadFromDb() {
        // Unboxing the Object cast throws if "LIMIT" is missing or is not an Integer.
        int limit = (int) params.get("LIMIT");
        return messageDao.fetchCrmOrder((String) params.get("JID"),
            (String) params.get("SENDER"), limit);
      }

      @Override
      protected void processSuccess(MediatorLiveData<Resource<List<CrmOrder>>> result,
                                    ApiResponse<Return<String>> response) {
      }

      @NonNull
      @Override
      protected LiveData<ApiResponse<Return<String>>> createCall() {
        return null;
      }
    }.asLiveData();
  }


  /**
   * Read-only view of the stored accounts for the "JID" in params, kept current by the DAO's
   * LiveData.
   */
  public LiveData<Resource<List<OfficialAccount>>> fetchOfficialAccountsLiveData(Map<String, Object> params) {
    return new NetworkBoundResource<List<OfficialAccount>, Return<String>>(params) {
      @Override
      protected void dbOnChange(MediatorLiveData<Resource<List<OfficialAccount>>> result,
                                List<OfficialAccount> newData) {
        // Null or empty updates are skipped, so the result keeps its last list instead of turning
        // empty.
        if (newData != null && !newData.isEmpty()) {
          result.setValue(Resource.success(newData));
        }
      }

      @Override
      protected boolean shouldFetch(List<OfficialAccount> data) {
        return false;
      }

      @NonNull
      @Override
      protected LiveData<List<OfficialAccount>> loadFromDb() {
        return messageDao.fetchOfficialAccountsLiveData((String) params.get("JID"));
      }

      @Override
      protected void processSuccess(MediatorLiveData<Resource<List<OfficialAccount>>> result,
                                    ApiResponse<Return<String>> response) {
      }

      @Override
      protected LiveData<ApiResponse<Return<String>>> createCall() {
        return null;
      }
    }.asLiveData();

  }

}
