/*
 * Asks for a nickname and a gender, and cannot be closed with back or an outside tap. The caller
 * attaches its own handler to the enter button with setClickListener, and reads the answers with
 * isMale and getNickName. The dialog never dismisses itself, so that handler has to close it.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galvatra.mliao.R;

/**
 * Description: 填写昵称与性别的自定义dialog
 */
public class CustomDialog extends Dialog{

    private EditText etNickname;
    private Button intoMain;

    public CustomDialog(Context context) {
        // Defaults to the customDialog style when no theme is given.
        this(context, R.style.customDialog);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // 得到自定义View
        View view = View.inflate(getContext(), R.layout.custom_dialog, null);
        setContentView(view);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        intoMain = (Button) findViewById(R.id.enter_into_main);
        // With this set, the enter button is the only way out, and only if its listener calls
        // dismiss.
        setCancelable(false);

    }

    /**
     * Looks up the radio button on every call. false means the male option is not checked, whether
     * or not any other option is.
     */
    public boolean isMale(){
        RadioButton rbMale = (RadioButton) findViewById(R.id.img_male);
        return rbMale.isChecked();
    }

    public String getNickName(){
        // Trimmed, so input made only of spaces comes back as an empty string.
        return etNickname.getText().toString().trim();
    }

    public void setNickName(String text){
        etNickname.setText(text);
    }

    public void setClickListener(View.OnClickListener listener){
        intoMain.setOnClickListener(listener);
    }
}
