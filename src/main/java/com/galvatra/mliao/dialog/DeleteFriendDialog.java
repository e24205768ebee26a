/*
 * Confirms deleting a friend, with cancel and submit buttons and a content line set by setContent.
 * Cancel dismisses the dialog by default. Submit has no action until setSubmitListener gives it
 * one.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvatra.mliao.R;

public class DeleteFriendDialog extends Dialog{

    private View cancel;
    private View submit;
    private TextView content;

    public DeleteFriendDialog(Context context) {
        super(context, R.style.dialog);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_delete_friend);
        cancel = findViewById(R.id.dialog_delete_friend_cancel);
        // A default so cancel works with no setup. setCancelListener replaces it, so a custom
        // cancel listener has to dismiss the dialog itself.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit = findViewById(R.id.dialog_delete_friend_submit);
        content = (TextView) findViewById(R.id.dialog_delete_friend_content);
    }

    public void setCancelListener(View.OnClickListener listener){
        cancel.setOnClickListener(listener);
    }

    public void setSubmitListener(View.OnClickListener listener){
        // Submit never dismisses on its own. The given listener decides whether the dialog closes.
        submit.setOnClickListener(listener);
    }

    public void setContent(String name){
        // The given string is shown as it is, with nothing added around it.
        content.setText(name);
    }
}
