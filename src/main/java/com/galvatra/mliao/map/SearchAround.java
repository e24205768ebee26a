package com.galvatra.mliao.map;

/**
 * Search for places around a point, page by page.
 */
public interface SearchAround {

    /**
     * First page of places near the point.
     */
    void searchNearby(double latitude, double longitude, SearchCallBack callBack);

    /**
     * Next page of the last search.
     */
    void loadMore(SearchCallBack callBack);
}
