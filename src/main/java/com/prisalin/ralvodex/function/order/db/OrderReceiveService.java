/*
 * Reads and updates the signed-in courier's pickup records (ReceiveModel) and scan records
 * (ScanModel) in the local database, with every lookup scoped to the current user's mobile number.
 * Most update methods follow one pattern: find the first matching row by order ID or mail number,
 * change a few fields on that loaded object, write it back through the DAO, show a debug toast and
 * return whether the write succeeded. A missing row usually gives false without any write, though
 * a few methods create a row or report success instead. One raw SQL query joins scan rows to
 * pickup rows to build the list of scanned pickups.
 */
package com.prisalin.ralvodex.function.order.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.prisalin.ralvodex.common.app.enumeration.OrderStatus;
import com.prisalin.ralvodex.common.app.enumeration.ScanType;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.io.biz.GetOrderListRes;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.base.scan.ScanModelNewDao;
import com.prisalin.ralvodex.function.receive.db.ReceiveInfoNewDao;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveNewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin service over two DAOs; it holds no cache, so every call reads the database again and
 * returns the DAO's result or a boolean built from it.
 */
public class OrderReceiveService {
    /**
     * Scan-table DAO, used only for lookups and order-ID updates on scan rows.
     */
    private ScanModelNewDao mScanModelDao;
    /**
     * Pickup-table DAO behind almost every method; rows are always found with the user's mobile
     * passed as the account filter.
     */
    private ReceiveInfoNewDao mReceiveModelDao;
    /**
     * User taken once at construction; every query filters on its mobile, so a service built
     * before a user switch keeps reading the earlier account's rows.
     */
    private UserInfo mUserInfo;
    private final DatabaseHelper dabaseHelper;

    /**
     * 兼容传入 Context 的调用，数据库取自 DatabaseHelper
     */
    public OrderReceiveService(Context context) {
        this();
    }

    public OrderReceiveService() {
        mScanModelDao = new ScanModelNewDao();
        mReceiveModelDao = new ReceiveInfoNewDao();
        // If getCurrentUser returned null here, every later method would fail at
        // mUserInfo.getMobile(), so build this service only after a user is available.
        mUserInfo = CommonUtil.getCurrentUser();
        dabaseHelper = DatabaseHelper.getHelper();
    }

    /**
     * 更新扫描列表
     */
    public boolean updateScanModeByMailNo(String mailNo, int type, String orderId, String updateTime, String scanTime) {
        // Only the first scan row matching mail number, scan type and account is changed; other
        // rows that match the same key keep their old order ID.
        ScanModel scanModel = mScanModelDao.findFirstByMailNoAndTypeAndUser(mailNo, type, mUserInfo.getMobile());
        if (scanModel != null) {
            scanModel.setOrderID(orderId);
            scanModel.setUpdateTime(StringUtils.isEmpty(updateTime) ? scanModel.getUploadTime() : updateTime);
            // An empty scanTime keeps the stored scan time rather than clearing it.
            scanModel.setScanTime(StringUtils.isEmpty(scanTime) ? scanModel.getScanTime() : scanTime);
            // Upload time gets the same updateTime argument and is also left as it was when that
            // argument is empty.
            scanModel.setUploadTime(StringUtils.isEmpty(updateTime) ? scanModel.getUploadTime() : updateTime);
            // Writes through the mail-number based DAO update rather than the generic update used
            // by updataScanModelOrderByMainNo.
            return mScanModelDao.upDateScanModelOrderByMailNo(scanModel);
        }
        // No matching scan row means nothing is written and the caller sees false.
        return false;
    }

    //根据运单号更新扫描模型
    public boolean updataScanModelOrderByMainNo(String orderCode, String orderId, int orderScanType) {
        boolean result = false;
        // Same lookup as updateScanModeByMailNo, but only the order ID changes and timestamps are
        // left alone.
        ScanModel mScan = mScanModelDao.findFirstByMailNoAndTypeAndUser(orderCode, orderScanType, mUserInfo.getMobile());
        if (mScan != null) {
            mScan.setOrderID(orderId);
            // The toasts below just report this result; false is returned both when no row was
            // found and when the write failed.
            result = mScanModelDao.update(mScan);
            if (result) {
                UIUtils.showToastDebug("扫描表更新成功");
            } else {
                UIUtils.showToastDebug("扫描表更新失败");
            }
        }
        return result;
    }

