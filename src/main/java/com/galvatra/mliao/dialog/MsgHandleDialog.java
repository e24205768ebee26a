/*
 * A ListHandleDialog that also carries the id of the message its actions apply to. An item
 * listener can read the id back through getMsgId, and setMsgId replaces it when the dialog is
 * reused.
 */
package com.galvatra.mliao.dialog;

import android.content.Context;
import android.widget.AdapterView;

import com.galvatra.mliao.bean.ListHandleBean;

import java.util.List;

public class MsgHandleDialog extends ListHandleDialog {

    private long mMsgId;

    public MsgHandleDialog(Context context, List<ListHandleBean> data, long msgId, AdapterView.OnItemClickListener listener) {
        super(context, data, listener);
        mMsgId = msgId;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public void setMsgId(long msgId) {
        mMsgId = msgId;
    }
}
