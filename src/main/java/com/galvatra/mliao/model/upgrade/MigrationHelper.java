package com.galvatra.mliao.model.upgrade;

import android.database.Cursor;
import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.model.DaoMaster;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Carries the rows of the given DAOs' tables across a schema change:
 * <ol>
 * <li>each existing table is copied to "&lt;table&gt;_TEMP";</li>
 * <li>the tables are dropped and created again from the current DAOs;</li>
 * <li>the columns the old and the new table have in common are copied back; a NOT NULL column
 * without a default gets 0 (or '' for text) where the old row has no value, so the old rows
 * still fit;</li>
 * <li>the temporary tables are dropped.</li>
 * </ol>
 * Columns that no longer exist are left behind. Tables of entities that are not passed are not
 * touched, except that any table the schema has and the database lacks is created at the end.
 * It runs inside onUpgrade's transaction, so a failure leaves the old database as it was.
 */
public class MigrationHelper {
    private static final String TAG = MigrationHelper.class.getSimpleName();
    private static final String TEMP_SUFFIX = "_TEMP";

    private static final MigrationHelper INSTANCE = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Tables that exist before the migration and have been copied to their temp table.
        Map<String, DaoConfig> copied = new LinkedHashMap<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (tableExists(db, config.tablename)) {
                String temp = config.tablename + TEMP_SUFFIX;
                db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
                db.execSQL("CREATE TABLE " + quote(temp) + " AS SELECT * FROM " + quote(config.tablename));
                copied.put(config.tablename, config);
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            invokeTableMethod(daoClass, "dropTable", db, true);
            invokeTableMethod(daoClass, "createTable", db, false);
        }
        for (Map.Entry<String, DaoConfig> entry : copied.entrySet()) {
            restore(db, entry.getKey());
        }
        // Entities that were added to the schema but are not in the list get their tables too.
        DaoMaster.createAllTables(db, true);
    }

    /**
     * Copies the rows of "&lt;table&gt;_TEMP" into the new table and drops the temp table.
     */
    private void restore(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        List<String> oldColumns = new ArrayList<>();
        for (ColumnInfo info : readColumns(db, temp)) {
            oldColumns.add(info.name.toUpperCase());
        }
        List<String> targets = new ArrayList<>();
        List<String> sources = new ArrayList<>();
        for (ColumnInfo info : readColumns(db, table)) {
            boolean fill = info.notNull && info.defaultValue == null && !info.primaryKey;
            String empty = isText(info.type) ? "''" : "0";
            if (oldColumns.contains(info.name.toUpperCase())) {
                // A column that became NOT NULL takes the empty value where the old row had NULL.
                targets.add(quote(info.name));
                sources.add(fill ? "IFNULL(" + quote(info.name) + "," + empty + ")" : quote(info.name));
            } else if (fill) {
                // A NOT NULL column the old rows do not have: fill in what a new entity's
                // primitive field would hold.
                targets.add(quote(info.name));
                sources.add(empty);
            }
        }
        if (!targets.isEmpty()) {
            // OR REPLACE: where a new UNIQUE constraint meets old duplicates, the later row stays.
            String sql = "INSERT OR REPLACE INTO " + quote(table) + " (" + TextUtils.join(",", targets) + ") SELECT "
                    + TextUtils.join(",", sources) + " FROM " + quote(temp);
            BLog.i(TAG, "restore: " + sql);
            db.execSQL(sql);
        }
        db.execSQL("DROP TABLE " + quote(temp));
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<ColumnInfo> readColumns(Database db, String table) {
        List<ColumnInfo> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int defaultIndex = cursor.getColumnIndex("dflt_value");
            int pkIndex = cursor.getColumnIndex("pk");
            while (cursor.moveToNext()) {
                ColumnInfo info = new ColumnInfo();
                info.name = cursor.getString(nameIndex);
                info.type = cursor.getString(typeIndex);
                info.notNull = cursor.getInt(notNullIndex) != 0;
                info.defaultValue = cursor.isNull(defaultIndex) ? null : cursor.getString(defaultIndex);
                info.primaryKey = cursor.getInt(pkIndex) != 0;
                columns.add(info);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    /**
     * Calls the DAO's static createTable/dropTable(Database, boolean).
     */
    private static void invokeTableMethod(Class<? extends AbstractDao<?, ?>> daoClass, String name,
                                          Database db, boolean flag) {
        try {
            Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (Exception e) {
            throw new IllegalStateException(name + " failed for " + daoClass.getSimpleName(), e);
        }
    }

    private static boolean isText(String type) {
        return type != null && type.toUpperCase().contains("TEXT");
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    private static class ColumnInfo {
        String name;
        String type;
        boolean notNull;
        String defaultValue;
        boolean primaryKey;
    }
}
