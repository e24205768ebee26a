/*
 * Lets the user pick how long an unlock stays valid from a list whose labels come from the
 * af_lock_effective_time string array. Each list position maps to the value at the same index of
 * {600, 1800, 3600, 7200, -1}. The stored lockValidTime decides which row starts checked. Choosing
 * another row saves the new value with AutoLockSql.saveEffective and posts an AdvanceFunctionEvent
 * of type TYPE_UPDATE_AUTOLOCK_SETTING.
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

/**
 * 解锁有效时间
 */
@LayoutId(R.layout.activity_locktime_setting)
public class LockScreenEffectTimeActivity extends BaseActivity {

    private RecyclerView rv_lock_time;
    private TitleLayout lock_time_title;
    private AutoLockTimeAdapter autoLockTimeAdapter;
    /**
     * Index of the checked row; setCheckIndex keeps it equal to the adapter's check index.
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
        lock_time_title.setMidText(getString(R.string.af_unlock_valid_time));

        initAdapter();
    }

    /**
     * 获取自动解锁的时间
     * @param index 索引
     * @return 时间
     */
    private int getAutoLockTime(int index) {
        // The index is a list position. This table and the one in getLockEffectiveTimeIndex must
        // keep the same values in the same order. The string array must have no more than five
        // entries, or a tap on a later row throws ArrayIndexOutOfBoundsException.
        int[] autoLockTimes = new int[]{600, 1800, 3600, 7200, -1};
        return autoLockTimes[index];
    }

    private void initAdapter(){
        String[] lockTimes = getResources().getStringArray(R.array.af_lock_effective_time);
        autoLockTimeAdapter = new AutoLockTimeAdapter(this, Arrays.asList(lockTimes));
        rv_lock_time.setLayoutManager(new LinearLayoutManager(this));
        rv_lock_time.setAdapter(autoLockTimeAdapter);

        mCheckIndex = getLockEffectiveTimeIndex();
        autoLockTimeAdapter.setCheckIndex(mCheckIndex);
        autoLockTimeAdapter.setItemClick(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // 选择同一个不操作
                if (position != mCheckIndex){
                    // A tap on the row already checked does nothing. For any other row, for
                    // example position 1, the check moves, the list redraws, and 1800 is saved for
                    // the current jid. The event is then posted for handlers of that type, such as
                    // onEventMainThread in LockPswManagerActivity.
                    setCheckIndex(position);
                    notifyData();
                    AutoLockSql.saveEffective(Variables.getInstance().getJid(),getAutoLockTime(position));
                    EventBus.getDefault().post(new AdvanceFunctionEvent(AdvanceFunctionEvent.TYPE_UPDATE_AUTOLOCK_SETTING));
                }
            }
        });
        rv_lock_time.addItemDecoration(new DividerItemDecoration(this));
    }


    private void setCheckIndex(int checkIndex) {
        mCheckIndex = checkIndex;
        autoLockTimeAdapter.setCheckIndex(checkIndex);
    }

    public void notifyData() {
        autoLockTimeAdapter.notifyDataSetChanged();
    }

    /**
     * A missing model is treated as -1, and any stored value not in the table also falls back to
     * the last index. For example, 3600 gives index 2 and 900 gives index 4.
     */
    private int getLockEffectiveTimeIndex(){
        AutoLockModel lockModel = AutoLockSql.queryExternal(Variables.getInstance().getJid());
        int lockValidTime = -1;
        if (lockModel != null) {
            lockValidTime = lockModel.getLockValidTime();
        }
        int[] lockTimes = {600, 1800, 3600, 7200, -1};
        for (int i=0; i<lockTimes.length; i++){
            if (lockTimes[i] == lockValidTime) {
                return i;
            }
        }
        return lockTimes.length-1;
    }
}
