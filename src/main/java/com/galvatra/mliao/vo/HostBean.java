/*
 * Plain holder for twelve lists of host strings, each in its own field and reached through
 * accessor methods, with no validation, defaults or logic between them.
 */
package com.galvatra.mliao.vo;

import java.util.List;

public class HostBean {

    /**
     * Every list stays null until its setter runs, so callers reading a getter must handle null as
     * well as an empty list.
     */
    private List<String> p_download;
    private List<String> im_host;
    private List<String> web_host;
    private List<String> zone_host;
    private List<String> file_host;
    private List<String> bug_report_host;
    private List<String> im_web_host;
    private List<String> crash_upload_host;
    private List<String> check_version_host;
    private List<String> bugreport_upload_host;
    /**
     * Order within each list is whatever the setter was given; nothing here sorts, trims or
     * deduplicates entries.
     */
    private List<String> im_web_api;
    private List<String> new_file_host;

    public List<String> getP_download() {
        return p_download;
    }

    public void setP_download(List<String> p_download) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // the getter; the same holds for every setter here.
        this.p_download = p_download;
    }

    public List<String> getIm_host() {
        return im_host;
    }

    public void setIm_host(List<String> im_host) {
        this.im_host = im_host;
    }

    public List<String> getWeb_host() {
        return web_host;
    }

    public void setWeb_host(List<String> web_host) {
        this.web_host = web_host;
    }

    public List<String> getZone_host() {
        return zone_host;
    }

    public void setZone_host(List<String> zone_host) {
        this.zone_host = zone_host;
    }

    public List<String> getFile_host() {
        return file_host;
    }

    public void setFile_host(List<String> file_host) {
        this.file_host = file_host;
    }

    public void setBug_report_host(List<String> bug_report_host) {
        this.bug_report_host = bug_report_host;
    }

    public List<String> getIm_web_host() {
        return im_web_host;
    }

    public void setIm_web_host(List<String> im_web_host) {
        this.im_web_host = im_web_host;
    }

    public List<String> getCrash_upload_host() {
        return crash_upload_host;
    }

    public void setCrash_upload_host(List<String> crash_upload_host) {
        this.crash_upload_host = crash_upload_host;
    }

    public List<String> getCheck_version_host() {
        return check_version_host;
    }

    public void setCheck_version_host(List<String> check_version_host) {
        this.check_version_host = check_version_host;
    }

    public List<String> getBugreport_upload_host() {
        return bugreport_upload_host;
    }

    public void setBugreport_upload_host(List<String> bugreport_upload_host) {
        this.bugreport_upload_host = bugreport_upload_host;
    }

    public List<String> getIm_web_api() {
        return im_web_api;
    }

    public void setIm_web_api(List<String> im_web_api) {
        this.im_web_api = im_web_api;
    }

    public List<String> getNew_file_host() {
        return new_file_host;
    }

    public void setNew_file_host(List<String> new_file_host) {
        this.new_file_host = new_file_host;
    }
}
