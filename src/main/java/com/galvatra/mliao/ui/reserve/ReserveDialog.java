/*
 * Shows reserved messages in a dialog sized to 90% of the screen width and 70% of its height. init
 * builds the views and requests page 1 over XMPP with "get_list". Each load-more gesture advances
 * the page counter and requests the next page. setData, when given a reply, appends the entries,
 * re-sorts them and refreshes the adapter. Swiping a row reveals a delete item that sends a
 * "delete" request with the entry's total_id and then drops the row. The dialog and its adapter
 * share one reserveData list, so changes made here are what the adapter shows once it is notified.
 */
package com.galvatra.mliao.ui.reserve;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galvatra.mliao.R;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.widget.MyLoadMoreHead;
import com.galvatra.mliao.xmpp.XmppManager;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class ReserveDialog extends Dialog {
    private Context context;
    /**
     * Passed by reference to mAdapter, so additions and removals here appear in the list after a
     * notify call.
     */
    private ArrayList<ReserveData> reserveData;
    private SwipeRecyclerView reserve_dialog_list;
    private ReserveDialogAdapter mAdapter;
    private SmartRefreshLayout refresh;
    private PageInfo info;
    /**
     * Last page requested, starting at 1; it is copied into info.page as a string before each
     * request.
     */
    private int page;
    /**
     * Gives every row one right-side delete item, tab_new_width pixels wide and as tall as the
     * row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.tab_new_width);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_red)
                    .setText(LanguageUtils.getString(R.string.reserve_item_del))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。
        }
    };
    /**
     * Sends the delete request before removing the row, because the total_id is read from the
     * entry at adapterPosition, which is gone after the removal.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();
            XmppManager.getInstance().getReserveAbout("delete",new ReserveDialogAdapter.Cancle(reserveData.get(adapterPosition).total_id).toJson());

            reserveData.remove(adapterPosition);
            mAdapter.notifyDataSetChanged();
        }
    };
    public ReserveDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init(context);
    }

    public ReserveDialog(Context context){
        this(context,R.style.customDialog);
        // Also assigned by this(...) before init runs; init still takes the context as a
        // parameter instead of reading this field.
        this.context = context;
    }

    /**
     * Order matters here: the list, PageInfo and page must exist before the adapter and the
     * load-more listener use them, and setContentView must run before findViewById can find the
     * refresh layout and the list.
     */
    private void init(Context context) {
        reserveData = new ArrayList<>();
        info = new PageInfo();
        page = 1;

        // Both values are strings, so the first get_list request asks for page "1" with a count of
        // "5".
        info.count = "5";
        info.page = "1";

        reserveData.clear();
        View view = View.inflate(context, R.layout.reserve_dialog,null);
        setContentView(view);
        setCancelable(true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = this.getWindow();
// 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        // For a 1080x1920 screen this gives a 972x1344 window.
        lp.width = (int) (size.x*0.9);
        lp.height = (int) (size.y*0.7);
        window.setAttributes(lp);

        setCanceledOnTouchOutside(true);
        view.findViewById(R.id.reserve_dialog_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reserve screen and closes the dialog so it does not stay over the new
                // activity.
                context.startActivity(new Intent(context, ReserveActivity.class));
                dismiss();
            }
        });

        refresh = (SmartRefreshLayout) findViewById(R.id.reserve_dialog_refresh);
        refresh.setEnableLoadMore(true);
        refresh.setEnableAutoLoadMore(true);
        MyLoadMoreHead mMyLoadMoreHead = new MyLoadMoreHead(context);
        refresh.setRefreshFooter(mMyLoadMoreHead);
        // Pull-down refresh is off; only the footer load-more is active, and auto load-more
        // triggers it when the list reaches its end.
        refresh.setEnableRefresh(false);
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances when a request is sent, not when data arrives, so the
                // second load-more gesture asks for page 3.
                page++;
                info.page = page + "";
                XmppManager.getInstance().getReserveAbout("get_list", info.toJson());
            }
        });


        reserve_dialog_list = (SwipeRecyclerView)findViewById(R.id.reserve_dialog_list);
        reserve_dialog_list.setLayoutManager(new LinearLayoutManager(context));
        reserve_dialog_list.setSwipeMenuCreator(swipeMenuCreator);
        reserve_dialog_list.setOnItemMenuClickListener(mMenuItemClickListener);// RecyclerView的Item的Menu点击监听。

        mAdapter = new ReserveDialogAdapter(context, reserveData, new ReserveDialogAdapter.DialogDismiss() {
            @Override
            public void onDialogDismiss() {
                dismiss();
            }
        });
        reserve_dialog_list.setAdapter(mAdapter);

        // Only page 1 is requested here; the list stays empty until setData is called with the
        // reply.
        XmppManager.getInstance().getReserveAbout("get_list",info.toJson());
    }

    public void setData(ArrayList<ReserveData> rData){

        // The footer's loading state ends even for a null or empty page, so the footer stops
        // loading when no more entries arrive.
        refresh.finishLoadMore();
        if (rData != null && rData.size() != 0) {
            reserveData.addAll(rData);
            // Newest first by create_time: an entry with 200 sorts before one with 100, because
            // 100 - 200 is negative.
            Collections.sort(reserveData, (o1, o2) -> {
                return (int) (o2.create_time - o1.create_time);
            });
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Request body for get_list, serialized by Gson from its two string fields.
     */
    public class PageInfo{
        public String count;
        public String page;
        public String toJson() {
            return new Gson().toJson(this);
        }
    }

}
