/*
 * Queries and writes ScanModel rows through BaseDao: each finder builds an equality map of field
 * name to value and calls queryByParams sorted on scanTime. addScanModel writes one type-10 scan
 * row per sub-ship through the inherited mDao. For each one it also hands a sign stream record
 * holding the photo and ID-card data to SignStreamModelDao. A single SignStreamModel instance is
 * reused for every such record.
 */
package com.prisalin.ralvodex.function.express.exp_distribute.db;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignStreamModel;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;
import com.prisalin.ralvodex.function.sign.db.SignStreamModelDao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpScanModelDao extends BaseDao<ScanModel> {
    /**
     * Captured when the DAO is created and used only by addScanModel; findByOrderAndTypeAndStatus
     * reads the current user afresh.
     */
    private final UserInfo mCurrentUser = CommonUtils2.getCurrentUser();
    private final SignStreamModelDao mSignDao;
    /**
     * Shared across calls and overwritten on each loop pass in addScanModel rather than built per
     * sub-ship.
     */
    private final SignStreamModel mStreamModel;

    /**
     * 构造函数
     */
    public ExpScanModelDao() {
        mSignDao = new SignStreamModelDao(PrisaLinRALVODEX.getContext());
        mStreamModel = new SignStreamModel();
    }

    /**
     * 查询物理明细
     *
     * @param mainShipId
     * @param subShipId
     * @param scanType
     * @return
     */
    public List<ScanModel> findByOrderAndTypeAndStatus(String mainShipId, String subShipId, int scanType) {
        Map<String, Object> params = new HashMap<String, Object>();
        // mainShipId is matched against the subShipID field and subShipId against shipID.
        params.put("subShipID", mainShipId);
        params.put("shipID", subShipId);
        params.put("scanType", scanType);
        params.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        return queryByParams(params, "scanTime", false);
    }
    /**
     * 查询物理明细
     *
     * @param mainShipId
     * @param scanType
     * @return
     */
    public List<ScanModel> findByMainShipIdAndStatus(String mainShipId, int scanType,String loginaccount,int isUploaded) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("subShipID", mainShipId);
        params.put("scanType", scanType);
        // isUploaded narrows the result to rows with that upload flag, such as the 0 that
        // ExpDistributionService stamps on new records.
        params.put("isUploaded", isUploaded);
        params.put("loginAccount", loginaccount);
        return queryByParams(params, "scanTime", false);
    }
    /**
     * 查询物理明细
     *
     * @param scanType
     * @return
     */
    public List<ScanModel> findByStatus( int scanType,String loginaccount) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("scanType", scanType);
        params.put("loginAccount", loginaccount);
        return queryByParams(params, "scanTime", false);
    }
    public void addScanModel(ExpressDeliveryModel expressDeliveryModel, List<SubShipModel> subShips, String IDCardInfo, String photoStr, String tel) {
        try {

            for (SubShipModel subShip : subShips) {

                ScanModel scanModel = new ScanModel();
                scanModel.setLoginAccount(mCurrentUser.getMobile());
                scanModel.setShipID(subShip.getSubShipID());
                scanModel.setScanType(10);
                // The main ship ID goes into the subShipID field and the sub-ship ID into shipID,
                // the same layout the finders query on.
                scanModel.setSubShipID(subShip.getMainShipID());
                scanModel.setOrderID(subShip.getOrderID());
                scanModel.setScanSite(mCurrentUser.getCompany());
                scanModel.setScanEmp(mCurrentUser.getEmpid());
                scanModel.setScanTime(DateUtils.getCurrentDate(DateUtils.DATE_FORMAT));
                // scanPic holds the sub-ship ID, the same value used below as the stream's picID,
                // which ties the two records together.
                scanModel.setScanPic(subShip.getSubShipID());
                // Keeps the first three characters and everything from index 13, with ten
                // asterisks between: a 15-character "ABCDEFGHIJKLMNO" becomes "ABC**********NO". A
                // string shorter than 13 throws StringIndexOutOfBoundsException, which the
                // SQLException handler does not catch.
                scanModel.setRmkInf(tel.substring(0, 3) + "**********" + tel.substring(13));
                scanModel.setRmkID("1");//设置类型
                mDao.createOrUpdate(scanModel);

                mStreamModel.setPicID(subShip.getSubShipID());
                mStreamModel.setPicStream(photoStr);
                mStreamModel.setIDcardStream(IDCardInfo);
                mSignDao.addSignStreamModel(mStreamModel);
            }


        } catch (SQLException exception) {
            // A failure stops the loop with earlier sub-ships already written, and the caller gets
            // no signal.
            exception.printStackTrace();
        }
    }
}
