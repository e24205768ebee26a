// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * What the layout needs from a header or footer: its view, a call when refreshing / loading
 * starts, and a call when it finishes (returning how many ms the finished state stays shown).
 */
public interface RefreshInternal {
    @NonNull
    View getView();

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
