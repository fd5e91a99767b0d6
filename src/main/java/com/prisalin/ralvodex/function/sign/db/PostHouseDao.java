/*
 * Keeps the post-house entries of the current account in the PostHouseModel table, using an
 * ORMLite Dao obtained once in the constructor. The account is read when the object is built, and
 * every insert, update and query except deleteTable uses that user's mobile as loginAccount.
 * lastTime records when an entry was last used: updateTime sets it, queryAllHasUsed returns up to
 * four entries with a non-empty value, and queryAll orders all entries by it. SQL errors are
 * printed or logged and never reach the caller.
 */
package com.prisalin.ralvodex.function.sign.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.PostHouseModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PostHouseDao {
    /**
     * Captured at construction, so a later change of the current user is not seen by this
     * instance.
     */
    private UserInfo userInfo;
    /**
     * 与表对应的dao
     */
    private Dao<PostHouseModel, Integer> mDao;

    public PostHouseDao() {
        DatabaseHelper helper = DatabaseHelper.getHelper();
        userInfo = CommonUtil.getCurrentUser();
        try {
            mDao = helper.getDao(PostHouseModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加一条驿站信息
     */
    public void addCallPhoneInfo(PostHouseModel myToShopModel) {
        try {
            // Stores the model as given. Unlike addList, it does not set loginAccount, so the
            // caller must.
            mDao.create(myToShopModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加数据
     */
    public void addList(final List<PostHouseModel> list) {
        try {
            // Every model is tagged with this account and inserted in one transaction.
            // addCallPhoneInfo catches its own SQLException, so a failing row is skipped and the
            // transaction still commits the rest.
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(),
                    new Callable<Void>() {
                        public Void call() {
                            for (PostHouseModel model : list) {
                                model.setLoginAccount(userInfo.getMobile());
                                addCallPhoneInfo(model);
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            LogUtils.i("PostHouseDao", "数据库异常" + e.toString());
        }
    }

    /**
     * 更新驿站信息
     *
     * @param myToShopModel
     */
    public void updateInfo(final PostHouseModel myToShopModel) {
        // Updates only when a row with the model's tailCode already exists for this account; a
        // null model or an unknown tail code is ignored. ORMLite's update matches the row by the
        // model's id field.
        if (null != myToShopModel && !ListUtils.isEmpty(getPostHouseInfo(myToShopModel.getTailCode()))) {
            try {
                this.mDao.update(myToShopModel);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据尾号更改上次使用时间
     *
     * @param tailCode
     * @param lastTime
     */
    public void updateTime(final String tailCode, String lastTime) {
        try {
            UpdateBuilder<PostHouseModel, Integer> updateBuilder = mDao.updateBuilder();
            // A null or empty lastTime is stored as "", which takes those entries out of
            // queryAllHasUsed. Every row with this tail code for the account is changed.
            updateBuilder.updateColumnValue("lastTime", StringUtils.isEmpty(lastTime) ? "" : lastTime).where().eq("loginAccount", userInfo.getMobile()).and()
                    .eq("tailCode", tailCode);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询指定尾号的驿站
     */
    public List<PostHouseModel> getPostHouseInfo(String name) {
        List<PostHouseModel> PostHouseModels = new ArrayList<PostHouseModel>();
        try {
            QueryBuilder<PostHouseModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq("tailCode", name).and().eq("loginAccount", userInfo.getMobile());
            PostHouseModels = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return PostHouseModels;
    }

    /**
     * 查询最近使用过的驿站信息(最多4条)
     */
    public List<PostHouseModel> queryAllHasUsed() {
        List<PostHouseModel> PostHouseModels = new ArrayList<PostHouseModel>();
        try {
            QueryBuilder<PostHouseModel, Integer> builder = mDao.queryBuilder();
            // Rows whose lastTime is "" are left out. The rest are sorted descending by lastTime
            // text, and limit(4) keeps the top four; for example, five used entries return the
            // four latest.
            builder.where().eq("loginAccount", userInfo.getMobile()).and().ne("lastTime", "");
            PostHouseModels = builder.orderBy("lastTime", false).limit(4).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return PostHouseModels;
    }

    /**
     * 查询所有的驿站信息
     */
    public List<PostHouseModel> queryAll() {
        List<PostHouseModel> PostHouseModels = new ArrayList<PostHouseModel>();
        try {
            QueryBuilder<PostHouseModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq("loginAccount", userInfo.getMobile());
            // Includes entries with an empty lastTime as well, sorted together with the others by
            // lastTime text, descending.
            PostHouseModels = builder.orderBy("lastTime", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return PostHouseModels;
    }

    /**
     * 删除表-删除整张表没有问题
     */
    public boolean deleteTable() {
        try {
            // Clears the table for every account, not just the current one. false comes from a
            // negative count or an SQLException.
            int count = TableUtils.clearTable(DatabaseHelper.getHelper().getConnectionSource(), PostHouseModel.class);
            if (count < 0) {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * @function 统计
     */
    public long queryAllCount() {
        long queryAllBatchCount = 0;
        try {
            QueryBuilder<PostHouseModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq("loginAccount", userInfo.getMobile());
            // Counts only this account's rows. 0 is also returned when the query fails.
            queryAllBatchCount = builder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryAllBatchCount;
    }
}
