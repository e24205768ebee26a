/*
 * Holds one recorded failed login or unlock attempt: who tried and when, the place and reason,
 * screenshots as stored references and local image paths, coordinates, and an upload flag.
 * IntrusionSql saves these records, selects unuploaded ones by fail_type, upload flag and
 * thumbnail path, and lists them ordered by create_time. Every value except hasUpload is kept as a
 * String, including the time and the coordinates.
 */
package com.galvatra.mliao.model;

import com.galvatra.mliao.util.AppUtils;

import java.io.Serializable;

/**
 * 入侵者数据管理类
 */
public class IntrusionModel extends BaseModel implements Serializable {
    private static final long serialVersionUID = 90000L;

    // 照片ID
    private String id;

    /**
     * This is the record's owner; IntrusionSql.query filters on this field when it is given a user
     * id.
     */
    private String userJid;

    // 尝试失败时间
    private String create_time;

    // 尝试时使用的名字
    private String user_name;

    // 尝试的位置名称
    private String place_name;

    // 失败原因
    private String reason;

    // 尝试时的截图
    private String screenshot_normal;
    // 截图
    private String screenshot_small;

    /**
     * Both local paths start as empty strings rather than null.
     */
    private String imagePath = "";

    /**
     * IntrusionSql's two unuploaded-record queries skip any row whose thumbnail path still equals
     * the empty string.
     */
    private String thumbNailPath = "";
    // 尝试失败类型。1: 登录，2： 解锁
    private String fail_type;
    // 尝试失败时的地点-经度
    private String longitude;
    // 尝试失败时的地点-纬度
    private String latitude;

    // 是否上传
    // 0 未上传
    // 1 上传成功
    private int hasUpload;


    public IntrusionModel() {
        super();
    }

    /**
     * The argument order differs from the field order: user_name and place_name come before
     * create_time, fail_type and reason. Because every one of these is a String, swapped arguments
     * still compile, so check positions when calling.
     */
    public IntrusionModel(String id, String userJid, String user_name,String place_name,
                          String create_time, String fail_type, String reason,
                          String screenshot_normal, String screenshot_small, String imagePath, String thumbNailPath, String longitude, String latitude, int hasUpload) {
        this.id = id;
        this.userJid = userJid;
        this.user_name = user_name;
        this.place_name = place_name;
        this.create_time = create_time;
        this.fail_type = fail_type;
        this.reason = reason;

        this.screenshot_normal = screenshot_normal;
        this.screenshot_small = screenshot_small;
        this.imagePath = imagePath;
        this.thumbNailPath = thumbNailPath;
        this.longitude = longitude;
        this.latitude = latitude;

        this.hasUpload = hasUpload;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The unuploaded queries in IntrusionSql match exactly 0, so a record keeps being returned by
     * them until this is set to some other value.
     */
    public int getHasUpload() {
        return hasUpload;
    }

    public void setHasUpload(int hasUpload) {
        this.hasUpload = hasUpload;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Both screenshot getters return the stored value passed through AppUtils.replaceUrl, while
     * the setters keep exactly what they are given.
     */
    public String getScreenshot_normal() {
        return AppUtils.replaceUrl(this.screenshot_normal);
    }

    public void setScreenshot_normal(String screenshot_normal) {
        this.screenshot_normal = screenshot_normal;
    }

    public String getScreenshot_small() {
        return AppUtils.replaceUrl(this.screenshot_small);
    }

    public void setScreenshot_small(String screenshot_small) {
        this.screenshot_small = screenshot_small;
    }

    public String getFail_type() {
        return this.fail_type;
    }

    public void setFail_type(String fail_type) {
        this.fail_type = fail_type;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getThumbNailPath() {
        return thumbNailPath;
    }

    public void setThumbNailPath(String thumbNailPath) {
        this.thumbNailPath = thumbNailPath;
    }

    /**
     * Equality depends on id alone, so two records with the same id are equal even if every other
     * field differs. A record whose id is still null equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        IntrusionModel intrusionModel = (IntrusionModel) o;

        if (getId() == null || !getId().equals(intrusionModel.getId())) {
            return false;
        }
        return true;
    }

    /**
     * Uses only id, to match equals, so hash-based collections treat all records with one id as
     * one entry. Changing id with setId while a record sits in such a set or map leaves it under
     * its old hash.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
