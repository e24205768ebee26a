/*
 * Serves as both request and reply. The one-argument constructor fills only version for the check,
 * and the other fields stay null until the reply or local code sets them.
 */
package com.galvatra.mliao.bean;

/**
 * Version check: the installed version goes up; upgrade ("0" none, "1" optional, "2" forced,
 * "3" set locally when the check failed), new_version, description and download_url come back.
 */
public class UpgradeBean {
    private String version;
    /**
     * A string code, so compare it as text, for example equals("2") for forced. It stays null
     * until a reply or the local failure value "3" sets it.
     */
    private String upgrade;
    private String new_version;
    private String description;
    private String download_url;

    public UpgradeBean() {
    }

    public UpgradeBean(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
