package com.galvatra.mliao.map;

/**
 * Search for places by name, page by page.
 */
public interface SearchKeyword {

    /**
     * First page of places matching the keyword.
     */
    void searchKeyword(String keyword, SearchCallBack callBack);

    /**
     * Next page of the last search.
     */
    void loadMore(SearchCallBack callBack);
}
