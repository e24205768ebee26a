/*
 * Manages a list of at most five saved reply texts kept through ReserveUtil. Each time the screen
 * resumes, the list is reloaded from storage, so edits made on ReserveReplyInfoActivity show up on
 * return. Tapping a row opens that screen with the text and its index for editing. The right
 * button opens it empty to add a new reply. A long press offers delete, which removes the row and
 * saves the list at once.
 */
package com.galvatra.mliao.ui.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.ui.activity.BaseActivity;
import com.galvatra.mliao.ui.adapter.ListReplyAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复列表
 */
public class ReserveReplyActivity extends BaseActivity {

    private ListView reserve_reply_list;
    private ListReplyAdapter mAdapter;
    /**
     * Backing list for mAdapter, cleared and refilled in place so the adapter keeps the same
     * reference.
     */
    private ArrayList<ReserveBean> data = new ArrayList<>();
    private TextView reserve_reply_prompt;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_reply);
        reserve_reply_list = (ListView) findViewById(R.id.reserve_reply_list);
        reserve_reply_prompt = (TextView) findViewById(R.id.reserve_reply_prompt);
        // The adapter is built with the empty list; the rows arrive in onResume.
        mAdapter = new ListReplyAdapter(this, data, R.layout.item_msg_handling);
        reserve_reply_list.setAdapter(mAdapter);
        reserve_reply_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showFunctionDialog(position);
                return true;
            }
        });

        reserve_reply_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReserveReplyActivity.this, ReserveReplyInfoActivity.class);
                // The index is passed so the edit screen can overwrite the same entry in the
                // stored list.
                intent.putExtra("reply",data.get(position).reserveDesc);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        // The list is still empty here, so this shows 0/5 until onResume reloads.
        reserve_reply_prompt.setText(data.size()+"/5");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When storage returns null the current rows are kept as they are.
        if (ReserveUtil.getReserveBean(this)!=null){
            data.clear();
            data.addAll(ReserveUtil.getReserveBean(this));
            mAdapter.notifyDataSetChanged();
        }
        reserve_reply_prompt.setText(data.size()+"/5");
    }

    @Override
    public void back(View view) {
        finish();
    }

    public void rightClick(View view) {
        // Five is the cap: the add screen is not opened once five replies exist.
        if(data.size()>=5){
            ToastUtil.showLong(this, LanguageUtils.getString(R.string.reserve_reply_max));
        }else {
            startActivity(new Intent(this, ReserveReplyInfoActivity.class));
        }

    }

    private void showFunctionDialog(final int pressedPosition) {
        // The dialog has a single entry, so its click handler ignores which entry was chosen and
        // always deletes.
        List<ListHandleBean> beans = new ArrayList<>(1);
        beans.add(new ListHandleBean(getString(R.string.momentsActivity_vm_layout_del), 0));
        new ListHandleDialog(this, beans, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the long-pressed row, updates the counter and writes the shortened list
                // back, so the deletion survives the reload in onResume.
                data.remove(pressedPosition);
                mAdapter.notifyDataSetChanged();
                reserve_reply_prompt.setText(data.size()+"/5");
                ReserveUtil.putReserveBean(ReserveReplyActivity.this,data);
            }
        }).show();
    }

}
