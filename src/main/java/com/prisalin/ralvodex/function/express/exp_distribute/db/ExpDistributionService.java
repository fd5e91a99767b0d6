/*
 * Builds ScanModel rows stamped with the current user's mobile, employee ID and company, and
 * passes them to an ExpScanModelDao for insert or create-or-update. Reads go back through the same
 * DAO, filtered by scan type and, in every query, by the user's mobile as loginAccount. The user
 * is read once in the constructor, so all records and queries from one instance use that user.
 */
package com.prisalin.ralvodex.function.express.exp_distribute.db;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;

import java.util.List;

public class ExpDistributionService {
    private final Context mContext;
    private final ExpScanModelDao mExpScanModelDao;
    private final UserInfo mUserInfo;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ExpDistributionService(Context context){
        mContext = context;
        mExpScanModelDao = new ExpScanModelDao();
        mUserInfo = CommonUtils2.getCurrentUser();
    }

    /**
     * 提交分发数据
     * @param scanModel
     * @return
     */
    public boolean addExpScanModel(ScanModel scanModel) {
        // Returns exactly the DAO's create result; the toasts only report it.
        boolean isSuccess = true;
        if (!mExpScanModelDao.create(scanModel)) {
            isSuccess =false;
            ToastUtils.showToastDebug("添加分发数据失败");

        }else{
            ToastUtils.showToastDebug("分发数据添加成功");
        }
        return isSuccess;
    }
    /**
     * 提交分发数据
     * @param empId
     * @return
     */
    public boolean addOrUpdateExpScanStateModel( String empId, List<SubShipModel> subShips) {
        // Taken once before the loop so every record in the batch gets the same scanTime.
        String DateNow = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);

        // An empty list inserts nothing and still returns true.
        for (SubShipModel subShip: subShips
             ) {

            ScanModel scanModel=new ScanModel();
            scanModel.setLoginAccount(mUserInfo.getMobile());
            scanModel.setIsUploaded(0);
            scanModel.setScanEmp(mUserInfo.getEmpid());
            scanModel.setScanSite(mUserInfo.getCompany());
            scanModel.setScanType(14);//示分发操作
            // The empId argument is stored in the subShipID field, while the sub-ship's own ID
            // goes to shipID.
            scanModel.setSubShipID(empId);
            scanModel.setOrderID(subShip.getOrderID());
            scanModel.setShipID(subShip.getSubShipID());
            scanModel.setScanTime(DateNow);
            addExpScanModel(scanModel);
        }


        return true;
    }
    /**
     * 新增或更新扫描状态记录
     * @param empId
     * @param orderId
     * @param shipId
     * @param state
     * @return
     */
    public boolean addOrUpdateExpScanStateModel( String empId, String orderId, String shipId, int state) {

        // Looks for an existing row whose subShipID equals orderId, shipID equals shipId and
        // scanType equals state, for the current login.
        List<ScanModel> list = mExpScanModelDao.findByOrderAndTypeAndStatus(orderId, shipId, state);
        ScanModel scanModel = null;
        // With no match a fresh record is built; otherwise the first row in the DAO's
        // scanTime-ordered list is edited and passed back to createOrUpdate.
        if (ListUtils2.isEmpty(list)) {
            scanModel = new ScanModel();
        } else {
            scanModel = list.get(0);
        }
        scanModel.setLoginAccount(mUserInfo.getMobile());
        scanModel.setScanEmp(mUserInfo.getEmpid());
        scanModel.setScanSite(mUserInfo.getCompany());
        // The ID's length picks the target: "1234" sets the delivery employee, "123456" sets the
        // next scan site, and any other length sets neither.
        if(empId.length()==4) {
            scanModel.setDelvEmp(empId);
        }else if(empId.length()==6){//站点
            scanModel.setNxtScanSite(empId);
        }

        // createTime and isUploaded are reset on every call, including when an existing row is
        // being updated.
        scanModel.setCreateTime(DateUtils.getCurrentDate(DateUtils.DATE_FORMAT));
        scanModel.setIsUploaded(0);
        scanModel.setShipID(shipId);
        scanModel.setSubShipID(orderId);
        scanModel.setScanType(state);
        scanModel.setScanTime(DateUtils.getCurrentDate(DateUtils.DATE_FORMAT));

        return mExpScanModelDao.createOrUpdate(scanModel);
    }

    /**
     * 根据运单查询快递数据数据
     *
     * @param orderID 运单号
     * @return 集合
     */
    public List<ScanModel> queryExpScanModelByMainShipIdAndStatus(String orderID,int state,int isupload) {
        // orderID is matched against the stored subShipID field.
        return mExpScanModelDao.findByMainShipIdAndStatus(orderID,state,mUserInfo.getMobile(),isupload);
    }
    /**
     * 根据订单状态
     *
     * @param state 状态
     * @return 集合
     */
    public List<ScanModel> queryExpScanModelByStatus(int state) {
        return mExpScanModelDao.findByStatus(state,mUserInfo.getMobile());
    }

}
