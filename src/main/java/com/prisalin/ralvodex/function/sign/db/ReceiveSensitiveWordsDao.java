/*
 * Stores and reads the sensitive-word list in the ReceiveSensitiveWordsModel table through one
 * shared instance. On its first call, getInstance creates that instance and fills the static
 * ORMLite dao. The other methods use that dao, so they rely on getInstance having run. Words are
 * added in bulk inside a transaction, read all at once or with one type excluded, and removed by
 * clearing the whole table.
 */
package com.prisalin.ralvodex.function.sign.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.distribution.db.GroupDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ReceiveSensitiveWordsDao {

    /**
     * Static and assigned only inside getInstance when the instance is first made. If getDao
     * throws, it stays null.
     */
    private static Dao<ReceiveSensitiveWordsModel, Integer> dao = null;

    private static volatile ReceiveSensitiveWordsDao instance;

    public static ReceiveSensitiveWordsDao getInstance() {

        if (instance == null) {
            synchronized (GroupDao.class) {
                if (instance == null) {
                    DatabaseHelper helper = DatabaseHelper.getHelper();

                    try {
                        dao = helper.getDao(ReceiveSensitiveWordsModel.class);

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // published only after the dao is set, so no thread sees the instance without it
                    instance = new ReceiveSensitiveWordsDao();
                }
            }
        }
        return instance;
    }




    /**
     * 查询全部敏感词
     *
     */
    public List<ReceiveSensitiveWordsModel> findList() {
        List<ReceiveSensitiveWordsModel> modelList = new ArrayList<ReceiveSensitiveWordsModel>();
        try {
            // Returns every row regardless of type. An error leaves an empty list.
            modelList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return modelList;
    }
    /**
     * 查找type不等于指定值的数据
     *
     * @param type 要排除的类型
     *
     */
    public List<ReceiveSensitiveWordsModel> findListNoContainType(String type) {
        List<ReceiveSensitiveWordsModel> modelList = new ArrayList<ReceiveSensitiveWordsModel>();
        try {
            QueryBuilder<ReceiveSensitiveWordsModel, Integer> builder = dao.queryBuilder();
            // ne compiles to SQL <>, so rows whose type is NULL are left out too, since a
            // comparison with NULL is never true.
            builder.where().ne("type",type);
            modelList = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    public void addList(final List<ReceiveSensitiveWordsModel> list) {
        try {
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(),
                    new Callable<Void>() {
                        public Void call() {
                            // Each insert has its own catch, so a failing row is printed and
                            // skipped. The remaining rows are still created and the transaction
                            // commits.
                            for (ReceiveSensitiveWordsModel model : list) {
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

    public void clear() {
        try {
            // Removes every row of the table. A failure is only printed, so the earlier words stay
            // in place.
            TableUtils.clearTable(DatabaseHelper.getHelper().getConnectionSource(),
                    ReceiveSensitiveWordsModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

}
