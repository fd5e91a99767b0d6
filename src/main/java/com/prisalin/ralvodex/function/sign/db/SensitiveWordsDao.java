/*
 * Keeps a local table of SensitiveWordsModel rows through one shared ORMLite DAO. getInstance must
 * run first, because it is the only place that creates the static dao that every query, the batch
 * insert and clear rely on. Reads return an empty list on SQLException, addList inserts a whole
 * list inside one transaction, and clear removes every row so a fresh list can be stored.
 */
package com.prisalin.ralvodex.function.sign.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.distribution.db.GroupDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 敏感词库
 */
public class SensitiveWordsDao {
    private static Dao<SensitiveWordsModel, Integer> dao;
    private static volatile SensitiveWordsDao instance;

    /**
     * Double-checked lazy creation: the volatile instance is checked again under the lock, so the
     * DAO lookup runs only once. The dao is set before the instance is published, so a thread that
     * sees the instance also sees the dao. If getDao throws, the trace is printed and dao keeps its
     * previous value.
     */
    public static SensitiveWordsDao getInstance() {
        if (instance == null) {
            synchronized (GroupDao.class) {
                if (instance == null) {
                    DatabaseHelper helper = DatabaseHelper.getHelper();
                    try {
                        dao = helper.getDao(SensitiveWordsModel.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    instance = new SensitiveWordsDao();
                }
            }
        }
        return instance;
    }

    /***
     * 获取本地敏感词
     */
    public List<SensitiveWordsModel> findList() {
        // The list starts empty, so a failed query returns an empty list rather than null.
        List<SensitiveWordsModel> list = new ArrayList<>();
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /***
     * 获取非某一类型敏感词
     */
    public List<SensitiveWordsModel> findListNoContainType(String type) {
        List<SensitiveWordsModel> list = new ArrayList<>();
        try {
            // Filters with SQL <>, so passing type "A" returns every row whose type is not "A".
            // Rows with a NULL type do not match either.
            list = dao.queryBuilder().where().ne("type", type).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /***
     * 本地保存敏感词
     */
    public void addList(final List<SensitiveWordsModel> list) {
        try {
            TransactionManager.callInTransaction(DatabaseHelper.getHelper()
                    .getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() {
                    // Each create has its own catch, so a failing row is printed and skipped.
                    // Because call never throws, the transaction commits the rows that did insert.
                    for (SensitiveWordsModel model : list) {
                        try {
                            dao.create(model);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

            });
        } catch (SQLException e) {
            LogUtils.i("CustomerAddressService", "数据库异常" + e.toString());
        }
    }

    /***
     * 清空表
     */
    public void clear() {
        try {
            TableUtils.clearTable(DatabaseHelper.getHelper().getConnectionSource(), SensitiveWordsModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
