package com.galvatra.mliao.bean;

/**
 * Registers an uploaded log file: its server path and file name.
 */
public class UploadLogBean {
    private String path;
    private String name;

    public UploadLogBean(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