    /**
     * 通过订单号更新揽件信息, 本地没有时新建揽件信息
     **/
    public boolean updateReceiveModelByOrderId(String isoversea, String receiverCountry, String orderID, String recName, String addrTel, String recCity, String recStreet, String orderType, String weight, String objectName, String updateTime, String sendName, String sendCity, String sendMobile, String sendStreet, String isHidden) {
        // Existing row: sender, receiver and hidden-number fields are overwritten in place. No
        // row: a new record is built from only the receiver fields, order type, weight and object
        // name.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(orderID, mUserInfo.getMobile());
        if (rcvModel != null) {
            rcvModel.setRecName(recName);
            // Number classification by first digit: a value starting with "1" goes to the mobile
            // field and clears the phone field; anything else, including an empty or null value,
            // goes to the phone field and clears the mobile field.
            if (!TextUtils.isEmpty(addrTel) && "1".equals(addrTel.substring(0, 1))) {
                rcvModel.setRecPhone("");
                rcvModel.setRecMobile(addrTel);
            } else {
                rcvModel.setRecPhone(addrTel);
                rcvModel.setRecMobile("");
            }
            if (isoversea.equals("1"))
                rcvModel.setReceiver_country(receiverCountry);
            rcvModel.setRecCity(recCity);
            rcvModel.setRecStreet(recStreet);
            rcvModel.setWeight(weight);
            rcvModel.setObjectName(objectName);
            rcvModel.setUpdateTime(updateTime);
            rcvModel.setSendName(sendName);
            rcvModel.setSendCity(sendCity);
            rcvModel.setSendPhone(sendMobile);
            rcvModel.setSendStreet(sendStreet);
            // The isHidden argument is stored as the safe receiver phone field.
            rcvModel.setSafeReceiverPhone(isHidden);
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态成功");
            }
        } else {
            // The create path ignores the sender fields, country, updateTime and isHidden, and
            // createOrderReceiveModel writes addrTel into both phone and mobile without the
            // first-digit split used above.
            rcvModel = createOrderReceiveModel(orderID, recName, addrTel, recCity, recStreet, orderType, weight, objectName);
            if (!mReceiveModelDao.create(rcvModel)) {
                UIUtils.showToastDebug("待揽件修改订单揽件表创建失败");
                return false;
            } else {
                UIUtils.showToastDebug("待揽件修改订单揽件表创建成功");
            }
        }
        return true;
    }

    /**
     * Shared insert step for addReceiveModel: creates the row and turns the DAO result into a
     * boolean with a debug toast.
     */
    private boolean addOrderReceiveModel(ReceiveModel rcvModel) {
        if (!mReceiveModelDao.create(rcvModel)) {
            UIUtils.showToastDebug("揽件表信息添加失败");
            return false;
        } else {
            UIUtils.showToastDebug("揽件表信息添加成功");
            return true;
        }
    }

    /**
     * 更新订单揽件信息
     *
     * @param rcvModel
     */
    public boolean updateOrderReceiveModel(ReceiveModel rcvModel) {
        // Whole-model update keyed by order ID: the caller's model takes the stored row's id so
        // the DAO update overwrites that row.
        List<ReceiveModel> preModels = mReceiveModelDao.findByOrderId(rcvModel.getOrderID(), mUserInfo.getMobile());
        if (!ListUtils.isEmpty(preModels)) {
            // Without the copied id the update would not target the existing row.
            rcvModel.setId(preModels.get(0).getId());
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新订单揽件信息失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新订单揽件信息成功");
            }
        }
        // Returns true even when no row exists for the order, so a true result does not prove that
        // anything was written.
        return true;
    }

    /**
     * 更新订单信息隐号的号码
     *
     * @param orderId
     * @param senderPhone
     * @param receiverPhone
     */
    public boolean updateReceiveModel(String orderId, String senderPhone, String receiverPhone) {
        // Stores the two hidden (safe) numbers on the first row for the order; false when there is
        // no such row or the write fails.
        ReceiveModel receiveModel = mReceiveModelDao.findFirstByOrderId(orderId, mUserInfo.getMobile());
        if (receiveModel == null) {
            return false;
        }
        receiveModel.setSafeSenderPhone(senderPhone);
        receiveModel.setSafeReceiverPhone(receiverPhone);
        if (mReceiveModelDao.update(receiveModel)) {
            UIUtils.showToastDebug("更新订单揽件信息成功");
            return true;
        } else {
            UIUtils.showToastDebug("更新订单揽件信息失败");
            return false;
        }
    }

    /**
     * 添加揽件信息
     *
     * @param rcvModel
     */
    public boolean addReceiveModel(ReceiveModel rcvModel) {
        // Mail numbers kept in shared preferences under this key decide whether a newly added
        // record starts with a reprint count of 1.
        String mailnos = SPController.getInstance().getValue("key_split_order_mailnos", "");
        // Upsert keyed by order ID: an existing row is overwritten with the caller's model,
        // otherwise a new row is inserted.
        List<ReceiveModel> preModels = mReceiveModelDao.findByOrderId(rcvModel.getOrderID(), mUserInfo.getMobile());
        String currentTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        if (!ListUtils.isEmpty(preModels)) {
            // Id, subscription flag and reprint count come from the stored row, so an update from
            // fresh data does not reset them to the incoming model's values.
            rcvModel.setId(preModels.get(0).getId());
            rcvModel.setUpdateTime(rcvModel.getUpdateTime());
            rcvModel.setIs_subscribe(preModels.get(0).getIs_subscribe());//是否预约单
            rcvModel.setRePrintCount(preModels.get(0).getRePrintCount());//是否重打票
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新订单揽件信息失败");
                return false;
            } else {
                // Both a successful overwrite of an existing row and a fresh insert return true.
                UIUtils.showToastDebug("本地已有这条揽件信息不做处理");
                return true;
            }
        } else {
            // Pick scan and upload times fall back to the current time, formatted with
            // dateFormatYMDHMS, only when the incoming value is empty.
            rcvModel.setPick_scan_time(StringUtils.isEmpty(rcvModel.getPick_scan_time()) ? currentTime : rcvModel.getPick_scan_time());
            rcvModel.setPick_upload_time(StringUtils.isEmpty(rcvModel.getPick_upload_time()) ? currentTime : rcvModel.getPick_upload_time());
            rcvModel.setLoginAccount(mUserInfo.getMobile());
            // Matching is by substring of the stored string. For example, with stored "111,222"
            // and mail number "111", the count becomes 1 and "111" is removed, leaving ",222", so
            // a later add of the same number starts at 0.
            if (CommonUtil.notNull(mailnos) && mailnos.contains(rcvModel.getMailNo())) {
                rcvModel.setRePrintCount(1);
                mailnos = mailnos.replace(rcvModel.getMailNo(), "");
                SPController.getInstance().setValue("key_split_order_mailnos", mailnos);
            } else {
                rcvModel.setRePrintCount(0);
            }
            // Only the insert path sets loginAccount; the update path keeps whatever account the
            // incoming model carries.
            return addOrderReceiveModel(rcvModel);
        }
    }

    /**
     * 通过订单号更新揽件信息表中的揽件状态和面单状态
     *
     * @param orderCode
     */
    public boolean updateReceiveModelByOrderId(String orderCode, String barCode, int currentStatus, int printType, String updateTime, int isshow_reprint) {
        // Marks the order's first row as coming from "real_name": sets status, mail number, print
        // type, recorded flag 1 and both update and real-name times to updateTime, with
        // showReprint taken from the caller.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(orderCode, mUserInfo.getMobile());
        if (rcvModel != null) {
            rcvModel.setStatus(currentStatus);
            rcvModel.setMailNo(barCode);
            rcvModel.setOrderID(orderCode);
            rcvModel.setPrintType(printType);
            rcvModel.setOrderFrom("real_name");
            rcvModel.setIsRecorded(1);
            rcvModel.setUpdateTime(updateTime);
            rcvModel.setReal_name_time(updateTime);
            rcvModel.setShowReprint(isshow_reprint);
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态成功");
                return true;
            }
        } else {
            // No row for the order gives false with nothing written; this overload never creates a
            // record.
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }

    /**
     * 通过订单号更新揽件信息表中的揽件状态、运单号和打印类型
     *
     * @param orderCode
     */
    public boolean updateReceiveModelByOrderId(String orderCode, String barCode, int currentStatus, int printType, String updateTime) {
        // Unlike the six-argument overload, the row keeps its order source, recorded flag and
        // reprint settings.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(orderCode, mUserInfo.getMobile());
        if (rcvModel != null) {
            rcvModel.setStatus(currentStatus);
            rcvModel.setMailNo(barCode);
            rcvModel.setPrintType(printType);
            rcvModel.setUpdateTime(updateTime);
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态成功");
                return true;
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }

    /**
     * 通过订单号更新揽件信息表中的揽件状态和面单状态
     *
     * @param orderCode
     */
    public boolean updateReceiveModelByOrderId(String orderCode, String barCode, int currentStatus, int printType, String updateTime, String feedBack, int isPrinted, String realNamePayType) {
        // Same real-name update as the six-argument overload, plus feedback flag, printed flag,
        // price and a reprint count bump.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(orderCode, mUserInfo.getMobile());
        if (rcvModel != null) {
            rcvModel.setStatus(currentStatus);
            rcvModel.setMailNo(barCode);
            rcvModel.setOrderID(orderCode);
            rcvModel.setPrintType(printType);
            rcvModel.setOrderFrom("real_name");
            rcvModel.setIsRecorded(1);
            rcvModel.setUpdateTime(updateTime);
            rcvModel.setIs_feedback(feedBack);
            rcvModel.setIsPrinted(isPrinted);
            rcvModel.setReal_name_time(updateTime);
            // Each call adds one to the stored count. For example, 0 becomes 1 on the first call
            // and 1 becomes 2 on a repeat call, so callers must not call it twice for one print.
            int realNamePrintCount = rcvModel.getRePrintCount() + 1;
            rcvModel.setRePrintCount(realNamePrintCount);
            // The realNamePayType argument is stored in the price field.
            rcvModel.setPrice(realNamePayType);//价格
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态成功");
                return true;
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }

    /**
     * 通过订单号更新揽件信息表中的揽件状态和面单状态
     */
    public boolean updateReceiveModelByOrderId(ReceiveModel rcvModelnew) {
        // Copies only status, abnormal code, abnormal description and update time from the given
        // model onto the stored row for its order ID; every other field of the argument is
        // ignored.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(rcvModelnew.getOrderID(), mUserInfo.getMobile());
        if (rcvModel != null) {
            rcvModel.setStatus(rcvModelnew.getStatus());
            rcvModel.setAbnoramlCode(rcvModelnew.getAbnoramlCode());
            rcvModel.setUpdateTime(rcvModelnew.getUpdateTime());
            rcvModel.setAbnoramlDesc(rcvModelnew.getAbnoramlDesc());
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态成功");
                return true;
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }

    /**
     * 通过订单号更新揽件信息表中的取消标志和运单号
     */
    public boolean updateReceiveModelByOrderID(String orderID, String barCode) {
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(orderID, mUserInfo.getMobile());
        if (rcvModel != null) {
            rcvModel.setCancel(1);
            rcvModel.setMailNo(barCode);
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新成功");
                return true;
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }

    /**
     * 通过订单号更新揽件信息表中的取消标志、运单号和月结信息
     */
    public boolean updateReceiveModelByOrderID(String orderID, String barCode, String isPay_ALL, String cardInfo_ALL) {
        // Sets the cancel flag to 1 and records mail number and month-clear fields. The name
        // differs from the other overloads only in the capital D, so check which one a call site
        // binds to.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(orderID, mUserInfo.getMobile());
        if (rcvModel != null) {
            String updateTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
            rcvModel.setCancel(1);
            rcvModel.setMailNo(barCode);
            rcvModel.setIsMonthClear(isPay_ALL);
            rcvModel.setMonthClearId(cardInfo_ALL);
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新成功");
                return true;
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }

    /**
     * 通过订单号更新揽件信息表中的面单信息
     *
     * @param orderID
     */
    public boolean updateReceiveModelByOrderId(String orderID, String barCode, String pdfInfo, String updateTime, int isPrinted, String feedBack, String realNamePayType) {
        // Stores mail number, PDF info, printed flag, feedback flag and price on the order's row,
        // marks it "real_name" and sets both update and real-name times to updateTime; status and
        // reprint count are left alone.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(orderID, mUserInfo.getMobile());
        if (rcvModel != null) {
            rcvModel.setMailNo(barCode);
            rcvModel.setPdfInfo(pdfInfo);
            rcvModel.setUpdateTime(updateTime);
            rcvModel.setIsPrinted(isPrinted);
            rcvModel.setOrderFrom("real_name");
            rcvModel.setIs_feedback(feedBack);
            rcvModel.setReal_name_time(updateTime);
            rcvModel.setPrice(realNamePayType);//价格
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新面单揽件信息失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新面单揽件信息成功");
                return true;
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }

    /**
     * 通过运单号更新揽件信息表中的打印次数
     *
     * @param barCode
     */
    public boolean updatePrintTimes(String barCode, String updateTime) {
        // Unlike the order-ID methods, the row here is found by mail number; its reprint count
        // goes up by one and showReprint is set to 1.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByMailNoAndUser(barCode, mUserInfo.getMobile());
        if (rcvModel != null) {
            rcvModel.setRePrintCount(rcvModel.getRePrintCount() + 1);
            rcvModel.setUpdateTime(updateTime);
            rcvModel.setShowReprint(1);
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新面单揽件信息失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新面单揽件信息成功");
                return true;
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }

    /**
     * 通过状态查询揽件信息
     *
     * @param status
     */
    public List<ReceiveModel> queryReceiveListByStatus(int status) {
        // Passes the status straight to the DAO with the current account; the list is whatever the
        // DAO returns.
        return mReceiveModelDao.findReceiveListByStatusAndUser(status, mUserInfo.getMobile());
    }

    public long queryReceiveListCountByStatus(int status) {
        // Count counterpart of queryReceiveListByStatus with the same status and account filters.
        return mReceiveModelDao.findReceiveListCountByStatusAndUser(status, mUserInfo.getMobile());
    }

    /**
     * 通过状态查询未走揽件流程的揽件信息
     *
     * @param status
     */
    public List<ReceiveModel> queryNotReceiveListByStatus(int status) {
        return mReceiveModelDao.findNotReceiveListByStatusAndUser(status, mUserInfo.getMobile());
    }


    /**
     * 查询所有揽件信息
     */
    public List<ReceiveModel> queryAllReceiveList() {
        // Delegates to the DAO's findNotReceiveListByUser, so the rows returned are defined by
        // that DAO query, not by this method's name.
        return mReceiveModelDao.findNotReceiveListByUser(mUserInfo.getMobile());
    }

    /**
     * 通过运单号查询揽件信息
     *
     * @param mailNo
     */
    public ReceiveModel queryReceiveModel(String mailNo) {
        // Lookup by mail number for the current account; result is the DAO's first match.
        return mReceiveModelDao.findFirstByMailNo(mailNo, mUserInfo.getMobile());
    }

    /**
     * 通过订单号查询揽件信息
     *
     * @param orderId
     */
    public ReceiveModel queryReceiveModelByOrderId(String orderId) {
        // Most update methods in this class start from this same first-by-order-ID lookup.
        return mReceiveModelDao.findFirstByOrderId(orderId, mUserInfo.getMobile());
    }

    /**
     * 返回更新状态
     * <p/>
     * 通过订单号更新揽件信息表中的揽件状态
     *
     * @param orderId
     */
    public boolean updateReceiveInfoByOrderId(String orderId, String mailNo, int status, String updateTime, String scanTime) {
        // Sets mail number, status and pick times on the order's row: update time and pick upload
        // time both take updateTime, and pick scan time takes scanTime.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(orderId, mUserInfo.getMobile());
        if (rcvModel != null) {
            rcvModel.setMailNo(mailNo);
            rcvModel.setStatus(status);
            rcvModel.setUpdateTime(updateTime);
            rcvModel.setPick_upload_time(updateTime);
            rcvModel.setPick_scan_time(scanTime);
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新成功");
                return true;
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }

    public boolean updateReceiveWithdrawtypeByOrderId(String orderId, String mailNo, String withdrawtype) {
        // Records the withdraw type and mail number and stamps the update time with the current
        // time rather than a caller value.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(orderId, mUserInfo.getMobile());
        if (rcvModel != null) {
            rcvModel.setMailNo(mailNo);
            rcvModel.setWithdrawtype(withdrawtype);
            rcvModel.setUpdateTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新成功");
                return true;
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;

        }
    }

    /**
     * 更新订单的停止原因标志
     *
     * @param orderCode
     */
    public boolean updateReceiveStopReasonByOrderId(String orderCode) {

        // Sets the stop-reason flag to "1"; false covers both a missing row and a failed write,
        // with no toast.
        ReceiveModel rcvModel = mReceiveModelDao.findFirstByOrderId(orderCode, mUserInfo.getMobile());

        if (!CommonUtil.notNull(rcvModel)) {
            return false;
        }
        rcvModel.setStopReason("1");
        if (!mReceiveModelDao.update(rcvModel)) {
            return false;
        }
        return true;
    }


    /**
     * 打印后更新揽件信息
     */
    public boolean updateReceiveIsPrintedByMailNo(String orderCode, String barCode, int isPrinted, int currentStatus, String sStartTime, String sEndTime, String isPay, String cardinfo_ALL) {
        // Lookup here goes through findFirstByMailNo using the orderCode argument, while barCode
        // is written into the order ID field.
        ReceiveModel receiveModel = mReceiveModelDao.findFirstByMailNo(orderCode, mUserInfo.getMobile());
        if (receiveModel != null) {
            String updateTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
            // Status is only written when currentStatus is 1; any other value leaves the stored
            // status unchanged.
            if (1 == currentStatus) {
                receiveModel.setStatus(currentStatus);
            }
            receiveModel.setOrderID(barCode);
            receiveModel.setIsPrinted(isPrinted);
            receiveModel.setsStartTime(sStartTime);
            receiveModel.setsEndTime(sEndTime);
            receiveModel.setIsPay(isPay);
            // The cardinfo_ALL argument is stored as the pickup code.
            receiveModel.setPickUpCode(cardinfo_ALL);
            if (!mReceiveModelDao.update(receiveModel)) {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态成功");
                return true;
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
    }

    //查找
    public ReceiveModel getReceivebyOrdercode(String barcode, int addressManage_freeOfArrival) {
        // The extra int is passed through to the DAO as its third filter argument.
        return mReceiveModelDao.findFirstByOrderCode(barcode, mUserInfo.getMobile(), addressManage_freeOfArrival);
    }

    /*打印后更新揽件表中的打印状态*/
    public boolean updateReceiveIsPrintedByOrderId(String orderID, String barCode, int isPrinted, String sStartTime, String sEndTime, String isPay, String isMonthClear, String monthClearId, String cardinfo_ALL, String overTime) {
        // Logs the printed flag before the lookup, so the log line appears even when no row is
        // found.
        LogUtils.e("更新打印状态  ", isPrinted + " ");
        ReceiveModel receiveModel = mReceiveModelDao.findFirstByOrderId(orderID, mUserInfo.getMobile());
        if (receiveModel != null) {
            receiveModel.setOrderID(orderID);
            receiveModel.setMailNo(barCode);
            receiveModel.setIsPrinted(isPrinted);
            receiveModel.setsStartTime(sStartTime);
            receiveModel.setsEndTime(sEndTime);
            receiveModel.setIsPay(isPay);
            receiveModel.setIsMonthClear(isMonthClear);
            receiveModel.setMonthClearId(monthClearId);
            receiveModel.setPickUpCode(cardinfo_ALL);
            receiveModel.setOverTime(overTime);
            String scanTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
            // Rows whose orderFrom is "real_spot" keep their update time; a null orderFrom counts
            // as different, so those rows are stamped with the current time.
            if (!"real_spot".equals(receiveModel.getOrderFrom())) {
                receiveModel.setUpdateTime(scanTime);//更新时间
            }
            if (!mReceiveModelDao.update(receiveModel)) {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新普通面单揽件状态和面单状态成功");
            }
        } else {
            UIUtils.showToastDebug("查找不到, 更新失败");
            return false;
        }
        // Reached only after a successful update; both failure paths return false earlier.
        return true;
    }

    /**
     * 删除揽件信息表中特定的orderID, 没有的话不做处理
     *
     * @param orderCode
     */
    public boolean deleteReceiveInfoByOrderId(String orderCode) {
        // The lookup only decides whether a delete is needed; the DAO then deletes by order ID and
        // account.
        List<ReceiveModel> receiveModels = mReceiveModelDao.findByOrderId(orderCode, mUserInfo.getMobile());
        if (!ListUtils.isEmpty(receiveModels)) {
            return mReceiveModelDao.deleteReceiveInfoByOrderId(orderCode, mUserInfo.getMobile());
        }
        // An order with no rows counts as deleted and returns true, unlike
        // deleteReceiveInfoByShipId, which returns false for a missing row.
        return true;
    }

    /**
     * 通过状态查询未走揽件流程的揽件信息
     *
     * @param status
     */
    public List<ReceiveModel> queryNotReceiveListByStatusAndIsPrinted(int status, int isPrinted) {
        // Both status and printed flag are passed to the DAO with the account.
        return mReceiveModelDao.findNotReceiveAndIsPrintedByStatusAndUser(status, isPrinted, mUserInfo.getMobile());
    }

    /**
     * 通过状态查询未走揽件流程的揽件信息
     *
     * @param isPrinted
     */
    public List<ReceiveModel> queryNotReceiveListByStatusAndIsPrinted(int isPrinted) {
        // Overload taking only the printed flag; the DAO method with the shorter argument list
        // decides how status is filtered.
        return mReceiveModelDao.findNotReceiveAndIsPrintedByStatusAndUser(isPrinted, mUserInfo.getMobile());
    }

    /**
     * 通过扫描类型查询未走扫描流程的揽件信息
     *
     * @param scanType
     */
    public List<ReceiveModel> queryNotReceiveListByStatusAndDispersedScanType(int scanType, int status) {
        // Scan type and status go to the DAO in that order, along with the account.
        return mReceiveModelDao.findNotReceiveAndDispersedScanTypeByStatusAndUser(scanType, status, mUserInfo.getMobile());
    }

    /**
     * 删除类型为0和3的揽件信息
     */
    public void deleteAllNotReceiveListByStatus() {
        // The two type codes are deleted in separate DAO calls for the current account, and
        // neither result is checked, so a failure in one does not stop the other.
        mReceiveModelDao.deleteReceiveInfoByType(0, mUserInfo.getMobile());
        mReceiveModelDao.deleteReceiveInfoByType(3, mUserInfo.getMobile());
    }

    /**
     * 根据运单号查询揽件所有信息
     *
     * @param orderCode
     */
    public List<ReceiveModel> queryReceiveByMailNo(String orderCode) {
        // All pickup rows for the mail number and account, not just the first.
        return mReceiveModelDao.findByMailNoAndUser(orderCode, mUserInfo.getMobile());
    }


    /**
     * 根据运单号和订单状态查询揽件所有信息
     *
     * @param orderCode
     */
    public List<ReceiveModel> queryReceiveByMailNoAndState(String orderCode, int status) {
        // The DAO filters by mail number, status and account; updateSenderNameByMailNo relies on
        // this to find only rows in the NotReceive state.
        return mReceiveModelDao.findByMailNoAndOrderIdAndUser(orderCode, status, mUserInfo.getMobile());
    }

    /**
     * 根据订单号查询揽件所有信息
     *
     * @param orderId
     */
    public List<ReceiveModel> queryReceiveByOrderId(String orderId) {
        // Returns every row for the order; the update methods above use only the first of these
        // through findFirstByOrderId.
        return mReceiveModelDao.findByOrderId(orderId, mUserInfo.getMobile());
    }

    /**
     * 根据运单号和扫描类型查询扫描信息
     *
     * @param mailNo
     */
    public List<ScanModel> queryScanByMailNoAndScanType(String mailNo, int type) {
        // Returns all scan rows for mail number, type and account, while the update methods change
        // only the first.
        return mScanModelDao.findByMailNoAndTypeAndUser(mailNo, type, mUserInfo.getMobile());
    }

    /**
     * 根据扫描类型查询扫描所有信息
     *
     * @param scanType
     */
    public List<ScanModel> queryReceiveListByScanType(int scanType) {
        return mScanModelDao.findReceiveListByScanTypeAndUser(scanType, mUserInfo.getMobile());
    }

    /**
     * 根据扫描类型查询扫描运单号的个数
     *
     * @param scanType
     */
    public long queryReceiveListCountOfByScanType(int scanType) {
        // Count of scan rows of the given type for the account, as computed by the DAO.
        return mScanModelDao.findReceiveListCountOfByScanTypeAndUser(scanType, mUserInfo.getMobile());
    }

    /**
     * 新增揽件扫描记录，并按订单号更新揽件信息的运单号、状态和揽件时间
     *
     * @param createTime 揽件扫描时间
     * @param updateTime 扫描记录的上传时间
     * @param status     揽件信息的新状态
     */
    public boolean addScanAndUpdateReceiveInfoByMailNo(String orderId, String mailNo, String btchId, String createTime,
                                                       String updateTime, String frgt_wgt, int isUploaded, int status) {
        ScanModel scanModel = initOrderReceiveScanModel(orderId, mailNo, btchId, createTime, updateTime, frgt_wgt, isUploaded);
        if (!mScanModelDao.create(scanModel)) {
            UIUtils.showToastDebug("揽件扫描信息添加失败");
            return false;
        }
        return updateReceiveInfoByOrderId(orderId, mailNo, status, createTime, createTime);
    }

    /**
     * 更新订单揽件的时间或者新增订单到订单揽件表
     *
     * @param updateTime 更新订单的时间
     */
    public boolean addOrUpdateReceiveModel(ReceiveModel rcvModel, String updateTime) {
        // Keyed by order ID and account: an existing row is overwritten with the caller's model
        // but keeps its id and creation time.
        List<ReceiveModel> preModels = mReceiveModelDao.findByOrderId(rcvModel.getOrderID(), mUserInfo.getMobile());
        if (!ListUtils.isEmpty(preModels)) {
            rcvModel.setId(preModels.get(0).getId());
            rcvModel.setCreateTime(preModels.get(0).getCreateTime());
            rcvModel.setUpdateTime(updateTime);
            if (!mReceiveModelDao.update(rcvModel)) {
                UIUtils.showToastDebug("更新订单揽件信息失败");
                return false;
            }
            UIUtils.showToastDebug("更新订单揽件信息成功");
            return true;
        }
        rcvModel.setCreateTime(updateTime);
        rcvModel.setUpdateTime(updateTime);
        rcvModel.setLoginAccount(mUserInfo.getMobile());
        return addOrderReceiveModel(rcvModel);
    }

    /**
     * 保存网络获取的待揽件订单：逐单新增或更新，更新时间为当前时间
     *
     * @param activity        发起请求的页面
     * @param lastRequestTime 本次请求的起始时间
     * @param receiveModels   已转换的订单
     */
    public void arrangementReceiveOrderList(Activity activity, String lastRequestTime, List<ReceiveModel> receiveModels) {
        String currentTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        for (ReceiveModel receiveModel : receiveModels) {
            addOrUpdateReceiveModel(receiveModel, currentTime);
        }
    }

    /**
     * 数据转换：网络的待揽件订单转为揽件表对象，状态为待揽件
     */
    public ReceiveModel convertNetDataToDBModel(GetOrderListRes.OrderInfo netData) {
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setLoginAccount(mUserInfo.getMobile());
        receiveModel.setOrderID(netData.getOrderid());
        receiveModel.setMailNo(netData.getMailno());
        receiveModel.setSendName(netData.getSender_name());
        receiveModel.setSendMobile(netData.getSender_mobile());
        receiveModel.setSendPhone(netData.getSender_phone());
        receiveModel.setSendCity(netData.getSender_city());
        receiveModel.setSendStreet(netData.getSender_address());
        receiveModel.setRecName(netData.getReceiver_name());
        receiveModel.setRecMobile(netData.getReceiver_mobile());
        receiveModel.setRecPhone(netData.getReceiver_phone());
        receiveModel.setRecCity(netData.getReceiver_city());
        receiveModel.setRecStreet(netData.getReceiver_address());
        receiveModel.setsStartTime(netData.getSendstarttime());
        receiveModel.setsEndTime(netData.getSendendtime());
        receiveModel.setAllocTime(netData.getModified_time());
        receiveModel.setOrderType(netData.getOrder_type());
        receiveModel.setWeight(netData.getWeight());
        receiveModel.setObjectName(netData.getGoods_name());
        receiveModel.setIsPrinted(netData.getIsPrinted());
        receiveModel.setIdcard(netData.getIdcard());
        receiveModel.setStatus(OrderStatus.NotReceive.getCode());
        return receiveModel;
    }

    /**
     * 数据转换：揽件表对象转为页面间传递的订单信息
     */
    public OrderInfo convertDBModelToInfo(ReceiveModel model) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.senderAddressInfo = new CustomerAddressInfo();
        orderInfo.receiverAddressInfo = new CustomerAddressInfo();
        orderInfo.orderID = model.getOrderID();
        orderInfo.orderCode = model.getOrderCode();
        orderInfo.mailNo = model.getMailNo();
        orderInfo.senderAddressInfo.name = model.getSendName();
        orderInfo.senderAddressInfo.phone = model.getSendTel();
        orderInfo.senderAddressInfo.address = model.getSendCity();
        orderInfo.senderAddressInfo.detailAddress = model.getSendStreet();
        orderInfo.senderAddressInfo.company = model.getSender_company();
        orderInfo.receiverAddressInfo.name = model.getRecName();
        orderInfo.receiverAddressInfo.phone = model.getRecTel();
        orderInfo.receiverAddressInfo.address = model.getRecCity();
        orderInfo.receiverAddressInfo.detailAddress = model.getRecStreet();
        orderInfo.receiverAddressInfo.company = model.getReceiver_company();
        orderInfo.receiverAddressInfo.country = model.getReceiver_country();
        orderInfo.subscribeStartTime = model.getsStartTime();
        orderInfo.subscribeEndTime = model.getsEndTime();
        orderInfo.subscribeCreateTime = model.getAllocTime();
        orderInfo.subscribeEmbracePartsTime = model.getUpdateTime();
        orderInfo.OrderType = model.getOrderType();
        orderInfo.orderGoods = model.getObjectName();
        orderInfo.weight = model.getWeight();
        orderInfo.price = model.getPrice();
        orderInfo.printType = model.getPrintType();
        orderInfo.RePrintCount = model.getRePrintCount();
        orderInfo.orderStatus = model.getStatus();
        orderInfo.objectType = model.getObjectType();
        orderInfo.orderFrom = model.getOrderFrom();
        orderInfo.abnormalReasonCode = model.getAbnoramlCode();
        orderInfo.abnormalReasonDesc = model.getAbnoramlDesc();
        orderInfo.remark = model.getExtraRequirement();
        orderInfo.Latitude = model.getLatitude();
        orderInfo.Longitude = model.getLongitude();
        orderInfo.grabbilltime = model.getGrabbillTime();
        orderInfo.payment = model.getSettleMentmodes();
        orderInfo.isPrinted = model.getIsPrinted();
        orderInfo.cancel = model.getCancel() == null ? 0 : model.getCancel();
        orderInfo.isInterParts = model.getIsInterParts();
        orderInfo.product_type = model.getProduct_type();
        orderInfo.isProtectPrivacy = model.getIsProtectPrivacy();
        orderInfo.isDispersedBill = model.getIsDispersedBill();
        orderInfo.tagCode = model.getTagCode();
        orderInfo.start_site = model.getStart_site();
        orderInfo.selectpack = model.getSelectpack();
        orderInfo.position = model.getPosition();
        orderInfo.bigpen_code = model.getBigpen_code();
        orderInfo.lattice_mouth_no = model.getLattice_mouth_no();
        orderInfo.is_subscribe = model.getIs_subscribe();
        orderInfo.real_name_time = model.getReal_name_time();
        orderInfo.smileOrderType = model.getSmileOrderType();
        orderInfo.idcard = model.getIdcard();
        orderInfo.isjdorder = model.getIsjdorder();
        return orderInfo;
    }

    /**
     * 根据传递的参数初始化扫描表
     *
     * @param orderId    orderId
     * @param mailNo     mailNo
     * @param btchId     btchId
     * @param createTime createTime
     * @param updateTime updateTime
     * @param frgt_wgt   frgt_wgt
     * @param isUploaded isUploaded
     */
    private ScanModel initOrderReceiveScanModel(String orderId, String mailNo, String btchId, String createTime,
                                                String updateTime, String frgt_wgt, int isUploaded) {
        // Builds an unsaved scan row of type ReceiveScan: scan time and create time both take
        // createTime, update and upload time both take updateTime, site and employee come from the
        // current user, and UDF1 starts empty.
        ScanModel scanModel2 = new ScanModel(); // 扫描表
        scanModel2.setShipID(mailNo);
        scanModel2.setOrderID(orderId);
        scanModel2.setBtchID(btchId);
        scanModel2.setLoginAccount(mUserInfo.getMobile());
        scanModel2.setIsUploaded(isUploaded);
        scanModel2.setScanType(ScanType.ReceiveScan.getCode());
        // The transport type is a fixed "12" for every row built here.
        scanModel2.setTransTyp("12");
        scanModel2.setScanSite(mUserInfo.getCompany());
        scanModel2.setScanEmp(mUserInfo.getEmpid());
        scanModel2.setScanTime(createTime);
        scanModel2.setUDF1("");
        scanModel2.setCreateTime(createTime);
        scanModel2.setUpdateTime(updateTime);
        scanModel2.setUploadTime(updateTime);
        scanModel2.setFrgtWgt(frgt_wgt);
        return scanModel2;
    }

    /**
     * 根据传递参数构建待揽件对象
     *
     * @param orderId
     * @param recName
     * @param receiverPhone
     * @param recCity
     * @param recAddress
     * @param orderType
     * @param weight
     * @param remark
     */
    private ReceiveModel createOrderReceiveModel(String orderId, String recName, String receiverPhone, String recCity,
                                                 String recAddress, String orderType, String weight, String remark) {
        // Minimal pickup record used by the create path of updateReceiveModelByOrderId; every
        // field not set here keeps ReceiveModel's default, and no login account is set.
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setOrderID(orderId);
        receiveModel.setRecName(recName);
        receiveModel.setRecPhone(receiverPhone);
        // The same number is written to both phone and mobile.
        receiveModel.setRecMobile(receiverPhone);
        receiveModel.setRecCity(recCity);
        receiveModel.setRecStreet(recAddress);
        receiveModel.setOrderType(orderType);
        receiveModel.setWeight(weight);
        receiveModel.setObjectName(remark);
        return receiveModel;
    }

    /**
     * 更新发件人姓名和物品名称
     */
    public boolean updateSenderNameByMailNo(String mailNo, String sendName, String remark) {
        // Only a row still in the NotReceive state qualifies, and only the first such row gets the
        // new sender name and object name.
        List<ReceiveModel> examines = queryReceiveByMailNoAndState(mailNo, OrderStatus.NotReceive.getCode());
        if (!ListUtils.isEmpty(examines)) {
            ReceiveModel model = examines.get(0);
            model.setSendName(sendName);
            model.setObjectName(remark);
            return mReceiveModelDao.update(model);
        }
        // No such row, for example because it has already moved to another status, gives false
        // without any write.
        return false;
    }

    /**
     * 删除揽件信息
     *
     * @param mailNo
     */
    public boolean deleteReceiveInfoByShipId(String mailNo) {
        // Deletes only the first row with this mail number, and returns false when there is none.
        List<ReceiveModel> receiveList = mReceiveModelDao.findByMailNo(mailNo, mUserInfo.getMobile());
        if (!ListUtils.isEmpty(receiveList)) {
            ReceiveModel receiveModel = receiveList.get(0);
            return mReceiveModelDao.delete(receiveModel);
        }
        return false;
    }

    /**
     * 根据orderId删除揽件表中的数据
     *
     * @param orderId
     */
    public void deleteReceiveModelByOrderId(String orderId) {
        // Deletes the first row for the order if present; nothing is returned, so callers cannot
        // see a failed delete.
        ReceiveModel model = mReceiveModelDao.findFirstByOrderId(orderId, mUserInfo.getMobile());
        if (CommonUtil.notNull(model)) {
            mReceiveModelDao.delete(model);
        }
    }

    /**
     * 查询需要自动反馈的面单号
     *
     * @param feedBack 标识
     */
    public List<ReceiveModel> queryReceiveByFeedback(String feedBack) {
        // Rows are selected by the feedback flag value passed in, for the current account.
        return mReceiveModelDao.findByIsFeedback(feedBack, mUserInfo.getMobile());
    }

    /**
     * 更新订单揽件中的重量和支付标志
     */
    public void updateReceiveWeightAndTag(String orderID, String weight, String isPay) {
        // Weight and pay flag are written together; the outcome is only shown as a toast because
        // the method returns nothing.
        ReceiveModel receiveModel = mReceiveModelDao.findFirstByOrderId(orderID, mUserInfo.getMobile());
        if (CommonUtil.notNull(receiveModel)) {
            receiveModel.setIsPay(isPay);
            receiveModel.setWeight(weight);
            if (!mReceiveModelDao.update(receiveModel)) {
                UIUtils.showToastDebug("更新订单揽件信息失败");
            } else {
                UIUtils.showToastDebug("更新订单揽件信息成功");
            }
        } else {
            UIUtils.showToastDebug("没有此订单");
        }
    }


    /**
     * 将订单信息中是否需要语音的标识位修改
     */
    public void updateReceiveByIsPalyPhone(String orderID, String IsPlayPhone) {
        // Stores the caller's flag value unchanged; a failed write or a missing order is reported
        // only through a toast.
        ReceiveModel receiveModel = mReceiveModelDao.findFirstByOrderId(orderID, mUserInfo.getMobile());
        if (CommonUtil.notNull(receiveModel)) {
            receiveModel.setIsPlayPhone(IsPlayPhone);
            if (!mReceiveModelDao.update(receiveModel)) {
                UIUtils.showToastDebug("更新订单揽件信息失败");
            }
        } else {
            UIUtils.showToastDebug("没有此订单");
        }
    }

    /**
     * 按状态查询货拉拉的数据
     */
    public List<ReceiveModel> queryNotReceiveListByStatusAndPay(int i) {
        // Passes the status argument i to the DAO method findHuoLalLaByStatusAndUser for the
        // current account.
        return mReceiveModelDao.findHuoLalLaByStatusAndUser(i, mUserInfo.getMobile());
    }

    /**
     * 查询商家派送的（免异动的数据）
     */
    public List<ReceiveModel> queryNotReceiveListByStatusAndFreeOfChange(int i) {
        // The fixed "company" value is passed to the DAO as a third filter along with status and
        // account.
        return mReceiveModelDao.findFreeOfChangeByStatusAndUser(i, mUserInfo.getMobile(), "company");
    }

    /**
     * 根据打印状态和订单状态计算是否已打印
     *
     * @param isPrinted
     * @param status
     */
    private int getIsPrintedStatus(int isPrinted, int status) {
        // Maps the sum of the two flags to 0 or 1. For example, 0+0 gives 0, 1+0 or 1+1 gives 1,
        // and any other sum such as 3 or a negative value falls through to 0.
        int sum = isPrinted + status;
        int isPrintedStatus = 0;
        if (sum == 0) {
            isPrintedStatus = 0;
        } else if (sum == 1 || sum == 2) {
            isPrintedStatus = 1;
        }
        return isPrintedStatus;
    }

    /**
     * Builds the list of scanned pickups: each scan row of type 14 for the current account, newest
     * scan first, joined with any pickup row that has the same mail number.
     */
    public List<ReceiveNewModel> queryHasReceiveListByScan() {
        List<ReceiveNewModel> list = new ArrayList<ReceiveNewModel>();
        Cursor c = null;
        try {
            SQLiteDatabase db = DatabaseHelper.getHelper().getReadableDatabase();
            // Because of the LEFT JOIN, a scan with no matching pickup row still appears with all
            // pickup columns null. The pickup side is matched on mail number alone with no account
            // filter, and a scan that matches several pickup rows yields several rows.
            String sql = "SELECT DISTINCT \n" +
                    "tmsScanList.shipID,tmsScanList.UDF1,tmsScanList.isUploaded,tmsScanList.createTime,tmsScanList.orderID,\n" +
                    "tmsReceiveList.mailNo,tmsReceiveList.orderID,tmsReceiveList.sendName,tmsReceiveList.sendTel,\n" +
                    "tmsReceiveList.sendCity,tmsReceiveList.sendStreet,tmsReceiveList.recName,tmsReceiveList.recTel,\n" +
                    "tmsReceiveList.recCity,tmsReceiveList.recStreet,tmsReceiveList.receiver_country,tmsReceiveList.sStartTime,\n" +
                    "tmsReceiveList.allocTime,tmsReceiveList.orderType,tmsReceiveList.objectName,tmsReceiveList.weight,\n" +
                    "tmsReceiveList.updateTime,tmsReceiveList.printType,tmsReceiveList.rePrintCount,tmsReceiveList.orderFrom,\n" +
                    "tmsReceiveList.abnoramlCode,tmsReceiveList.objectType,tmsReceiveList.extraRequirement,tmsReceiveList.settleMentmodes,\n" +
                    "tmsReceiveList.isInterParts,tmsReceiveList.tagCode,tmsReceiveList.real_name_time,tmsReceiveList.price,tmsReceiveList.cancel,\n" +
                    "tmsReceiveList.isMonthClear,tmsReceiveList.monthClearId,tmsReceiveList.grabbillTime,tmsReceiveList.cardInfo,tmsReceiveList.showReprint \n" +
                    "FROM tmsScanList  LEFT JOIN tmsReceiveList ON \n" +
                    "tmsReceiveList.mailNo =tmsScanList.shipID\n" +
                    "WHERE tmsScanList.scanType= 14 AND \n" +
                    "tmsScanList.loginAccount= ? ORDER BY tmsScanList.scanTime DESC;";

            // The account mobile is bound as a query parameter rather than joined into the SQL
            // text.
            c = SQLiteInstrumentation.rawQuery(db, sql, new String[]{mUserInfo.getMobile()});
            while (c.moveToNext()) {
                ReceiveNewModel receiveModel = new ReceiveNewModel();
                // Columns are read by name; for names selected from both tables, such as orderID,
                // getColumnIndex returns a single index.
                receiveModel.setMailNo(c.getString(c.getColumnIndex("mailNo")));
                receiveModel.setSendName(c.getString(c.getColumnIndex("sendName")));
                receiveModel.setSendTel(c.getString(c.getColumnIndex("sendTel")));
                receiveModel.setSendCity(c.getString(c.getColumnIndex("sendCity")));
                receiveModel.setSendStreet(c.getString(c.getColumnIndex("sendStreet")));
                receiveModel.setRecName(c.getString(c.getColumnIndex("recName")));
                receiveModel.setRecTel(c.getString(c.getColumnIndex("recTel")));
                receiveModel.setRecCity(c.getString(c.getColumnIndex("recCity")));
                receiveModel.setRecStreet(c.getString(c.getColumnIndex("recStreet")));
                receiveModel.setReceiver_country(c.getString(c.getColumnIndex("receiver_country")));
                receiveModel.setsStartTime(c.getString(c.getColumnIndex("sStartTime")));
                receiveModel.setAllocTime(c.getString(c.getColumnIndex("allocTime")));
                receiveModel.setOrderType(c.getString(c.getColumnIndex("orderType")));
                receiveModel.setObjectName(c.getString(c.getColumnIndex("objectName")));
                receiveModel.setWeight(c.getString(c.getColumnIndex("weight")));
                receiveModel.setUpdateTime(c.getString(c.getColumnIndex("updateTime")));
                receiveModel.setPrintType(c.getInt(c.getColumnIndex("printType")));
                receiveModel.setRePrintCount(c.getInt(c.getColumnIndex("rePrintCount")));
                receiveModel.setOrderFrom(c.getString(c.getColumnIndex("orderFrom")));
                receiveModel.setAbnoramlCode(c.getString(c.getColumnIndex("abnoramlCode")));
                receiveModel.setObjectType(c.getInt(c.getColumnIndex("objectType")));
                receiveModel.setExtraRequirement(c.getString(c.getColumnIndex("extraRequirement")));
                receiveModel.setSettleMentmodes(c.getString(c.getColumnIndex("settleMentmodes")));
                receiveModel.setIsInterParts(c.getString(c.getColumnIndex("isInterParts")));
                receiveModel.setTagCode(c.getString(c.getColumnIndex("tagCode")));
                receiveModel.setReal_name_time(c.getString(c.getColumnIndex("real_name_time")));
                receiveModel.setPrice(c.getString(c.getColumnIndex("price")));
                receiveModel.setScanMailno(c.getString(c.getColumnIndex("shipID")));
                receiveModel.setScanCreatTime(c.getString(c.getColumnIndex("createTime")));
                receiveModel.setScanIsUploaded(c.getInt(c.getColumnIndex("isUploaded")));
                receiveModel.setScanUDF1(c.getString(c.getColumnIndex("UDF1")));
                receiveModel.setCancel(c.getInt(c.getColumnIndex("cancel")));
                receiveModel.setGrabbillTime(c.getString(c.getColumnIndex("grabbillTime")));
                receiveModel.setMonthClearId(c.getString(c.getColumnIndex("monthClearId")));
                receiveModel.setIsMonthClear(c.getString(c.getColumnIndex("isMonthClear")));
                receiveModel.setCardInfo(c.getString(c.getColumnIndex("cardInfo")));
                receiveModel.setShowReprint(c.getInt(c.getColumnIndex("showReprint")));
                // 两张表都有orderID列, 按列位置区分扫描表和揽件表的订单号
                String scanOrderId = c.getColumnName(4);
                String rcvOrderId = c.getColumnName(6);
                receiveModel.setScanOederId(c.getString(c.getColumnIndex(scanOrderId)));
                receiveModel.setOrderID(c.getString(c.getColumnIndex(rcvOrderId)));
                // A row is skipped only when contains finds an equal model already in the list,
                // which depends on how ReceiveNewModel defines equality.
                if (!list.contains(receiveModel)) {
                    list.add(receiveModel);
                }
            }
        } catch (Exception e) {
            // Any exception stops reading and is only printed, so callers get whatever rows were
            // read before the failure, possibly an empty list, and never an exception.
            e.printStackTrace();
        } finally {
            if (CommonUtil.notNull(c)) {
                // Closing in finally releases the cursor on both the normal and the exception
                // path; c stays null if the query itself threw.
                c.close();
            }
        }
        return list;
    }
}
