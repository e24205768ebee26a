// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** Shown above the content while refreshing. */
public interface RefreshHeader extends RefreshInternal {
}
