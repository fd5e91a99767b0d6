/*
 * Manages queued real-name push records, each tied to a waybill and a courier's mobile number.
 * Every query filters by the mobile number of CommonUtil.getCurrentUser(), so records saved under
 * another login are never returned. A current user must be available whenever these methods run.
 * Pending records are those whose IsUpload column holds "0".
 */
package com.prisalin.ralvodex.receiveModule.db.prenster;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.ReceiveRealNamePushDao;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveRealNamePush;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 实名制推送表操作工具类
 *
 */
public class ReceiveRealNamePushDaoUtils implements GreenDaoChargeRecordImpl<ReceiveRealNamePush> {
    /**
     * Bound once from the shared session in the constructor and never reassigned.
     */
    private final ReceiveRealNamePushDao mRealNamemodelDao;

    public ReceiveRealNamePushDaoUtils() {
        mRealNamemodelDao = DataBaseUtils.getInstance().getDaoSession().getReceiveRealNamePushDao();
    }

    /**
     * 更新及插入一条数据
     *
     * @return
     */
    @Override
    public long insertOrReReplace(ReceiveRealNamePush pushModel) {
        return mRealNamemodelDao.insertOrReplace(pushModel);
    }


    @Override
    public void batchInsert(List<ReceiveRealNamePush> list) {

    }

    @Override
    public void deleteAll() {

    }


    /**
     * 返回当前用户未上传的提交数据
     *
     * @return 返回未上传的数据
     */
    public List<ReceiveRealNamePush> notUploadData() {
        // Builds a new query on each call and reads the current user's mobile number at that
        // moment, so the results follow whichever login is in effect.
        return mRealNamemodelDao.queryBuilder()
                .where(ReceiveRealNamePushDao.Properties.IsUpload.eq("0")) //传0表示未上传
                .where(ReceiveRealNamePushDao.Properties.Mobile.eq(CommonUtil.getCurrentUser().getMobile()))
                .build().list();
    }

    /**
     * 返回当前用户未上传的提交数据条数
     *
     * @return 返回未上传的数据条数
     */
    public long notUploadDataCount() {
        // Same filters as notUploadData, but counted in SQL, so no rows are loaded.
        return mRealNamemodelDao.queryBuilder()
                .where(ReceiveRealNamePushDao.Properties.IsUpload.eq("0")) //传0表示未上传
                .where(ReceiveRealNamePushDao.Properties.Mobile.eq(CommonUtil.getCurrentUser().getMobile()))
                .count();
    }

    /**
     * 查询本地是否存在推送信息
     *
     * @param mailNo 运单号
     * @return 返回实名制推送对象
     */
    public ReceiveRealNamePush findReceiveRealNamePush(String mailNo) {
        QueryBuilder<ReceiveRealNamePush> queryBuilder = mRealNamemodelDao.queryBuilder();
        // unique() returns null when this user has no push record for the waybill and throws if
        // more than one matches.
        return queryBuilder.where(ReceiveRealNamePushDao.Properties.MailNo.eq(mailNo))
                .where(ReceiveRealNamePushDao.Properties.Mobile.eq(CommonUtil.getCurrentUser().getMobile()))
                .build().unique();
    }

    @Override
    public void update(ReceiveRealNamePush receiveRealNamePush) {

    }
}
