// Stand-in for the com.lvfq.pickerview library (not served): only the members this app calls.
package com.lvfq.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A date picker shown at the bottom of the screen: year, month and day wheels, with cancel and
 * confirm; confirm hands the chosen date (at midnight) to the listener.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context mContext;
    private int mStartYear = 1900;
    private int mEndYear = 2100;
    private final Calendar mTime = Calendar.getInstance();
    private boolean mCyclic = true;
    private boolean mCancelable = true;
    private int mTextSize = 18;
    private OnTimeSelectListener mListener;

    private WheelView mYear;
    private WheelView mMonth;
    private WheelView mDay;

    /** YEAR_MONTH_DAY, the only type here, shows year, month and day wheels. */
    public TimePickerView(Context context, Type type) {
        // The type is ignored and the year, month and day wheels are always shown, whereas the
        // library lays out its wheels by the type given.
        mContext = context;
    }

    /** Years shown, both ends included. */
    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = Math.max(startYear, endYear);
    }

    /** The date the wheels open on; null keeps today. */
    public void setTime(Date date) {
        if (date != null) {
            mTime.setTime(date);
        }
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /** Wheel text size in sp. */
    public void setTextSize(int size) {
        mTextSize = size;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(android.R.string.cancel);
        TextView confirm = button(android.R.string.ok);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirm.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mYear = wheel(numbers(mStartYear, mEndYear), clampYear(mTime.get(Calendar.YEAR)) - mStartYear);
        mMonth = wheel(numbers(1, 12), mTime.get(Calendar.MONTH));
        mDay = wheel(numbers(1, daysIn(selectedYear(), selectedMonth())), mTime.get(Calendar.DAY_OF_MONTH) - 1);
        mYear.setOnItemSelectedListener(index -> refreshDays());
        mMonth.setOnItemSelectedListener(index -> refreshDays());
        wheels.addView(mYear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mMonth, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mDay, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(selectedYear(), selectedMonth(), mDay.getCurrentItem() + 1);
            dialog.dismiss();
            if (mListener != null) {
                mListener.onTimeSelect(chosen.getTime());
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(int textRes) {
        TextView view = new TextView(mContext);
        view.setText(textRes);
        view.setTextSize(16);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private WheelView wheel(List<Integer> items, int current) {
        WheelView wheel = new WheelView(mContext);
        wheel.setCyclic(mCyclic);
        wheel.setTextSize(mTextSize);
        wheel.setAdapter(new ArrayWheelAdapter<>(items, 4));
        wheel.setCurrentItem(current);
        return wheel;
    }

    private void refreshDays() {
        int day = mDay.getCurrentItem();
        int days = daysIn(selectedYear(), selectedMonth());
        mDay.setAdapter(new ArrayWheelAdapter<>(numbers(1, days), 2));
        mDay.setCurrentItem(Math.min(day, days - 1));
    }

    private int selectedYear() {
        return mStartYear + mYear.getCurrentItem();
    }

    private int selectedMonth() {
        return mMonth.getCurrentItem();
    }

    private int clampYear(int year) {
        return Math.max(mStartYear, Math.min(mEndYear, year));
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }
}
