/*
 * Reads and writes third-party brand records through an ORMLite DAO, and writes go through
 * createOrUpdate inherited from BaseDao. A partnerId of "0" is treated as no brand: it is never
 * looked up. addBrandList also never stores an entry with that id or with an empty external name.
 */
package com.prisalin.ralvodex.common.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ThridBrandDao extends BaseDao<ThirdBrandModel> {
    /**
     * Stays null if getDao fails, because the exception is only printed.
     */
    private Dao<ThirdBrandModel, Integer> mDao;
    private DatabaseHelper databaseHelper = DatabaseHelper.getHelper();

    public ThridBrandDao() {
        try {
            mDao = databaseHelper.getDao(ThirdBrandModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据品牌编号查询
     *
     * @param partnerId 品牌编号
     * @return ThirdBrandModel
     */
    public ThirdBrandModel queryBrandByCode(String partnerId) {
        // Input rejected by StringUtils.strNotNull, or "0", returns null without a query, and a
        // query error also gives null.
        if (!StringUtils.strNotNull(partnerId) || "0".equals(partnerId)) {
            return null;
        }
        try {
            QueryBuilder<ThirdBrandModel, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("partnerId", partnerId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询所有品牌
     *
     * @return List<ThirdBrandModel>
     */
    public List<ThirdBrandModel> queryBrandAll() {
        // Returns an empty list, never null, if the query fails.
        List<ThirdBrandModel> thirdBrands = new ArrayList<>();
        try {
            thirdBrands = mDao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return thirdBrands;
    }

    /**
     * 添加品牌列表
     *
     * @param list List<ThirdBrandModel>
     */
    public void addBrandList(final List<ThirdBrandModel> list) {
        // Saves the whole list in one transaction on the helper's connection source. If the
        // callable throws, ORMLite rolls the batch back, and the exception is printed here rather
        // than passed on.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        try {
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() {
                    for (ThirdBrandModel thirdBrand : list) {
                        // Entries with an empty external name or a partnerId of "0" are skipped
                        // rather than stored.
                        if (StringUtils.strNotNull(thirdBrand.getExternalName()) && !"0".equals(thirdBrand.getPartnerId())) {
                            createOrUpdate(thirdBrand, false);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加品牌对象
     *
     * @param ThirdBrandModel ThirdBrandModel
     */
    public void addBrand(final ThirdBrandModel ThirdBrandModel) {
        // Unlike addBrandList, this method makes no check on the external name or partnerId.
        try {
            createOrUpdate(ThirdBrandModel, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除品牌记录
     */
    public void clearTable() {
        clearTable(ThirdBrandModel.class);
    }
}
