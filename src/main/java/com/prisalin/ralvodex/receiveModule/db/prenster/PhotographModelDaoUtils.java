/*
 * Stores and reads photo records for a waybill through a greenDAO DAO bound when the object is
 * built. The three-argument batch insert replaces a waybill's photos: it deletes every row with
 * that waybill number, then stamps each new record with the waybill number and receive-order id
 * before inserting it. Lookups go by receive-order id, which returns the first matching row, or by upload
 * flag.
 */
package com.prisalin.ralvodex.receiveModule.db.prenster;

import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.PhotographModelDao;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModel;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 拍照信息 工具类
 *
 */
public class PhotographModelDaoUtils implements GreenDaoChargeRecordImpl<PhotographModel> {

    private PhotographModelDao photographModelDao;

    public PhotographModelDaoUtils() {
        photographModelDao = DataBaseUtils.getInstance().getDaoSession().getPhotographModelDao();
    }

    /**
     * 插入单条拍照信息
     *
     * @param photographModel
     * @return
     */
    @Override
    public long insertOrReReplace(PhotographModel photographModel) {
        return photographModelDao.insertOrReplace(photographModel);
    }

    /**
     * 批量插入拍照信息
     *
     * @param list
     */
    @Override
    public void batchInsert(List<PhotographModel> list) {
        // Uses plain inserts in one transaction rather than insert-or-replace, so rows with an
        // existing key are not overwritten.
        photographModelDao.insertInTx(list);
    }

    /**
     * 批量插入拍照信息(删除已有数据)
     *
     * @param list         list
     * @param mailNo       mailNo
     * @param receiveOrder receiveOrder
     */
    public void batchInsert(List<PhotographModel> list, String mailNo, String receiveOrder) {
        // A null or empty list leaves the stored photos untouched, because the delete only runs
        // when there is something to put back.
        if (!ListUtils.isEmpty(list)) {
            deleByMailNo(mailNo);
            for (PhotographModel photographModel : list) {
                photographModel.setMailNo(mailNo);
                photographModel.setReceiveOrderId(receiveOrder);
                photographModelDao.insertOrReplace(photographModel);
            }
        }

    }

    /**
     * 跟新一条数据
     *
     * @param photographModel
     */
    @Override
    public void update(PhotographModel photographModel) {
        photographModelDao.update(photographModel);
    }

    @Override
    public void deleteAll() {

    }


    /**
     * 删除单号的所有拍照信息
     */
    public void deleByMailNo(String mailNo) {
        QueryBuilder<PhotographModel> queryBuilder = photographModelDao.queryBuilder();

        // Deletes in SQL without removing loaded entities from greenDAO's identity scope, so
        // objects already held for that waybill stay in memory.
        queryBuilder.where(PhotographModelDao.Properties.MailNo.eq(mailNo)).buildDelete().executeDeleteWithoutDetachingEntities();

    }

    /**
     * 根据上门接件id获取拍照信息
     *
     * @param receiveOrderId receiveOrderId
     * @return
     */
    public PhotographModel getPhotographModel(String receiveOrderId) {
        QueryBuilder<PhotographModel> queryBuilder = photographModelDao.queryBuilder();
        // Limited to one row, so unique() returns the first match, or null when no row matches.
        return queryBuilder.where(PhotographModelDao.Properties.ReceiveOrderId.eq(receiveOrderId))
                .limit(1).build().unique();
    }

    public List<PhotographModel> getPhotographModelList(String isUpload) {
        QueryBuilder<PhotographModel> queryBuilder = photographModelDao.queryBuilder();
        return queryBuilder.where(PhotographModelDao.Properties.IsUpload.eq(isUpload))
                .build().list();
    }
}
