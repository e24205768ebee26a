/*
 * Holds an image id, an int title, a right image id, two boolean flags and an optional Intent. The
 * two constructors fill different subsets of these fields.
 */
package com.galvatra.mliao.bean;

import android.content.Intent;

import java.io.Serializable;

public class TabMineBean implements Serializable {
    private int imageId;
    private int title;
    private boolean showBottom;
    private int rightImage;
    /**
     * Transient, so Java serialization drops the Intent and it comes back null after a round trip,
     * while the ints and booleans survive.
     */
    private transient Intent intent;
    private boolean showLine;

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    /**
     * Sets the Intent, while showLine stays at its default of false.
     */
    public TabMineBean(int imageId, int title, boolean showBottom, int rightImage, Intent intent) {
        this.imageId = imageId;
        this.title = title;
        this.showBottom = showBottom;
        this.rightImage = rightImage;
        this.intent = intent;
    }

    /**
     * Sets showLine instead, while intent stays null until setIntent is called.
     */
    public TabMineBean(int imageId, int title, boolean showBottom, int rightImage, boolean showLine) {
        this.imageId = imageId;
        this.title = title;
        this.showBottom = showBottom;
        this.rightImage = rightImage;
        this.showLine = showLine;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public int getRightImage() {
        return rightImage;
    }

    public void setRightImage(int rightImage) {
        this.rightImage = rightImage;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
