package com.prisalin.ralvodex.common.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.common.bean.info.InterceptInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拦截件单号表（tmsInterceptList）的读写
 */
public class DBHelper {

    private Dao<InterceptInfo, Integer> interceptDao;

    public DBHelper(Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getHelper();
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), InterceptInfo.class);
            interceptDao = helper.getDao(InterceptInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addInterceptInfo(InterceptInfo info) {
        try {
            interceptDao.create(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<InterceptInfo> findInterceptInfo(String mailNo) {
        try {
            return interceptDao.queryForEq("mailno", mailNo);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<InterceptInfo> findAllInterceptInfo() {
        try {
            return interceptDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void deleteAllInterecptInfo() {
        try {
            interceptDao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
