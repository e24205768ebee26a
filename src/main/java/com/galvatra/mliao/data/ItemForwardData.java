package com.galvatra.mliao.data;

/**
 * A row of the forward list; type 0 is a section title, other types are targets.
 */
public class ItemForwardData extends BaseData {
    public final byte type;
    private final String name;

    public ItemForwardData(byte type, String name) {
        this.type = type;
        this.name = name;
    }

    public byte getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
