package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a bx:device query (get_devices with the device list as JSON in result, add, kick).
 */
public class EquipmentRes extends BaseResponse {

    public EquipmentRes(String action) {
        super(action);
    }
}
