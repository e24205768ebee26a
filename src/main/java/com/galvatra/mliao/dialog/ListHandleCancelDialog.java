/*
 * Shows a list of options at the bottom of the screen, with a cancel button. Item clicks are
 * shifted by the number of header rows, so the listener gets an index into the data list and taps
 * on headers are ignored. Headers are added with addHead. The listener comes from the constructor
 * or setOnItemClickListener, and the data from the constructor or setData. Cancel and any data-row
 * tap dismiss the dialog.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.ui.adapter.ListHandleAdapter;

import java.util.List;

/**
 * 显示于底部、带取消按钮的选择列表弹窗
 */
public class ListHandleCancelDialog extends Dialog {

    private ListHandleAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;
    private ListView list;
    /**
     * Counts the headers added by addHead. Clicks subtract it to turn a ListView position into a
     * data index.
     */
    private int headCount;

    public ListHandleCancelDialog(Context context) {
        // Passes null data to the adapter, so setData is expected before the list has rows.
        this(context, null);
    }

    public ListHandleCancelDialog(Context context, List<ListHandleBean> data) {
        this(context,data,null);
    }

    public ListHandleCancelDialog(Context context, List<ListHandleBean> data, AdapterView.OnItemClickListener listener) {
        super(context, R.style.TransparentDarkDialog);
        init(data);
        // Assigned after init, which is fine because the click handler reads mListener only when a
        // row is tapped.
        mListener = listener;
    }

    protected void init(List<ListHandleBean> data) {

        setContentView(R.layout.dialog_list_handle_cancel);

        this.findViewById(R.id.dialog_msg_handling_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        list = (ListView) this.findViewById(R.id.dialog_msg_handling_list);
        mAdapter = new ListHandleAdapter(getContext(), data, R.layout.item_handle_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击头部视图时不响应
                if((position - headCount) >= 0){
                    if(mListener != null){
                        // Only the position is shifted. id is passed on as the ListView reported
                        // it.
                        mListener.onItemClick(parent, view, position - headCount, id);
                    }
                    dismiss();
                }
            }
        });

        Window dialogWindow = getWindow();
        dialogWindow.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * 设置数据
     * @param data 数据列表
     */
    public void setData(List<ListHandleBean> data){
        // Replaces the adapter's rows and redraws the list. Headers and headerCount are left
        // alone.
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        mListener = listener;
    }

    public void addHead(String text){
        // Must stay in step with the headers on the list. list is private and only this method
        // adds headers, which keeps the offset right.
        headCount ++;
        TextView view = new TextView(getContext());
        view.setTextColor(Color.parseColor("#666666"));
        view.setGravity(Gravity.CENTER);
        view.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 45 dp converted to pixels for this screen's density.
        view.setHeight(dp2px(getContext(), 45));
        view.setText(text);
        list.addHeaderView(view);
    }

    private int dp2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 45 dp at density
        // 2.75 gives 123.75 + 0.5 = 124.25, which becomes 124.
        return (int) (dipValue * scale + 0.5f);
    }
}
