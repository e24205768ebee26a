package com.galvatra.mliao.vo;

/**
 * Base of the server reply wrappers (CrmReturn, HostReturn) that a NetworkBoundResource fetches;
 * T is the type of the payload the wrapper carries.
 */
public class Return<T> {
}
