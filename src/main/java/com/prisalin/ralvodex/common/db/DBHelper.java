package com.prisalin.ralvodex.common.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.prisalin.ralvodex.common.bean.info.InterceptInfo;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拦截名单的读写：名单上的运单号存入拦截件表（tmsInterceptNewList），签收、揽收与分发扫描的拦截校验
 * （InterceptInfoDao、CheckHelper）读的就是这张表。名单只有运单号，不带拦截类型，存入的行不设类型；
 * 已在表中的运单号（带着类型）不动，清空名单也只清不带类型的行。
 */
public class DBHelper {

    private Dao<InterceptNewInfo, Integer> interceptDao;

    public DBHelper(Context context) {
        try {
            interceptDao = DatabaseHelper.getHelper().getInterceptInfo();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addInterceptInfo(InterceptInfo info) {
        try {
            if (interceptDao.queryForEq("mailno", info.getMailno()).isEmpty()) {
                InterceptNewInfo row = new InterceptNewInfo();
                row.setMailno(info.getMailno());
                row.setUpdateTime(info.getUpdateTime());
                interceptDao.create(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<InterceptInfo> findInterceptInfo(String mailNo) {
        try {
            return toInterceptInfos(interceptDao.queryForEq("mailno", mailNo));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<InterceptInfo> findAllInterceptInfo() {
        try {
            return toInterceptInfos(interceptDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void deleteAllInterecptInfo() {
        try {
            DeleteBuilder<InterceptNewInfo, Integer> delete = interceptDao.deleteBuilder();
            delete.where().eq("interceptType", 0);
            delete.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<InterceptInfo> toInterceptInfos(List<InterceptNewInfo> rows) {
        List<InterceptInfo> infos = new ArrayList<>();
        for (InterceptNewInfo row : rows) {
            infos.add(new InterceptInfo(row.getMailno(), row.getUpdateTime()));
        }
        return infos;
    }
}
