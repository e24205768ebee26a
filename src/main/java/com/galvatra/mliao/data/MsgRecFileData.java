/*
 * Received-file body. The local path comes from the MD5 of the file url, and down starts true when
 * a file at that path already has the expected size. It declares its own progress and aesKey
 * fields, hiding the parent's, so progress reads and writes go through this class's overrides.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.util.MD5Utils;
import com.galvatra.mliao.util.PathUtils;

import java.io.File;

public class MsgRecFileData extends MsgFileData {

    private String fileUrl;
    private boolean down;
    public final String aesKey;
    private int progress;

    public MsgRecFileData(long size, String name, String suffixName, String aesKey,
            String fileUrl) {
        super(size, name, suffixName, aesKey);
        this.fileUrl = fileUrl;
        // Built from the url hash, so the same url always maps to the same local file.
        this.localPath = PathUtils.getFilePath(MD5Utils.getMD5(fileUrl));
        this.aesKey = aesKey;
        File file = new File(localPath);
        // The length must match exactly, so a partly written file counts as not downloaded.
        down = file.exists() && file.length() == size;
    }

    @Override @Bindable public int getProgress() {
        return progress;
    }

    @Override public void setProgress(long current) {
        if (size <= 0) {
            progress = 0;
        } else {
            // Same percent math as the parent, but stored in this class's progress field.
            progress = (int) ((current / (double) size) * 100);
            BLog.i("progress", "size:" + size);
            BLog.i("progress", "progress:" + current);
            BLog.i("progress", "current:" + progress);
            notifyPropertyChanged(BR.progress);
        }
    }

    @Bindable
    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        // Changing the url doesn't recompute localPath or down.
        this.fileUrl = fileUrl;
        notifyPropertyChanged(BR.fileUrl);
    }

    @Bindable
    public boolean getDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
        notifyPropertyChanged(BR.down);
    }
}
