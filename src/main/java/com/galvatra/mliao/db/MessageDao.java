/*
 * Declares every read and write made on the five tables; Room supplies the method bodies. Every
 * insert uses REPLACE, so a row clashing on a primary key or unique index is deleted and the new
 * one is stored. LiveData methods re-emit whenever their table changes, while plain return types
 * run on the calling thread.
 */
package com.galvatra.mliao.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.vo.CrmAccountToken;
import com.galvatra.mliao.vo.CrmOrder;
import com.galvatra.mliao.vo.GroupToVo;
import com.galvatra.mliao.vo.OfficialAccount;

import java.util.List;

@Dao
public abstract class MessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertGroupTo(List<GroupToVo> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertCrmAccountToken(CrmAccountToken token);

    /**
     * Matches by primary key jid only; deleting a token that is not stored changes nothing.
     */
    @Delete
    public abstract void deleteCrmAccountToken(CrmAccountToken token);

    /**
     * Emits null while no token exists for jid, and emits again whenever crm_account_token
     * changes.
     */
    @Query("SELECT * FROM crm_account_token WHERE jid = :jid ")
    public abstract LiveData<CrmAccountToken> fetchCrmAccountToken(String jid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertCrmOrder(CrmOrder order);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertOfficialAccount(OfficialAccount crmUser);

    // 更新数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertOfficialAccounts(List<OfficialAccount> list);

    // 表存入定义的数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertMark(CollectBean collectBean);

    // 更新数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertMarks(List<CollectBean> collectBeans);

    /**
     * Returns null when no order has this id; the unique index guarantees at most one match.
     */
    @Query("SELECT * FROM crm_order WHERE id = :id ")
    public abstract CrmOrder fetchCrmOrder(String id);

    /**
     * msg_id is unique, so at most one mark matches; returns null when none does.
     */
    @Query("SELECT * FROM mark WHERE msg_id = :msg_id ")
    public abstract CollectBean fetchMark(String msg_id);

    /**
     * Locates the row by _id, not by the text id, so the order passed in must carry the _id it was
     * read with.
     */
    @Update
    public abstract void updateCrmOrder(CrmOrder order);

    /**
     * Ordering compares the TEXT timestamp character by character, so it matches numeric order
     * only when the values have equal length.
     */
    @Query("SELECT * FROM mark WHERE user_jid = :user_jid ORDER BY timestamp DESC")
    public abstract LiveData<List<CollectBean>> fetchAllMarks(String user_jid);

    @Query("SELECT * FROM mark WHERE user_jid = :user_jid AND chat_jid = :chat_jid ORDER BY timestamp DESC")
    public abstract LiveData<List<CollectBean>> fetchMarksNormal(String user_jid, String chat_jid);

    // 每页 10 条，返回最新的前 page 页
    @Query("SELECT * FROM crm_order WHERE jid = :jid AND sender = :sender ORDER BY crm_order._id DESC LIMIT 10* :page ")
    public abstract LiveData<List<CrmOrder>> fetchCrmOrder(String jid, String sender, int page);

    /**
     * A jid can own several rows that differ in crm_user or type, so a list is returned. This form
     * runs on the calling thread, unlike the LiveData variant below.
     */
    @Query("SELECT * FROM official_account WHERE jid = :jid ")
    public abstract List<OfficialAccount> fetchOfficialAccounts(String jid);

    @Query("SELECT * FROM official_account WHERE jid = :jid ")
    public abstract LiveData<List<OfficialAccount>> fetchOfficialAccountsLiveData(String jid);

    /**
     * Deletes the row whose timestamp equals the bean's, since timestamp is mark's primary key;
     * msg_id plays no part.
     */
    @Delete
    public abstract void deleteMark(CollectBean collectBean);

    @Query("DELETE FROM mark")
    public abstract void deleteAllMarks();

    @Query("DELETE FROM official_account")
    public abstract void deleteAllAccount();

    @Delete
    public abstract void deleteOfficialAccounts(List<OfficialAccount> list);

}
