package com.galvatra.mliao.data;

/**
 * Sent file; the local path is the file being uploaded.
 */
public class MsgSendFileData extends MsgFileData {

    public MsgSendFileData(long size, String name, String suffixName, String aesKey,
            String localPath) {
        super(size, name, suffixName, aesKey);
        this.localPath = localPath;
    }
}
