/*
 * Builds the list of locally stored files that appear in the current user's messages and tracks
 * which of them the user has selected. initFileList reads file messages from the message table,
 * resolves each to a local path, drops duplicates and files missing on disk, and sorts the rest by
 * ItemFileVm's natural ordering. clickItem toggles one entry and pushes the new selection count
 * and total size to the bound layout.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.text.TextUtils;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.util.MD5Utils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.view.FileListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class FileListVm extends BaseVm {
    private ArrayList<ItemFileVm> mFiles = new ArrayList<>();
    private ArrayList<ItemFileVm> mSelectFiles = new ArrayList<>();
    private String mUserJid;
    private String mChatJid;
    private String mChatType;
    private FileListView mView;

    public FileListVm(String chatJid, String chatType, FileListView view) {
        mUserJid = Variables.getInstance().getJid();
        mChatJid = chatJid;
        mChatType = chatType;
        mView = view;
        initFileList();
    }

    /**
     * Rebuilds mFiles from scratch; the selection list is kept separately and is not touched here.
     */
    public void initFileList() {
        mFiles.clear();

        List<MessageModel> models = MessageSql.queryFile(mUserJid);
        if (models == null || models.size() == 0) {
            return;
        }
        HashSet<String> tempUrl = new HashSet<>();
        int size = models.size();
        for (int i = 0; i < size; i++) {
            MessageModel model = models.get(i);
            if (TextUtils.isEmpty(model.getFileUrl())) {
                continue;
            }
            // file messages keep their own save path, others are cached by url hash
            String path;
            if (model.getMsgType() == 1) {
                path = model.getSavePath();
            } else {
                path = PathUtils.getFilePath(MD5Utils.getMD5(model.getFileUrl()));
            }
            // Duplicates are found by resolved path, so two messages pointing at the same cached
            // file give one entry, and the first in query order wins.
            if (tempUrl.contains(path) || TextUtils.isEmpty(path)) {
                continue;
            }
            tempUrl.add(path);
            File file = new File(path);
            if (file.exists()) {
                int fileSize = 0;
                try {
                    // File size is stored as text; a missing or non-numeric value leaves the size
                    // at 0 instead of dropping the file.
                    fileSize = Integer.valueOf(model.getFileSize());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mFiles.add(new ItemFileVm(model.getFileName(), model.getFileUrl(), path, fileSize, file.lastModified()));
            }
        }
        Collections.sort(mFiles);
    }


    public ArrayList<ItemFileVm> getFiles() {
        return mFiles;
    }

    public void clickItem(int position) {
        ItemFileVm vm = mFiles.get(position);
        // The same ItemFileVm object sits in both lists, so removing it from the selection relies
        // on ItemFileVm's equals.
        if (vm.isCheck()) {
            vm.setCheck(false);
            mSelectFiles.remove(vm);
        } else {
            vm.setCheck(true);
            mSelectFiles.add(vm);
        }
        notifyPropertyChanged(BR.selectCount);
        notifyPropertyChanged(BR.selectFileSize);
    }

    @Bindable
    public int getSelectCount() {
        return mSelectFiles.size();
    }

    @Bindable
    public double getSelectFileSize() {
        // Sums the sizes parsed in initFileList, e.g. selected files of 1024 and 2048 give 3072.0.
        int count = mSelectFiles.size();
        double size = 0;
        for (int i = 0; i < count; i++) {
            size += mSelectFiles.get(i).getSize();
        }
        return size;
    }

    public ArrayList<ItemFileVm> getSelectFiles() {
        return mSelectFiles;
    }
}
