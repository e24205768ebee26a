/*
 * Declares one call, collection, which takes a CollectionRequest and returns nothing.
 */
package com.galvatra.mliao.xmpp.proxy;

import com.galvatra.mliao.xmpp.request.CollectionRequest;

/**
 * 收藏管理
 */
public interface MarkManager {

    void collection(CollectionRequest request);
}
