/*
 * Long-press options dialog showing a list of actions. Tapping any row passes its position to the
 * listener and then dismisses. Unlike the cancel variant, it has no headers or cancel button, so
 * positions are passed on unchanged.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.ui.adapter.ListHandleAdapter;

import java.util.List;

/**
 * 长按选择弹出框
 */
public class ListHandleDialog extends Dialog {

    private ListHandleAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;

    public ListHandleDialog(Context context) {
        this(context, null);
    }

    public ListHandleDialog(Context context, List<ListHandleBean> data) {
        this(context, data, null);
    }

    public ListHandleDialog(Context context, List<ListHandleBean> data, AdapterView.OnItemClickListener listener) {
        super(context, R.style.longDialog);
        init(data);
        // Assigned after init. The click handler reads it only when a row is tapped, so setting it
        // later also works.
        mListener = listener;
    }

    protected void init(List<ListHandleBean> data) {

        setContentView(R.layout.dialog_msg_handling);

        ListView list = (ListView) this.findViewById(R.id.dialog_msg_handling_list);
        mAdapter = new ListHandleAdapter(getContext(), data, R.layout.item_msg_handling);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener a tap only dismisses.
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
                // Here dismiss comes after the listener, so the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        });
    }

    /**
     * 设置数据
     */
    public void setData(List<ListHandleBean> data) {
        // Replaces the adapter's rows and redraws the list at once, including while the dialog is
        // showing.
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }
}
