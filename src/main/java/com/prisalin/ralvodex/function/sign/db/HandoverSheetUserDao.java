/*
 * Reads cached HandoverSheetUser words, either all of them newest first or a single one by its
 * word.
 */
package com.prisalin.ralvodex.function.sign.db;

import com.prisalin.ralvodex.common.db.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: (运单号缓存数据库操作类)
 */
public class HandoverSheetUserDao extends BaseDao<HandoverSheetUser> {

    public List<HandoverSheetUser> findList() {
        List<HandoverSheetUser> list = new ArrayList<>();
        try {
            // false sorts createTime descending. Because the column is text, the order follows
            // string comparison of the stored times. An error leaves an empty list.
            list = mDao.queryBuilder().orderBy("createTime", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据编号查询应用数据
     *
     * @param word 关键字
     */
    public HandoverSheetUser find(String word) {
        HandoverSheetUser data = null;
        try {
            // Returns null both when no row has this word and when the query fails.
            data = mDao.queryBuilder().where().eq("word", word).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

}
