/*
 * Reads and writes rows of five SQLite tables through Room: group_to, crm_order,
 * crm_account_token, official_account and mark. The class implements the abstract MessageDao. The
 * constructor builds one reusable adapter per write. Each adapter pairs a fixed SQL string with a
 * bind step that copies an entity's fields into numbered placeholders. Each write method wraps its
 * adapter call in its own transaction, so a failure rolls back all rows of that call. Reads either
 * run once on the caller's thread and release their query at once, or return LiveData that reruns
 * the query whenever its table changes.
 */
package com.galvatra.mliao.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.vo.CrmAccountToken;
import com.galvatra.mliao.vo.CrmOrder;
import com.galvatra.mliao.vo.GroupToVo;
import com.galvatra.mliao.vo.OfficialAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields below use raw types, which is what the unchecked-warning suppression covers.
 */
@SuppressWarnings("unchecked")
public class MessageDao_Impl extends MessageDao {
  /**
   * All adapters, transactions and invalidation observers here go through this one handle. Writes
   * made through it are what wake the LiveData queries further down.
   */
  private final RoomDatabase __db;
  /**
   * Insert adapters hold an INSERT OR REPLACE string and a bind step. insert on a list binds and
   * executes the statement once per element, inside whatever transaction the calling method
   * opened.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroupToVo;
  private final EntityInsertionAdapter __insertionAdapterOfCrmOrder;
  private final EntityInsertionAdapter __insertionAdapterOfCrmAccountToken;
  private final EntityInsertionAdapter __insertionAdapterOfOfficialAccount;
  private final EntityInsertionAdapter __insertionAdapterOfCollectBean;
  /**
   * Delete and update adapters share one base type. handle runs the statement for one entity and
   * handleMultiple runs it for each entity in a collection. Rows are matched only by the key
   * column each adapter binds in its WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCrmAccountToken;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOfficialAccount;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCollectBean;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCrmOrder;
  /**
   * The two whole-table deletes take no parameters, so each call acquires, runs and releases one
   * shared statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccount;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMarks;
  /**
   * Builds every adapter up front, so the DAO methods below only bind values and execute.
   */
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupToVo = new EntityInsertionAdapter<GroupToVo>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means a row that clashes with an existing unique or primary key is deleted and
        // the new one written in its place. Re-inserting the same record therefore overwrites it
        // rather than failing.
        return "INSERT OR REPLACE INTO `group_to`(`id`,`toJid`,`messageId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupToVo value) {
        // Placeholders are 1-based and follow the column list in the SQL: 1 is id, 2 is toJid, 3
        // is messageId. Android's string binding rejects a null string, which is why every
        // nullable field is split into a bindNull branch and a bind branch. A null id is stored as
        // NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getToJid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToJid());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageId());
        }
      }
    };
    // Writes a full CrmOrder row. The same twelve columns and the same binding order are repeated
    // in the update adapter further down.
    this.__insertionAdapterOfCrmOrder = new EntityInsertionAdapter<CrmOrder>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound _id of 0 into NULL. When _id is the table's integer primary
        // key, SQLite then picks a fresh key for that row. Any nonzero _id is kept as given, so it
        // replaces the existing row with that key.
        return "INSERT OR REPLACE INTO `crm_order`(`_id`,`id`,`jid`,`title`,`status`,`type`,`content`,`level`,`access_url`,`sender`,`time`,`read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrmOrder value) {
        // _id, time and read are bound with bindLong and no null check, unlike the string columns,
        // every one of which may be null.
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getJid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLevel());
        }
        if (value.getAccess_url() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAccess_url());
        }
        if (value.getSender() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSender());
        }
        // Parameters 11 and 12 must stay in the same order as `time` and `read` in the column
        // list. Swapping only one side would silently store each value in the other column.
        stmt.bindLong(11, value.getTime());
        stmt.bindLong(12, value.getRead());
      }
    };
    this.__insertionAdapterOfCrmAccountToken = new EntityInsertionAdapter<CrmAccountToken>(__db) {
      @Override
      public String createQuery() {
        // Only the jid and token strings are stored. If jid is the table's unique key, inserting
        // again for the same jid replaces the stored token.
        return "INSERT OR REPLACE INTO `crm_account_token`(`jid`,`token`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrmAccountToken value) {
        if (value.getJid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJid());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
      }
    };
    // Writes official_account rows. The list form and the single form of insert further down both
    // use this adapter.
    this.__insertionAdapterOfOfficialAccount = new EntityInsertionAdapter<OfficialAccount>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as crm_order: an id of 0 is stored as NULL. If id is the integer
        // primary key, inserting three new accounts that all hold id 0 gives three separate rows,
        // instead of each one replacing the last.
        return "INSERT OR REPLACE INTO `official_account`(`id`,`jid`,`crm_user`,`access_url`,`needShow`,`time`,`type`,`account`,`name`,`image`,`introduce`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfficialAccount value) {
        stmt.bindLong(1, value.getId());
        if (value.getJid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJid());
        }
        if (value.getCrm_user() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCrm_user());
        }
        if (value.getAccess_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccess_url());
        }
        // The boolean needShow is stored as an integer, 1 for true and 0 for false. The readers
        // further down turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isNeedShow() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getTime());
        // type and time are primitives, so they are bound directly and can never be NULL in a row
        // written here.
        stmt.bindLong(7, value.getType());
        if (value.getAccount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAccount());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage());
        }
        if (value.getIntroduce() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIntroduce());
        }
      }
    };
    // Writes mark rows. All sixteen columns come from String getters, including timestamp, size
    // and send_time.
    this.__insertionAdapterOfCollectBean = new EntityInsertionAdapter<CollectBean>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder numbers used in bind below. Adding a column
        // means inserting it in both places at the same position.
        return "INSERT OR REPLACE INTO `mark`(`user_jid`,`chat_jid`,`target_jid`,`group_id`,`body`,`body_type`,`timestamp`,`size`,`is_brief`,`result`,`send_time`,`msg_id`,`tag`,`head`,`name`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectBean value) {
        if (value.getUser_jid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_jid());
        }
        if (value.getChat_jid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChat_jid());
        }
        if (value.getTarget_jid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTarget_jid());
        }
        if (value.getGroup_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroup_id());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getBody_type() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody_type());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimestamp());
        }
        if (value.getSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSize());
        }
        if (value.getIs_brief() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIs_brief());
        }
        if (value.getResult() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getResult());
        }
        if (value.getSend_time() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSend_time());
        }
        if (value.getMsg_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMsg_id());
        }
        if (value.getTag() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTag());
        }
        if (value.getHead() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHead());
        }
        if (value.getName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getType());
        }
      }
    };
    // Deletes a token row. The key is read from the entity passed in, so only its jid needs to be
    // set.
    this.__deletionAdapterOfCrmAccountToken = new EntityDeletionOrUpdateAdapter<CrmAccountToken>(__db) {
      @Override
      public String createQuery() {
        // Matches on jid alone. A token whose jid is null binds NULL, and `jid = NULL` is never
        // true in SQL, so such a call deletes nothing.
        return "DELETE FROM `crm_account_token` WHERE `jid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrmAccountToken value) {
        if (value.getJid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJid());
        }
      }
    };
    // Deletes official accounts by id. The other fields of the passed object are ignored.
    this.__deletionAdapterOfOfficialAccount = new EntityDeletionOrUpdateAdapter<OfficialAccount>(__db) {
      @Override
      public String createQuery() {
        // The caller's object must carry the id stored for that row, for example one read back by
        // the fetch methods. An object still holding 0 deletes a row only if one actually has id
        // 0.
        return "DELETE FROM `official_account` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfficialAccount value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Deletes marks by timestamp rather than by msg_id.
    this.__deletionAdapterOfCollectBean = new EntityDeletionOrUpdateAdapter<CollectBean>(__db) {
      @Override
      public String createQuery() {
        // Every mark whose timestamp equals the bound string is removed, whoever owns it. A bean
        // with a null timestamp removes nothing, because `timestamp = NULL` is never true.
        return "DELETE FROM `mark` WHERE `timestamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectBean value) {
        if (value.getTimestamp() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTimestamp());
        }
      }
    };
    // Update adapter for crm_order: it overwrites every column of one row, chosen by _id.
    this.__updateAdapterOfCrmOrder = new EntityDeletionOrUpdateAdapter<CrmOrder>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception.
        // updateCrmOrder then skips setTransactionSuccessful, so the change is rolled back. An _id
        // that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `crm_order` SET `_id` = ?,`id` = ?,`jid` = ?,`title` = ?,`status` = ?,`type` = ?,`content` = ?,`level` = ?,`access_url` = ?,`sender` = ?,`time` = ?,`read` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrmOrder value) {
        // _id is bound twice: once as the new value in position 1 and once as the WHERE key in
        // position 13. Both come from the same getter, so the row keeps its key.
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getJid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLevel());
        }
        if (value.getAccess_url() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAccess_url());
        }
        if (value.getSender() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSender());
        }
        stmt.bindLong(11, value.getTime());
        stmt.bindLong(12, value.getRead());
        // This last placeholder feeds the WHERE clause, which is why the statement has thirteen
        // parameters for twelve columns.
        stmt.bindLong(13, value.get_id());
      }
    };
    // Empties official_account for every jid at once, unlike deleteOfficialAccounts, which works
    // by id.
    this.__preparedStmtOfDeleteAllAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM official_account";
        return _query;
      }
    };
    // Empties mark for all users and chats.
    this.__preparedStmtOfDeleteAllMarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mark";
        return _query;
      }
    };
  }

  /**
   * Inserts all rows in one transaction. If any insert throws, setTransactionSuccessful is never
   * reached and endTransaction rolls back the rows already written, so the list is stored whole or
   * not at all. An empty list commits an empty transaction.
   */
  @Override
  public void insertGroupTo(List<GroupToVo> groupToVo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupToVo.insert(groupToVo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row insert. The transaction still matters, because a REPLACE may delete a clashing row
   * before inserting, and both steps then commit together.
   */
  @Override
  public void insertCrmOrder(CrmOrder crmOrder) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrmOrder.insert(crmOrder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one token with the same commit-or-roll-back pattern as the other writes.
   */
  @Override
  public void insertCrmAccountToken(CrmAccountToken token) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrmAccountToken.insert(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Batch form that shares its adapter with insertOfficialAccount. Every account in the list
   * commits together or none does.
   */
  @Override
  public void insertOfficialAccounts(List<OfficialAccount> officialAccounts) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfficialAccount.insert(officialAccounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one official account through the same adapter as the list form.
   */
  @Override
  public void insertOfficialAccount(OfficialAccount officialAccounts) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfficialAccount.insert(officialAccounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one mark. A clash on the table's unique key replaces the older row.
   */
  @Override
  public void insertMark(CollectBean mark) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectBean.insert(mark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a list of marks atomically. Within the list, if two elements clash on a unique key, the
   * later one replaces the earlier, so the last one wins.
   */
  @Override
  public void insertMarks(List<CollectBean> mark) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectBean.insert(mark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row that matches the token's jid. No error is raised when none matches.
   */
  @Override
  public void deleteCrmAccountToken(CrmAccountToken token) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCrmAccountToken.handle(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple deletes each account by its id inside one transaction. If it fails partway, all
   * of the accounts are left in place.
   */
  @Override
  public void deleteOfficialAccounts(List<OfficialAccount> accounts) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfOfficialAccount.handleMultiple(accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes marks by the given bean's timestamp only. Every other field of the bean is ignored.
   */
  @Override
  public void deleteMark(CollectBean mark) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCollectBean.handle(mark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row whose _id equals crmOrder's _id. A missing row is not
   * inserted.
   */
  @Override
  public void updateCrmOrder(CrmOrder crmOrder) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCrmOrder.handle(crmOrder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction and released in finally after
   * endTransaction, so it goes back for reuse even when the delete throws. executeUpdateDelete
   * returns the number of rows removed; this method discards it.
   */
  @Override
  public void deleteAllAccount() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccount.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAccount.release(_stmt);
    }
  }

  /**
   * Same acquire, delete and release order as deleteAllAccount, applied to the mark table.
   */
  @Override
  public void deleteAllMarks() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMarks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMarks.release(_stmt);
    }
  }

  /**
   * Pages are cumulative, not windows. The query uses LIMIT 10*page with no OFFSET, so page 1
   * yields the 10 orders with the highest _id and page 3 yields 30. Page 0 yields an empty list. A
   * negative page gives a negative LIMIT, which SQLite treats as no limit.
   */
  @Override
  public LiveData<List<CrmOrder>> fetchCrmOrder(String jid, String sender, int page) {
    final String _sql = "SELECT * FROM crm_order WHERE jid = ? AND sender = ? ORDER BY crm_order._id DESC LIMIT 10* ? ";
    // Takes a pooled query with three argument slots. It is bound once here and reused for every
    // recompute, so it is not released after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null jid or sender binds NULL. Because `= NULL` is never true, the list is always empty in
    // that case.
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    _argIndex = 2;
    if (sender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, page);
    // ComputableLiveData runs compute on a background executor when the LiveData becomes active,
    // and again after each invalidate call. getLiveData returns the holder the caller observes.
    return new ComputableLiveData<List<CrmOrder>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CrmOrder> compute() {
        // The observer is created and registered on the first compute only, so later recomputes
        // add no duplicates. It is kept in this field because the tracker holds only a weak
        // reference and would otherwise lose it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("crm_order") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to crm_order through this database marks the result stale and schedules
              // another compute, not only writes to rows that match jid and sender.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Column positions are looked up once per run and reused for every row.
        // getColumnIndexOrThrow throws if the result lacks one of these columns.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfJid = _cursor.getColumnIndexOrThrow("jid");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
          final int _cursorIndexOfAccessUrl = _cursor.getColumnIndexOrThrow("access_url");
          final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          // The list is sized to the row count so it does not grow while filling. No matching rows
          // yield an empty list, never null.
          final List<CrmOrder> _result = new ArrayList<CrmOrder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CrmOrder _item;
            _item = new CrmOrder();
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfId);
            _item.set_id(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfId_1);
            _item.setId(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfJid);
            _item.setJid(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfLevel);
            _item.setLevel(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfAccessUrl);
            _item.setAccess_url(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfSender);
            _item.setSender(_tmp_9);
            final long _tmp_10;
            // time is read as long and read as int, matching the bindLong calls in the insert
            // adapter.
            _tmp_10 = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmp_10);
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfRead);
            _item.setRead(_tmp_11);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws. The
          // statement stays bound for the next compute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when this object is garbage-collected, since compute
        // may run again at any time until then.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Blocking lookup on the caller's thread. It returns the first row whose id column equals id, or
   * null when none does. If several rows match, the query has no ORDER BY, so which one comes back
   * is left to SQLite.
   */
  @Override
  public CrmOrder fetchCrmOrder(String id) {
    final String _sql = "SELECT * FROM crm_order WHERE id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The int _id key and the string id are separate columns: set_id receives the key and setId
      // receives the string.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJid = _cursor.getColumnIndexOrThrow("jid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAccessUrl = _cursor.getColumnIndexOrThrow("access_url");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final CrmOrder _result;
      // moveToFirst is false on an empty result, which is what produces the null return below.
      if(_cursor.moveToFirst()) {
        _result = new CrmOrder();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfId_1);
        _result.setId(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfJid);
        _result.setJid(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfLevel);
        _result.setLevel(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfAccessUrl);
        _result.setAccess_url(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfSender);
        _result.setSender(_tmp_9);
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmp_10);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRead);
        _result.setRead(_tmp_11);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the LiveData queries, this one runs once, so both the cursor and the pooled
      // statement are released here.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable lookup of the token for one jid. It emits null when no row matches, and recomputes
   * after any change to crm_account_token, including deletion of that same token.
   */
  @Override
  public LiveData<CrmAccountToken> fetchCrmAccountToken(String jid) {
    final String _sql = "SELECT * FROM crm_account_token WHERE jid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    return new ComputableLiveData<CrmAccountToken>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected CrmAccountToken compute() {
        if (_observer == null) {
          // Watches crm_account_token as a whole, so inserting a token for another jid also
          // triggers a recompute here.
          _observer = new InvalidationTracker.Observer("crm_account_token") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfJid = _cursor.getColumnIndexOrThrow("jid");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          final CrmAccountToken _result;
          // Only the first row is read. null is emitted when the jid has no token, so observers
          // must handle a null value.
          if(_cursor.moveToFirst()) {
            _result = new CrmAccountToken();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfJid);
            _result.setJid(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfToken);
            _result.setToken(_tmp_1);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same query as fetchOfficialAccounts, but observable. The list is rebuilt whenever
   * official_account changes; for example, after deleteAllAccount the observers receive an empty
   * list.
   */
  @Override
  public LiveData<List<OfficialAccount>> fetchOfficialAccountsLiveData(String jid) {
    final String _sql = "SELECT * FROM official_account WHERE jid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    return new ComputableLiveData<List<OfficialAccount>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<OfficialAccount> compute() {
        if (_observer == null) {
          // Any insert or delete in official_account, for any jid, reruns this query.
          _observer = new InvalidationTracker.Observer("official_account") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfJid = _cursor.getColumnIndexOrThrow("jid");
          final int _cursorIndexOfCrmUser = _cursor.getColumnIndexOrThrow("crm_user");
          final int _cursorIndexOfAccessUrl = _cursor.getColumnIndexOrThrow("access_url");
          final int _cursorIndexOfNeedShow = _cursor.getColumnIndexOrThrow("needShow");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
          final List<OfficialAccount> _result = new ArrayList<OfficialAccount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfficialAccount _item;
            _item = new OfficialAccount();
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfJid);
            _item.setJid(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCrmUser);
            _item.setCrm_user(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfAccessUrl);
            _item.setAccess_url(_tmp_3);
            final boolean _tmp_4;
            // Any nonzero needShow value reads as true, matching the 1 and 0 that the insert
            // adapter writes.
            _tmp_4 = _cursor.getInt(_cursorIndexOfNeedShow) != 0;
            _item.setNeedShow(_tmp_4);
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmp_5);
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfAccount);
            _item.setAccount(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfIntroduce);
            _item.setIntroduce(_tmp_10);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Blocking counterpart of fetchOfficialAccountsLiveData. It returns the rows for jid in whatever
   * order SQLite yields them, since there is no ORDER BY, and an empty list when none match.
   */
  @Override
  public List<OfficialAccount> fetchOfficialAccounts(String jid) {
    final String _sql = "SELECT * FROM official_account WHERE jid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJid = _cursor.getColumnIndexOrThrow("jid");
      final int _cursorIndexOfCrmUser = _cursor.getColumnIndexOrThrow("crm_user");
      final int _cursorIndexOfAccessUrl = _cursor.getColumnIndexOrThrow("access_url");
      final int _cursorIndexOfNeedShow = _cursor.getColumnIndexOrThrow("needShow");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
      final List<OfficialAccount> _result = new ArrayList<OfficialAccount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OfficialAccount _item;
        _item = new OfficialAccount();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJid);
        _item.setJid(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCrmUser);
        _item.setCrm_user(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAccessUrl);
        _item.setAccess_url(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNeedShow) != 0;
        _item.setNeedShow(_tmp_4);
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfIntroduce);
        _item.setIntroduce(_tmp_10);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released straight away because this query never reruns.
      _statement.release();
    }
  }

  /**
   * Looks up one mark by msg_id and returns null when there is none. deleteMark matches by
   * timestamp, not msg_id, so deleting a bean fetched here also removes any other mark with the
   * same timestamp.
   */
  @Override
  public CollectBean fetchMark(String msg_id) {
    final String _sql = "SELECT * FROM mark WHERE msg_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msg_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserJid = _cursor.getColumnIndexOrThrow("user_jid");
      final int _cursorIndexOfChatJid = _cursor.getColumnIndexOrThrow("chat_jid");
      final int _cursorIndexOfTargetJid = _cursor.getColumnIndexOrThrow("target_jid");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfBodyType = _cursor.getColumnIndexOrThrow("body_type");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfIsBrief = _cursor.getColumnIndexOrThrow("is_brief");
      final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
      final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("send_time");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final CollectBean _result;
      // Only the first matching row becomes the result. Further rows with the same msg_id are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new CollectBean();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUserJid);
        _result.setUser_jid(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfChatJid);
        _result.setChat_jid(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTargetJid);
        _result.setTarget_jid(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroup_id(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBodyType);
        _result.setBody_type(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfSize);
        _result.setSize(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfIsBrief);
        _result.setIs_brief(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfResult);
        _result.setResult(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfSendTime);
        _result.setSend_time(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsg_id(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfTag);
        _result.setTag(_tmp_12);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfHead);
        _result.setHead(_tmp_13);
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmp_14);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmp_15);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every mark of one user, newest first by timestamp, and refreshes whenever the mark table
   * changes. Sorting compares the stored timestamp values. If they are held as text, digit strings
   * of equal length sort in time order, but "9" comes ahead of "10" in descending order.
   */
  @Override
  public LiveData<List<CollectBean>> fetchAllMarks(String user_jid) {
    final String _sql = "SELECT * FROM mark WHERE user_jid = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_jid);
    }
    return new ComputableLiveData<List<CollectBean>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CollectBean> compute() {
        if (_observer == null) {
          // Watches the whole mark table, so inserts for other users also trigger a recompute of
          // this user's list.
          _observer = new InvalidationTracker.Observer("mark") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserJid = _cursor.getColumnIndexOrThrow("user_jid");
          final int _cursorIndexOfChatJid = _cursor.getColumnIndexOrThrow("chat_jid");
          final int _cursorIndexOfTargetJid = _cursor.getColumnIndexOrThrow("target_jid");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfBodyType = _cursor.getColumnIndexOrThrow("body_type");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfIsBrief = _cursor.getColumnIndexOrThrow("is_brief");
          final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("send_time");
          final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          // An empty list, not null, is emitted when the user has no marks.
          final List<CollectBean> _result = new ArrayList<CollectBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CollectBean _item;
            _item = new CollectBean();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUserJid);
            _item.setUser_jid(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfChatJid);
            _item.setChat_jid(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTargetJid);
            _item.setTarget_jid(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroup_id(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfBody);
            _item.setBody(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfBodyType);
            _item.setBody_type(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfSize);
            _item.setSize(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfIsBrief);
            _item.setIs_brief(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfResult);
            _item.setResult(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfSendTime);
            _item.setSend_time(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfMsgId);
            _item.setMsg_id(_tmp_11);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmp_12);
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfHead);
            _item.setHead(_tmp_13);
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmp_14);
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmp_15);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The bound user_jid stays on the statement for the next
          // recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the one-argument statement to the pool once this object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Narrows fetchAllMarks to one chat: both user_jid and chat_jid must match. A null for either
   * one yields an empty list.
   */
  @Override
  public LiveData<List<CollectBean>> fetchMarksNormal(String user_jid, String chat_jid) {
    final String _sql = "SELECT * FROM mark WHERE user_jid = ? AND chat_jid = ? ORDER BY timestamp DESC";
    // Two argument slots: user_jid in position 1 and chat_jid in position 2, in the order they
    // appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (user_jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_jid);
    }
    _argIndex = 2;
    if (chat_jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_jid);
    }
    return new ComputableLiveData<List<CollectBean>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CollectBean> compute() {
        if (_observer == null) {
          // Uses the same mark-table trigger as fetchAllMarks, so any insert or delete in mark
          // reruns both queries while they are observed.
          _observer = new InvalidationTracker.Observer("mark") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserJid = _cursor.getColumnIndexOrThrow("user_jid");
          final int _cursorIndexOfChatJid = _cursor.getColumnIndexOrThrow("chat_jid");
          final int _cursorIndexOfTargetJid = _cursor.getColumnIndexOrThrow("target_jid");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfBodyType = _cursor.getColumnIndexOrThrow("body_type");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfIsBrief = _cursor.getColumnIndexOrThrow("is_brief");
          final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("send_time");
          final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          // The list is sized to the row count and stays empty when the chat has no marks.
          final List<CollectBean> _result = new ArrayList<CollectBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CollectBean _item;
            _item = new CollectBean();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUserJid);
            _item.setUser_jid(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfChatJid);
            _item.setChat_jid(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTargetJid);
            _item.setTarget_jid(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroup_id(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfBody);
            _item.setBody(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfBodyType);
            _item.setBody_type(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfSize);
            _item.setSize(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfIsBrief);
            _item.setIs_brief(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfResult);
            _item.setResult(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfSendTime);
            _item.setSend_time(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfMsgId);
            _item.setMsg_id(_tmp_11);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmp_12);
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfHead);
            _item.setHead(_tmp_13);
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmp_14);
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmp_15);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor after each run means at most one is open per LiveData, while both
          // bound arguments stay on the statement for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the two-argument statement to the pool once this object is collected, which ends
        // its reuse across recomputes.
        _statement.release();
      }
    }.getLiveData();
  }
}
