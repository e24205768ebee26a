package com.galvatra.mliao.data;

/**
 * A row of a list: its view type and the name it shows.
 */
public interface ItemData {
    int getItemType();

    String getItemName();
}
