/*
 * Runs keyword address searches on a map and collects the results for a view. This object is its
 * own search callback. searchKeyword empties the list and refreshes the view before starting a
 * search. Every successful page, including those from loadMore, is appended to addresses, and the
 * view is told of success or failure.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableField;

import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.map.SearchCallBack;
import com.galvatra.mliao.map.SearchKeyword;
import com.galvatra.mliao.view.SearchKeywordView;

import java.util.ArrayList;
import java.util.List;

public class MapSearchVm extends BaseVm implements SearchCallBack {
    private SearchKeyword mSearch;
    private SearchKeywordView mView;

    public final ObservableField<String> keyword = new ObservableField<>();
    public final ArrayList<AddressBean> addresses = new ArrayList<>();

    public MapSearchVm(SearchKeyword search, SearchKeywordView view) {
        this.mSearch = search;
        this.mView = view;
    }

    /**
     * search the keyword on map
     */
    public void searchKeyword() {
        // Clearing and notifying first makes old results disappear at once. Because onSuccess only
        // appends, skipping this would put a new keyword's results after the previous ones.
        addresses.clear();
        mView.notifyData();

        mSearch.searchKeyword(keyword.get(), this);
    }

    public void loadMore() {
        mSearch.loadMore(this);
    }

    public void clearKeyword() {
        keyword.set("");
    }

    /**
     * normal states
     */
    @Override
    public void onSuccess(List<AddressBean> addresses) {
        this.addresses.addAll(addresses);
        mView.onSearchSuccess();
    }

    /**
     * exception states
     */
    @Override
    public void onFail(String failMsg) {
        mView.onSearchFail();
    }
}
