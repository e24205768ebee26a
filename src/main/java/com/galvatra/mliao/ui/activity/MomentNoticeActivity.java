/*
 * Shows the list of moment notices that MomentNoticeVm keeps in its notices list, which the
 * adapter reads from directly, so the vm changes the data and the activity only redraws. Taps,
 * long presses, pull-to-refresh, load-more and the clear dialog are passed on as calls to the vm.
 * The vm reports back through the MomentNoticeView callbacks, which stop the refresh indicators
 * and either redraw the list or show a toast. The first load runs in after(), and every return
 * from the moment details screen reloads the list.
 */
package com.galvatra.mliao.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.ui.adapter.MomentNoticeAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.MomentNoticeView;
import com.galvatra.mliao.vm.MomentNoticeVm;
import com.galvatra.mliao.widget.DividerItemDecoration;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;

@LayoutId(R.layout.activity_moment_notice)
public class MomentNoticeActivity extends BaseActivity implements MomentNoticeView {

    /**
     * Request code used to recognise the return from MomentDetailsActivity in onActivityResult.
     */
    private static final int TO_DETAILS = 3003;

    private MomentNoticeVm mVm;

    private MaterialRefreshLayout mRefreshLayout;
    private MomentNoticeAdapter mAdapter;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The vm must exist before the adapter, because the adapter is given mVm.notices, the list
        // the vm fills and changes.
        mVm = new MomentNoticeVm(this);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.moment_notice_list);
        recycler.addItemDecoration(new DividerItemDecoration(this));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MomentNoticeAdapter(this, mVm.notices);
        // A long press on the row container opens a one-item delete menu and returns true to
        // consume the press; a long press on any other child returns false so the press is not
        // consumed.
        mAdapter.setChildLongListener((parent, childView, position) -> {
            if (childView.getId() == R.id.item_moment_notice_container) {
                ArrayList<ListHandleBean> list = new ArrayList<>();
                list.add(new ListHandleBean(LanguageUtils.getString(R.string.momentsActivity_vm_layout_del)
                        , 1));
                // The dialog's own item index is ignored; the row position captured from the long
                // press picks the notice that the vm deletes.
                ListHandleDialog dialog = new ListHandleDialog(this, list, (p, view, i, id) -> mVm.deleteNotice(position));
                dialog.show();
                return true;
            }
            return false;
        });
        mAdapter.setChildClickListener((parent, childView, position) -> {
            switch (childView.getId()) {
                case R.id.item_moment_notice_head:
                    // Tapping the avatar opens the replying user's profile, but only when the
                    // notice has a reply user id; an empty or null id does nothing.
                    String userId = mVm.notices.get(position).getReplyUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        UserInfoActivity.start(this, JidFactory.createJidNoResource(userId));
                    }
                    break;
                case R.id.item_moment_notice_container:
                    // Started for a result so that coming back from the details screen triggers
                    // the reload in onActivityResult.
                    startActivityForResult(MomentDetailsActivity.createIntent(this, mVm.getMoments(position)), TO_DETAILS);
                    break;
                case R.id.item_moment_notice_img:
                    // The album viewer gets a one-element list holding the notice's moment image,
                    // opened at index 0.
                    ArrayList<ImgModel> beans = new ArrayList<>();
                    beans.add(mVm.notices.get(position).getMomentImg());
                    startActivity(MomentAlbumPageActivity.createIntent(this, beans, 0));
                    break;
            }
        });
        recycler.setAdapter(mAdapter);
        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.moment_notice_refresh);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mVm.refreshNotice();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                mVm.loadMore();
            }
        });
        // Enables the load-more gesture, which calls mVm.loadMore through the listener above.
        mRefreshLayout.setLoadMore(true);
    }

    @Override
    protected void after() {
        super.after();
        // First load of notices once init has built the views.
        mVm.refreshNotice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so even a cancelled details screen reloads the list.
        if (TO_DETAILS == requestCode) {
            mVm.refreshNotice();
        }
    }

    @Override
    public void refreshNotice() {
        // Both indicators are stopped because the same callback ends a refresh and a load-more,
        // and the view cannot tell which gesture started it.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFail(String err) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
        ToastUtils.toast(err);
    }

    @Override
    public void hint(String s) {
        ToastUtils.toast(s);
    }

    /**
     * Asks for confirmation before the vm clears every notice; the View argument is never read.
     */
    public void clearNotice(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(LanguageUtils.getString(R.string.momentNoticeActivity_dialog_title))
                .setMessage(LanguageUtils.getString(R.string.momentNoticeActivity_dialog_message))
                .setPositiveButton(LanguageUtils.getString(R.string.momentNoticeActivity_dialog_ok), (d, w) -> mVm.clearList())
                .setNegativeButton(LanguageUtils.getString(R.string.momentNoticeActivity_dialog_cancle), null)
                .create();
        dialog.show();
        // The buttons are recoloured only after show(), because an AlertDialog builds its buttons
        // when it is first shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.btn_main_p));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.btn_main_p));
    }

    @Override
    public boolean backDialog() {
        // Cancels any request the vm has in flight before the base class handles the back action.
        mVm.cancelRequest();
        return super.backDialog();
    }
}
