/*
 * Event object that carries one of eight integer type codes for advanced-feature changes. The code
 * is fixed at construction and read through getType or the public mType field.
 */
package com.galvatra.mliao.event;

public class AdvanceFunctionEvent {
    public static final int TYPE_ADVANCE_FUNCTION_CLOSE = 1;
    public static final int TYPE_ADVANCE_FUNCTION_OPEN = 2;
    public static final int TYPE_ADD_PRIVACY_FRIEND = 3;
    public static final int TYPE_ADD_PRIVACY_GROUP = 4;
    public static final int TYPE_ADVANCE_FUNCTION_DESTROY_ACCOUNT = 5;
    public static final int TYPE_UPDATE_AUTOLOCK_SETTING = 6;  //自动锁屏设置的改变
    public static final int TYPE_ADVANCE_FUNCTION_SETTING_GESTURE = 7;
    public static final int TYPE_ADVANCE_FUNCTION_CLEAR_DATA = 8;
    /**
     * The field is public and not final, so receivers can reassign it. Nothing checks that the
     * value is one of the codes 1 to 8.
     */
    public int mType;

    public AdvanceFunctionEvent(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
