/*
 * Row holder for audio messages: it adds cancel and play click targets and a seek-bar listener to
 * the shared message row setup. On each refresh it stores the row's voice path on the progress
 * bar.
 */
package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.SeekBar;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgAudioData;

public class MsgAudioHolder extends MsgContentHolder {
    public MsgAudioHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter,
                          SeekBar.OnSeekBarChangeListener seekPlayListener) {
        super(itemView, binding, adapter);
        setChildListener(R.id.msg_audio_cancel);
        setChildListener(R.id.msg_audio_play);
        // The listener is attached once, here, and shared by every row; it receives the SeekBar
        // itself, so it relies on the tag set in onRefreshHolder to know which row's file it
        // belongs to.
        SeekBar msgProgress = (SeekBar) findViewById(R.id.msg_audio_progress);
        if (msgProgress != null) msgProgress.setOnSeekBarChangeListener(seekPlayListener);
    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgContentData data) {
        super.onRefreshHolder(data);

        SeekBar msgProgress = (SeekBar) findViewById(R.id.msg_audio_progress);
        if (msgProgress != null)
            msgProgress.setTag(R.id.msg_audio_path, ((MsgAudioData)data.getContent()).getVoicePath());
    }
}
