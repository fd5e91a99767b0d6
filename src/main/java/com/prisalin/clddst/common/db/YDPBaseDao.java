/*
 * Generic ORMLite data access layer. A subclass fixes the entity type; the constructor reads that
 * type by reflection, fetches the matching Dao from YDPDatabaseHelper, and wraps the helper's
 * writable database in a connection used to switch auto-commit on before writes. The data methods
 * turn exceptions into a printed or logged trace and a false, empty or null result instead of
 * throwing. The map-based methods share one pattern: every entry becomes an equality test, the
 * tests are joined with AND, and a null key or value aborts the call.
 */
package com.prisalin.clddst.common.db;

import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基础数据库操作类
 */
public class YDPBaseDao<T> {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * The key type is fixed to Integer, so entities need an integer id for ORMLite's id-based
     * calls such as update and delete.
     */
    public Dao<T, Integer> mDao;
    /**
     * Opened on the helper's writable database with read-write set. It is used only as the target
     * of setAutoCommit before writes.
     */
    private AndroidDatabaseConnection mDatabaseConnection;
    private Class mClass;

    /**
     * 获取泛型所代表的Class属性
     */
    @SuppressWarnings("unchecked")
    public YDPBaseDao() {
        // getClass() returns the runtime subclass, so this works only for a subclass declared with
        // a concrete type, such as class OrderDao extends YDPBaseDao<Order>, where index 0 gives
        // Order.class. Creating new YDPBaseDao<Order>() directly leaves the superclass as Object,
        // which is not a ParameterizedType, and the cast throws ClassCastException.
        mClass = (Class) ((ParameterizedType) super.getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0]; // 获取当前new的对象的泛型的父类类型
        // Must run after mClass is set, because getDao passes mClass to the helper.
        mDao = getDao();
        mDatabaseConnection = new AndroidDatabaseConnection(YDPDatabaseHelper.getHelper().getWritableDatabase(), true);
    }

