/*
 * Shows a full-width list dialog at the bottom of the screen, with its rows supplied by a
 * ListHandleAdapter. Every constructor ends in the four-argument one, which stores the isDel flag
 * and the listener before init builds the views. Tapping a row forwards the tap to the optional
 * item listener and then closes the dialog. A second action row opens ReserveReplyActivity and is
 * hidden when isDel is true, and the cancel row only closes. setTitle and setData rely on the
 * views and adapter that init created during construction.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.ui.adapter.ListHandleAdapter;
import com.galvatra.mliao.ui.reserve.ReserveReplyActivity;

import java.util.List;

public class ListReserveDialog extends Dialog {
    private TextView dialog_reserve_title, dialog_reserve_cancle;
    private View dialog_reserve_line;
    private TextView dialog_reserve_set;
    private Context mContext;
    private ListHandleAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;
    /**
     * Read by init to decide whether the reply row and its divider are hidden.
     */
    private boolean isDel = true;

    public ListReserveDialog(Context context) {
        // Delegates with no rows and isDel true, so the reply row starts hidden; rows can be
        // supplied later through setData.
        this(context, null, true);
        mContext = context;
    }

    public ListReserveDialog(Context context, List<ListHandleBean> data, boolean isDel) {
        this(context, data, isDel, null);
        mContext = context;
        this.isDel = isDel;
    }

    /**
     * Overloads Dialog.setTitle with a String version that writes the layout's own title view; it
     * works only because init has already looked that view up in the constructor.
     */
    public void setTitle(String title) {
        dialog_reserve_title.setText(title);
    }

    public ListReserveDialog(Context context, List<ListHandleBean> data, boolean isDel, AdapterView.OnItemClickListener listener) {
        super(context, R.style.longDialog);
        // Assigned before init(data) because init reads isDel once to hide the reply row; a value
        // assigned after init would not change that visibility.
        this.isDel = isDel;
        mContext = context;
        mListener = listener;

        init(data);

    }

    protected void init(List<ListHandleBean> data) {
        setContentView(R.layout.dialog_reserve);
        dialog_reserve_title = (TextView) findViewById(R.id.dialog_reserve_title);
        dialog_reserve_cancle = (TextView) findViewById(R.id.dialog_reserve_cancle);
        dialog_reserve_line = findViewById(R.id.dialog_reserve_line);
        dialog_reserve_set = (TextView) findViewById(R.id.dialog_reserve_set);
        ListView list = (ListView) findViewById(R.id.dialog_reserve_list);
        mAdapter = new ListHandleAdapter(getContext(), data, R.layout.item_msg_handling);//item布局
        list.setAdapter(mAdapter);
        // The inner listener reads mListener at click time, so a listener set later through
        // setOnItemClickListener still takes effect; the dialog closes after every row tap whether
        // or not a listener exists.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null)
                    mListener.onItemClick(parent, view, position, id);
                dismiss();//自动消失
            }
        });
        Window dialogWindow = getWindow();
        // Only the width field of the window's attribute object is changed; with bottom gravity
        // the dialog spans the screen width along the bottom edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        dialogWindow.setGravity(Gravity.BOTTOM);

        if (isDel) {
            dialog_reserve_line.setVisibility(View.GONE);//隐藏保留设置
            dialog_reserve_set.setVisibility(View.GONE);
        }

        dialog_reserve_set.setOnClickListener(new View.OnClickListener() {//保留点击监听
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ReserveReplyActivity.class));//跳转到reply界面
                dismiss();//自动消失
            }
        });

        dialog_reserve_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//自动消失
            }
        });
    }

    public void setData(List<ListHandleBean> data) {//给dialog提供数据
        // The adapter gets the new list first and is then notified, so the ListView redraws with
        // the replaced rows.
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

}
