/*
 * Shows a list of intrusion records, first from the local IntrusionSql table and then from the
 * server through Retrofit. initData fills the list from the database, refresh() asks for the first
 * page, and load() asks for the next page after the last record held. Both page requests report to
 * the shared mCallBack, which tells a refresh apart by comparing the call with mRefreshCall,
 * clears the list on a refresh, then saves and merges a "200" result. clear() asks the server to
 * wipe the records and empties the local table and list only on success. Every request is stored
 * in mCall, so cancelRequest stops the latest one.
 */
package com.galvatra.mliao.vm;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.BaseHttpRequest;
import com.galvatra.mliao.bean.BaseHttpResponse;
import com.galvatra.mliao.bean.FailRecordsRequest;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.IntrusionModel;
import com.galvatra.mliao.model.IntrusionSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.StringUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.IntrusionRecordView;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntrusionRecordsVm extends BaseVm {
    private static final String TAG = IntrusionRecordsVm.class.getSimpleName();
    private IntrusionRecordView mView;

    /**
     * Both requests share one callback; the refresh call is kept so a response can tell whether
     * it replaces or appends to the list.
     */
    private static final int REQ_STATE_REFRESH = 0;
    private static final int REQ_STATE_LOAD = 1;
    private int mReqState;
    /**
     * After every addData this list is ordered newest create_time first, and load() uses its last
     * element's id as the paging cursor.
     */
    public final ArrayList<IntrusionModel> intrusions = new ArrayList<>();
    protected String mTargetId = null;
    protected String mUserId;
    /**
     * Holds whichever request was started last (refresh, load or clear), so cancelRequest cancels
     * only that one; an earlier request still in flight keeps running.
     */
    private Call mCall;
    /**
     * Compared by identity in mCallBack; it keeps pointing at the last refresh call even after
     * later load() calls.
     */
    private Call mRefreshCall;

    public IntrusionRecordsVm(IntrusionRecordView view, String userId, String targetId) {
        mView = view;
        // Both ids are stored after JidFactory.deleteService, so getUserId returns the stripped
        // form, not the one passed in.
        mTargetId = JidFactory.deleteService(targetId);
        mUserId = JidFactory.deleteService(userId);
    }

    public IntrusionRecordsVm(IntrusionRecordView view, String userId) {
        this(view, userId, null);
    }

    public void initData() {
        List<IntrusionModel> originalIntrusions = queryDbIntrusion();
        if (originalIntrusions != null && originalIntrusions.size() > 0) {
            // When both create_time values parse as long, the later time sorts first: with "100"
            // and "200" the comparator returns Long.compare(200, 100) = 1, so "200" comes first;
            // if either value fails to parse it returns 0 and leaves that pair alone.
            Collections.sort(originalIntrusions, new Comparator<IntrusionModel>() {
                @Override
                public int compare(IntrusionModel intrusionModel, IntrusionModel t1) {
                    int comp = 0;
                    if (StringUtils.isLong(intrusionModel.getCreate_time()) && StringUtils.isLong(t1.getCreate_time())) {
                        long time = Long.parseLong(intrusionModel.getCreate_time());
                        long time0 = Long.parseLong(t1.getCreate_time());
                        comp = Long.compare(time0, time);
                    }
                    return comp;
                }
            });
            // addData appends to whatever the list already holds and sorts the whole list again,
            // so calling initData twice duplicates the rows.
            addData(originalIntrusions);
            mView.refresh();
        }
    }

    /**
     * Protected so a subclass can read a different set of rows; initData goes through this method
     * rather than calling IntrusionSql directly.
     */
    protected List<IntrusionModel> queryDbIntrusion() {
        return IntrusionSql.query(20);
    }

    protected void deleteDbIntrusion() {
        IntrusionSql.deleteIntrusions();
    }

    protected List<IntrusionModel> queryDb() {
        return IntrusionSql.query(20);
    }

    /**
     * A null list adds nothing but the sort still runs. A create_time that does not parse counts
     * as Long.MIN_VALUE and sinks to the end: "300", "abc", "100" end up as "300", "100", "abc".
     */
    protected void addData(List<IntrusionModel> data) {
        int size = data == null ? 0 : data.size();
        for (int i = 0; i < size; i++) {
            IntrusionModel intrusion = data.get(i);
            intrusions.add(intrusion);
        }
        Collections.sort(intrusions, new Comparator<IntrusionModel>() {
            @Override
            public int compare(IntrusionModel intrusionModel, IntrusionModel t1) {
                long time = StringUtils.isLong(t1.getCreate_time()) ? Long.parseLong(t1.getCreate_time()) : Long.MIN_VALUE;
                long time0 = StringUtils.isLong(intrusionModel.getCreate_time()) ? Long.parseLong(intrusionModel.getCreate_time()) : Long.MIN_VALUE;
                return Long.compare(time, time0);
            }
        });
    }

    public void refresh() {
        // The call is kept so the callback clears the list before adding the first page.
        mReqState = REQ_STATE_REFRESH;
        FailRecordsRequest request = new FailRecordsRequest();
        // An empty id is the same cursor load() sends when the list is empty.
        request.setId("");
        request.setJid(Variables.getInstance().getJid());
        Call<BaseHttpResponse<List<IntrusionModel>>> call = RetrofitConfig.httpIntrusionReq().getFailureRecord(request);
        mRefreshCall = call;
        call.enqueue(mCallBack);
        mCall = call;
    }

    public void load() {
        // The last element is the oldest after addData's sort, so its id marks where the next page
        // starts; an empty list sends "".
        String maxId = intrusions.size() == 0 ? "" : intrusions.get(intrusions.size() - 1).getId();
        mReqState = REQ_STATE_LOAD;
        FailRecordsRequest request = new FailRecordsRequest();
        request.setId(maxId);
        request.setJid(Variables.getInstance().getJid());
        Call<BaseHttpResponse<List<IntrusionModel>>> call = RetrofitConfig.httpIntrusionReq().getFailureRecord(request);
        call.enqueue(mCallBack);
        mCall = call;
    }

    @Override
    public void clear() {
        mReqState = REQ_STATE_LOAD;
        BaseHttpRequest request = new BaseHttpRequest(Variables.getInstance().getJid());
        Call<BaseHttpResponse<String>> call = RetrofitConfig.httpIntrusionReq().clearFailureRecord(request);
        // Uses its own callback rather than mCallBack, so a clear response never goes through the
        // refresh or append logic.
        call.enqueue(new Callback<BaseHttpResponse<String>>() {
            @Override
            public void onResponse(Call<BaseHttpResponse<String>> call, Response<BaseHttpResponse<String>> response) {
                // Only a "200" body status empties the local table and the list.
                BaseHttpResponse<String> bean = response.body();
                if (bean == null || !"200".equals(bean.getStatus())) {
                    ToastUtils.toast(BaseApp.getInstance().getString(R.string.tip_clear_fail));
                    return;
                }
                IntrusionSql.deleteIntrusions();
                intrusions.clear();
                mView.refresh();
                ToastUtils.toast(BaseApp.getInstance().getString(R.string.tip_clear_success));
            }

            @Override
            public void onFailure(Call<BaseHttpResponse<String>> call, Throwable t) {
                ToastUtils.toast(BaseApp.getInstance().getString(R.string.tip_clear_fail));
            }
        });
        // Stored so cancelRequest can also stop a pending clear.
        mCall = call;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Shared by refresh() and load(); the call argument is the only thing that tells the two
     * apart.
     */
    private Callback<BaseHttpResponse<List<IntrusionModel>>> mCallBack = new Callback<BaseHttpResponse<List<IntrusionModel>>>() {

        @Override
        public void onResponse(Call<BaseHttpResponse<List<IntrusionModel>>> call
                , Response<BaseHttpResponse<List<IntrusionModel>>> response) {
            BaseHttpResponse<List<IntrusionModel>> bean = response.body();
            // Retrofit's body() is null for an unsuccessful HTTP response, and that case is
            // reported as a load failure.
            if (bean == null) {
                mView.loadFail(LanguageUtils.getString(R.string.momentsActivity_vm_get_data_fail));
                return;
            }

            // 如果是下拉刷新，先清除数据
            if (call == mRefreshCall) {
                // The list is emptied before the status is checked, so a refresh answered with
                // "1010" still leaves the list empty and then reports a failure.
                intrusions.clear();
                mView.refresh();
            }
            switch (bean.getStatus()) {
                // Only "200" writes to the database and appends; a status not listed here does
                // nothing more.
                case "200":
                    // Rows are written to the database before they are merged in memory, so a
                    // later initData sees the same page.
                    IntrusionSql.saveIntrusions(bean.getData());
                    addData(bean.getData());
                    mView.refresh();
                    break;
                case "1001":
                    // "1001" changes nothing in the list and only redraws it, which after a
                    // refresh shows an empty list.
                    mView.refresh();
                    break;
                case "1010":
                    mView.loadFail(LanguageUtils.getString(R.string.momentsActivity_vm_get_data_fail));
                    break;
            }
        }

        @Override
        public void onFailure(Call<BaseHttpResponse<List<IntrusionModel>>> call, Throwable t) {
            t.printStackTrace();
            // A call stopped by cancelRequest ends up here, and returning early keeps the timeout
            // message from showing for it.
            if (call.isCanceled()) {
                return;
            }
            mView.loadFail(LanguageUtils.getString(R.string.momentsActivity_vm_timeout));
        }
    };

    public void cancelRequest() {
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

}
