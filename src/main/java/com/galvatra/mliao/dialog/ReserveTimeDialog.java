/*
 * Full-width dialog at the bottom of the screen with a wheel picker over a list of time labels.
 * init converts the current burn time, which is zero at construction, to a label through
 * BurnTimeUtils and selects that label's index on the wheel. Each wheel change converts the picked
 * label back to a time and stores its index in selItem. The save view and selItem are public so
 * that callers can attach their own save handler and read the choice.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.adapter.ListHandleAdapter;
import com.galvatra.mliao.util.BurnTimeUtils;
import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;

import java.util.ArrayList;

public class ReserveTimeDialog extends Dialog {

    private TextView reserve_time_title;
    private Context mContext;
    /**
     * Field initializers run after super() but before the constructor body calls init, so init
     * always converts 0 here.
     */
    private long mBurnTime = 0;
    private ListHandleAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;

    public TextView reserve_time_save;
    public int selItem = 0;

    public ReserveTimeDialog(Context context) {
        // Starts with an empty list, so the wheel has no entries.
        this(context, new ArrayList<>());
        mContext = context;
    }

    public ReserveTimeDialog(Context context, ArrayList<String> data) {
        this(context, data, null);
        mContext = context;
    }

    public void setTitle(String title) {
        reserve_time_title.setText(title);
    }

    public ReserveTimeDialog(Context context, ArrayList<String> data, AdapterView.OnItemClickListener listener) {
        super(context, R.style.longDialog);
        mContext = context;
        mListener = listener;

        init(data);

    }

    protected void init(ArrayList<String> data) {
        setContentView(R.layout.reserve_time_dialog);
        reserve_time_title = (TextView) findViewById(R.id.reserve_time_title);
        reserve_time_save = (TextView) findViewById(R.id.reserve_time_save);
        WheelView wheelView = (WheelView) findViewById(R.id.reserve_time_wheel);
        String selectText = BurnTimeUtils.burnTimeToText(mBurnTime);
        // indexOf gives -1 when the label for mBurnTime is not in data, for example with the empty
        // list from the one-argument constructor, and that value goes to setCurrentItem unchanged.
        int index = data.indexOf(selectText);
        ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<>(data, data.size());
        wheelView.setAdapter(wheelAdapter);
        wheelView.setCurrentItem(index);
        // The lambda captures data and indexes it by the wheel position, so the list must keep its
        // items and order while the dialog is in use.
        wheelView.setOnItemSelectedListener(i -> {
            mBurnTime = BurnTimeUtils.burnTextToTime(data.get(i));
            selItem = i;
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

}
