/*
 * Shows a full-width popup whose layout is bound to a ChatVm.AudioVm, so its views follow that
 * view model. Each showAtLocation call starts two animations on child views after the window
 * appears.
 */
package com.galvatra.mliao.pop;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.PopChatVoiceBinding;
import com.galvatra.mliao.vm.ChatVm;

/**
 * 录音弹窗
 */

public class ChatVoicePopWindow extends PopupWindow {

    public ChatVoicePopWindow(Context context, ChatVm.AudioVm vm) {
        super(context);
        View view = View.inflate(context, R.layout.pop_chat_voice, null);
        PopChatVoiceBinding binding = DataBindingUtil.bind(view);
        binding.setVm(vm);
        setContentView(view);
        // Not focusable, so the window beneath keeps input focus while this is shown.
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        View view = getContentView();
        if (view != null) {
            // Both ids must exist in pop_chat_voice, since a null from findViewById would throw
            // here.
            view.findViewById(R.id.chat_voice_img).startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.show_hidden));
            view.findViewById(R.id.chat_voice_up).startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.up_down));
        }
    }
}
