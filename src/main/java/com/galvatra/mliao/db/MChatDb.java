/*
 * Declares the Room database over five entity tables at schema version 23. It exposes one DAO,
 * through which the app reads and writes all of them.
 */
package com.galvatra.mliao.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.vo.CrmAccountToken;
import com.galvatra.mliao.vo.CrmOrder;
import com.galvatra.mliao.vo.GroupToVo;
import com.galvatra.mliao.vo.OfficialAccount;

@Database(entities = {GroupToVo.class, CrmAccountToken.class, CrmOrder.class, OfficialAccount.class, CollectBean.class}, version = 23)
public abstract class MChatDb extends RoomDatabase {
    public abstract MessageDao fetchMessageDao();
}
