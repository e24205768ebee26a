/*
 * Shows a full-width comment input bar: callers set the hint and the send-click listener, then
 * read or replace the typed text through getContent and setContent.
 */
package com.galvatra.mliao.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galvatra.mliao.R;

public class CommentPopupWindow extends PopupWindow {

    private View mSendView;
    private EditText mEdit;

    public CommentPopupWindow(Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.pop_moment_comment, null);
        mSendView = contentView.findViewById(R.id.pop_send);
        mEdit = (EditText) contentView.findViewById(R.id.pop_input);
        // Focusable, so the EditText inside the popup can take focus and soft keyboard input.
        setFocusable(true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
    }

    public void setClickSendListener(View.OnClickListener listener) {
        mSendView.setOnClickListener(listener);
    }

    public void setHint(String hint) {
        mEdit.setHint(hint);
    }

    /**
     * Returns the text as of this call; it is an empty string, not null, when nothing is typed.
     */
    public String getContent() {
        return mEdit.getText().toString();
    }

    public void setContent(String data) {
        mEdit.setText(data);
    }


}
