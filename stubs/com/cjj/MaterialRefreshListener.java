// Stand-in for MaterialRefreshLayout (com.cjj, not served): only the members this app calls.
package com.cjj;

/**
 * Told when the user pulls the layout down far enough (refresh) or, with load-more on, up at the
 * end of the content (load more). The layout keeps its indicator up until finishRefresh() /
 * finishRefreshLoadMore().
 */
public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
