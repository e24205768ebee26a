/*
 * Stores one lock password or gesture for an account jid, with pswType choosing among eight kinds.
 * Codes 1 to 4 are gesture variants and 5 to 8 are the matching text-password variants. Each text
 * code is its gesture counterpart plus 4, so camouflage is 2 for gestures and 6 for text. The two
 * is-methods classify a record by which of these ranges pswType falls in.
 */
package com.galvatra.mliao.model;

public class LockPswModel extends BaseModel {
    /**
     * 锁屏密码
     */
    public static final int TYPE_GESTURE_NORMAL_PASSWORD = 1;

    /**
     * 伪装密码、应急密码
     */
    public static final int TYPE_GESTURE_CAMOUFLAGE_PASSWORD = 2;
    /**
     * 高级伪装密码
     */
    public static final int TYPE_GESTURE_ADVANCE_CAMOUFLAGE_PASSWORD = 3;

    /**
     * 销毁密码
     */
    public static final int TYPE_GESTURE_DESTROY_PASSWORD = 4;

    /**
     * 密码锁屏密码
     */
    public static final int TYPE_TEXT_NORMAL_PASSWORD = 5;

    /**
     * 密码锁屏伪装密码、应急密码
     */
    public static final int TYPE_TEXT_CAMOUFLAGE_PASSWORD = 6;

    /**
     * 密码锁屏高级伪装密码
     */
    public static final int TYPE_TEXT_ADVANCE_CAMOUFLAGE_PASSWORD = 7;

    /**
     * 密码锁屏销毁密码
     */
    public static final int TYPE_TEXT_DESTROY_PASSWORD = 8;

    /**
     * 锁屏 - 手势密码
     */
    public static final String TYPE_GESTURE = "type_gesture";

    /**
     * 锁屏 - 文字密码
     */
    public static final String TYPE_PASSWORD = "type_password";


    private Long id;

    private String jid = "";

    private String lockPsw;

    /**
     * 密码类别
     */
    private int pswType;

    /**
     * Leaves pswType at 0, which neither isLockScreenPsw nor isLockScreenGesture accepts, and
     * leaves jid as the empty string.
     */
    public LockPswModel() {
        super();
    }

    public LockPswModel(Long id, String jid, String lockPsw, int pswType) {
        this.id = id;
        this.jid = jid;
        this.lockPsw = lockPsw;
        this.pswType = pswType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public int getPswType() {
        return pswType;
    }

    public void setPswType(int pswType) {
        this.pswType = pswType;
    }

    public String getLockPsw() {
        return lockPsw;
    }

    public void setLockPsw(String lockPsw) {
        this.lockPsw = lockPsw;
    }

    /**
     * True only for codes 5 to 8, while the gesture check below covers 1 to 4. No code passes both
     * checks, and any value outside 1 to 8 passes neither.
     */
    public boolean isLockScreenPsw() {
        return pswType == LockPswModel.TYPE_TEXT_NORMAL_PASSWORD
                || pswType == LockPswModel.TYPE_TEXT_CAMOUFLAGE_PASSWORD
                || pswType == LockPswModel.TYPE_TEXT_ADVANCE_CAMOUFLAGE_PASSWORD
                || pswType == LockPswModel.TYPE_TEXT_DESTROY_PASSWORD;
    }

    public boolean isLockScreenGesture() {
        return pswType == LockPswModel.TYPE_GESTURE_NORMAL_PASSWORD
                || pswType == LockPswModel.TYPE_GESTURE_CAMOUFLAGE_PASSWORD
                || pswType == LockPswModel.TYPE_GESTURE_ADVANCE_CAMOUFLAGE_PASSWORD
                || pswType == LockPswModel.TYPE_GESTURE_DESTROY_PASSWORD;
    }
}
