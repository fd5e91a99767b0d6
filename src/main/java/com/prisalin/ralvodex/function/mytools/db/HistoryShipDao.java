/*
 * Keeps a browsing history of mailing numbers per account. Adding a number removes its old row and
 * inserts a fresh one, and reads return the ten rows with the highest ids for the account.
 */
package com.prisalin.ralvodex.function.mytools.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史Dao
 */
public class HistoryShipDao extends BaseDao<HistoryShipModel> {

    /**
     * 输入运单过后写入数据库
     */
    public void addHistoryShipInfoToDb(String loginAccount, String mailNo, String statue) {
        HistoryShipModel historyShipModel = findInfoByShipid(loginAccount, mailNo);
        if (CommonUtils2.notNull(historyShipModel)) {
            // Deleting and then creating, rather than updating, gives the entry a new generated
            // id, so the id-descending order in findHistoryShip lists it first again. Only the
            // first matching row is removed.
            delete(historyShipModel);
        }
        HistoryShipModel temp = new HistoryShipModel();
        temp.setLoginAccount(loginAccount);
        temp.setMailNo(mailNo);
        temp.setStatue(statue);
        temp.setCreatTime(DateUtils2.getCurrentTime());
        create(temp);
    }

    /**
     * 读取历史发件数据
     */
    public List<HistoryShipModel> findHistoryShip(String loginAccount) {
        ArrayList<HistoryShipModel> list = new ArrayList<>();
        list.clear();
        try {
            QueryBuilder<HistoryShipModel, Integer> qb = mDao.queryBuilder();
            // 只需要最近的10条数据
            List<HistoryShipModel> lists = qb.orderBy("id", false).limit(10).where().eq("loginAccount", loginAccount).query();
            list.addAll(lists);
        } catch (SQLException e) {
            // A query error yields an empty list.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据运单号查询判断是否已经存在
     */
    public HistoryShipModel findInfoByShipid(String loginAccount, String mailNo) {
        List<HistoryShipModel> list;
        HistoryShipModel historyShipModel = null;
        try {
            QueryBuilder<HistoryShipModel, Integer> qb = mDao.queryBuilder();
            list = qb.where().eq("loginAccount", loginAccount).and().eq("mailNo", mailNo).query();
            // Returns null when nothing matches or the query fails; with duplicates the first row
            // wins.
            if (!ListUtils2.isEmpty(list)) {
                historyShipModel = list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return historyShipModel;

    }

}
