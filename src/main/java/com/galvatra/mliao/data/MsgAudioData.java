/*
 * Voice message body: a path, a duration, played and playing flags, a downing flag and a progress
 * value. Each of these except the duration notifies its bound property when set, so the bubble
 * updates in place.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

import com.galvatra.mliao.BR;

public class MsgAudioData extends MsgContentData {

    public final boolean transmit;
    /**
     * Public and non-final with no setter, so changes to it notify nothing.
     */
    public  int audioTime;
    private String voicePath;
    private boolean played;
    private boolean playing;
    private boolean downing;
    private int progress;

    /**
     * playing and downing start false and progress starts at 0.
     */
    public MsgAudioData(String voicePath, int audioTime, boolean played, boolean transmit) {
        this.voicePath = voicePath;
        this.audioTime = audioTime;
        this.played = played;
        this.transmit = transmit;
    }

    @Bindable
    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
        notifyPropertyChanged(BR.voicePath);
    }

    @Bindable
    public boolean getPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
        notifyPropertyChanged(BR.played);
    }


    @Bindable
    public boolean getPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyPropertyChanged(BR.playing);
    }

    @Bindable
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyPropertyChanged(BR.progress);
    }

    @Bindable
    public boolean getDowning() {
        return downing;
    }

    public void setDowning(boolean downing) {
        this.downing = downing;
        notifyPropertyChanged(BR.downing);
    }
}
