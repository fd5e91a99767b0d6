/*
 * Reads and writes weighing records by waybill number (mailNo) through the greenDAO session from
 * DataBaseUtils. Lookups by mailNo and the full load are synchronized on the instance, and
 * selectAll returns null instead of an empty list.
 */
package com.prisalin.ralvodex.receiveModule.db.prenster;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.WeightSetModelDao;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;
import com.prisalin.ralvodex.receiveModule.order.db.WeightSetModel;

import java.util.List;

public class WeightSetModelDaoUtils implements GreenDaoChargeRecordImpl<WeightSetModel>{
    private WeightSetModelDao weightSetModelDao;

    public WeightSetModelDaoUtils(){
        this.weightSetModelDao = DataBaseUtils.getInstance().getDaoSession().getWeightSetModelDao();
    }

    @Override
    public long insertOrReReplace(WeightSetModel weightSetModel){
        return weightSetModelDao.insertOrReplace(weightSetModel);
    }

    @Override
    public void batchInsert(List<WeightSetModel> list){
        weightSetModelDao.insertOrReplaceInTx(list);
    }

    /**
     * Uses insertOrReplace, so updating a record that was never saved inserts it.
     */
    @Override
    public void update(WeightSetModel weightSetModel){
        weightSetModelDao.insertOrReplace(weightSetModel);
    }

    @Override
    public void deleteAll(){
        weightSetModelDao.deleteAll();
    }

    /**
     * 根据运单号删除称重记录
     * @param mailNo
     */
    public void deleteMailNo(String mailNo){
        // Deletes only the single record found by mailNo; no match does nothing, and more than one
        // match makes the lookup throw.
        WeightSetModel weightSetModel = selectScanInfoByMailNo(mailNo);
        if(CommonUtil.notNull(weightSetModel)) {
            weightSetModelDao.delete(weightSetModel);
        }
    }
    /**
     * 根据Mailno,查询重量信息
     * @param mailno
     * @return
     */
    public synchronized WeightSetModel selectScanInfoByMailNo(String mailno) {
        // unique() gives null for no match and throws if the mailNo is stored twice.
        return weightSetModelDao.queryBuilder().where(WeightSetModelDao.Properties.MailNo.eq(mailno)).build().unique();
    }

    /**
     * 查询数据库所有的重量信息
     * @return
     */
    public synchronized List<WeightSetModel> selectAll() {
        List<WeightSetModel> weightSetModels = weightSetModelDao.loadAll();
        // An empty table gives null, so callers must null-check.
        if(null == weightSetModels || weightSetModels.size() <= 0) {
            weightSetModels = null;
        }
        return  weightSetModels;
    }
}
