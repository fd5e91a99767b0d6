/*
 * Keeps the photo records taken while building an order, with the same replace-by-waybill pattern
 * as the older photo table. The three-argument batch insert clears a waybill's rows, then writes
 * each new record tagged with that waybill number and receive-order id. Single images are removed
 * by their numeric id. Reads filter by receive-order id, by either of two upload flags, or by
 * waybill together with an inner-upload flag of "0". Unlike the older table, the receive-order
 * lookup returns every matching row as a list.
 */
package com.prisalin.ralvodex.receiveModule.db.prenster;

import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.PhotographModelNewDao;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 建单拍照信息
 */
public class PhotographModelNewDaoUtils implements GreenDaoChargeRecordImpl<PhotographModelNew> {

    private PhotographModelNewDao photographModelNewDao;

    public PhotographModelNewDaoUtils() {
        photographModelNewDao = DataBaseUtils.getInstance().getDaoSession().getPhotographModelNewDao();
    }

    /**
     * 插入单条拍照信息
     *
     * @param photographModelNew
     * @return
     */
    @Override
    public long insertOrReReplace(PhotographModelNew photographModelNew) {
        return photographModelNewDao.insertOrReplace(photographModelNew);
    }

    /**
     * 批量插入拍照信息
     *
     * @param list
     */
    @Override
    public void batchInsert(List<PhotographModelNew> list) {
        // Inserts the whole list in one transaction using plain inserts, so no existing row is
        // replaced.
        photographModelNewDao.insertInTx(list);
    }

    /**
     * 批量插入拍照信息(删除已有数据)
     *
     * @param list         拍照信息
     * @param mailNo       运单号
     * @param receiveOrder 接件单id
     */
    public void batchInsert(List<PhotographModelNew> list, String mailNo, String receiveOrder) {
        // Null or empty input returns at once and leaves the waybill's stored photos in place.
        if (!ListUtils.isEmpty(list)) {
            deleByMailNo(mailNo);
            for (PhotographModelNew photographModelNew : list) {
                photographModelNew.setMailNo(mailNo);
                photographModelNew.setReceiveOrderId(receiveOrder);
                photographModelNewDao.insertOrReplace(photographModelNew);
            }
        }

    }

    /**
     * 跟新一条数据
     *
     * @param pmn
     */
    @Override
    public void update(PhotographModelNew pmn) {
        photographModelNewDao.update(pmn);
    }

    @Override
    public void deleteAll() {

    }

    /**
     * 删除单号的所有图片
     */
    public void deleByMailNo(String mailNo) {
        QueryBuilder<PhotographModelNew> queryBuilder = photographModelNewDao.queryBuilder();
        // Bulk SQL delete. Entities already loaded for this waybill stay in greenDAO's identity
        // scope.
        queryBuilder.where(PhotographModelNewDao.Properties.MailNo.eq(mailNo)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除一个图片
     */
    public void deleByImgId(String id) {
        try {
            // The id arrives as text. A null or non-numeric value such as "a1" throws
            // NumberFormatException; the catch below passes its text to UIUtils.showToastDebug,
            // and nothing is deleted.
            long parseLong = Long.parseLong(id);
            QueryBuilder<PhotographModelNew> queryBuilder = photographModelNewDao.queryBuilder();
            queryBuilder.where(PhotographModelNewDao.Properties.Id.eq(parseLong))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
        }
    }

    /**
     * 根据接件单id获取拍照信息
     *
     * @param receiveOrderId receiveOrderId
     * @return
     */
    public List<PhotographModelNew> getPhotographModelNew(String receiveOrderId) {
        QueryBuilder<PhotographModelNew> queryBuilder = photographModelNewDao.queryBuilder();
        return queryBuilder.where(PhotographModelNewDao.Properties.ReceiveOrderId.eq(receiveOrderId))
                .build().list();
    }

    /**
     * 获取拍照信息
     *
     * @param isUpload 是否上传
     * @return 查询结果
     */
    public List<PhotographModelNew> getPhotographModelNewList(String isUpload) {
        QueryBuilder<PhotographModelNew> queryBuilder = photographModelNewDao.queryBuilder();
        // Filters the IsUpload column by exact equality, so the caller has to pass the same string
        // form that was stored.
        return queryBuilder.where(PhotographModelNewDao.Properties.IsUpload.eq(isUpload))
                .build().list();
    }

    /**
     * 获取所有内部拍照信息
     *
     * @param isUploadInner 是否上传的标志
     * @return 查询结果
     */
    public List<PhotographModelNew> getPhotoModelList(String isUploadInner) {
        QueryBuilder<PhotographModelNew> queryBuilder = photographModelNewDao.queryBuilder();
        // Same pattern as the query above, but on the IsUploadInner column.
        return queryBuilder.where(PhotographModelNewDao.Properties.IsUploadInner.eq(isUploadInner))
                .build().list();
    }

    /**
     * 获取单号的所有详检照片
     *
     * @param mailNo 运单号
     * @return 查询结果
     */
    public List<PhotographModelNew> getInspecPieces(String mailNo) {
        QueryBuilder<PhotographModelNew> queryBuilder = photographModelNewDao.queryBuilder();
        // Both conditions are joined with AND: the waybill must match and IsUploadInner must equal
        // the string "0".
        return queryBuilder.where(PhotographModelNewDao.Properties.MailNo.eq(mailNo))
                .where(PhotographModelNewDao.Properties.IsUploadInner.eq("0"))
                .build().list();
    }
}
