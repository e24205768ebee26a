/*
 * Gives every model entity shared persistence helpers that go through the greenDAO DaoSession
 * returned by BaseApp, fetched again on each call. Instance methods act on this, the static list
 * methods run one transaction per list, and the query methods use the DAO registered for the given
 * entity class.
 */
package com.galvatra.mliao.model;

import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class BaseModel {
	protected static DaoSession getDaoSession() {
		return BaseApp.getInstance().getDaoSession();
	}

	public boolean save() {
		// Returns true only when insertOrReplace yields a positive row id; any exception is
		// printed and reported as false.
		boolean flag = false;
		try {
			DaoSession session = getDaoSession();
			if (session.insertOrReplace(this) > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/** 批量保存（事务） */
	public static <T> void saveAll(final List<T> list) {
		// A null or empty list returns before any session or transaction is opened.
		if (list == null || list.size() == 0) {
			return;
		}
		final DaoSession session = getDaoSession();
		// All rows commit together, and an exception from any element rolls back the whole batch.
		session.runInTx(new Runnable() {
			@Override
			public void run() {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					session.insertOrReplace(list.get(i));
				}
			}
		});
	}

	public void delete() {
		getDaoSession().delete(this);
	}

	public static <T> void deleteAll(final List<T> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		final DaoSession session = getDaoSession();
		session.runInTx(new Runnable() {
			@Override
			public void run() {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					session.delete(list.get(i));
				}
			}
		});
	}

	public void update() {
		getDaoSession().update(this);
	}

	public static <T> void updateAll(final List<T> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		final DaoSession session = getDaoSession();
		session.runInTx(new Runnable() {
			@Override
			public void run() {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					session.update(list.get(i));
				}
			}
		});
	}

	public static <T> T queryFromId(Class<T> clz, long id) {
		// loadByRowId looks up SQLite's row id, which equals the entity id for tables keyed by _id
		// INTEGER PRIMARY KEY, as in the DAOs here.
		return (T) getDaoSession().getDao(clz).loadByRowId(id);
	}

	public static <T> List<T> queryAll(Class<T> clz) {
		return getDaoSession().loadAll(clz);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> queryAll(Class<T> clz, String where,
									   String... params) {
		// greenDAO appends where right after the DAO's SELECT, so it must begin with WHERE, and
		// params fill its ? placeholders in order.
		return (List<T>) getDaoSession().getDao(clz).queryRaw(where, params);
	}
}