    /**
     * 获取数据库dao操作类
     */
    @SuppressWarnings("unchecked")
    private Dao<T, Integer> getDao() {
        Dao<T, Integer> dao = null;
        try {

            // Fetches the helper's Dao for the entity class, cast to Integer ids. On SQLException
            // the trace is printed and null is returned.
            dao = (Dao<T, Integer>) YDPDatabaseHelper.getHelper().getDao(mClass);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    /**
     * 单个创建或更新数据
     */
    public boolean createOrUpdate(T entity) {
        try {
            // Auto-commit is switched on before each write, so each statement commits at once
            // rather than waiting for a transaction.
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (null != entity) {
                // ORMLite looks up the row by id: an existing row is updated, otherwise a new one
                // is inserted, and either flag gives true. A null entity, a null status or neither
                // flag set gives false.
                Dao.CreateOrUpdateStatus createOrUpdate = mDao
                        .createOrUpdate(entity);
                if (null != createOrUpdate) {
                    if (createOrUpdate.isUpdated()) {
                        return true;
                    } else if (createOrUpdate.isCreated()) {

                        return true;
                    }
                }
            }
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单个创建数据
     */
    public boolean create(T entity) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (null != entity) {
                int create = mDao
                        .create(entity);
                // create returns the number of rows inserted, normally 1, so any positive count
                // counts as success.
                return create > 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 批量创建数据
     */
    public boolean createList(List<T> datas) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (null != datas) {
                // With auto-commit on and no surrounding transaction, rows commit one at a time.
                // If the third of five entities inserts 0 rows, the method returns false, the
                // first two stay saved, and the last two are never tried. An empty list returns
                // true.
                for (T entity : datas) {
                    int create = mDao
                            .create(entity);
                    if (create > 0) {
                        continue;
                    } else {
                        return false;
                    }
                }
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单个更新数据
     */
    public boolean update(T entity) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (null != entity) {
                // The row is matched by id; 0 rows updated, as when no row has that id, gives
                // false.
                int update = mDao
                        .update(entity);
                if (update > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 动态更新数据
     *
     * @return true：成功  false:失败
     */
    public boolean update(String sql) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            // Null and the empty string give false without touching the database.
            if (null != sql && !"".trim().equalsIgnoreCase(sql)) {
                // executeRaw returns the affected row count, so a statement that changes no rows
                // is reported as a failure.
                int update = mDao
                        .executeRaw(sql);
                if (update > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 执行动态sql语句
     */
    public boolean executeRaw(String sql) {
        boolean result = false;

        try {
            if (null != sql) {
                // Uses the same result rule as update(String), but auto-commit is not set here and
                // only null is screened out.
                result = mDao.executeRaw(sql) > 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 单个删除数据
     */
    public boolean delete(T entity) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (null != entity) {
                // Deletes by the entity's id; gives false when no row matched.
                int delete = mDao
                        .delete(entity);
                if (delete > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 批量删除
     */
    public boolean deleteList(List<T> datas) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (null != datas) {
                // Gives true when at least one row was deleted, so deleting two of three entities
                // still returns true.
                int delete = mDao.delete(datas);
                if (delete > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询所有数据
     */
    public List<T> queryAll() {
        List<T> querys = new ArrayList<T>();

        try {
            // On SQLException, the empty list created above is returned.
            querys = mDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return querys;
    }

    /**
     * 删除全部
     */
    public boolean deleteAll() {

        try {
            // Deletes every row in one statement. An empty table gives 0 and returns
            // false.
            if (mDao.deleteBuilder().delete() > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按条件删除
     */
    public boolean deleteByParams(Map<String, Object> params) {
        boolean result = false;
        try {
            // An empty map returns false here, so a missing condition cannot widen into deleting
            // every row.
            if (null != params && !params.isEmpty()) {
                DeleteBuilder<T, Integer> deleteBuilder = mDao
                        .deleteBuilder();

                Where<T, Integer> where = deleteBuilder.where();
                Set<Map.Entry<String, Object>> set = params.entrySet();
                Iterator<Map.Entry<String, Object>> it = set.iterator();
                Map.Entry<String, Object> entry = null;
                int i = 0;
                while (it.hasNext()) {
                    entry = it.next();
                    // A null key or value stops the call before deleteBuilder.delete() runs, so
                    // nothing is removed and false comes back.
                    if (null == entry.getKey() || null == entry.getValue()) {
                        YDPLogUtils.i(TAG, entry.getValue() + "is null");
                        return result;// 防止查询出错
                    }
                    i++;
                    // The counter marks the last entry: every earlier test is followed by and(),
                    // the last one is not. For {status:"3", type:"1"} the clause becomes status =
                    // '3' AND type = '1', in the map's iteration order.
                    if (i == params.size()) {
                        where.eq(entry.getKey(), entry.getValue());
                    } else {
                        where.eq(entry.getKey(), entry.getValue()).and();
                    }
                }
                result = deleteBuilder.delete() > 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 按条件获取第一个 没有返回为null
     */
    public T queryFristByParams(Map<String, Object> params) {
        try {
            // Unlike deleteByParams, an empty map is not rejected here and leaves the where() with
            // no clause. Any exception from the query is caught below and gives null.
            if (null != params) {
                QueryBuilder<T, Integer> queryBuilder = mDao
                        .queryBuilder();

                Where<T, Integer> where = queryBuilder.where();
                Set<Map.Entry<String, Object>> set = params.entrySet();
                Iterator<Map.Entry<String, Object>> it = set.iterator();
                Map.Entry<String, Object> entry = null;
                int i = 0;
                while (it.hasNext()) {
                    entry = it.next();
                    if (null == entry.getKey() || null == entry.getValue()) {
                        YDPLogUtils.i(TAG, entry.getValue() + "is null");
                        return null;// 防止查询出错
                    }
                    i++;
                    if (i == params.size()) {
                        where.eq(entry.getKey(), entry.getValue());
                    } else {
                        where.eq(entry.getKey(), entry.getValue()).and();
                    }
                }
                // queryForFirst returns null when no row matches, so a null result means no match,
                // a null entry or a failed query.
                return queryBuilder.queryForFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 按条件获取
     */
    public List<T> queryByParams(Map<String, Object> params) {
        List<T> data = new ArrayList<T>();
        try {
            if (null != params) {
                QueryBuilder<T, Integer> queryBuilder = mDao
                        .queryBuilder();

                Where<T, Integer> where = queryBuilder.where();
                Set<Map.Entry<String, Object>> set = params.entrySet();
                Iterator<Map.Entry<String, Object>> it = set.iterator();
                Map.Entry<String, Object> entry = null;
                int i = 0;
                while (it.hasNext()) {
                    entry = it.next();
                    if (null == entry.getKey() || null == entry.getValue()) {
                        YDPLogUtils.i(TAG, entry.getValue() + "is null");
                        // Returns the still-empty list, so a caller cannot tell an aborted query
                        // from one with no matches.
                        return data;// 防止查询出错
                    }
                    i++;
                    if (i == params.size()) {
                        where.eq(entry.getKey(), entry.getValue());
                    } else {
                        where.eq(entry.getKey(), entry.getValue()).and();
                    }
                }
                data = queryBuilder.query();
            }
        } catch (Exception e) {
            // The error is logged through YDPLogUtils as well as printed. Catching Exception also
            // covers runtime errors from the builder.
            YDPLogUtils.e(TAG, e);
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 按条件获取并排序
     */
    public List<T> queryByParams(Map<String, Object> params, String sortColumnName, boolean isAsc) {
        List<T> data = new ArrayList<T>();
        try {
            // At least one condition is required; an empty or null map returns the empty list
            // without querying.
            if (null != params && !params.isEmpty()) {
                QueryBuilder<T, Integer> queryBuilder = mDao
                        .queryBuilder();

                Where<T, Integer> where = queryBuilder.where();
                Set<Map.Entry<String, Object>> set = params.entrySet();
                Iterator<Map.Entry<String, Object>> it = set.iterator();
                Map.Entry<String, Object> entry = null;
                int i = 0;
                while (it.hasNext()) {
                    entry = it.next();
                    if (null == entry.getKey() || null == entry.getValue()) {
                        YDPLogUtils.i(TAG, entry.getValue() + "is null");
                        return data;// 防止查询出错
                    }
                    i++;
                    if (i == params.size()) {
                        where.eq(entry.getKey(), entry.getValue());
                    } else {
                        where.eq(entry.getKey(), entry.getValue()).and();
                    }
                }
                // Applied after the where clause is complete. sortColumnName is a column name, and
                // isAsc true sorts ascending.
                queryBuilder.orderBy(sortColumnName, isAsc);
                data = queryBuilder.query();
            }
        } catch (SQLException e) {
            // Only SQLException is caught here, so a runtime exception from the builder reaches
            // the caller.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 按条件获取并排序
     */
    public List<T> queryByParams2(Map<String, Object> params, String sortColumnName, boolean isAsc) {
        // Builds the same query as the three-argument queryByParams, with the same empty-map,
        // null-entry and sorting rules.
        List<T> data = new ArrayList<T>();
        try {
            if (null != params && !params.isEmpty()) {
                QueryBuilder<T, Integer> queryBuilder = mDao
                        .queryBuilder();
                Where<T, Integer> where = queryBuilder.where();
                Set<Map.Entry<String, Object>> set = params.entrySet();
                Iterator<Map.Entry<String, Object>> it = set.iterator();
                Map.Entry<String, Object> entry = null;
                int i = 0;
                while (it.hasNext()) {
                    entry = it.next();
                    if (null == entry.getKey() || null == entry.getValue()) {
                        YDPLogUtils.i(TAG, entry.getValue() + "is null");
                        return data;// 防止查询出错
                    }
                    i++;
                    if (i == params.size()) {
                        where.eq(entry.getKey(), entry.getValue());
                    } else {
                        where.eq(entry.getKey(), entry.getValue()).and();
                    }
                }
                queryBuilder.orderBy(sortColumnName, isAsc);
                data = queryBuilder.query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 按条件构建查询器，条件有空值时返回null
     */
    public QueryBuilder getQueryBuilderByParams(Map<String, Object> params) {
        // Returns the builder with its AND-joined where clause already attached, so the caller can
        // add ordering or limits and run it. Null comes back for a null map, a null key or value,
        // or any exception, which is logged through YDPLogUtils.
        try {
            if (null != params) {
                QueryBuilder<T, Integer> queryBuilder = mDao
                        .queryBuilder();

                Where<T, Integer> where = queryBuilder.where();
                Set<Map.Entry<String, Object>> set = params.entrySet();
                Iterator<Map.Entry<String, Object>> it = set.iterator();
                Map.Entry<String, Object> entry = null;
                int i = 0;
                while (it.hasNext()) {
                    entry = it.next();
                    if (null == entry.getKey() || null == entry.getValue()) {
                        YDPLogUtils.i(TAG, entry.getValue() + "is null");
                        return null;// 防止查询出错
                    }
                    i++;
                    if (i == params.size()) {
                        where.eq(entry.getKey(), entry.getValue());
                    } else {
                        where.eq(entry.getKey(), entry.getValue()).and();
                    }
                }
                return queryBuilder;
            }
        } catch (Exception e) {
            YDPLogUtils.e(TAG, "getQueryBuilderByParams error", e);
        }
        return null;
    }
}
