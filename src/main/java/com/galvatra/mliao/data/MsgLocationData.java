package com.galvatra.mliao.data;

import com.galvatra.mliao.bean.AddressBean;

/**
 * Shared location: place name, street and the parsed address (coordinates and map type).
 */
public class MsgLocationData extends MsgContentData {
    public final String name;
    public final String street;
    public final AddressBean bean;

    public MsgLocationData(String name, String street, AddressBean bean) {
        this.name = name;
        this.street = street;
        this.bean = bean;
    }
}
