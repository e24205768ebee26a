package com.galvatra.mliao.map;

import com.galvatra.mliao.bean.AddressBean;

import java.util.List;

/**
 * Result of a place search, delivered on the main thread.
 */
public interface SearchCallBack {

    /**
     * One page of places; never empty.
     */
    void onSuccess(List<AddressBean> addresses);

    /**
     * Nothing found or the search failed.
     */
    void onFail(String failMsg);
}
