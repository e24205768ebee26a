package com.galvatra.mliao.bean;

import java.io.Serializable;

/**
 * A local image path with its selection state; two beans are equal when their paths are equal.
 * A new bean is unchecked and enabled.
 */
public class AlbumBean implements Serializable {
    private String imgPath;
    private boolean check;
    private boolean enable;

    public AlbumBean(String imgPath) {
        this.imgPath = imgPath;
        this.enable = true;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlbumBean)) {
            return false;
        }
        String other = ((AlbumBean) o).imgPath;
        return imgPath == null ? other == null : imgPath.equals(other);
    }

    @Override
    public int hashCode() {
        return imgPath == null ? 0 : imgPath.hashCode();
    }
}
