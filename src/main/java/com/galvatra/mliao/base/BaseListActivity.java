package com.galvatra.mliao.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityBaseListBinding;
import com.galvatra.mliao.util.AutoActivityClearedValue;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Status;

import java.util.List;

/**
 * A view-model screen that is one pull-to-refresh list (activity_base_list). The list's results
 * arrive as Resource: SUCCESS shows the content and goes to processSuccess, REFRESH ends the pull
 * and goes to processRefresh, EMPTY to processEmpty, ERROR to processError.
 *
 * @param <T>  list item
 * @param <A>  the list's adapter
 * @param <VM> the view model whose results are the list
 */
public abstract class BaseListActivity<T, A extends BaseQuickAdapter, VM extends BaseViewModel>
        extends BaseViewModelActivity<List<T>, ActivityBaseListBinding, VM> {
    protected AutoActivityClearedValue<A> adapter;
    /**
     * Page asked for, from 1.
     */
    protected int page = 1;
    /**
     * What the next result answers: LOADING (first load), REFRESH or LOADMORE.
     */
    protected Status status = Status.LOADING;

    @Override
    public int setContent() {
        return R.layout.activity_base_list;
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract A getAdapter();

    protected abstract BaseQuickAdapter.OnItemClickListener getOnItemClickListener();

    /**
     * Pull to refresh.
     */
    protected abstract void refresh();

    @Override
    protected void initView() {
        RecyclerView list = bindingView.get().rvList;
        list.setLayoutManager(getLayoutManager());
        A listAdapter = getAdapter();
        listAdapter.setOnItemClickListener(getOnItemClickListener());
        list.setAdapter(listAdapter);
        listAdapter.setOnLoadMoreListener(this::loadMore, list);
        adapter = new AutoActivityClearedValue<>(this, listAdapter);
        bindingView.get().srlList.setOnRefreshListener(this::refresh);
    }

    /**
     * The end of the list was reached; by default there is nothing more.
     */
    public void loadMore() {
        adapter.get().loadMoreEnd(true);
    }

    protected void enableLoadmore(boolean enable) {
        adapter.get().setEnableLoadMore(enable);
    }

    protected void hideRefresh() {
        bindingView.get().srlList.setRefreshing(false);
    }

    protected void hideLoadMore() {
        adapter.get().loadMoreComplete();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void processResource(Object o) {
        Resource<List<T>> resource = (Resource<List<T>>) o;
        switch (resource.status) {
            case SUCCESS:
                showContent();
                processSuccess(resource.data, resource.count);
                break;
            case REFRESH:
                hideRefresh();
                processRefresh(resource.data, resource.count);
                break;
            case EMPTY:
                processEmpty();
                break;
            case ERROR:
                hideRefresh();
                processError(resource.message);
                break;
            default:
                break;
        }
    }

    /**
     * The first page: replaces the list.
     */
    @SuppressWarnings("unchecked")
    protected void processSuccess(List<T> data, int count) {
        adapter.get().setNewData(data);
    }

    /**
     * A refreshed list: replaces the list.
     */
    @SuppressWarnings("unchecked")
    protected void processRefresh(List<T> data, int count) {
        adapter.get().setNewData(data);
    }

    protected void processEmpty() {
        hideRefresh();
        showEmpty();
    }
}
