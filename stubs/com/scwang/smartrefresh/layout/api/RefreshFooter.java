// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** Shown below the content while loading more. */
public interface RefreshFooter extends RefreshInternal {
}
