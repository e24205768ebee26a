/*
 * Callbacks for the conversation list: refresh every row or one row, show a dialog of actions, and
 * open a single or group chat.
 */
package com.galvatra.mliao.view;

import android.widget.AdapterView;
import com.galvatra.mliao.bean.ListHandleBean;
import java.util.List;

/**
 * Conversation list.
 */
public interface TabNewsView {
    void notifyData();

    void notifyData(int position);

    void showFunctionDialog(List<ListHandleBean> items, AdapterView.OnItemClickListener itemClickListener);

    void startSingleChat(String userJid);

    void startGroupChat(String jid);
}
