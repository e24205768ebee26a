/*
 * Plain holder for one entry of a merged-forward record: sender avatar url and color, two names,
 * time text, content and whether the avatar shows. None of its getters are Bindable and no setter
 * notifies, so values must be in place before the row binds.
 */
package com.galvatra.mliao.data;

public class ItemMergeForwardData extends BaseData {
    private String headUrl;
    private String bgColor;
    private String nikeName;
    private String menoName;
    private String time;
    /**
     * Defaults to false until setShowHead is called.
     */
    private boolean showHead;
    private String content;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getMenoName() {
        return menoName;
    }

    public void setMenoName(String menoName) {
        this.menoName = menoName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public boolean isShowHead() {
        return showHead;
    }

    public void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
