/*
 * Lets the user pick one or more chats to forward messages to, confirms the choice in a dialog,
 * and sends through ForwardSearchVm. The view model is built from the intent's message ids and
 * forward type. It owns the bound ForwardData, which holds the multi-select flag and the selected
 * list shown in the horizontal strip. The vertical list shows search results, and tapping a row
 * either forwards straight to it or, in multi-select mode, toggles it in the selection. Targets
 * can also come from NewChatActivity through onActivityResult. Every path ends in askForward,
 * which finishes with RESULT_OK once sending reports back.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ForwardObjBean;
import com.galvatra.mliao.data.ForwardData;
import com.galvatra.mliao.data.ItemForwardContentData;
import com.galvatra.mliao.databinding.ActivityForwardBinding;
import com.galvatra.mliao.dialog.AskForwardDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.ItemForwardAdapter;
import com.galvatra.mliao.ui.adapter.SelectForwardAdapter;
import com.galvatra.mliao.vm.ForwardSearchVm;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发页面
 */
@LayoutId(R.layout.activity_forward)
public class ForwardActivity extends BaseActivity<ActivityForwardBinding> {

    private static final String TYPE = "type";
    private static final String MSG_ID = "msgId";
    /**
     * Values for the type extra passed to createStartIntent; -1 is kept aside so the factory can
     * detect a missing type.
     */
    public static final byte FORWARD_ONE_BY_ONE = 0;
    public static final byte FORWARD_MERGE = 1;

    private ForwardSearchVm mVm;
    private ForwardData mData;
    /**
     * Request code for NewChatActivity; onActivityResult handles only results that carry it.
     */
    private static final int REQUEST_CODE = 1300;

    private ItemForwardAdapter mAdapter;
    private SelectForwardAdapter mSelectAdapter;

    /**
     * msgId must be non-empty and type must be set, or the view model factory throws when the
     * activity starts.
     */
    public static Intent createStartIntent(Context context, ArrayList<Long> msgId, byte type) {
        Intent i = new Intent(context, ForwardActivity.class);
        i.putExtra(MSG_ID, msgId);
        i.putExtra(TYPE, type);
        return i;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // The factory runs only when the provider holds no ForwardSearchVm for this activity, so
        // an activity rebuilt after a configuration change reuses the existing one and skips these
        // checks.
        mVm = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intent i = getIntent();
                byte type = i.getByteExtra(TYPE, (byte) -1);
                // getByteExtra returns the -1 default when no type extra was put, so a missing
                // type fails right here.
                if (type == -1) throw new IllegalStateException("请检查是否有设置type");
                //noinspection unchecked
                ArrayList<Long> msgId = (ArrayList<Long>) i.getSerializableExtra(MSG_ID);
                if (msgId == null || msgId.isEmpty()) throw new NullPointerException("转发消息不能为null");
                ForwardSearchVm vm = new ForwardSearchVm(Variables.getInstance().getJid(), type, msgId);
                return (T) vm;
            }
        }).get(ForwardSearchVm.class);
        mData = mVm.getForwardData();
        mBinding.setData(mData);

        mBinding.forwardList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ItemForwardAdapter(this, null);
        mBinding.forwardList.setAdapter(mAdapter);
        // Only the result of this first search(null) call is observed; the text watcher below
        // calls search again with the typed text.
        mVm.search(null).observe(this, data -> {
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        });
        mAdapter.setChildClickListener((parent, childView, position) -> {
            switch (childView.getId()) {
                case R.id.item_forward_check:
                case R.id.item_forward_head:
                case R.id.item_forward_name:
                    ItemForwardContentData data = (ItemForwardContentData) mAdapter.getItemData(position);
                    // In multi-select mode a tap toggles the row in the selection and flips its
                    // check flag, then refreshes the selected strip; otherwise it forwards to that
                    // single row.
                    if (mData.getMultiSelect()) {
                        mData.addOrRemoveItem(data);
                        data.setCheck(!data.getCheck());
                        mSelectAdapter.notifyDataSetChanged();
                    } else {
                        askForward(data);
                    }
                    break;
            }
        });

        mBinding.forwardAddList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSelectAdapter = new SelectForwardAdapter(this, mData.getSelectList());
        mBinding.forwardAddList.setAdapter(mSelectAdapter);
        // Tapping an entry in the selected strip removes it from the selection.
        mSelectAdapter.setChildClickListener((parent, childView, position) -> {
            mData.removeSelect(mSelectAdapter.getItemData(position));
            mSelectAdapter.notifyDataSetChanged();
        });
        mBinding.forwardSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mVm.search(s.toString());
                // The clear button shows only while the field has text; the clear click sets empty
                // text, which runs this watcher again and hides the button.
                mBinding.forwardSearchEditClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        setViewClickListener(R.id.forward_search_edit_clear);
        setViewClickListener(R.id.forward_multi_select);
        setViewClickListener(R.id.forward_confirm);
        setViewClickListener(R.id.forward_create);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.forward_search_edit_clear:
                mBinding.forwardSearchEdit.setText("");
                break;
            case R.id.forward_multi_select:
                //多选
                if (mData.getMultiSelect()) {
                    closeMultiSelect();
                } else {
                    openMultiSelect();
                }
                break;
            case R.id.forward_confirm:
                // Forwards to the whole selection at once, passing the list held by ForwardData
                // itself.
                askForward(mData.getSelectList());
                break;
            case R.id.forward_create:
                NewChatActivity.startForResult(this, REQUEST_CODE, 1);
                break;
        }
    }

    private void openMultiSelect() {
        mData.setMultiSelect(true);
        mAdapter.setMultiSelect(true);
    }

    private void closeMultiSelect() {
        mData.setMultiSelect(false);
        mAdapter.setMultiSelect(false);
    }

    /**
     * Wraps a single target in a list so that both paths share one dialog.
     */
    private void askForward(@NonNull ItemForwardContentData data) {
        List<ItemForwardContentData> list = new ArrayList<>();
        list.add(data);
        askForward(list);
    }

    private void askForward(@NonNull List<ItemForwardContentData> dataList) {
        AskForwardDialog dialog = new AskForwardDialog(this, dataList);
        dialog.setContent(mVm.getForwardContent());
        dialog.setImageUrl(mVm.getForwardImgUrl());
        dialog.setConfirmListener(v -> {
            showLoading();
            // Any emitted send result, whatever its value, dismisses the loading indicator and
            // closes the screen with RESULT_OK.
            mVm.forwardSend(dataList).observe(this, sendResult -> {
                dismissLoading();
                setResult(RESULT_OK);
                finish();
            });
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to this activity's request that carry NewChatActivity.RESULT_CODE and data
        // are used; the chosen beans are converted to rows, and a null or empty conversion opens
        // no dialog.
        if (requestCode == REQUEST_CODE && resultCode == NewChatActivity.RESULT_CODE && data != null) {
            //noinspection unchecked
            List<ForwardObjBean> beans = (List<ForwardObjBean>) data.getSerializableExtra("choiceResult");
            List<ItemForwardContentData> list = mVm.convert(beans);
            if (list != null && !list.isEmpty()) {
                askForward(list);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit with a closing animation; the 0 means no enter animation for
        // the screen underneath.
        overridePendingTransition(0, R.anim.activity_close_from_top);
    }
}
