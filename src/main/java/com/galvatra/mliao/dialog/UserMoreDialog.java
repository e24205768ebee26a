/*
 * Builds a full-width action sheet anchored to the bottom of the screen, with six text rows. The
 * constructor inflates the layout and caches the six TextViews. After that, each setter only
 * forwards text, a click listener or GONE visibility to one cached view. No row gets a click
 * listener by default, cancel included, so callers must wire up dismissal themselves. Four rows
 * can be hidden, while cancel and report have no hide method.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvatra.mliao.R;

public class UserMoreDialog extends Dialog {
    private TextView deleteFriend;
    private TextView remark;
    private TextView cancel;
    private TextView specialConcern;
    private TextView black;
    private TextView report;

    public UserMoreDialog(Context context) {
        super(context, R.style.TransparentDarkDialog);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_user_more);
        // These lookups must follow setContentView. Before it, findViewById finds no views and the
        // fields would stay null.
        deleteFriend = (TextView) findViewById(R.id.dialog_delete_friend);
        remark = (TextView) findViewById(R.id.dialog_remark);
        cancel = (TextView) findViewById(R.id.dialog_cancel);
        specialConcern = (TextView) findViewById(R.id.dialog_special_concern);
        black = (TextView) findViewById(R.id.dialog_black);
        report = (TextView) findViewById(R.id.dialog_report);

        Window dialogWindow = this.getWindow();//设置dialog窗口底部显示
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        // MATCH_PARENT width together with bottom gravity stretches the sheet across the full
        // screen width at the bottom edge.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * These text setters replace the layout's default labels. They are safe any time after
     * construction because init has already cached every view.
     */
    public void setDeleteFriendText(String text) {
        this.deleteFriend.setText(text);
    }

    public void setRemarkText(String text) {
        this.remark.setText(text);
    }

    public void setCancelText(String text) {
        this.cancel.setText(text);
    }

    public void setSpecialConcernText(String text) {
        this.specialConcern.setText(text);
    }

    public void setBlackText(String text) {
        this.black.setText(text);
    }

    public void setReportText(String text) {
        this.report.setText(text);
    }

    /**
     * Setting a listener makes the row clickable. The dialog is not dismissed automatically, so
     * the listener must call dismiss itself if needed.
     */
    public void setDeleteFriendClickListener(View.OnClickListener listener) {
        this.deleteFriend.setOnClickListener(listener);
    }

    public void setRemarkClickListener(View.OnClickListener listener) {
        this.remark.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        this.cancel.setOnClickListener(listener);
    }

    public void setSpecialConcernClickListener(View.OnClickListener listener) {
        this.specialConcern.setOnClickListener(listener);
    }

    public void setBlackClickListener(View.OnClickListener listener) {
        this.black.setOnClickListener(listener);
    }

    public void setReportClickListener(View.OnClickListener listener) {
        this.report.setOnClickListener(listener);
    }

    /**
     * GONE removes the row from layout so the remaining rows close up. No method here makes a
     * hidden row visible again.
     */
    public void setDeleteFriendGONE(){
        this.deleteFriend.setVisibility(View.GONE);
    }

    public void setBlackGONE() {
        this.black.setVisibility(View.GONE);
    }

    public void setSpecialConcernGONE() {
        this.specialConcern.setVisibility(View.GONE);
    }
    public void setRemarkGONE() {this.remark.setVisibility(View.GONE);}
}
