/*
 * Shows the files of one chat in a vertical list, lets the view model track which rows are tapped,
 * and returns the chosen files to the caller. createIntent stores the chat jid and chat type as
 * extras, and init reads them back to build FileListVm, which also receives this activity as its
 * FileListView. The send button ends the screen with RESULT_OK and puts the selected files under
 * CHECK_FILE.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityFileListBinding;
import com.galvatra.mliao.ui.adapter.FileAdapter;
import com.galvatra.mliao.view.FileListView;
import com.galvatra.mliao.vm.FileListVm;
import com.galvatra.mliao.widget.DividerItemDecoration;

@LayoutId(R.layout.activity_file_list)
public class FileListActivity extends BaseActivity<ActivityFileListBinding> implements FileListView {

    /**
     * Result extra key under which the send button stores mVm.getSelectFiles(); callers read the
     * chosen files back with the same key.
     */
    public static final String CHECK_FILE = "checkList";

    private FileListVm mVm;

    /**
     * The extra names here must match the ones read in init, or the view model is built with a
     * null jid and chat type.
     */
    public static Intent createIntent(Context context, String chatJid, String chatType) {
        Intent i = new Intent(context, FileListActivity.class);
        i.putExtra("targetJid", chatJid);
        i.putExtra("chatType", chatType);
        return i;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);

        Intent i = getIntent();
        mVm = new FileListVm(i.getStringExtra("targetJid"), i.getStringExtra("chatType"), this);
        mBinding.setVm(mVm);

        mBinding.fileListRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.fileListRecycler.addItemDecoration(new DividerItemDecoration(this));
        FileAdapter adapter = new FileAdapter(this, mVm.getFiles());
        mBinding.fileListRecycler.setAdapter(adapter);
        // A tap only passes the row position to the view model, which holds the selection state
        // that getSelectFiles later returns.
        adapter.setItemClick((itemView, position) -> mVm.clickItem(position));

        setViewClickListener(R.id.file_list_send);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (R.id.file_list_send == view.getId()) {
            Intent i = new Intent();
            i.putExtra(CHECK_FILE, mVm.getSelectFiles());
            setResult(RESULT_OK, i);
            finish();
        }
    }

}
