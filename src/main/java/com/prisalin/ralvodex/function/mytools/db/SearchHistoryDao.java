/*
 * Reads and deletes search-history rows through an ORMLite Dao that it obtains itself from the
 * shared DatabaseHelper, filtering by login account, search type and mail number.
 * SearchHistoryService calls it to deduplicate, list and clear history.
 */
package com.prisalin.ralvodex.function.mytools.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao extends BaseDao<SearchHistoryModel> {

    private DatabaseHelper databaseHelper;
    /**
     * Set in the constructor; if getDao throws, it stays null.
     */
    private Dao<SearchHistoryModel, Integer> dao;

    public SearchHistoryDao() {
        databaseHelper = DatabaseHelper.getHelper();
        try {
            dao = databaseHelper.getDao(SearchHistoryModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * 根据工号和类型查询历史记录,查询返回的结果按照时间降序
     */
    public List<SearchHistoryModel> queryHistoryModel(String loginAccount, int searchType) {
        // Starts empty, so an SQLException yields an empty list rather than null.
        List<SearchHistoryModel> list = new ArrayList<SearchHistoryModel>();
        // Sorting creatTime in descending order puts the newest entries first.
        QueryBuilder<SearchHistoryModel, Integer> builder = dao.queryBuilder().orderBy("creatTime", false);
        try {
            list = builder.where().eq("loginAccount", loginAccount).and().eq("searchType", searchType).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }



    public SearchHistoryModel queryHistoryModelByMailNo(String loginAccount, int searchType, String mailNo) {
        // Sorting by id in descending order makes queryForFirst return the matching row with the
        // highest id; the result is null if nothing matches or on SQLException.
        QueryBuilder<SearchHistoryModel, Integer> builder = dao.queryBuilder().orderBy("id", false);
        SearchHistoryModel model = null;
        try {
            model = builder.where().eq("loginAccount", loginAccount).and().eq("searchType", searchType).and().eq("mailNo", mailNo).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 删除此类型的历史纪录
     * @param type 历史类型
     */
    public boolean deleteHistory(int type) {
        DeleteBuilder<SearchHistoryModel, Integer> deleteBuilder = dao.deleteBuilder();
        int delete = 0;
        try {
            // Filters only by type, so history of every login account with this type is removed.
            deleteBuilder.where().eq("searchType", type);
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // True only when at least one row was deleted, so clearing an already-empty history
        // returns false.
        return delete > 0 ? true : false;
    }

}
