package com.galvatra.mliao.bean;

import com.galvatra.mliao.util.PathUtils;

/**
 * A voice recording: file name, its local path (in the voice folder, derived from the name) and
 * its length in seconds.
 */
public class AudioBean {
    private String name;
    private String path;
    private long time;

    public AudioBean(String name) {
        this.name = name;
        this.path = PathUtils.getVoicePath(name);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
