package com.galvatra.mliao.util;

/**
 * Asks MainActivity to switch tabs; type 1 selects the message tab.
 */
public class TabEvent {

    private final int type;

    public TabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
