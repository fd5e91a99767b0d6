/*
 * Keeps one shared ORMLite Dao for GroupModel rows and wraps its queries, inserts, updates,
 * deletes and full-table clear. getInstance must be called first, because it builds the single
 * instance and, in the same locked step, fills the static dao that every other method reads. Each
 * method catches SQLException, prints the stack trace and returns a fallback (null, an empty list
 * or 0) instead of throwing, so callers learn of a failure only through that value. find limits
 * rows to the logged-in user's mobile, while findList takes the mobile as an argument.
 */
package com.prisalin.ralvodex.function.distribution.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.common.bean.model.GroupModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：分组数据库操作类
 */
public class GroupDao {
    /**
     * Static and assigned only inside getInstance on first creation; if getDao throws there, it
     * stays null.
     */
    private static Dao<GroupModel, Integer> dao;

    /**
     * volatile so the double-checked locking in getInstance publishes the instance reference
     * across threads.
     */
    private static volatile GroupDao instance = null;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer one from each creating an instance.
     */
    public static GroupDao getInstance() {
        if (instance == null) {
            synchronized (GroupDao.class) {
                if (instance == null) {
                    DatabaseHelper helper = DatabaseHelper.getHelper();
                    try {
                        // The Dao is looked up only on first creation, so later calls return the
                        // existing instance without touching the helper again.
                        dao = helper.getDao(GroupModel.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    instance = new GroupDao();
                }
            }
        }
        return instance;
    }

    /**
     * 查找当前用户在该分区的分组数据
     */
    public GroupModel find(String partitionId) {
        GroupModel groupModel = null;
        QueryBuilder<GroupModel, Integer> qb = dao.queryBuilder();
        try {
            // Both conditions must hold, and queryForFirst gives null when nothing matches, so a
            // null result means either no row for this user and partition or a failed query.
            groupModel = qb.where().eq("partitionID", partitionId).and().eq("ywyMobile", CommonUtil.getCurrentUser().getMobile()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return groupModel;
    }

    /**
     * 查询groupModel关于这个手机号的分区数据
     */
    public List<GroupModel> findList(String ywyMobile) {
        List<GroupModel> groups = new ArrayList<>();
        QueryBuilder<GroupModel, Integer> builder = dao.queryBuilder();
        try {
            // Returns every row with that mobile, possibly none; if the query throws, the empty
            // list built above is returned instead.
            groups = builder.where().eq("ywyMobile", ywyMobile).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * 添加数据到表中
     *
     * @param bean 需要添加的数据
     * @return 影响的数据条数
     */
    public int add(GroupModel bean) {
        try {
            // create returns the number of rows inserted, normally 1; 0 here can also mean the
            // insert threw.
            return dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 批量插入数据
     *
     * @param beans 需要插入或更新的数据集
     */
    public void addList(List<GroupModel> beans) {
        DatabaseConnection dsc = null;
        Savepoint savepoint = null;
        try {
            // All createOrUpdate calls run on one thread-bound connection under a savepoint, so
            // they are committed together by the single commit below; an exception jumps straight
            // to the catch and skips that commit.
            dsc = dao.startThreadConnection();
            savepoint = dsc.setSavePoint(null);
            for (GroupModel s : beans) {
                // createOrUpdate inserts a row whose id is new and updates the row whose id
                // already exists, so a duplicate id in the list overwrites rather than adds.
                dao.createOrUpdate(s);
            }
            dsc.commit(savepoint);
            savepoint = null;
            dao.endThreadConnection(dsc);
        } catch (Exception e) {
            e.printStackTrace();
            if (savepoint != null) {
                try {
                    dsc.rollback(savepoint);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            if (dsc != null) {
                try {
                    dao.endThreadConnection(dsc);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新表中数据
     *
     * @param bean 需要更新的数据
     * @return 影响的数据条数
     */
    public int update(GroupModel bean) {
        try {
            // update matches the row by its id and returns the count changed, 0 when no row has
            // that id or the call throws.
            return dao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除表中数据
     *
     * @param bean 需要删除的数据
     * @return 影响的数据条数
     */
    public int delete(GroupModel bean) {
        try {
            // delete also matches by id; 0 means no row matched or the call threw.
            return dao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 删除全部
     */
    public void clear() {
        try {
            // Empties the whole group table for every user, unlike find, which only looks at the
            // current user's rows.
            TableUtils.clearTable(DatabaseHelper.getHelper().getConnectionSource(), GroupModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
