/*
 * Stores per-account settings and the area code in the "access-token" SharedPreferences file, and
 * each getter falls back to a default when its key was never written: true for every flag and
 * "+86" for the area code. Every method is synchronized on the instance and writes with commit, so
 * a setter returns only after the value is saved; separate instances share the file but not the
 * lock.
 */
package com.galvatra.mliao.keeper;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvatra.mliao.ui.BaseApp;

/**
 * 存储一些帐号相关设置，如：地区码，推送提示音，震动等
 */
public class AccountKeeper {
    /**
     * These strings are the stored key names, so changing one leaves values saved under the old
     * name unreachable.
     */
    public static String IS_FIRST_RUN = "isFirstRun";
    public static String IS_FIRST_LEAD = "isFirstLead";
    public static String ACCEPT_MSG_NOTIFY = "AcceptMsgNotify";
    public static String SHOW_MSG_DETAILS = "ShowMsgDetails";
    public static String VIBRATION = "vibration";
    public static String OPENVOICE = "openVoice";
    public static String AREA_CODE = "areaCode";

    private SharedPreferences sp;

    public AccountKeeper() {
        // Opened through the application context, so no caller context is needed.
        sp = BaseApp.getInstance().getApplicationContext().getSharedPreferences("access-token",
                Context.MODE_PRIVATE);
    }

    public synchronized void clear() {
        // Removes every key in the file, including the first-run and first-lead flags, so every
        // getter returns its default again afterwards.
        sp.edit().clear().commit();
    }

    /**
     * 返回是否第一次运行
     */
    public synchronized boolean getIsFirstRun() {
        // Defaults to true, so a fresh install counts as a first run until setIsFirstRun(false) is
        // called.
        return sp.getBoolean(IS_FIRST_RUN, true);
    }

    /**
     * 设置是否第一次运行
     */
    public synchronized void setIsFirstRun(boolean isfirst) {
        sp.edit().putBoolean(IS_FIRST_RUN, isfirst).commit();
    }

    /**
     * 返回是否第一次引导
     */
    public synchronized boolean getIsFirstLead() {
        return sp.getBoolean(IS_FIRST_LEAD, true);
    }

    /**
     * 设置是否第一次引导
     */
    public synchronized void setIsFirstLead(boolean isfirst) {
        sp.edit().putBoolean(IS_FIRST_LEAD, isfirst).commit();
    }

    /**
     * 返回是否显示推送通知
     */
    public synchronized boolean getAcceptMsgNotify() {
        return sp.getBoolean(ACCEPT_MSG_NOTIFY, true);
    }

    /**
     * 设置是否显示推送通知
     */
    public synchronized void setAcceptMsgNotify(boolean AcceptMsgNotify) {
        sp.edit().putBoolean(ACCEPT_MSG_NOTIFY, AcceptMsgNotify).commit();
    }

    /**
     * 返回是否显示推送详情
     */
    public synchronized boolean getShowMsgDetails() {
        return sp.getBoolean(SHOW_MSG_DETAILS, true);
    }

    /**
     * 设置是否显示推送详情
     */
    public synchronized void setShowMsgDetails(boolean ShowMsgDetails) {
        sp.edit().putBoolean(SHOW_MSG_DETAILS, ShowMsgDetails).commit();
    }

    /**
     * 返回是否震动
     */
    public synchronized boolean getVibration() {
        return sp.getBoolean(VIBRATION, true);
    }

    /**
     * 设置是否震动
     */
    public synchronized void setVibration(boolean vibration) {
        sp.edit().putBoolean(VIBRATION, vibration).commit();
    }

    /**
     * 返回是否声音提示
     */
    public synchronized boolean getOpenVoice() {
        return sp.getBoolean(OPENVOICE, true);
    }

    /**
     * 设置是否声音提示
     */
    public synchronized void setOpenVoice(boolean openVoice) {
        sp.edit().putBoolean(OPENVOICE, openVoice).commit();
    }

    /**
     * 获取地区码
     */
    public synchronized String getAreaCode() {
        // Returns "+86" until an area code is saved; saving null removes the key, so the default
        // comes back.
        return sp.getString(AREA_CODE, "+86");
    }

    /**
     * 设置地区码
     */
    public synchronized void setAreaCode(String areaCode) {
        sp.edit().putString(AREA_CODE, areaCode).commit();
    }

}
