package com.galvatra.mliao.bean;

/**
 * An entry of an action list dialog: the text shown, the action type the click handler switches on,
 * and an optional text color (0 keeps the layout's color).
 */
public class ListHandleBean {
    private String typeName;
    private int type;
    private int color;

    public ListHandleBean(String typeName, int type) {
        this.typeName = typeName;
        this.type = type;
    }

    public ListHandleBean(String typeName, int type, int color) {
        this.typeName = typeName;
        this.type = type;
        this.color = color;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return color;
    }
}
