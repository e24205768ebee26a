/*
 * Describes one image: a thumbnail path or URL, a full-size one, and the thumbnail's pixel size,
 * optionally tied to a moment through momentId. The two path getters pass the stored value through
 * AppUtils.replaceUrl, so a getter can return something different from what was set, while the
 * setters store values unchanged.
 */
package com.galvatra.mliao.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.galvatra.mliao.util.AppUtils;
import com.galvatra.mliao.util.PathUtils;

import java.io.Serializable;

public class ImgModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = 50051L;

    /**
     * fastjson leaves this field and momentId out when serializing, so JSON produced from this
     * object carries only the two paths and the thumbnail size.
     */
    @JSONField(serialize = false)
    private Long id;

    private String thumbnail;// 缩略图

    private String original;// 大图

    private int thuWidth;

    private int thuHeight;

    @JSONField(serialize = false)
    private String momentId;

    /**
     * Fills both paths from PathUtils.getImgPath, each with its own PathUtils.createName call; the
     * thumbnail size stays 0 until it is set.
     */
    public ImgModel() {
        thumbnail = PathUtils.getImgPath(PathUtils.createName());
        original = PathUtils.getImgPath(PathUtils.createName());
    }

    public ImgModel(String thumbnail, String original, int thuWidth, int thuHeight) {
        super();
        this.thumbnail = thumbnail;
        this.original = original;
        this.thuWidth = thuWidth;
        this.thuHeight = thuHeight;
    }

    public ImgModel(Long id, String thumbnail, String original, int thuWidth, int thuHeight, String momentId) {
        super();
        this.id = id;
        this.thumbnail = thumbnail;
        this.original = original;
        this.thuWidth = thuWidth;
        this.thuHeight = thuHeight;
        this.momentId = momentId;
    }

    public String getThumbnail() {
        return AppUtils.replaceUrl(thumbnail);
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return AppUtils.replaceUrl(original);
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public int getThuWidth() {
        return thuWidth;
    }

    public void setThuWidth(int thuWidth) {
        this.thuWidth = thuWidth;
    }

    public int getThuHeight() {
        return thuHeight;
    }

    public void setThuHeight(int thuHeight) {
        this.thuHeight = thuHeight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }
}
