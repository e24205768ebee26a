/*
 * Holds one user's screen-lock settings as a greenDAO entity, persisted through the save, update
 * and delete helpers it inherits from BaseModel. Its nine fields map in order to the columns that
 * AutoLockModelDao creates, binds and reads, and the DAO calls the full constructor when it
 * rebuilds a row. The ofInit factory returns a fresh record for the current session's user, which
 * callers fill in and save.
 */
package com.galvatra.mliao.model;

import com.galvatra.mliao.global.Variables;

public class AutoLockModel extends BaseModel {
    /**
     * 锁状态
     */
    public static final int UNLOCK_NORMAL_MODEL = 1;//正常模式
    public static final int UNLOCK_CAMOUSFLAGE_MODEL = 2;//伪装模式
    public static final int UNLOCK_HIGH_CAMOUSFLAGE_MODEL = 3;//高级伪装模式
    public static final int UNLOCK_DESTORY_ACCOUNT_MODEL = 4;//销毁账号模式

    /**
     * Primary key for the _id column; it stays null until the first insert, after which the DAO
     * writes the SQLite row id back here.
     */
    private Long id;
    //用户名
    private String userJid;
    //背景-对象存储号
    private String  bgImg;
    //锁定模式
    private int lockStatus;
    //自动锁屏时间，-1：没设置
    private int autoLockTime = -1;
    //锁屏有效时长，-1：没设置
    private int lockValidTime = -1;
    //退后立刻锁屏
    private boolean  isBacksAutoLock;
    //摇动屏幕锁屏
    private boolean  isShakeLockScreen;
    //锁屏时收推送
    private boolean  isLockScreenReceivePush;

    /**
     * Argument order matches column order 0 to 8 in AutoLockModelDao, which passes cursor values
     * straight into this constructor.
     */
    public AutoLockModel(Long id, String userJid, String bgImg, int lockStatus, int autoLockTime,
                         int lockValidTime, boolean isBacksAutoLock, boolean isShakeLockScreen,
                         boolean isLockScreenReceivePush) {
        this.id = id;
        this.userJid = userJid;
        this.bgImg = bgImg;
        this.lockStatus = lockStatus;
        this.autoLockTime = autoLockTime;
        this.lockValidTime = lockValidTime;
        this.isBacksAutoLock = isBacksAutoLock;
        this.isShakeLockScreen = isShakeLockScreen;
        this.isLockScreenReceivePush = isLockScreenReceivePush;
    }

    /**
     * Example: the result has id null, lockStatus 0, both times -1, every switch false and userJid
     * from Variables.getInstance().getJid(), so saving it inserts a new row.
     */
    public static AutoLockModel ofInit() {
        AutoLockModel autoLockModel = new AutoLockModel();
        autoLockModel.setUserJid(Variables.getInstance().getJid());
        return autoLockModel;
    }
    public AutoLockModel() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserJid() {
        return this.userJid;
    }
    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }
    public String getBgImg() {
        return this.bgImg;
    }
    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }
    public int getLockStatus() {
        return this.lockStatus;
    }
    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }
    public int getAutoLockTime() {
        return this.autoLockTime;
    }
    public void setAutoLockTime(int autoLockTime) {
        this.autoLockTime = autoLockTime;
    }
    public int getLockValidTime() {
        return this.lockValidTime;
    }
    public void setLockValidTime(int lockValidTime) {
        this.lockValidTime = lockValidTime;
    }
    public boolean getIsBacksAutoLock() {
        return this.isBacksAutoLock;
    }
    public void setIsBacksAutoLock(boolean isBacksAutoLock) {
        this.isBacksAutoLock = isBacksAutoLock;
    }
    public boolean getIsShakeLockScreen() {
        return this.isShakeLockScreen;
    }
    public void setIsShakeLockScreen(boolean isShakeLockScreen) {
        this.isShakeLockScreen = isShakeLockScreen;
    }
    public boolean getIsLockScreenReceivePush() {
        return this.isLockScreenReceivePush;
    }
    public void setIsLockScreenReceivePush(boolean isLockScreenReceivePush) {
        this.isLockScreenReceivePush = isLockScreenReceivePush;
    }
}
