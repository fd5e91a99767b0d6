/*
 * Stores the latest COD status per account and mailing number through one shared instance. It
 * keeps one row per pair by updating an existing row instead of inserting, and reads back rows for
 * an account.
 */
package com.prisalin.ralvodex.function.mytools.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CodShipStatuesDao extends BaseDao<CodShipStatuesModel> {
    /**
     * 单例
     */
    private static CodShipStatuesDao instance = null;

    private CodShipStatuesDao() {
    }

    /**
     * 获取单例
     */
    public static CodShipStatuesDao getSingleInstance() {
        // Double-checked: the outer test skips locking once the instance exists, and the inner one
        // stops two threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (CodShipStatuesDao.class) {
                if (null == instance) {
                    instance = new CodShipStatuesDao();
                }
            }
        }
        return instance;
    }

    public void addCodShipStatuesToDB(String loginAccount, String shipId, String statue) {
        CodShipStatuesModel codShipStatuesModel = new CodShipStatuesModel();
        codShipStatuesModel.setLoginAccount(loginAccount);
        codShipStatuesModel.setMailNo(shipId);
        codShipStatuesModel.setStatus(statue);
        codShipStatuesModel.setCreatTime(DateUtils2.getCurrentTime());
        // The new model is built before this lookup. When a row already exists, only its status
        // and time change and its id stays, so its place in id order does not move.
        ArrayList<CodShipStatuesModel> existing = findCodShipByMobileAndMailno(loginAccount, shipId);
        if (!ListUtils2.isEmpty(existing)) {
            // If several rows match, only the first is updated.
            CodShipStatuesModel stored = existing.get(0);
            stored.setStatus(statue);
            stored.setCreatTime(codShipStatuesModel.getCreatTime());
            update(stored);
        } else {
            create(codShipStatuesModel);
        }
    }


    public ArrayList<CodShipStatuesModel> findCodShipByMobile(String mobile) {
        ArrayList<CodShipStatuesModel> list = new ArrayList<>();
        try {
            QueryBuilder<CodShipStatuesModel, Integer> qb = mDao.queryBuilder();
            // Up to ten rows for the account, ordered by the id column from highest to lowest.
            List<CodShipStatuesModel> lists = qb.orderBy("id", false).limit(10).where().eq("loginAccount", mobile).query();
            list.addAll(lists);
        } catch (SQLException e) {
            // On a query error the list is returned empty.
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<CodShipStatuesModel> findCodShipByMobileAndMailno(String mobile, String mailno) {
        ArrayList<CodShipStatuesModel> list = new ArrayList<>();
        try {
            QueryBuilder<CodShipStatuesModel, Integer> qb = mDao.queryBuilder();
            List<CodShipStatuesModel> lists = qb.where().eq("loginAccount", mobile).and().eq("mailNo", mailno).query();
            list.addAll(lists);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
