/*
 * Shows a blocking progress dialog with a spinning image and a message. The rotation is loaded
 * once in init and given a linear interpolator for constant speed. show starts the spin and
 * dismiss clears it, so it runs only while the dialog is visible.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.mliao.R;

public class CompressDialog extends Dialog {
    private ImageView loading;
    private TextView contentText;
    public CompressDialog(Context context) {
        super(context, R.style.dialog);
        init();
    }

    /**
     * Loaded once in init and reused by every show, so show depends on the constructor having run
     * init.
     */
    private Animation operatingAnim;

    private void init() {
        setContentView(R.layout.dialog_compress);
        loading = (ImageView) findViewById(R.id.dialog_loading_img);
        contentText = (TextView) findViewById(R.id.contentText);
        // 加载动画
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rota);
        // 匀速播放动画
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    public void show(String msg) {
        contentText.setText(msg);
        // Delegates to the overridden show below, so setting the message also starts the spinner.
        show();
    }

    @Override
    public void show() {
        // Started before super.show so the image is already turning when the window appears.
        loading.startAnimation(operatingAnim);
        super.show();
    }

    @Override
    public void dismiss() {
        loading.clearAnimation();
        super.dismiss();
    }

}
