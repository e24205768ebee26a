/*
 * Picks the burn-after-read time for a group with a wheel shown at the bottom, full width. The
 * starting time is turned into its label with BurnTimeUtils and preselected. Each wheel move turns
 * the chosen label back into a time and stores it in mBurnTime. Confirm dismisses the dialog, then
 * passes mBurnTime to the listener. That callback is the only way the choice leaves the dialog.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.util.BurnTimeUtils;
import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;

import java.util.ArrayList;

/**
 * 群阅后即焚 选择时间
 *
 */
public class GroupBurnReadedDialog extends Dialog {

    private TextView tv_group_burn_confirm;
    private ConfirmListener mListener;

    private final String TAG = "GroupBurnReadedDialog";

    /**
     * Starts as the constructor value and changes only when the wheel moves. Confirming without
     * scrolling returns the original time unchanged.
     */
    private long mBurnTime;

    public GroupBurnReadedDialog(Context context,long burnTime) {
        super(context, R.style.TransparentDarkDialog);
        mBurnTime = burnTime;
        init(context);
    }

    private void init(Context context) {
        this.setContentView(R.layout.dialog_group_burn_readed);
        WheelView wheelView = (WheelView) GroupBurnReadedDialog.this.findViewById(R.id.msg_func_burn_wheel);
        tv_group_burn_confirm = (TextView)findViewById(R.id.tv_group_burn_confirm);
        tv_group_burn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback. With no listener, confirm just closes and the
                // choice is lost.
                GroupBurnReadedDialog.this.dismiss();
                if (mListener != null){
                      mListener.confirm(mBurnTime);
                }
            }
        });
        final ArrayList<String> provider = BurnTimeUtils.getBurnSelectList();

        //设置默认值
        String selectText = BurnTimeUtils.burnTimeToText(mBurnTime);
        //记录默认值
        int index = provider.indexOf(selectText);

        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter<>(provider, provider.size());
        wheelView.setAdapter(wheelAdapter);
        wheelView.setCurrentItem(index);
        wheelView.setOnItemSelectedListener(i -> {
            // Converting through the label means that after any scroll, mBurnTime can only hold
            // one of the listed times.
            mBurnTime = BurnTimeUtils.burnTextToTime(provider.get(i));
            BLog.i(TAG, "burn time:"+mBurnTime);
        });

        //获取Dialog窗口
        Window dialogWindow = getWindow();
        //设置dialog宽度为充满全部
        dialogWindow.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置Dialog显示于底部（以窗口为参照设置底部位置）
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public void setConfirmListener(ConfirmListener listener){
        mListener = listener;
    }

    public interface ConfirmListener {
        void confirm(long burnTime);
    }
}
