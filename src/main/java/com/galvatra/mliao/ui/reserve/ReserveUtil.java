/*
 * Persists reservation data in SharedPreferences. The reservation list is stored as one Gson JSON
 * string in a file whose name ends with the current jid, so each account keeps its own list. It is
 * read back through a TypeToken that restores the ArrayList<ReserveBean> generic type. The data
 * version and the roster version share a second file that does not depend on the account. Every
 * write uses commit, which writes synchronously on the calling thread.
 */
package com.galvatra.mliao.ui.reserve;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.EquipmentUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ReserveUtil {

    public static final String RESERVE_BEAN = "reserve_bean";
    public static final String RESERVE_BEAN_KEY = "reserve_bean_key";
    public static final String CURRENT_VERSION = "current_version";
    public static final String CURRENT_VERSION_KEY = "current_version_key";
    public static final String CURRENT_ROSTER_VERSION_KEY = "current_roster_version_key";

    /**
     * sp 存储预订bean
     */
    public static void putReserveBean(Context context, ArrayList<ReserveBean> reserveBeans) {

        // The file name is RESERVE_BEAN followed by the jid, so jid "a" gives "reserve_beana".
        // After the jid changes, reads and writes go to a different list.
        SharedPreferences shared =
                context.getSharedPreferences(RESERVE_BEAN + Variables.getInstance().getJid(),
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        Gson gson = new Gson();
        String strListJson = gson.toJson(reserveBeans);
        editor.putString(RESERVE_BEAN_KEY, strListJson);
        editor.commit();
    }

    public static ArrayList<ReserveBean> getReserveBean(Context context) {
        SharedPreferences shared =
                context.getSharedPreferences(RESERVE_BEAN + Variables.getInstance().getJid(),
                        Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String strListJson = shared.getString(RESERVE_BEAN_KEY, null);
        // The anonymous TypeToken subclass carries the element type to Gson. Passing plain
        // ArrayList.class would yield a list of generic maps instead of ReserveBean objects.
        Type type = new TypeToken<ArrayList<ReserveBean>>() {
        }.getType();
        // Returns null when nothing has been stored yet, because the key defaults to null and Gson
        // maps null input to null.
        return gson.fromJson(strListJson, type);
    }

    /**
     * 存储预订数据版本号
     */
    public static void putVersion(Context context, String str) {
        SharedPreferences shared =
                context.getSharedPreferences(CURRENT_VERSION,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        editor.putString(CURRENT_VERSION_KEY, str);
        editor.commit();
    }

    public static String getVersion(Context context) {
        SharedPreferences shared =
                context.getSharedPreferences(CURRENT_VERSION,
                        Context.MODE_PRIVATE);

        // Returns null until putVersion has run at least once.
        return shared.getString(CURRENT_VERSION_KEY, null);
    }

    /**
     * 用于预订人群组的版本信息
     */
    public static void putRosterVersion(Context context, String str) {
        SharedPreferences shared =
                context.getSharedPreferences(CURRENT_VERSION,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        String uniId = Variables.getInstance().getJid();
        if (TextUtils.isEmpty(uniId)) {
            uniId = EquipmentUtils.getLocalMac();
        }
        // The roster version sits under one fixed key in the shared version file, next to the data
        // version.
        editor.putString(CURRENT_ROSTER_VERSION_KEY, str);
        editor.commit();
    }

    public static String getRosterVersion(Context context) {
        SharedPreferences shared =
                context.getSharedPreferences(CURRENT_VERSION,
                        Context.MODE_PRIVATE);
        String uniId = Variables.getInstance().getJid();
        if (TextUtils.isEmpty(uniId)) {
            uniId = EquipmentUtils.getLocalMac();
        }
        // This defaults to an empty string, while getVersion defaults to null.
        return shared.getString(CURRENT_ROSTER_VERSION_KEY, "");
    }
}
