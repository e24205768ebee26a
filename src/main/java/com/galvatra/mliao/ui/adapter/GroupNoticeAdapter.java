/*
 * Binds group bulletin items for BaseQuickAdapter: the top marker, title, sender, formatted time
 * and content cut to four lines. The cut waits for layout through a one-shot global layout
 * listener, because the TextView's line count is unknown until it has been laid out.
 */
package com.galvatra.mliao.ui.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GroupBulletinBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description ： 群公告列表adapter
 */
public class GroupNoticeAdapter extends BaseQuickAdapter<GroupBulletinBean, BaseViewHolder> {


    public GroupNoticeAdapter(int layoutResId, List<GroupBulletinBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBulletinBean item) {
        // The marker shows only when top is exactly "1"; null or any other value hides it.
        if ("1".equals(item.top)) {
            helper.getView(R.id.group_notice_notop).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.group_notice_notop).setVisibility(View.GONE);
        }
        helper.setText(R.id.group_notice_title, item.title);

        final TextView textView = helper.getView(R.id.group_notice_content);
        helper.setText(R.id.group_notice_sender, item.nickname);
        helper.setText(R.id.group_notice_time, getTodayDateTime(item.inserted_time));
        textView.setText(item.content);
        ViewTreeObserver observer = textView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = textView.getViewTreeObserver();
                // Removing the listener first keeps the setText below, which causes another
                // layout, from running this again.
                observer.removeGlobalOnLayoutListener(this);
                if (textView.getLineCount() > 4) {
                    // getLineEnd(3) is the offset after the fourth line; dropping 3 characters
                    // makes room for "...", e.g. an end of 120 keeps 117 characters plus "...".
                    int lineEndIndex = textView.getLayout().getLineEnd(3);
                    String text = textView.getText().subSequence(0, lineEndIndex - 3) + "...";
                    textView.setText(text);
                }
            }
        });
    }

    public String getTodayDateTime(String timeStr) {
        // A new formatter per call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // The string is read as epoch milliseconds; a null or non-numeric value throws
        // NumberFormatException.
        long times = Long.valueOf(timeStr);
        Date date = new Date(times);
        return sdf.format(date);
    }
}
