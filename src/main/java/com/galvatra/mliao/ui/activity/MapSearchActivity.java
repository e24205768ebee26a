/*
 * Keyword search for addresses, with the chosen one returned to the caller as a result.
 * MapSearchVm runs the search through the SearchKeyword from createSearch and fills its addresses
 * list, which the adapter shows directly. The view callbacks then refresh the list or show a
 * failure toast. Tapping a row puts that address in the "address" extra, sets RESULT_SUCCESS and
 * finishes; scrolling to the last row asks the view model for the next page.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityMapSearchBinding;
import com.galvatra.mliao.map.SearchKeyword;
import com.galvatra.mliao.map.gaode.SearchKeywordGaoDe;
import com.galvatra.mliao.ui.adapter.AddressAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.SearchKeywordView;
import com.galvatra.mliao.vm.MapSearchVm;
import com.galvatra.mliao.widget.DividerItemDecoration;

@LayoutId(R.layout.activity_map_search)
public class MapSearchActivity extends BaseActivity<ActivityMapSearchBinding> implements SearchKeywordView {

    /**
     * Result code that MapSendActivity.onActivityResult checks before reading the chosen address.
     */
    public static final int RESULT_SUCCESS = 1004;
    private MapSearchVm mVm;
    private AddressAdapter mAddressAdapter;


    public static void start(Activity context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        // Request code 1001 is used; MapSendActivity matches on the result code, not on this
        // request code.
        context.startActivityForResult(intent, 1001);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mVm = new MapSearchVm(createSearch(), this);
        mBinding.setVm(mVm);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.mapSearchAddresses.setLayoutManager(layoutManager);
        mAddressAdapter = new AddressAdapter(this, mVm.addresses);
        // -1 leaves every row unchecked, since no address is chosen until a tap.
        mAddressAdapter.setCheckIndex(-1);
        mBinding.mapSearchAddresses.setAdapter(mAddressAdapter);
        mAddressAdapter.setItemClick((itemView, position) -> {
            Intent intent = new Intent();
            // The tapped AddressBean is read back from the "address" extra with
            // getSerializableExtra.
            intent.putExtra("address", mVm.addresses.get(position));
            setResult(RESULT_SUCCESS, intent);
            finish();
        });
        mBinding.mapSearchAddresses.addItemDecoration(new DividerItemDecoration(this));

        //自动分页
        mBinding.mapSearchAddresses.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is requested once the last loaded row becomes visible during a
                // scroll.
                if (layoutManager.findLastVisibleItemPosition() == mVm.addresses.size() - 1) {
                    mVm.loadMore();
                }
            }
        });
    }

    /**
     * Public and non-final, so a subclass can return another SearchKeyword implementation.
     */
    public SearchKeyword createSearch() {
        return new SearchKeywordGaoDe(this);
    }

    @Override
    public void notifyData() {
        mAddressAdapter.notifyDataSetChanged();
    }


    public void searchKeyword(View view) {
        // The loading indicator shown here is cleared by onSearchSuccess or onSearchFail.
        showLoading();
        mVm.searchKeyword();
    }

    @Override
    public void onSearchSuccess() {
        dismissLoading();
        mAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFail() {
        dismissLoading();
        ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_search_fail));
    }
}
