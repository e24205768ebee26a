/*
 * Callbacks for the recent calls list: refresh its rows and show a dialog of actions.
 */
package com.galvatra.mliao.view;

import android.widget.AdapterView;
import com.galvatra.mliao.bean.ListHandleBean;
import java.util.List;

/**
 * Recent calls list.
 */
public interface TabRecentCallsView {
    void notifyData();

    void showFunctionDialog(List<ListHandleBean> items, AdapterView.OnItemClickListener itemClickListener);
}
