/*
 * Generic ORMLite data access for one entity type T, which a subclass fixes, e.g. class X extends
 * BaseDao<Model>. The constructor reads T from that declaration, gets a Dao for it from
 * DatabaseHelper's shared helper and opens a read-write AndroidDatabaseConnection. Most write
 * methods first set the auto-commit flag on that connection, then make one ORMLite call and turn
 * its row count or status into a boolean. The *ByParams methods all build the same AND-joined
 * equality WHERE clause from a column-to-value map and differ only in how they run it. Errors are
 * caught inside each method and come back as false, null, 0 or an empty list.
 */
package com.prisalin.ralvodex.common.db;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseDao<T> {
    public final String TAG = getClass().getSimpleName();

    /**
     * Entity class taken from the subclass's type argument; getDao uses it to pick the table.
     */
    private Class mClass;

    /**
     * Public, so callers and subclasses can make ORMLite calls directly. If getDao failed this is
     * null, and every method that uses it then fails inside its try and returns its failure value.
     */
    public Dao<T, Integer> mDao;

    /**
     * Read-write connection over the helper's writable database, used here only as the target of
     * setAutoCommit. The flag persists between calls on this instance, so methods that don't set
     * it (executeRaw, deleteAll, the queries) run under whatever the previous call left.
     */
    private AndroidDatabaseConnection mDatabaseConnection;

    public BaseDao() {
        // getClass() here is the runtime subclass, so for CustomCollectPointModelDao extends
        // BaseDao<CustomCollectPointModel> the generic superclass yields CustomCollectPointModel.
        // Building a raw BaseDao, or a subclass whose direct parent is not a parameterized
        // BaseDao, makes the ParameterizedType cast throw from the constructor.
        mClass = (Class<?>) ((ParameterizedType) super.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Must come after mClass is set, because getDao looks the Dao up by that class.
        mDao = getDao();
        try {
            // The second argument marks the connection read-write; a failure is only logged and
            // leaves the field null.
            mDatabaseConnection = new AndroidDatabaseConnection(DatabaseHelper.getHelper().getWritableDatabase(), true);
        } catch (Exception e) {
            LogUtils.e("SQL", "BaseDao_mDatabaseConnection failed!");
        }
    }

    private Dao<T, Integer> getDao() {
        Dao<T, Integer> dao = null;
        try {
            // Errors are printed and null is returned, so mDao may end up null.
            dao = DatabaseHelper.getHelper().getDao(mClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dao;
    }

    /**
     * Insert or update
     *
     * @param object
     * @return true if success.
     */
    public boolean createOrUpdate(T object) {
        try {
            // Auto-commit is switched on, so the single createOrUpdate is committed at once.
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (object != null) {
                // ORMLite updates the row when the object's id already exists and inserts it
                // otherwise; either outcome counts as success. A null object, a null status or an
                // exception gives false.
                Dao.CreateOrUpdateStatus status = mDao.createOrUpdate(object);
                if (status != null) {
                    return status.isUpdated() || status.isCreated();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as the one-argument form, but the caller chooses the auto-commit flag. With false, the
     * flag also stays false on this connection for later calls on this instance that don't set it.
     */
    public boolean createOrUpdate(T object, boolean aBoolean) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, aBoolean);
            if (object != null) {
                Dao.CreateOrUpdateStatus status = mDao.createOrUpdate(object);
                if (status != null) {
                    return status.isUpdated() || status.isCreated();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A boxed flag selects this overload. The flag is unboxed for setAutoCommit, so a null flag
     * throws inside the try and the method returns false without writing.
     */
    public boolean createOrUpdate(T object, Boolean aBoolean) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, aBoolean);
            if (object != null) {
                Dao.CreateOrUpdateStatus status = mDao.createOrUpdate(object);
                if (status != null) {
                    return status.isUpdated() || status.isCreated();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * synchronized create
     *
     * @param object
     * @return true if success.
     */
    public synchronized boolean create(T object) {
        // This is the only method here that is synchronized on the DAO instance, so concurrent
        // create calls on one instance run one at a time; no other method takes this lock. The
        // result is true when ORMLite reports at least one inserted row.
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (object != null) {
                int result = mDao.create(object);
                if (result > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Insert
     *
     * @param object
     * @return true if success.
     */
    public boolean create(T object, boolean b) {
        try {
            // Uses the caller's auto-commit flag. Unlike the one-argument create, this overload is
            // not synchronized.
            mDao.setAutoCommit(mDatabaseConnection, b);
            if (object != null) {
                int result = mDao.create(object);
                if (result > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Insert
     *
     * @param list
     * @return true if success.
     */
    public boolean createList(List<T> list) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (list != null) {
                // Rows are inserted one by one, each committed on its own. The loop stops with
                // false at the first insert that reports 0 rows: with three items where the second
                // fails, the first stays in the table and the third is never tried. An empty list
                // returns true; a null list or an exception returns false, and rows already
                // inserted are kept.
                for (T t : list) {
                    int result = mDao.create(t);
                    if (result > 0) {
                        continue;
                    } else {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param list
     * @return true if success.
     */
    public boolean createOrUpdateList(List<T> list) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (list != null) {
                // Same stop-at-first-failure walk as createList, but using createOrUpdate. A null
                // status, or one that is neither created nor updated, ends the loop with false.
                for (T t : list) {
                    Dao.CreateOrUpdateStatus status = mDao.createOrUpdate(t);
                    if (status != null && (status.isUpdated() || status.isCreated())) {
                        continue;
                    } else {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean update(T object) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (object != null) {
                // ORMLite matches the row by the object's id, so the result is false when no row
                // has that id.
                int result = mDao.update(object);
                if (result > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean update(String sql) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            // A null or empty statement is not run. The result is true only when executeRaw
            // reports affected rows, so a statement that changes no rows returns false.
            if (sql != null && !"".equalsIgnoreCase(sql)) {
                int result = mDao.executeRaw(sql);
                if (result > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean executeRaw(String sql) {
        try {
            // Unlike update(String), this neither sets auto-commit nor rejects an empty string;
            // only null is skipped.
            if (sql != null) {
                int result = mDao.executeRaw(sql);
                if (result > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean delete(T object) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (object != null) {
                // Deletes by the object's id; true only when a row was actually removed.
                int result = mDao.delete(object);
                if (result > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean delete(T object, boolean aBoolean) {
        try {
            // Same as delete(T), with the auto-commit flag chosen by the caller and left set on
            // the shared connection afterwards.
            mDao.setAutoCommit(mDatabaseConnection, aBoolean);
            if (object != null) {
                int result = mDao.delete(object);
                if (result > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteList(List<T> collection) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (collection != null) {
                // ORMLite deletes the rows matching the ids of the given objects. The result is
                // true when at least one was removed, so deleting objects that are already gone
                // returns false.
                int result = mDao.delete(collection);
                if (result > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<T> queryAll() {
        List<T> list = new ArrayList<T>();
        try {
            // On success, ORMLite's list replaces the empty one. On error the empty list is
            // returned, so an empty result can't tell a failure from an empty table.
            list = mDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean deleteAll() {
        try {
            // Loads every row, then deletes them by id. An empty table, or a failed queryAll,
            // gives 0 and so false, whereas clearTable below treats an empty table as success.
            // Auto-commit is not set here.
            int result = mDao.delete(queryAll());
            if (result > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Delete data by params
     *
     * @param params
     * @return true if success.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public boolean deleteByParams(Map<String, Object> params) {
        if (params != null) {
            try {
                DeleteBuilder<T, Integer> deleteBuilder = mDao.deleteBuilder();
                Where<T, Integer> where = deleteBuilder.where();
                Iterator iterator = params.entrySet().iterator();

                // count is the number of conditions added so far. It equals params.size() only at
                // the last entry, which therefore gets no trailing and(). For {status=1, type=2}
                // the clause becomes status = 1 AND type = 2. Keys are used as column names, so
                // they must match the entity's columns.
                int count = 0;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // A null key or value ends the method with false before anything is deleted.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        count++;
                        if (params.size() == count) {
                            where.eq((String) entry.getKey(), entry.getValue());
                        } else {
                            where.eq((String) entry.getKey(), entry.getValue()).and();
                        }
                    } else {
                        LogUtils.i(TAG, entry.getValue() + "is null");
                        return false;
                    }
                }
                // Runs the DELETE with the built clause; true when at least one row matched.
                return deleteBuilder.delete() > 0;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Query frist result data by params
     *
     * @param params
     * @return
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public T queryFristByParams(Map<String, Object> params) {
        // Builds the same AND-joined equality clause as deleteByParams and returns the first
        // matching row. A null map, a null key or value, no match and an exception all give null.
        if (params != null) {
            try {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();
                Iterator iterator = params.entrySet().iterator();

                int count = 0;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getKey() != null && entry.getValue() != null) {
                        count++;
                        if (params.size() == count) {
                            where.eq((String) entry.getKey(), entry.getValue());
                        } else {
                            where.eq((String) entry.getKey(), entry.getValue()).and();
                        }
                    } else {
                        LogUtils.i(TAG, entry.getValue() + "is null");
                        return null;
                    }
                }
                return queryBuilder.queryForFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * query all data by params
     *
     * @param params
     * @return
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<T> queryByParams(Map<String, Object> params) {
        // Same filter as deleteByParams, returning all matches. Its own failure paths (null map,
        // null key or value, exception) return the empty list created here.
        List<T> result = new ArrayList<T>();
        if (params != null) {
            try {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();
                Iterator iterator = params.entrySet().iterator();

                int count = 0;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getKey() != null && entry.getValue() != null) {
                        count++;
                        if (params.size() == count) {
                            where.eq((String) entry.getKey(), entry.getValue());
                        } else {
                            where.eq((String) entry.getKey(), entry.getValue()).and();
                        }
                    } else {
                        LogUtils.i(TAG, entry.getValue() + "is null");
                        return result;
                    }
                }
                return queryBuilder.query();  //执行条件查询
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * query by params
     *
     * @param params
     * @param s
     * @param b
     * @return
     */
    public List<T> queryByParams(Map<String, Object> params, String s, boolean b) {
        // Same filter as queryByParams, then sorts by column s: ascending when b is true,
        // descending when false.
        List<T> result = new ArrayList<T>();
        if (params != null) {
            try {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();
                Iterator iterator = params.entrySet().iterator();

                int count = 0;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getKey() != null && entry.getValue() != null) {
                        count++;
                        if (params.size() == count) {
                            where.eq((String) entry.getKey(), entry.getValue());
                        } else {
                            where.eq((String) entry.getKey(), entry.getValue()).and();
                        }
                    } else {
                        LogUtils.i(TAG, entry.getValue() + "is null");
                        return result;
                    }
                }
                queryBuilder.orderBy(s, b);  //升序或降序排列
                return queryBuilder.query();  //执行条件查询
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * query by params
     *
     * @param params
     * @param s
     * @param b
     * @return
     */
    public List<T> queryByParams2(Map<String, Object> params, String s, boolean b) {
        // Identical to the three-argument queryByParams except that the catch block is empty, so
        // an error yields the empty list with nothing printed.
        List<T> result = new ArrayList<T>();
        if (params != null) {
            try {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();
                Iterator iterator = params.entrySet().iterator();

                int count = 0;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getKey() != null && entry.getValue() != null) {
                        count++;
                        if (params.size() == count) {
                            where.eq((String) entry.getKey(), entry.getValue());
                        } else {
                            where.eq((String) entry.getKey(), entry.getValue()).and();
                        }
                    } else {
                        LogUtils.i(TAG, entry.getValue() + "is null");
                        return result;
                    }
                }
                queryBuilder.orderBy(s, b);  //升序或降序排列
                return queryBuilder.query();  //执行条件查询
            } catch (Exception e) {
            }
        }
        return result;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public QueryBuilder getQueryBuilderByParams(Map<String, Object> params) {
        // Returns the builder with the WHERE clause applied but not yet run, so callers can add
        // ordering or limits before querying. Null means the map was null, held a null key or
        // value, or building failed; callers must check for it.
        if (params != null) {
            try {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();
                Iterator iterator = params.entrySet().iterator();

                int count = 0;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getKey() != null && entry.getValue() != null) {
                        count++;
                        if (params.size() == count) {
                            where.eq((String) entry.getKey(), entry.getValue());
                        } else {
                            where.eq((String) entry.getKey(), entry.getValue()).and();
                        }
                    } else {
                        LogUtils.i(TAG, entry.getValue() + "is null");
                        return null;
                    }
                }
                return queryBuilder;
            } catch (Exception e) {
                LogUtils.e(TAG, "getQueryBuilderByParams error", e);
            }
        }
        return null;
    }

    /**
     * query by params
     *
     * @param params
     */
    public long getCount(Map<String, Object> params) {
        // Counts matching rows with a count query instead of loading them. 0 is returned for
        // failures as well as for no matches.
        if (params != null) {
            try {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();
                Iterator iterator = params.entrySet().iterator();

                int count = 0;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getKey() != null && entry.getValue() != null) {
                        count++;
                        if (params.size() == count) {
                            where.eq((String) entry.getKey(), entry.getValue());
                        } else {
                            where.eq((String) entry.getKey(), entry.getValue()).and();
                        }
                    } else {
                        LogUtils.i(TAG, entry.getValue() + "is null");
                        return 0;
                    }
                }
                return queryBuilder.countOf();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 更新本地响应数据库的登录账户
     *
     * @return
     */
    public int updateLoginAccount(String loginAccount, String operCode) {
        // Rewrites the loginAccount column from loginAccount to operCode on every matching row and
        // returns how many rows changed. The entity's table must have a loginAccount column;
        // otherwise the SQLException is caught and 0 is returned, the same as when no row matched.
        try {
            UpdateBuilder<T, Integer> updateBuilder = mDao.updateBuilder();
            // 更新条件：登录账户
            updateBuilder.where().eq("loginAccount", loginAccount);
            // 更新数据
            updateBuilder.updateColumnValue("loginAccount", operCode);

            return updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 清空数据库dbName表内的所有数据
     *
     * @param dbName
     * @return
     */
    public boolean clearTable(Class<T> dbName) {
        try {
            // Empties the table for the given class through the helper's connection source, not
            // through mDao. Any non-negative count counts as success, so clearing an already empty
            // table returns true.
            if (TableUtils.clearTable(DatabaseHelper.getHelper().getConnectionSource(), dbName) >= 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * create or update
     *
     * @param object
     * @return
     */
    public boolean createIsSafe(T object, boolean aBoolean) {
        // Behaves exactly like createOrUpdate(T, boolean): auto-commit chosen by the caller, then
        // insert-or-update, true when the row was created or updated.
        try {
            mDao.setAutoCommit(mDatabaseConnection, aBoolean);
            if (object != null) {
                Dao.CreateOrUpdateStatus status = mDao.createOrUpdate(object);
                if (status != null) {
                    return status.isUpdated() || status.isCreated();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * UPDATE
     *
     * @param object
     * @param aBoolean
     * @return
     */
    public boolean update(T object, boolean aBoolean) {
        try {
            // Like update(T), with the auto-commit flag chosen by the caller and left on the
            // shared connection afterwards.
            mDao.setAutoCommit(mDatabaseConnection, aBoolean);
            if (object != null) {
                int result = mDao.update(object);
                if (result > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
