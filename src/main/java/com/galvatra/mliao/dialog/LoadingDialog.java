/*
 * Modal loading indicator: an image spins with the rota animation while an optional message is
 * shown beside it. show starts the animation before the window appears and dismiss clears it
 * before closing, so the animation runs only while the dialog is visible. show(String) sets the
 * text and then goes through the same show.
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

/**
 * 自定义Loading 加载框
 */

public class LoadingDialog extends Dialog {

    private ImageView loading;
    private TextView contentText;
    private Animation operatingAnim;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_loading);
        loading = (ImageView) findViewById(R.id.dialog_loading_img);
        contentText = (TextView) findViewById(R.id.contentText);

        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rota);
        // A linear interpolator keeps the rotation speed constant, without easing at the start and
        // end of each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    public void show(String msg) {
        contentText.setText(msg);
        show();
    }

    @Override
    public void show() {
        loading.startAnimation(operatingAnim);//开始动画
        super.show();
    }

    @Override
    public void dismiss() {
        loading.clearAnimation();//清除动画
        super.dismiss();
    }
}
