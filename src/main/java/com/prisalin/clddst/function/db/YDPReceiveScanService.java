/*
 * Wraps the scan-record DAO with record-level operations keyed by waybill number and login
 * account. Writes go through addOrUpdateModel, which first looks for a row with the same waybill
 * and account and reuses its id, so that row is updated rather than duplicated. Each delete method
 * queries for matching rows first and returns false when nothing matches, without running the
 * delete.
 */
package com.prisalin.clddst.function.db;

import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

import java.util.List;

/**
 * 扫描记录的存取服务
 */

public class YDPReceiveScanService {

    private YDPYdpScanListDao mReceiveModelDao;

    public YDPReceiveScanService() {
        this.mReceiveModelDao = new YDPYdpScanListDao();
    }

    /**
     * 单号去重
     */

    public boolean addOrUpdateModel(YdpScanModel model) {
        boolean result = false;

        if (model != null) {

            // The lookup uses shipID together with the account, so the same waybill under a
            // different account counts as a separate record.
            List<YdpScanModel> data = mReceiveModelDao.findByMailNo(model.getShipID(), model.getLoginAccount());
            if (YDPListUtils.isEmpty(data)) {
                result = addModel(model);

            } else {
                // Copying the stored id onto the incoming model makes the DAO update overwrite
                // that row; if several rows match, only the first is used.
                model.setId(data.get(0).getId());
                result = updateModel(model);
            }

        }

        return result;
    }

    public boolean addModel(YdpScanModel model) {
        return model != null && mReceiveModelDao.create(model);
    }

    public boolean updateModel(YdpScanModel model) {
        return model != null && mReceiveModelDao.update(model);
    }

    /**
     * 根据单号删除订单
     */
    public boolean deleteScanOrder(String orderCode, String loginAccount) {
        boolean result = false;
        List<YdpScanModel> models = mReceiveModelDao.findByMailNo(orderCode, loginAccount);
        if (!YDPListUtils.isEmpty(models)) {
            // Only the first matching row is deleted, and debug toasts report each of the three
            // outcomes.
            boolean deleteResult = mReceiveModelDao.delete(models.get(0));
            if (deleteResult) {
                YDPUIUtils.showToastDebug("删除成功");
                result = true;
            } else {
                YDPUIUtils.showToastDebug("删除失败");
            }

        } else {
            YDPUIUtils.showToastDebug("此单不存在");
        }
        return result;
    }

    public List<YdpScanModel> findByMailNo(String orderCode, String loginAccount) {
        return mReceiveModelDao.findByMailNo(orderCode, loginAccount);
    }


    public List<YdpScanModel> findByUploadStatus(int uploadStatus, String loginAccount) {
        return mReceiveModelDao.findByUploadStatus(uploadStatus, loginAccount);
    }

    public List<YdpScanModel> findAll() {
        return mReceiveModelDao.queryAll();
    }


    public boolean daleteAll() {
        List<YdpScanModel> models = findAll();
        // An empty table returns false instead of running the delete.
        if (YDPListUtils.isEmpty(models))
            return false;
        return mReceiveModelDao.deleteAll();
    }

    public boolean deleteByAccount(String loginAccount) {
        //根据账号获取快件
        List<YdpScanModel> allYdpScanModel = mReceiveModelDao.findByAcount(loginAccount);
        if (YDPListUtils.isEmpty(allYdpScanModel))
            return false;
        //根据账号删除快件
        return mReceiveModelDao.deleteList(allYdpScanModel);
    }
}
