/*
 * Saves and looks up real-name records keyed by the user's phone number, through a greenDAO DAO
 * taken from the shared session. One lookup returns the record itself. The other reduces it to a
 * flag of "1" or "0".
 */
package com.prisalin.ralvodex.receiveModule.db.prenster;

import android.content.Context;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.RealNamemodelDao;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;
import com.prisalin.ralvodex.receiveModule.order.db.RealNamemodel;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 实名公用内容保存
 */
public class RealNameModelDaoUtils implements GreenDaoChargeRecordImpl<RealNamemodel> {
    private RealNamemodelDao realNamemodelDao;

    public RealNameModelDaoUtils(Context context) {
        realNamemodelDao = DataBaseUtils.getInstance().getDaoSession().getRealNamemodelDao();
    }

    /**
     * 更新及插入一条数据
     *
     * @param realNamemodel
     * @return
     */
    @Override
    public long insertOrReReplace(RealNamemodel realNamemodel) {
        return realNamemodelDao.insertOrReplace(realNamemodel);
    }

    @Override
    public void batchInsert(List<RealNamemodel> list) {

    }

    @Override
    public void deleteAll() {

    }

    /**
     * 查询实名Model 是否实名的标志
     *
     * @param mobile
     * @return
     */
    public String findRealNameRealNameModel(String mobile) {
        QueryBuilder<RealNamemodel> queryBuilder = realNamemodelDao.queryBuilder();
        // unique() returns null when no row has this phone number and throws if several do.
        RealNamemodel unique = queryBuilder.where(RealNamemodelDao.Properties.UserPhone.eq(mobile)).build().unique();
        // Starts at "0", so both a missing record and any IsRealName value other than "1" give
        // "0". For example, a record holding "2" returns "0".
        String isRealName = "0";
        if (CommonUtil.notNull(unique) && StringUtils.equals("1", unique.getIsRealName())) {
            isRealName = "1";
        }
        return isRealName;
    }

    /**
     * 查询实名Model 对象
     *
     * @param mobile
     * @return
     */
    public RealNamemodel findRealNameModel(String mobile) {
        QueryBuilder<RealNamemodel> queryBuilder = realNamemodelDao.queryBuilder();
        RealNamemodel unique = queryBuilder.where(RealNamemodelDao.Properties.UserPhone.eq(mobile)).build().unique();
        // Null when no record exists for the phone number, so callers must check before using it.
        return unique;
    }

    @Override
    public void update(RealNamemodel realNamemodel) {

    }
}
