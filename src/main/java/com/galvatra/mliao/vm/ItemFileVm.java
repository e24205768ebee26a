/*
 * Wraps one file's name, path, URL, size and modification time for a data-bound list row. Zero
 * size or time becomes a localized "unknown" text, and other values go through the size and time
 * formatters. A checked flag is bindable, and items sort newest first.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.StringUtils;
import com.galvatra.mliao.util.TimeUtils;

public class ItemFileVm extends BaseVm implements Comparable<ItemFileVm> {
    private String mFileName;
    private String mFilePath;
    private String mFileUrl;
    // 文件大小
    private long mSize;
    // 修改时间
    private long mModifyTime;
    private boolean isCheck;

    public ItemFileVm(String fileName, String fileUrl, String path, long size, long modifyTime) {
        mFileName = fileName;
        mFilePath = path;
        mFileUrl = fileUrl;
        mSize = size;
        mModifyTime = modifyTime;
    }

    @Bindable
    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    @Bindable
    public String getSizeString() {
        // A size of 0 is shown as unknown, so an empty file and a file of unknown size display the
        // same text.
        return mSize == 0 ? LanguageUtils.getString(R.string.itemFileVm_unknown) : StringUtils.getFileSize(mSize);
    }

    public long getSize() {
        return mSize;
    }

    @Bindable
    public String getModifyTime() {
        return mModifyTime == 0 ? LanguageUtils.getString(R.string.itemFileVm_unknown) : TimeUtils.getStampToTime(mModifyTime);
    }

    @Bindable
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
        // Without this notification a bound checkbox would not redraw when the flag is set from
        // code.
        notifyPropertyChanged(BR.check);
    }

    @Override
    public boolean equals(Object obj) {
        return mFileUrl.equals(obj) || super.equals(obj);
    }

    @Override
    public int compareTo(@NonNull ItemFileVm another) {
        // 按修改时间倒序
        return Long.compare(another.mModifyTime, mModifyTime);
    }
}
