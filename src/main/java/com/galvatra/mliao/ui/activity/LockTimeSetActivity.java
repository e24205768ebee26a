/*
 * Shows a list of auto-lock choices and stores the picked value for the current jid. On start, the
 * stored value is read through AutoLockSql and matched against a fixed table to find the row to
 * check. Clicking a different row moves the adapter's check mark, saves the matching table value,
 * and posts an AdvanceFunctionEvent of type TYPE_UPDATE_AUTOLOCK_SETTING on the EventBus. A row
 * position indexes both the label array af_auto_lock_time and the two value tables, so all three
 * must keep the same order.
 */
package com.galvatra.mliao.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.AutoLockModel;
import com.galvatra.mliao.model.sql.AutoLockSql;
import com.galvatra.mliao.ui.adapter.AutoLockTimeAdapter;
import com.galvatra.mliao.widget.DividerItemDecoration;
import com.galvatra.mliao.widget.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

@LayoutId(R.layout.activity_locktime_setting)
public class LockTimeSetActivity extends BaseActivity {

    private TitleLayout lock_time_title;
    private RecyclerView rv_lock_time;

    private AutoLockTimeAdapter autoLockTimeAdapter;
    /**
     * Position of the checked row. setCheckIndex keeps it equal to the adapter's check index.
     */
    private int mCheckIndex;

    @Override
    protected void init() {
        super.init();
        rv_lock_time = (RecyclerView) findViewById(R.id.rv_lock_time);
        lock_time_title = (TitleLayout) findViewById(R.id.lock_time_title);
        lock_time_title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initAdapter();
    }

    /**
     * Maps a row position to the stored value: 0 gives 120, 3 gives 600 and 4 gives -1. A position
     * outside 0..4 throws ArrayIndexOutOfBoundsException.
     */
    private int getAutoLockTime(int index) {
        return new int[]{2 * 60, 3 * 60, 5 * 60, 10 * 60, -1}[index];
    }

    private void initAdapter() {
        mCheckIndex = getAutoLockTimeIndex();
        String[] lockTimeLabels = getResources().getStringArray(R.array.af_auto_lock_time);
        autoLockTimeAdapter = new AutoLockTimeAdapter(this, Arrays.asList(lockTimeLabels));
        rv_lock_time.setLayoutManager(new LinearLayoutManager(this));
        rv_lock_time.setAdapter(autoLockTimeAdapter);
        autoLockTimeAdapter.setCheckIndex(mCheckIndex);
        autoLockTimeAdapter.setItemClick(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Clicking the row that is already checked skips the save and the event.
                if (position != mCheckIndex) {
                    setCheckIndex(position);
                    notifyData();
                    AutoLockSql.save(Variables.getInstance().getJid(), getAutoLockTime(position));
                    EventBus.getDefault().post(new AdvanceFunctionEvent(AdvanceFunctionEvent.TYPE_UPDATE_AUTOLOCK_SETTING));
                }
            }
        });
        rv_lock_time.addItemDecoration(new DividerItemDecoration(this));

    }

    /**
     * Finds the row for the stored value. With no record the value stays -1, so row 4 is returned.
     * A stored value missing from the table, such as 240, also falls through to the last row.
     */
    private int getAutoLockTimeIndex() {
        AutoLockModel autoLockModel = AutoLockSql.queryExternal(Variables.getInstance().getJid());
        int autoLockTime = -1;
        if (autoLockModel != null) {
            autoLockTime = autoLockModel.getAutoLockTime();
        }
        int[] autoLockTimeSizes = {2 * 60, 3 * 60, 5 * 60, 10 * 60, -1};
        for (int i = 0; i < autoLockTimeSizes.length; i++) {
            if (autoLockTimeSizes[i] == autoLockTime) {
                return i;
            }
        }
        return autoLockTimeSizes.length - 1;
    }

    private void setCheckIndex(int checkIndex) {
        this.mCheckIndex = checkIndex;
        this.autoLockTimeAdapter.setCheckIndex(checkIndex);
    }

    public void notifyData() {
        autoLockTimeAdapter.notifyDataSetChanged();
    }
}
