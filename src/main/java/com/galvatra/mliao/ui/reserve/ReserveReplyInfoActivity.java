/*
 * Edits one reply text or adds a new one, then saves it through ReserveUtil. A position extra of 0
 * or more marks an edit of that stored entry, and no extra means add. A prompt shows how many of
 * 50 characters remain and updates on each keystroke.
 */
package com.galvatra.mliao.ui.reserve;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.BaseActivity;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtil;

import java.util.ArrayList;

public class ReserveReplyInfoActivity extends BaseActivity {

    private EditText reply_info_edit;
    private TextView reply_info_prompt;
    /**
     * Latest text in the box, seeded from the extra so saving unchanged text still works.
     */
    private String input;
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_reply_info);
        reply_info_edit = (EditText) findViewById(R.id.reply_info_edit);
        reply_info_prompt = (TextView) findViewById(R.id.reply_info_prompt);
        input = getIntent().getStringExtra("reply");
        // Defaults to -1 when the extra is absent, which selects add mode in rightClick.
        position = getIntent().getIntExtra("position",-1);
        int length = 50;
        if (!TextUtils.isEmpty(input)) {
            reply_info_edit.setText(input);
            // Remaining count is 50 minus the text length: a 12-character reply shows 38.
            length = 50-input.length();
        }
        reply_info_prompt.setText(LanguageUtils.getString(R.string.input_restriction_prompt) + length + LanguageUtils.getString(R.string.word));

        reply_info_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept in step with every edit so rightClick saves what is on screen.
                input = s.toString();
                int length = 50;
                if (TextUtils.isEmpty(s)) {
                    reply_info_prompt.setText(LanguageUtils.getString(R.string.input_restriction_prompt) + length + LanguageUtils.getString(R.string.word));
                } else {
                    length=50-s.length();
                    reply_info_prompt.setText(LanguageUtils.getString(R.string.input_restriction_prompt) + length + LanguageUtils.getString(R.string.word));
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Empty input only shows a toast and keeps the screen open. When editing, the text at position
     * in a freshly loaded list is replaced; if nothing is stored the method returns without saving
     * or closing. When adding, a new reply is appended, and a list is created if none is stored.
     * The list is then saved and the screen closes.
     */
    public void rightClick(View view) {
        if (!TextUtils.isEmpty(input)) {
            ArrayList<ReserveBean> beans = ReserveUtil.getReserveBean(this);
            if (position>=0){
                if (beans==null){
                    return;
                }
                beans.get(position).reserveDesc=input;
            }else {
                if (beans==null){
                    beans=new ArrayList<ReserveBean>();
                }
                beans.add(new ReserveBean(input));
            }
            ReserveUtil.putReserveBean(this,beans);
            finish();
        } else {
            ToastUtil.showLong(this, LanguageUtils.getString(R.string.please_enter_the_content));
        }
    }
}
