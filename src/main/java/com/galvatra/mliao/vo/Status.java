/*
 * Seven states a Resource reports through its status field; the enum holds no data or behavior.
 */
package com.galvatra.mliao.vo;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY,
    NETWORK,
    REFRESH,
    LOADMORE
}
