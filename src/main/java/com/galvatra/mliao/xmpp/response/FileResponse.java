package com.galvatra.mliao.xmpp.response;

/**
 * A file download ended (downImgSuccess or downImgFail); fileName names the file.
 */
public class FileResponse extends BaseResponse {
    private String fileName;

    public FileResponse(String action, boolean state, String fileName) {
        super(action, state);
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
