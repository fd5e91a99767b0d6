/*
 * Local store for insured pickup orders, scoped to the account whose mobile number is captured
 * when the DAO is built. saveAllData turns server DataBeans into PolicyReceiveModel rows and skips
 * any orderID already stored for the account. The query helpers filter by some mix of mailNo,
 * order_status and orderID, always together with loginAccount. The update helpers load the first
 * row for an orderID through findFirstByOrderId, change a few fields and save it.
 * addOrUpdateScanInfoByMailNo mirrors a pickup into the scan table through ScanModelDao, updating
 * the scan row that matches the mail number, scan type and user, or creating one. Outcomes are
 * reported through boolean returns and debug toasts.
 */
package com.prisalin.ralvodex.function.guarantee.receive.db.dao;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.function.scan.db.ScanModelDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;
import com.prisalin.ralvodex.function.guarantee.receive.net.response.InsuranceReceivelistRes.InsuranceReceivelistResponse.DataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>保价揽件表数据库操作类
 * <p/>
 */
public class InsuranceReceiveDao extends BaseDao<PolicyReceiveModel> {
    /**
     * Used only by addOrUpdateScanInfoByMailNo, to find, update or create the matching scan row.
     */
    private final ScanModelDao mScanModelDao;
    /**
     * Captured once, so every query and new row of this instance uses this user's mobile, company
     * and employee id, even if the current user changes afterwards.
     */
    private final UserInfo mUserInfo;

    public InsuranceReceiveDao() {
        mScanModelDao = new ScanModelDao();
        mUserInfo = CommonUtils2.getCurrentUser();
    }


