/*
 * Supplies data binding adapters for chat message rows: they set MessageStateView content, time
 * and status icon, switch a send-status ImageView between a spinner, an error icon and hidden,
 * pick a file-type icon from a file name, and size an image view from its natural size. Data
 * binding passes old and new values, but only sendMsgState reads the old one. Size limits come
 * from the screen width once at class load, and one static link listener serves every content
 * binding.
 */
package com.galvatra.mliao.mvvm;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.widget.MessageStateView;

/**
 * 消息自定义databinding属性
 */

public class MsgBindingAdapter {
    /**
     * Bounds for an image's longer side, 6/15 and 9/15 of the screen width. Integer division runs
     * first, so a 1080-pixel screen gives 1080 / 15 = 72, then 432 and 648.
     */
    private static final float IMG_MIN_WIDTH;
    private static final float IMG_MAX_WIDTH;
    /**
     * Read at each content binding, so setting it affects only bindings made afterwards.
     */
    private static TextTransferUtil.LinkClickListener mListener;

    static {
        // Runs on first use of the class, so BaseApp.getInstance() must already be set up by then.
        DisplayMetrics dm = BaseApp.getInstance().getResources().getDisplayMetrics();
        IMG_MIN_WIDTH = dm.widthPixels / 15 * 6;
        IMG_MAX_WIDTH = dm.widthPixels / 15 * 9;
    }

    public static void setLinkClickListener(TextTransferUtil.LinkClickListener listener) {
        mListener = listener;
    }

    @BindingAdapter("bind:stateViewContent")
    public static void setMsgStateViewContent(View view, String oldCont, String newCont) {
        if (view instanceof MessageStateView) {
            MessageStateView state = (MessageStateView) view;
            // Shows checkAutoLink's result when it returns one, and the plain string when it
            // returns null.
            CharSequence charSequence = TextTransferUtil.checkAutoLink(newCont, mListener);
            if (charSequence == null) {
                state.setContent(newCont);
            } else {
                state.setContent(charSequence);
            }
        }
    }

    @BindingAdapter("bind:stateViewTime")
    public static void setMsgStateViewTime(View view, String oldTime, String newTime) {
        if (view instanceof MessageStateView) {
            MessageStateView state = (MessageStateView) view;
            state.setTime(newTime);
        }
    }

    @BindingAdapter("bind:stateViewState")
    public static void setMsgStateViewState(View view, int oldState, int newState) {
        if (view instanceof MessageStateView) {
            MessageStateView state = (MessageStateView) view;
            // Values 1, 2 and 3 each select their own icon; any other value clears it with null.
            switch (newState) {
                case 1:
                    state.setMessageState(R.mipmap.icon_ok);
                    break;
                case 2:
                    state.setMessageState(R.mipmap.icon_ok_two);
                    break;
                case 3:
                    state.setMessageState(R.mipmap.icon_ok_read);
                    break;
                default:
                    state.setMessageState(null);
                    break;
            }
        }
    }

    @BindingAdapter("bind:sendMsgState")
    public static void sendMsgState(View view, int oldState, int newState) {
        // Cast without an instanceof check, so this attribute may only be bound on an ImageView.
        ImageView imgSendState = (ImageView) view;
        // Only state 0 starts the rotation, so leaving 0 stops it. For example, a change from 0 to
        // -1 clears the spin before the error icon shows.
        if (oldState == 0) {
            imgSendState.clearAnimation();
        }
        switch (newState) {
            case 1:
            case 2:
            case 3:
                imgSendState.setVisibility(View.GONE);
                break;
            case 0:
                imgSendState.setVisibility(View.VISIBLE);
                imgSendState.setImageResource(R.drawable.loading);
                Animation animation = AnimationUtils.loadAnimation(imgSendState.getContext(), R.anim.rota);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                imgSendState.startAnimation(animation);
                break;
            case -1:
                imgSendState.setVisibility(View.VISIBLE);
                imgSendState.setImageResource(R.drawable.bx_network_no);
                break;
            // Any other value leaves visibility and image unchanged.
            default:
                break;
        }
    }

    @BindingAdapter("bind:setMsgFileIcon")
    public static void setFileIcon(View view, String oldSuffixName, String newSuffixName) {
        // Empty or null names return at once, so the view keeps its current icon.
        if (TextUtils.isEmpty(newSuffixName)) {
            return;
        }
        if (view instanceof ImageView) {
            // Keeps the text after the last dot: "report.final.pdf" gives "pdf", which uppercases
            // to PDF. With no dot, lastIndexOf is -1 and the whole name is matched.
            newSuffixName = newSuffixName.substring(newSuffixName.lastIndexOf(".") + 1);
            int id;
            switch (newSuffixName.toUpperCase()) {
                case "PDF":
                    id = R.mipmap.ic_pdf;
                    break;
                case "XLS":
                case "XLSX":
                    id = R.mipmap.ic_xls;
                    break;
                case "DOC":
                    id = R.mipmap.ic_doc;
                    break;
                default:
                    id = R.mipmap.ic_file_default;
                    break;
            }
            ((ImageView)view).setImageResource(id);
        }
    }

    /**
     * Scales the longer side into the range IMG_MIN_WIDTH to IMG_MAX_WIDTH, keeping the aspect
     * ratio, and the int casts truncate. Sizes already in range pass through unchanged, and
     * without layout params nothing happens.
     */
    @BindingAdapter({"defaultWidth", "defaultHeight"})
    public static void setImgDefaultSize(View view, int defaultWidth, int defaultHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            int viewWidth;
            int viewHeight;
            // Taller than wide clamps the height. With limits 432 and 648, a 300 x 800 image gets
            // 648 high and 648 * 300 / 800 = 243 wide.
            if (defaultWidth < defaultHeight) {
                if (defaultHeight > IMG_MAX_WIDTH) {
                    viewHeight = (int) (IMG_MAX_WIDTH);
                    viewWidth = (int) (IMG_MAX_WIDTH * defaultWidth / defaultHeight);
                } else if(defaultHeight < IMG_MIN_WIDTH ) {
                    viewHeight = (int) (IMG_MIN_WIDTH);
                    viewWidth = (int) (IMG_MIN_WIDTH * defaultWidth / defaultHeight);
                } else {
                    viewWidth = defaultWidth;
                    viewHeight = defaultHeight;
                }

            } else {
                // Square or wider clamps the width: a 1296 x 648 image gets 648 wide and 648 /
                // 1296 * 648 = 324 high.
                if (defaultWidth > IMG_MAX_WIDTH) {
                    viewWidth = (int) (IMG_MAX_WIDTH);
                    viewHeight = (int) (IMG_MAX_WIDTH / defaultWidth * defaultHeight);
                } else if (defaultWidth < IMG_MIN_WIDTH ) {
                    viewWidth = (int) IMG_MIN_WIDTH;
                    viewHeight = (int) (IMG_MIN_WIDTH / defaultWidth * defaultHeight);
                } else {
                    viewWidth = defaultWidth;
                    viewHeight = defaultHeight;
                }
            }
            params.width = viewWidth;
            params.height = viewHeight;
            view.setLayoutParams(params);
        }
    }
}
