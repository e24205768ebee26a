// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells a multi-type adapter which row layout it needs.
 */
public interface MultiItemEntity {
    int getItemType();
}