    /**
     * 保存所有数据到本地
     */
    public void saveAllData(List<DataBean> list) {
        // Each pass writes the same update_time key, so after the loop it holds the last list
        // item's modified time. The write comes before the duplicate check, so orders that are
        // skipped still advance it.
        for (int i = 0; i < list.size(); i++) {
            // 更新差异同步时间
            PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(),
                    "update_time", list.get(i).getModified_time());
            // The duplicate check is by orderID and account. An order that is already stored is
            // left unchanged, not refreshed, and only a debug toast is shown.
            if (!CommonUtils2.notNull(queryModelByOrderId(list.get(i).getOrderid()))) { // 根据订单ID去重
                create(initInsuranceReceiveModel(list.get(i)));
            } else {
                ToastUtils.showToastDebug("该订单已存在");
            }
        }
    }

    /**
     * 初始化对象（Model to Model）
     */
    private PolicyReceiveModel initInsuranceReceiveModel(DataBean bean) {
        // Copies the server fields one to one, except that the bean's ship_id becomes mailNo and
        // its type becomes order_status.
        PolicyReceiveModel model = new PolicyReceiveModel();
        model.setLoginAccount(mUserInfo.getMobile());
        model.setOrderID(bean.getOrderid());
        model.setOrderCode(bean.getOrdercode());
        model.setMailNo(bean.getShip_id());
        model.setOrder_serial_no(bean.getOrder_serial_no());
        model.setReceiver_area_ids(bean.getReceiver_area_ids());
        model.setReceiver_city(bean.getReceiver_city());
        model.setReceiver_address(bean.getReceiver_address());
        model.setReceiver_mobile(bean.getReceiver_mobile());
        model.setReceiver_phone(bean.getReceiver_phone());
        model.setReceiver_name(bean.getReceiver_name());
        model.setReceiver_company(bean.getReceiver_company());
        model.setReceiver_county(bean.getReceiver_county());
        model.setSender_area_ids(bean.getSender_area_ids());
        model.setSender_city(bean.getSender_city());
        model.setSender_address(bean.getSender_address());
        model.setSender_mobile(bean.getSender_mobile());
        model.setSender_phone(bean.getSender_phone());
        model.setSender_name(bean.getSender_name());
        model.setSender_company(bean.getSender_company());
        model.setSender_county(bean.getSender_county());
        model.setIsPrinted(bean.getIsPrinted());
        model.setOrder_status(bean.getType());
        model.setOrder_type(bean.getOrder_type());
        model.setCreate_time(bean.getCreate_time());
        model.setPick_scan_time(bean.getPick_scan_time());
        model.setPick_upload_time(bean.getPick_upload_time());
        model.setException_type(bean.getException_type());
        model.setTask_no(bean.getTask_no());
        model.setTask_create_time(bean.getTask_create_time());
        model.setArticle_total_weight(bean.getArticle_total_weight());
        model.setIsDelete(bean.getIsDelete());
        model.setPackage_wdjc(bean.getPackage_wdjc());
        model.setSender_branch_jc(bean.getSender_branch_jc());
        model.setInsuranceCoverage(bean.getInsuranceCoverage());
        model.setThree_segment_code_one(bean.getThree_segment_code_one());
        model.setThree_segment_code_two(bean.getThree_segment_code_two());
        model.setThree_segment_code_three(bean.getThree_segment_code_three());
        // The PDF starts empty; updateReceiveModelByOrderId fills it in later.
        model.setPdf("");
        model.setExtra_requirement(bean.getExtra_requirement());
        model.setProduct_type(bean.getProduct_type());
        model.setModified_time(bean.getModified_time());
        model.setPrint_time(bean.getPrint_time());
        model.setInsuranceType(bean.getInsuranceType());

        return model;
    }

    /**
     * 根据运单号和订单状态查询揽件信息
     */
    public PolicyReceiveModel queryModelByMailNo(String mailNo, String stockStatus) {
        // Returns the first row matching the mail number, the status and the account.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mailNo", mailNo);
        map.put("order_status", stockStatus);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryFristByParams(map);
    }

    /**
     * 根据运单号和订单状态查询是否有该运单
     */
    public List<PolicyReceiveModel> queryModelByMailNoAndType(String orderId, String type) {
        // Despite its name, the first argument is matched against mailNo, not orderID, and every
        // matching row is returned.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mailNo", orderId);
        map.put("order_status", type);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryByParams(map);
    }

    /**
     * Overload without a status filter: it returns the first row for the mail number in any
     * status.
     */
    public PolicyReceiveModel queryModelByMailNo(String mailNo) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mailNo", mailNo);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryFristByParams(map);

    }

    /**
     * 根据orderID查询揽件信息
     */
    private PolicyReceiveModel queryModelByOrderId(String orderId) {
        // Private lookup used by saveAllData to tell whether an order is already stored.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderID", orderId);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryFristByParams(map);
    }

    /**
     * 查询所有信息
     */
    public List<PolicyReceiveModel> findAllInfo() {
        // Every row stored for this account, in any status.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", mUserInfo.getMobile());
        return queryByParams(map);
    }

    /**
     * 通过orderState来查询揽件信息列表
     */
    public List<PolicyReceiveModel> findModelByOrderState(String state) {
        // Returns every row for this account whose order_status equals the given string.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("order_status", state);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryByParams(map);
    }
    /**
     * 通过orderId来查询第一条保价揽件信息
     */
    public PolicyReceiveModel findFirstByOrderId(String orderId) {
        // Shared lookup for the three update methods, which act on the first row for the orderID.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderID", orderId);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryFristByParams(map);
    }

    /**
     * 通过OrderID更新实体类
     */
    public boolean updateReceiveModelByOrderId(String orderID, String ship_id,String pdf, String pick_uploadtime,int is_printed) {
        // Returns false both when no row exists for the orderID and when the save fails, and true
        // only when update succeeds. is_printed is stored as a string, so 1 becomes "1".
        PolicyReceiveModel realModel = findFirstByOrderId(orderID);
        if (realModel != null) {
            realModel.setMailNo(ship_id);
            realModel.setPdf(pdf);
            realModel.setPick_upload_time(pick_uploadtime);
            realModel.setIsPrinted(is_printed+"");
            if (!update(realModel)) {
                ToastUtils.showToastDebug("更新面单揽件信息失败");
                return false;
            } else {
                ToastUtils.showToastDebug("更新面单揽件信息成功");
                return true;
            }
        } else {
            ToastUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }
    
    /**
     * 根据运单号查询同一运单号的多条揽件信息
     * @param mailno 运单号
     * @return List<PolicyReceiveModel>
     */
    public List<PolicyReceiveModel> queryReceiveByMailNo(String mailno) {
        Map<String,Object> map = new HashMap<String, Object>();
        // All rows for this account that carry this mail number, since several pickups can share
        // one.
        map.put("mailNo", mailno);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryByParams(map);
    }

    /**
     * Besides the new mail number, this marks the order with status "1" and printed "1". When no
     * row exists it returns false without a toast.
     */
    public boolean updateReceiveAndScanlByMailNo(String orderid, String mailNo) {
        PolicyReceiveModel model = findFirstByOrderId(orderid);
        boolean result = false;
        if (CommonUtils2.notNull(model)) {
            model.setMailNo(mailNo);
            model.setOrder_status("1");
            model.setIsPrinted("1");
            if (update(model)) {
                ToastUtils.showToastDebug("保价揽件表更新成功");
                result = true;
            } else {
                ToastUtils.showToastDebug("保价揽件表更新失败");
            }
        }
        return result;
    }

    /**
     * 更新/添加保价揽件到扫描表
     */
    public boolean addOrUpdateScanInfoByMailNo(String orderID, String mailNo, String btchId,
                                                String scanData, String updateTime, String weight, int scanType,
                                               int isUploaded) {
        // The existing scan row is matched by mail number, scan type and this account's mobile.
        ScanModel model = mScanModelDao.findFirstByMailNoAndTypeAndUser(mailNo, scanType, mUserInfo.getMobile());
        // This timestamp is used only in the update branch, as the row's create time.
        String time = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
        boolean isSuccess;
        // The update branch overwrites every field it sets: the picture, remarks, next site,
        // customer, transaction type and UDF values are reset to empty, and isPicUploaded to 0.
        // The updateTime argument goes into uploadTime here.
        if (model != null) {
            model.setShipID(mailNo);
            model.setLoginAccount(mUserInfo.getMobile());
            model.setScanType(scanType);
            model.setIsUploaded(isUploaded);
            model.setScanPic("");
            model.setIsPicUploaded(0);
            model.setOrderID(orderID);
            model.setBtchID(btchId);
            model.setFrgtWgt(weight);
            model.setRmkID("");
            model.setRmkInf("");
            model.setScanSite(mUserInfo.getCompany());
            model.setNxtScanSite("");
            model.setCustName("");
            model.setScanEmp(mUserInfo.getEmpid());
            model.setScanTime(scanData);
            model.setUploadTime(updateTime);
            model.setCreateTime(time);
            model.setUpdateTime("");
            model.setTransTyp("");
            model.setUDF1("");
            model.setUDF2("");
            isSuccess = mScanModelDao.update(model);
            if (isSuccess) {
                ToastUtils.showToastDebug("扫描表更新成功");
                return true;
            } else {
                ToastUtils.showToastDebug("扫描表更新失败");
                return false;
            }
        } else {
            // A new row is built by initOrderReceiveScanModel, which does not take the scanType
            // argument.
            isSuccess = mScanModelDao.create(initOrderReceiveScanModel(orderID, mailNo, btchId, scanData, updateTime, weight, isUploaded));
            if (isSuccess) {
                ToastUtils.showToastDebug("扫描表创建成功");
                return true;
            } else {
                ToastUtils.showToastDebug("扫描表创建失败");
                return false;
            }
        }
    }

    /**
     * 保价揽件插入到扫描表中
     */
    private ScanModel initOrderReceiveScanModel(String orderID, String mailNo, String btchId,
                                                String scanData, String updateTime, String weight, int isUploaded) {
        // Builds a new scan row. Scan type and transaction type are fixed values, and the site and
        // employee come from the user captured in the constructor.
        ScanModel model = new ScanModel();
        // 设置正单号
        model.setShipID(mailNo);
        model.setOrderID(orderID);
        model.setBtchID(btchId);
        model.setLoginAccount(mUserInfo.getMobile());
        // 是否上传过
        model.setIsUploaded(isUploaded);
        // The scan type is always 8014 for rows created here.
        model.setScanType(8014);
        // 事务类型
        model.setTransTyp("12");
        model.setScanSite(mUserInfo.getCompany());
        model.setScanEmp(mUserInfo.getEmpid());
        // 扫描时间
        model.setScanTime(scanData);
        // The create time reuses the scan time, and the upload time starts empty.
        model.setCreateTime(scanData);
        model.setUpdateTime(updateTime);
        //上传时间
        model.setUploadTime("");
        // 包裹重量
        model.setFrgtWgt(weight);
        return model;
    }
    
    public void deleteReceiveModel(PolicyReceiveModel model) {
        // A null model is not passed to delete; a debug toast is shown instead.
        if (CommonUtils2.notNull(model)) {
            delete(model);
        } else {
            ToastUtils.showToastDebug("删除订单为空");
        }
    }

    /**
     * 根据订单ID,orderId更新揽件表中状态
     */
    public boolean updateReceiveByOrderID(String orderId, String except_code, String state) {
        // Sets the status and exception code on the first row for the orderID. It returns false
        // when no row exists or when the save fails.
        PolicyReceiveModel model = findFirstByOrderId(orderId);
        boolean result = false;
        if (CommonUtils2.notNull(model)) {
            model.setOrder_status(state);
            model.setException_type(except_code);
            if (update(model)) {
                ToastUtils.showToastDebug("揽件表更新成功");
                result = true;
            } else {
                ToastUtils.showToastDebug("揽件表更新失败");
            }
        }
        return result;
    }
    
    /**
     * 通过状态获取揽件表中的记录数
     */
    public long getReceiveCount(String orderStatus){
        // Counts this account's rows in the given status through BaseDao.getCount.
        Map<String,Object> map =new HashMap<String,Object>();
        map.put("order_status", orderStatus);
        map.put("loginAccount", mUserInfo.getMobile());
       return getCount(map);
    }
}
