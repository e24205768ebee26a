/*
 * File message body. Size, name, suffix and aesKey are fixed, progress and doing notify views as
 * they change, and localPath is protected so a subclass can set it.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.BR;

public class MsgFileData extends MsgContentData {

    public final long size;
    public final String name;
    public final String suffixName;
    public final String aesKey;
    protected String localPath;
    private int progress;
    private boolean doing;

    public MsgFileData(long size, String name, String suffixName, String aesKey) {
        this.size = size;
        this.name = name;
        this.suffixName = suffixName;
        this.aesKey = aesKey;
    }

    @Bindable public int getProgress() {
        return progress;
    }

    /**
     * Turns a byte count into a percent: 512 of 2048 gives 25, and the int cast truncates, so 2047
     * of 2048 gives 99. A count above size gives more than 100. When size is 0 or less, progress
     * is set to 0 with no notification.
     */
    public void setProgress(long current) {
        if (size <= 0) {
            progress = 0;
        } else {
            progress = (int) ((current / (double) size) * 100);
            BLog.i("progress", "size:" + size);
            BLog.i("progress", "progress:" + current);
            BLog.i("progress", "current:" + progress);
            notifyPropertyChanged(BR.progress);
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    @Bindable public boolean getDoing() {
        return doing;
    }

    public void setDoing(boolean doing) {
        this.doing = doing;
        notifyPropertyChanged(BR.doing);
    }

    public long getSize() {
        return size;
    }
}
