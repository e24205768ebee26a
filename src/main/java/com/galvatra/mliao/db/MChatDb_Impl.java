/*
 * Implements MChatDb by supplying three things: the open helper that creates, checks and opens the
 * SQLite file, the invalidation tracker behind LiveData queries, and a lazily built MessageDao. On
 * a fresh file, createAllTables builds the five tables, their indexes and room_master_table. After
 * an upgrade, validateMigration compares each table's live columns with the expected shape and
 * throws on any mismatch. The table names used in createAllTables, dropAllTables,
 * validateMigration and createInvalidationTracker must stay in step.
 */
package com.galvatra.mliao.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class MChatDb_Impl extends MChatDb {
  // Volatile so that a thread taking the unlocked fast path in fetchMessageDao sees a fully
  // constructed MessageDao_Impl, not a partly published one.
  private volatile MessageDao _messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives the lifecycle. On first creation it calls createAllTables, then
    // onCreate. On a version change it runs the registered migrations and then validateMigration;
    // when no migration path exists and destructive fallback is allowed, it calls dropAllTables
    // and then createAllTables instead. On every open it checks the stored identity string before
    // calling onOpen.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(23) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed by id, so insertGroupTo with REPLACE overwrites the row that already has
        // a given id instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_to` (`id` INTEGER, `toJid` TEXT, `messageId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crm_account_token` (`jid` TEXT, `token` TEXT, PRIMARY KEY(`jid`))");
        // crm_order has two identities: _id, an autoincrement row key that updateCrmOrder matches
        // on, and the text id, made unique by the next index. A REPLACE insert that collides on id
        // deletes the old row before inserting, so none of the old row's values are kept.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crm_order` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `jid` TEXT, `title` TEXT, `status` TEXT, `type` TEXT, `content` TEXT, `level` TEXT, `access_url` TEXT, `sender` TEXT, `time` INTEGER NOT NULL, `read` INTEGER NOT NULL)");
        // SQLite treats NULLs as distinct in a unique index, so any number of orders with a null
        // id can coexist, while two equal non-null ids cannot.
        _db.execSQL("CREATE UNIQUE INDEX `index_crm_order_id`\nON `crm_order` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `official_account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jid` TEXT, `crm_user` TEXT, `access_url` TEXT, `needShow` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `account` TEXT, `name` TEXT, `image` TEXT, `introduce` TEXT)");
        // Uniqueness is on the triple, so one jid can hold several accounts. For example, (j1, u1,
        // 1) and (j1, u1, 2) coexist, and inserting (j1, u1, 1) again replaces the first.
        _db.execSQL("CREATE UNIQUE INDEX `index_official_account_jid_crm_user_type`\nON `official_account` (`jid`, `crm_user`, `type`)");
        // mark is keyed by its text timestamp and is also unique on msg_id. A REPLACE insert
        // therefore removes every existing mark that shares either value with the new one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mark` (`user_jid` TEXT, `chat_jid` TEXT, `target_jid` TEXT, `group_id` TEXT, `body` TEXT, `body_type` TEXT, `timestamp` TEXT, `size` TEXT, `is_brief` TEXT, `result` TEXT, `send_time` TEXT, `msg_id` TEXT, `tag` TEXT, `head` TEXT, `name` TEXT, `type` TEXT, PRIMARY KEY(`timestamp`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_mark_msg_id`\nON `mark` (`msg_id`)");
        // These plain indexes speed single-column lookups; user_jid and chat_jid back the WHERE
        // clauses of fetchAllMarks and fetchMarksNormal.
        _db.execSQL("CREATE  INDEX `index_mark_user_jid`\nON `mark` (`user_jid`)");
        _db.execSQL("CREATE  INDEX `index_mark_chat_jid`\nON `mark` (`chat_jid`)");
        _db.execSQL("CREATE  INDEX `index_mark_group_id`\nON `mark` (`group_id`)");
        _db.execSQL("CREATE  INDEX `index_mark_target_jid`\nON `mark` (`target_jid`)");
        // Room's bookkeeping table sits outside the entity list. The row written next stores the
        // same string that is passed as the last argument to RoomOpenHelper. A later open that
        // finds a different stored value throws rather than use a file whose schema does not
        // match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"58717d57e9242032f212abc2de8ef9cf\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive reset. room_master_table stays in place, and each table's indexes
        // go with it, because SQLite drops a table's indexes together with the table.
        _db.execSQL("DROP TABLE IF EXISTS `group_to`");
        _db.execSQL("DROP TABLE IF EXISTS `crm_account_token`");
        _db.execSQL("DROP TABLE IF EXISTS `crm_order`");
        _db.execSQL("DROP TABLE IF EXISTS `official_account`");
        _db.execSQL("DROP TABLE IF EXISTS `mark`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added. Each one receives onCreate in registration order, after createAllTables has run.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Sets up tracking on this connection before the user callbacks run, so later writes to
        // the five tables are detected and pushed to LiveData observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. Column arguments are name, declared type, not-null flag, and position in
        // the primary key (0 when the column is not in the key). Only columns and foreign keys are
        // compared; the unique indexes from createAllTables are not checked here.
        final HashMap<String, TableInfo.Column> _columnsGroupTo = new HashMap<String, TableInfo.Column>(3);
        _columnsGroupTo.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsGroupTo.put("toJid", new TableInfo.Column("toJid", "TEXT", false, 0));
        _columnsGroupTo.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupTo = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoGroupTo = new TableInfo("group_to", _columnsGroupTo, _foreignKeysGroupTo);
        final TableInfo _existingGroupTo = TableInfo.read(_db, "group_to");
        // Any difference in a column's name, type, nullability or key position throws and aborts
        // the open. For example, a migration that created group_to without messageId would fail
        // here.
        if (! _infoGroupTo.equals(_existingGroupTo)) {
          throw new IllegalStateException("Migration didn't properly handle group_to(com.galvatra.mliao.vo.GroupToVo).\n"
                  + " Expected:\n" + _infoGroupTo + "\n"
                  + " Found:\n" + _existingGroupTo);
        }
        final HashMap<String, TableInfo.Column> _columnsCrmAccountToken = new HashMap<String, TableInfo.Column>(2);
        _columnsCrmAccountToken.put("jid", new TableInfo.Column("jid", "TEXT", false, 1));
        _columnsCrmAccountToken.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrmAccountToken = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoCrmAccountToken = new TableInfo("crm_account_token", _columnsCrmAccountToken, _foreignKeysCrmAccountToken);
        final TableInfo _existingCrmAccountToken = TableInfo.read(_db, "crm_account_token");
        if (! _infoCrmAccountToken.equals(_existingCrmAccountToken)) {
          throw new IllegalStateException("Migration didn't properly handle crm_account_token(com.galvatra.mliao.vo.CrmAccountToken).\n"
                  + " Expected:\n" + _infoCrmAccountToken + "\n"
                  + " Found:\n" + _existingCrmAccountToken);
        }
        final HashMap<String, TableInfo.Column> _columnsCrmOrder = new HashMap<String, TableInfo.Column>(12);
        // Expected not-null with key position 1, because the create statement declares _id INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL.
        _columnsCrmOrder.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsCrmOrder.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsCrmOrder.put("jid", new TableInfo.Column("jid", "TEXT", false, 0));
        _columnsCrmOrder.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCrmOrder.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsCrmOrder.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsCrmOrder.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsCrmOrder.put("level", new TableInfo.Column("level", "TEXT", false, 0));
        _columnsCrmOrder.put("access_url", new TableInfo.Column("access_url", "TEXT", false, 0));
        _columnsCrmOrder.put("sender", new TableInfo.Column("sender", "TEXT", false, 0));
        // time and read are expected NOT NULL. A migration that adds either with ALTER TABLE must
        // declare NOT NULL, which SQLite accepts only together with a non-null DEFAULT, or this
        // check fails.
        _columnsCrmOrder.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsCrmOrder.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrmOrder = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoCrmOrder = new TableInfo("crm_order", _columnsCrmOrder, _foreignKeysCrmOrder);
        final TableInfo _existingCrmOrder = TableInfo.read(_db, "crm_order");
        if (! _infoCrmOrder.equals(_existingCrmOrder)) {
          throw new IllegalStateException("Migration didn't properly handle crm_order(com.galvatra.mliao.vo.CrmOrder).\n"
                  + " Expected:\n" + _infoCrmOrder + "\n"
                  + " Found:\n" + _existingCrmOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsOfficialAccount = new HashMap<String, TableInfo.Column>(11);
        _columnsOfficialAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOfficialAccount.put("jid", new TableInfo.Column("jid", "TEXT", false, 0));
        _columnsOfficialAccount.put("crm_user", new TableInfo.Column("crm_user", "TEXT", false, 0));
        _columnsOfficialAccount.put("access_url", new TableInfo.Column("access_url", "TEXT", false, 0));
        // needShow, time and type are not-null INTEGER columns, so the same NOT NULL rule applies
        // to any migration that adds them.
        _columnsOfficialAccount.put("needShow", new TableInfo.Column("needShow", "INTEGER", true, 0));
        _columnsOfficialAccount.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsOfficialAccount.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsOfficialAccount.put("account", new TableInfo.Column("account", "TEXT", false, 0));
        _columnsOfficialAccount.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsOfficialAccount.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsOfficialAccount.put("introduce", new TableInfo.Column("introduce", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfficialAccount = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoOfficialAccount = new TableInfo("official_account", _columnsOfficialAccount, _foreignKeysOfficialAccount);
        final TableInfo _existingOfficialAccount = TableInfo.read(_db, "official_account");
        if (! _infoOfficialAccount.equals(_existingOfficialAccount)) {
          throw new IllegalStateException("Migration didn't properly handle official_account(com.galvatra.mliao.vo.OfficialAccount).\n"
                  + " Expected:\n" + _infoOfficialAccount + "\n"
                  + " Found:\n" + _existingOfficialAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsMark = new HashMap<String, TableInfo.Column>(16);
        _columnsMark.put("user_jid", new TableInfo.Column("user_jid", "TEXT", false, 0));
        _columnsMark.put("chat_jid", new TableInfo.Column("chat_jid", "TEXT", false, 0));
        _columnsMark.put("target_jid", new TableInfo.Column("target_jid", "TEXT", false, 0));
        _columnsMark.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0));
        _columnsMark.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsMark.put("body_type", new TableInfo.Column("body_type", "TEXT", false, 0));
        // timestamp is the whole primary key yet is expected nullable, mirroring PRIMARY
        // KEY(`timestamp`) without NOT NULL in the create statement.
        _columnsMark.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 1));
        _columnsMark.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsMark.put("is_brief", new TableInfo.Column("is_brief", "TEXT", false, 0));
        _columnsMark.put("result", new TableInfo.Column("result", "TEXT", false, 0));
        _columnsMark.put("send_time", new TableInfo.Column("send_time", "TEXT", false, 0));
        _columnsMark.put("msg_id", new TableInfo.Column("msg_id", "TEXT", false, 0));
        _columnsMark.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        _columnsMark.put("head", new TableInfo.Column("head", "TEXT", false, 0));
        _columnsMark.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMark.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMark = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoMark = new TableInfo("mark", _columnsMark, _foreignKeysMark);
        final TableInfo _existingMark = TableInfo.read(_db, "mark");
        if (! _infoMark.equals(_existingMark)) {
          throw new IllegalStateException("Migration didn't properly handle mark(com.galvatra.mliao.bean.CollectBean).\n"
                  + " Expected:\n" + _infoMark + "\n"
                  + " Found:\n" + _existingMark);
        }
      }
    }, "58717d57e9242032f212abc2de8ef9cf");
    // The version (23, the @Database version on MChatDb) travels in the Delegate above. If the
    // file's stored version is lower, migrations run before validateMigration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration. The returned helper opens the file lazily,
    // so the create, upgrade and open steps above run on first database access, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // LiveData queries can watch only the tables listed here, and each name must match a created
    // table name exactly.
    return new InvalidationTracker(this, "group_to","crm_account_token","crm_order","official_account","mark");
  }

  @Override
  public MessageDao fetchMessageDao() {
    // Double-checked locking: the unlocked read covers the common case. The second check inside
    // the lock ensures only one MessageDao_Impl is ever created per database instance, even when
    // threads race on first use.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}
