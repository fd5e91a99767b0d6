/*
 * Maps server order-list responses and locally entered data onto ReceiveModel rows, and runs the
 * greenDAO queries, counts and deletes that the pickup-order screens need. Both constructors fetch
 * ReceiveModelDao from the DataBaseUtils session and a ReceiveScanModelDaoUtils instance. Waybills
 * that still have not-yet-uploaded scans in that instance are spared by the bulk deletes. Most
 * list queries narrow rows by Status, IsBind, IsPrinted, empty exception fields and OrderFrom, and
 * many also by the current user's employee and company codes from CommonUtil.getCurrentUser(). The
 * filter helpers store their last condition in instance fields and orderSelectAll keeps its last
 * result in a field, so one instance carries state between calls, and many list methods return
 * null rather than an empty list.
 */
package com.prisalin.ralvodex.receiveModule.db.prenster;

import android.content.Context;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.order.net.biz.SonSheetEntity;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.ReceiveModelDao;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receiveModule.order.response.NotPrintOrderListRes;
import com.prisalin.ralvodex.receiveModule.order.response.OrderListRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 接单数据库操作工具类
 *
 */
public class ReceiveModelDaoUtils implements GreenDaoChargeRecordImpl<ReceiveModel> {


    /**
     * Formats System.currentTimeMillis() as the fallback when a response has no create or printed
     * time. It uses the same pattern deleteReceiveDataThreeDay and selectReceiveDataByDay use for
     * their cut-off, so these strings compare in time order against it.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set once in either constructor and used by every query below.
     */
    private ReceiveModelDao receiveModelDao;
    /**
     * These five fields hold the last condition built by getSource, getType, getMarkingType,
     * getPayType and getOther. When a label matches none of a helper's branches, the helper
     * returns whatever its field already holds: the condition from an earlier call, or null on the
     * first call.
     */
    private WhereCondition sourceData;
    private WhereCondition typeData;
    private WhereCondition markingTypeData;
    private WhereCondition payTypeData;
    private WhereCondition otherData;
    /**
     * Holds the result of the latest orderSelectAll call and is replaced by each new query result.
     */
    private List<ReceiveModel> list = new ArrayList<>();

    /**
     * Supplies the current user's not-yet-uploaded scan records; deleteAll and
     * deleteHaseReceiveData keep waybills whose MailNo equals one of those scans' ship IDs.
     */
    private ReceiveScanModelDaoUtils mReceiveScanModelDaoUtils;

    /**
     * Both constructors wire the DAO from the shared DataBaseUtils session, so separate instances
     * read and write the same table but do not share the filter fields or the cached list.
     */
    public ReceiveModelDaoUtils(Context context) {
        super();
        receiveModelDao = DataBaseUtils.getInstance().getDaoSession().getReceiveModelDao();
        mReceiveScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
    }

    public ReceiveModelDaoUtils() {
        super();
        receiveModelDao = DataBaseUtils.getInstance().getDaoSession().getReceiveModelDao();
        mReceiveScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
    }

    /**
     * Returns true only when the model is non-null, its pick-up code is non-null and its partner
     * ID equals "pdd001". Every other case, including a null model, yields false.
     */
    public boolean isPinDuoduom(ReceiveModel receiveModel){
        boolean useTackCode = false;
        if(CommonUtil.notNull(receiveModel) && CommonUtil.notNull(receiveModel.getPickUpCode())) {
            if("pdd001".equals(receiveModel.getPartnerId())){ //拼多多使用接单码操作
                useTackCode = true;
            }
        }

        return useTackCode;
    }

    /**
     * 将 OrderListRes 转化为Receive
     *
     * @param receiveModel
     * @param notPrintOrderListResponseData
     * @return
     */
    public ReceiveModel transfromData(ReceiveModel receiveModel, OrderListRes.NotPrintOrderListResponse.DataBean.ListBean notPrintOrderListResponseData,
                                      String orderFrom) {
        // Copies one list entry onto the given model field by field and returns that same
        // instance, so callers can pass either a fresh model or one already stored. Fields the
        // response lacks are overwritten with blanks or fallbacks, not kept from the old row.
        // Mobile is always the logged-in user's, IsCheck resets to 0 and IsUpload to "1".
        receiveModel.setReceiveOrderId(notPrintOrderListResponseData.getReceiveOrderId());
        receiveModel.setMobile(CommonUtil.getCurrentUser().getMobile());
        receiveModel.setBandTime(notPrintOrderListResponseData.getBandTime());
        // An empty create time falls back to now, so CreateTime-based sorting, the day filters and
        // the age-based purge always have a value to work with.
        if (StringUtils.isEmpty(notPrintOrderListResponseData.getCreateTime())) {
            receiveModel.setCreateTime(sdf.format(System.currentTimeMillis()));
        } else {
            receiveModel.setCreateTime(notPrintOrderListResponseData.getCreateTime());
        }

        receiveModel.setEmbracePeople(notPrintOrderListResponseData.getEmbracePeople());
        receiveModel.setExtraRequirement(notPrintOrderListResponseData.getExtraRequirement());
        receiveModel.setGoodsName(notPrintOrderListResponseData.getGoodsName());
        receiveModel.setGrabbillTime(notPrintOrderListResponseData.getGrabbillTime());
        receiveModel.setRealnameStatues(notPrintOrderListResponseData.getRealnameStatus());
        receiveModel.setIsBind(notPrintOrderListResponseData.getBands());
        receiveModel.setIsDispersedBill(notPrintOrderListResponseData.getIsDispersedBill());
        receiveModel.setIsInterParts(notPrintOrderListResponseData.getIsInterParts());
        receiveModel.setIsJdOrder(notPrintOrderListResponseData.getIsJdOrder());
        receiveModel.setIsMonthClear(notPrintOrderListResponseData.getIsMonthClear());
        receiveModel.setIsPay(notPrintOrderListResponseData.getIsPay());
        receiveModel.setIsPrinted(notPrintOrderListResponseData.getIsPrinted());
        receiveModel.setIsProtectPrivacy(notPrintOrderListResponseData.getIsProtectPrivacy());
        receiveModel.setLatitude(notPrintOrderListResponseData.getLatitude());
        receiveModel.setLongitude(notPrintOrderListResponseData.getLongitude());
        receiveModel.setMailNo(notPrintOrderListResponseData.getMailNo());
        receiveModel.setModifiedTime(notPrintOrderListResponseData.getModifiedTime());
        receiveModel.setMonthClearId(notPrintOrderListResponseData.getMonthClearId());
        receiveModel.setOrderCode(notPrintOrderListResponseData.getOrderCode());
        String orderId = notPrintOrderListResponseData.getOrderId();
        // Concatenating with "" means a null orderId is stored as the text "null".
        receiveModel.setOrderId(orderId + "");
        receiveModel.setOrderType(notPrintOrderListResponseData.getOrderType());
        receiveModel.setPickScanTime("");
        // Blank pick-up codes are normalised to "" because orderHasTackCodeNotPlay and the 取件码订单
        // filter compare PickUpCode with "", and SQL comparisons never match NULL.
        receiveModel.setPickUpCode(StringUtils.isEmpty(notPrintOrderListResponseData.getPickUpCode()) ? "" : notPrintOrderListResponseData.getPickUpCode());
        receiveModel.setPickUploadTime(notPrintOrderListResponseData.getPickUploadTime());
        receiveModel.setProductType(notPrintOrderListResponseData.getProductType());
        // Percent and ampersand signs are stripped from both names and both addresses. The four
        // getter results must be non-null, since replaceAll is called on them directly.
        receiveModel.setReceiverAddress(notPrintOrderListResponseData.getReceiverAddress().replaceAll("%", "").replaceAll("&", ""));
        receiveModel.setReceiverCity(notPrintOrderListResponseData.getReceiverCity());
        receiveModel.setReceiverCompany("");
        receiveModel.setReceiverCountry(notPrintOrderListResponseData.getReceiverCountry());
        String receiverMobile = notPrintOrderListResponseData.getReceiverMobile();
        String receiverPhone = notPrintOrderListResponseData.getReceiverPhone();
        // Mobile wins over phone, and both columns receive the same value. Example: mobile "" with
        // phone "123" stores "123" in both; mobile "456" stores "456" in both whatever the phone
        // is; both empty store "".
        if(StringUtils.isEmpty(receiverMobile)){
            if(StringUtils.isEmpty(receiverPhone)){
                receiveModel.setReceiverMobile("");
                receiveModel.setReceiverPhone("");
            } else {
                receiveModel.setReceiverMobile(receiverPhone);
                receiveModel.setReceiverPhone(receiverPhone);
            }
        } else {
            receiveModel.setReceiverMobile(receiverMobile);
            receiveModel.setReceiverPhone(receiverMobile);
        }
        receiveModel.setReceiverName(notPrintOrderListResponseData.getReceiverName().replaceAll("%", "").replaceAll("&", ""));
        receiveModel.setSendEndTime(notPrintOrderListResponseData.getSendEndTime());
        receiveModel.setSendStartTime(notPrintOrderListResponseData.getSendStartTime());
        receiveModel.setSenderAddress(notPrintOrderListResponseData.getSenderAddress().replaceAll("%", "").replaceAll("&", ""));
        receiveModel.setSenderCity(notPrintOrderListResponseData.getSenderCity());
        receiveModel.setSenderCompany("");
        receiveModel.setSenderCountry("");
        receiveModel.setSenderName(notPrintOrderListResponseData.getSenderName().replaceAll("%", "").replaceAll("&", ""));
        String senderMobile = notPrintOrderListResponseData.getSenderMobile();
        String senderPhone = notPrintOrderListResponseData.getSenderPhone();
        // Same mobile-over-phone choice as for the receiver, filling both sender columns.
        if(StringUtils.isEmpty(senderMobile)){
            if(StringUtils.isEmpty(senderPhone)){
                receiveModel.setSenderMobile("");
                receiveModel.setSenderPhone("");
            } else {
                receiveModel.setSenderMobile(senderPhone);
                receiveModel.setSenderPhone(senderPhone);
            }
        } else {
            receiveModel.setSenderMobile(senderMobile);
            receiveModel.setSenderPhone(senderMobile);
        }
        receiveModel.setSettlementMethod(notPrintOrderListResponseData.getSettlementMethod());
        receiveModel.setAppointmentTime("");
        receiveModel.setSize("");
        receiveModel.setStatus(notPrintOrderListResponseData.getOrderStatus());
        receiveModel.setTagCode(notPrintOrderListResponseData.getTagCode());
        receiveModel.setWeight(notPrintOrderListResponseData.getWeight());
        receiveModel.setWithdrawType(notPrintOrderListResponseData.getWithdrawType());
        receiveModel.setPrice(notPrintOrderListResponseData.getPrice());
        receiveModel.setProdType(notPrintOrderListResponseData.getProdType());
        receiveModel.setExceptionStatus(notPrintOrderListResponseData.getExceptionStatus());
        receiveModel.setExceptionTime(notPrintOrderListResponseData.getExceptionTime());
        receiveModel.setExceptionType(notPrintOrderListResponseData.getExceptionType());
        // The local named lastTime holds the got time; only when it is empty does the response's
        // last time become GotTime.
        String lastTime = notPrintOrderListResponseData.getGotTime();
        if (StringUtils.isEmpty(lastTime)) {
            receiveModel.setGotTime(notPrintOrderListResponseData.getLastTime());
        } else {
            receiveModel.setGotTime(lastTime);
        }
        receiveModel.setIsCheck(0);
        receiveModel.setRealName(notPrintOrderListResponseData.getSenderRealname());
        // This blank is overwritten by the response value a few lines down, so the later
        // assignment is the one that persists.
        receiveModel.setCommonReceive("");
        receiveModel.setIsUpload("1");
        receiveModel.setCardInfo(notPrintOrderListResponseData.getCardInfo());
        receiveModel.setPartnerId(notPrintOrderListResponseData.getPartnerId());
        receiveModel.setIdCard(notPrintOrderListResponseData.getIdCard());
        receiveModel.setIdCardType(notPrintOrderListResponseData.getIdCardType());
        receiveModel.setPremium(notPrintOrderListResponseData.getPremium());
        receiveModel.setOtherCharges(notPrintOrderListResponseData.getOtherCharges());
        receiveModel.setPreFreight(notPrintOrderListResponseData.getPreFreight());
        receiveModel.setSafeSenderPhone(notPrintOrderListResponseData.getSafeSenderPhone());
        receiveModel.setSafeReceiverPhone(notPrintOrderListResponseData.getSafeReceiverPhone());
        receiveModel.setSplit(notPrintOrderListResponseData.getSplit());
        receiveModel.setGrabbillReward(notPrintOrderListResponseData.getGrabbillReward());
        receiveModel.setPointTime(notPrintOrderListResponseData.getPointTime());
        receiveModel.setOverTime(notPrintOrderListResponseData.getOverTime());
        receiveModel.setWarningTime(notPrintOrderListResponseData.getWarningTime());
        // Printed time also falls back to now when the server sends none.
        if (StringUtils.isEmpty(notPrintOrderListResponseData.getPrintedTime())) {
            receiveModel.setPrintedTime(sdf.format(System.currentTimeMillis()));
        } else {
            receiveModel.setPrintedTime(notPrintOrderListResponseData.getPrintedTime());
        }
        receiveModel.setCommonReceive(notPrintOrderListResponseData.getCommonReceive());
        receiveModel.setFreight(notPrintOrderListResponseData.getFreight());

        receiveModel.setHasPdf(notPrintOrderListResponseData.getHasPdf());
        receiveModel.setIsPreBand(notPrintOrderListResponseData.getIsPreBand());
        // AgingThing is derived from the product type by CommonUtil.parseAgingThing. Several
        // queries sort descending on this column, and findAgingThingCountOf counts rows whose
        // value is "agingThing".
        receiveModel.setAgingThing(CommonUtil.parseAgingThing(notPrintOrderListResponseData.getProductType()));

        // A blank company code is stored as "", which the per-user filters compare for equality
        // with the current user's company.
        receiveModel.setEmpCompanyCode(StringUtils.isEmpty(notPrintOrderListResponseData.getEmpCompanyCode()) ? "" :
                notPrintOrderListResponseData.getEmpCompanyCode());

        receiveModel.setEmpCode(StringUtils.isEmpty(notPrintOrderListResponseData.getEmpCode()) ? "" :
                notPrintOrderListResponseData.getEmpCode());

        // 支付方式、支付状态、发件时间
        receiveModel.setPayType(notPrintOrderListResponseData.getPayType());
        receiveModel.setPayStatus(notPrintOrderListResponseData.getPayStatus());
        // An empty feed-freight time is stored as "". hasOrderNotMeasurePlay looks for
        // FeedFreightTime = "", while the stay-pay queries require it to be non-empty.
        receiveModel.setFeedFreightTime(StringUtils.isEmpty(notPrintOrderListResponseData.getFeedFreightTime())?"":
                notPrintOrderListResponseData.getFeedFreightTime());
        receiveModel.setCollectionValue(notPrintOrderListResponseData.getCollectionValue());
        receiveModel.setSmileOrderType(notPrintOrderListResponseData.getSmileOrderType());
        receiveModel.setShowTelCountdown(notPrintOrderListResponseData.getShowTelCountdown());

        // The deadline is stored as the decimal text of DateFormatUtils.dateToLong.
        // selectWhereByGotDeadLine and selectWhere sort this column, and text sorts in numeric
        // order only while the values have the same number of digits.
        receiveModel.setGotDeadlineTime("" + DateFormatUtils.dateToLong(notPrintOrderListResponseData.getGotDeadlineTime()));
        // Adds 1000*60*30 = 1,800,000, thirty minutes in milliseconds, before storing the text.
        // For a parsed value of 1,000,000 the stored text is "2800000". selectWhereByTelStatus
        // orders by this column.
        receiveModel.setTelCountdownTime("" + (DateFormatUtils.dateToLong(notPrintOrderListResponseData.getTelCountdownTime()) + 1000*60*30));

        receiveModel.setTelStatus(notPrintOrderListResponseData.getTelStatus());
        receiveModel.setSendProductType(notPrintOrderListResponseData.getSendProductType());
        receiveModel.setHdcodeCheckedTime(StringUtils.isEmpty(notPrintOrderListResponseData.getHdcodeCheckedTime())?"":notPrintOrderListResponseData.getHdcodeCheckedTime());
        receiveModel.setYzdVipTag(StringUtils.isEmpty(notPrintOrderListResponseData.getYzdVipTag()) ? "" :
                notPrintOrderListResponseData.getYzdVipTag());
        receiveModel.setBigpenCode(notPrintOrderListResponseData.getBigpenCode());
        receiveModel.setBigpenPosition(notPrintOrderListResponseData.getBigpenPosition());
        receiveModel.setLatticeMouthNo(notPrintOrderListResponseData.getLatticeMouthNo());
        receiveModel.setPackageWd(notPrintOrderListResponseData.getPackageWd());
        receiveModel.setStartSite(notPrintOrderListResponseData.getStartSite());
        receiveModel.setMarkingTypes(notPrintOrderListResponseData.getMarkingTypes());
        receiveModel.setMarkingInfos(notPrintOrderListResponseData.getMarkingInfos());
        receiveModel.setTaskTag(notPrintOrderListResponseData.getTaskTag());
        receiveModel.setNewVipUser(notPrintOrderListResponseData.getNewVipUser());

        receiveModel.setIsInnerChecked(notPrintOrderListResponseData.isInnerChecked());
        // For "stay_pay" the model keeps its previous OrderFrom. Any other value, null included,
        // replaces it.
        if(!"stay_pay".equals(orderFrom)) {
            receiveModel.setOrderFrom(orderFrom);
        }
        // The refund flag, receiver country text and merchant fields are copied only by this
        // overload.
        receiveModel.setCheckRefund(notPrintOrderListResponseData.getCheckRefund());
        receiveModel.setReceiverCountryCn(notPrintOrderListResponseData.getReceiverCountryCn());
        receiveModel.setMerchantsExpress(notPrintOrderListResponseData.getMerchantsExpress());
        return receiveModel;
    }

    /**
     * 将 NotPrintOrderListRes 转化为Receive
     *
     * @param receiveModel
     * @param notPrintOrderListResponseData
     * @return
     */
    public ReceiveModel transfromData(ReceiveModel receiveModel, NotPrintOrderListRes.NotPrintOrderListResponse.DataBean notPrintOrderListResponseData,
                                      String orderFrom) {
        // Same mapping as the overload above, here for the not-printed response, with three
        // differences. Names and addresses are copied without stripping % and &, ReceiverCountry
        // is always "", and CheckRefund, ReceiverCountryCn and MerchantsExpress are left as they
        // were on the passed model.
        receiveModel.setReceiveOrderId(notPrintOrderListResponseData.getReceiveOrderId());
        receiveModel.setMobile(CommonUtil.getCurrentUser().getMobile());
        receiveModel.setBandTime(notPrintOrderListResponseData.getBandTime());
        if (StringUtils.isEmpty(notPrintOrderListResponseData.getCreateTime())) {
            receiveModel.setCreateTime(sdf.format(System.currentTimeMillis()));
        } else {
            receiveModel.setCreateTime(notPrintOrderListResponseData.getCreateTime());
        }

        receiveModel.setEmbracePeople(notPrintOrderListResponseData.getEmbracePeople());
        receiveModel.setExtraRequirement(notPrintOrderListResponseData.getExtraRequirement());
        receiveModel.setGoodsName(notPrintOrderListResponseData.getGoodsName());
        receiveModel.setGrabbillTime(notPrintOrderListResponseData.getGrabbillTime());
        receiveModel.setRealnameStatues(notPrintOrderListResponseData.getRealnameStatus());
        receiveModel.setIsBind(notPrintOrderListResponseData.getBands());
        receiveModel.setIsDispersedBill(notPrintOrderListResponseData.getIsDispersedBill());
        receiveModel.setIsInterParts(notPrintOrderListResponseData.getIsInterParts());
        receiveModel.setIsJdOrder(notPrintOrderListResponseData.getIsJdOrder());
        receiveModel.setIsMonthClear(notPrintOrderListResponseData.getIsMonthClear());
        receiveModel.setIsPay(notPrintOrderListResponseData.getIsPay());
        receiveModel.setIsPrinted(notPrintOrderListResponseData.getIsPrinted());
        receiveModel.setIsProtectPrivacy(notPrintOrderListResponseData.getIsProtectPrivacy());
        receiveModel.setLatitude(notPrintOrderListResponseData.getLatitude());
        receiveModel.setLongitude(notPrintOrderListResponseData.getLongitude());
        receiveModel.setMailNo(notPrintOrderListResponseData.getMailNo());
        receiveModel.setModifiedTime(notPrintOrderListResponseData.getModifiedTime());
        receiveModel.setMonthClearId(notPrintOrderListResponseData.getMonthClearId());
        receiveModel.setOrderCode(notPrintOrderListResponseData.getOrderCode());
        String orderId = notPrintOrderListResponseData.getOrderId();
        receiveModel.setOrderId(orderId + "");
        receiveModel.setOrderType(notPrintOrderListResponseData.getOrderType());
        receiveModel.setPickScanTime("");
        receiveModel.setPickUpCode(StringUtils.isEmpty(notPrintOrderListResponseData.getPickUpCode()) ? "" : notPrintOrderListResponseData.getPickUpCode());
        receiveModel.setPickUploadTime(notPrintOrderListResponseData.getPickUploadTime());
        receiveModel.setProductType(notPrintOrderListResponseData.getProductType());
        // Address and name are stored exactly as received; a null here does not throw, unlike the
        // other overload.
        receiveModel.setReceiverAddress(notPrintOrderListResponseData.getReceiverAddress());
        receiveModel.setReceiverCity(notPrintOrderListResponseData.getReceiverCity());
        receiveModel.setReceiverCompany("");
        receiveModel.setReceiverCountry("");
        String receiverMobile = notPrintOrderListResponseData.getReceiverMobile();
        String receiverPhone = notPrintOrderListResponseData.getReceiverPhone();
        if(StringUtils.isEmpty(receiverMobile)){
            if(StringUtils.isEmpty(receiverPhone)){
                receiveModel.setReceiverMobile("");
                receiveModel.setReceiverPhone("");
            } else {
                receiveModel.setReceiverMobile(receiverPhone);
                receiveModel.setReceiverPhone(receiverPhone);
            }
        } else {
            receiveModel.setReceiverMobile(receiverMobile);
            receiveModel.setReceiverPhone(receiverMobile);
        }
        receiveModel.setReceiverName(notPrintOrderListResponseData.getReceiverName());
        receiveModel.setSendEndTime(notPrintOrderListResponseData.getSendEndTime());
        receiveModel.setSendStartTime(notPrintOrderListResponseData.getSendStartTime());
        receiveModel.setSenderAddress(notPrintOrderListResponseData.getSenderAddress());
        receiveModel.setSenderCity(notPrintOrderListResponseData.getSenderCity());
        receiveModel.setSenderCompany("");
        receiveModel.setSenderCountry("");
        receiveModel.setSenderName(notPrintOrderListResponseData.getSenderName());
        String senderMobile = notPrintOrderListResponseData.getSenderMobile();
        String senderPhone = notPrintOrderListResponseData.getSenderPhone();
        if(StringUtils.isEmpty(senderMobile)){
            if(StringUtils.isEmpty(senderPhone)){
                receiveModel.setSenderMobile("");
                receiveModel.setSenderPhone("");
            } else {
                receiveModel.setSenderMobile(senderPhone);
                receiveModel.setSenderPhone(senderPhone);
            }
        } else {
            receiveModel.setSenderMobile(senderMobile);
            receiveModel.setSenderPhone(senderMobile);
        }
        receiveModel.setSettlementMethod(notPrintOrderListResponseData.getSettlementMethod());
        receiveModel.setAppointmentTime("");
        receiveModel.setSize("");
        receiveModel.setStatus(notPrintOrderListResponseData.getOrderStatus());
        receiveModel.setTagCode(notPrintOrderListResponseData.getTagCode());
        receiveModel.setWeight(notPrintOrderListResponseData.getWeight());
        receiveModel.setWithdrawType(notPrintOrderListResponseData.getWithdrawType());
        receiveModel.setPrice(notPrintOrderListResponseData.getPrice());
        receiveModel.setProdType(notPrintOrderListResponseData.getProdType());
        receiveModel.setExceptionStatus(notPrintOrderListResponseData.getExceptionStatus());
        receiveModel.setExceptionTime(notPrintOrderListResponseData.getExceptionTime());
        receiveModel.setExceptionType(notPrintOrderListResponseData.getExceptionType());
        // GotTime falls back to the response's last time only when the got time is empty.
        String gotTime = notPrintOrderListResponseData.getGotTime();
        if (StringUtils.isEmpty(gotTime)) {
            receiveModel.setGotTime(notPrintOrderListResponseData.getLastTime());
        } else {
            receiveModel.setGotTime(gotTime);
        }
        receiveModel.setIsCheck(0);
        receiveModel.setRealName(notPrintOrderListResponseData.getSenderRealname());
        receiveModel.setCommonReceive("");
        receiveModel.setIsUpload("1");
        receiveModel.setCardInfo(notPrintOrderListResponseData.getCardInfo());
        receiveModel.setPartnerId(notPrintOrderListResponseData.getPartnerId());
        receiveModel.setIdCard(notPrintOrderListResponseData.getIdCard());
        receiveModel.setIdCardType(notPrintOrderListResponseData.getIdCardType());
        receiveModel.setPremium(notPrintOrderListResponseData.getPremium());
        receiveModel.setOtherCharges(notPrintOrderListResponseData.getOtherCharges());
        receiveModel.setPreFreight(notPrintOrderListResponseData.getPreFreight());
        receiveModel.setSafeSenderPhone(notPrintOrderListResponseData.getSafeSenderPhone());
        receiveModel.setSafeReceiverPhone(notPrintOrderListResponseData.getSafeReceiverPhone());
        receiveModel.setSplit(notPrintOrderListResponseData.getSplit());
        receiveModel.setGrabbillReward(notPrintOrderListResponseData.getGrabbillReward());
        receiveModel.setPointTime(notPrintOrderListResponseData.getPointTime());
        receiveModel.setOverTime(notPrintOrderListResponseData.getOverTime());
        receiveModel.setWarningTime(notPrintOrderListResponseData.getWarningTime());
        if (StringUtils.isEmpty(notPrintOrderListResponseData.getPrintedTime())) {
            receiveModel.setPrintedTime(sdf.format(System.currentTimeMillis()));
        } else {
            receiveModel.setPrintedTime(notPrintOrderListResponseData.getPrintedTime());
        }
        receiveModel.setCommonReceive(notPrintOrderListResponseData.getCommonReceive());
        receiveModel.setFreight(notPrintOrderListResponseData.getFreight());

        receiveModel.setHasPdf(notPrintOrderListResponseData.getHasPdf());
        receiveModel.setIsPreBand(notPrintOrderListResponseData.getIsPreBand());
        receiveModel.setAgingThing(CommonUtil.parseAgingThing(notPrintOrderListResponseData.getProductType()));

        receiveModel.setEmpCompanyCode(StringUtils.isEmpty(notPrintOrderListResponseData.getEmpCompanyCode()) ? "" :
                notPrintOrderListResponseData.getEmpCompanyCode());

        receiveModel.setEmpCode(StringUtils.isEmpty(notPrintOrderListResponseData.getEmpCode()) ? "" :
                notPrintOrderListResponseData.getEmpCode());

        // 支付方式、支付状态、发件时间
        receiveModel.setPayType(notPrintOrderListResponseData.getPayType());
        receiveModel.setPayStatus(notPrintOrderListResponseData.getPayStatus());
        receiveModel.setFeedFreightTime(StringUtils.isEmpty(notPrintOrderListResponseData.getFeedFreightTime())?"":
                notPrintOrderListResponseData.getFeedFreightTime());
        receiveModel.setCollectionValue(notPrintOrderListResponseData.getCollectionValue());

        receiveModel.setSmileOrderType(notPrintOrderListResponseData.getSmileOrderType());
        receiveModel.setShowTelCountdown(notPrintOrderListResponseData.getShowTelCountdown());

        receiveModel.setGotDeadlineTime("" + DateFormatUtils.dateToLong(notPrintOrderListResponseData.getGotDeadlineTime()));
        receiveModel.setTelCountdownTime("" + (DateFormatUtils.dateToLong(notPrintOrderListResponseData.getTelCountdownTime()) + 1000*60*30));

        receiveModel.setTelStatus(notPrintOrderListResponseData.getTelStatus());
        receiveModel.setSendProductType(notPrintOrderListResponseData.getSendProductType());
        receiveModel.setHdcodeCheckedTime(StringUtils.isEmpty(notPrintOrderListResponseData.getHdcodeCheckedTime())?"":notPrintOrderListResponseData.getHdcodeCheckedTime());
        receiveModel.setYzdVipTag(StringUtils.isEmpty(notPrintOrderListResponseData.getYzdVipTag()) ? "" :
                notPrintOrderListResponseData.getYzdVipTag());
        receiveModel.setBigpenCode(notPrintOrderListResponseData.getBigpenCode());
        receiveModel.setBigpenPosition(notPrintOrderListResponseData.getBigpenPosition());
        receiveModel.setLatticeMouthNo(notPrintOrderListResponseData.getLatticeMouthNo());
        receiveModel.setPackageWd(notPrintOrderListResponseData.getPackageWd());
        receiveModel.setStartSite(notPrintOrderListResponseData.getStartSite());
        receiveModel.setMarkingTypes(notPrintOrderListResponseData.getMarkingTypes());
        receiveModel.setMarkingInfos(notPrintOrderListResponseData.getMarkingInfos());
        receiveModel.setTaskTag(notPrintOrderListResponseData.getTaskTag());
        receiveModel.setNewVipUser(notPrintOrderListResponseData.getNewVipUser());

        receiveModel.setIsInnerChecked(notPrintOrderListResponseData.isInnerChecked());
        // "stay_pay" again keeps the model's existing OrderFrom.
        if(!"stay_pay".equals(orderFrom)) {
            receiveModel.setOrderFrom(orderFrom);
        }
        return receiveModel;
    }

    /**
     * 构建接单数据
     *
     * @param mailNo
     * @param receiveOrderId
     * @param senderInfo
     * @param receiverInfo
     * @param goodName
     * @param weight
     * @param freight
     * @param prodType
     * @param orderType
     * @param isPrinted
     * @param status
     * @param smileOrderFlag
     * @param commonReceive
     * @param markingType
     * @param markingInfo
     * @param extraRequirement
     * @return
     */

    public ReceiveModel getReceiveModel(String mailNo, String receiveOrderId, CustomerAddressInfo senderInfo,
                                        CustomerAddressInfo receiverInfo, String goodName, String weight, String freight,
                                        String prodType, String orderType, String isPrinted, String status,
                                        String smileOrderFlag, String commonReceive,String markingType ,
                                        String markingInfo,String extraRequirement) {
        // Builds a brand-new model for an order entered on the device. Every timestamp column gets
        // the same current time and ProductType is fixed to "1". IsBind, RealnameStatues and
        // IsUpload are "1", and columns without a source are set to "" so the equality tests on ""
        // in the query methods match them. Nothing is written to the database here; callers
        // persist the result themselves.
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        ReceiveModel receiveOrder = new ReceiveModel();
        receiveOrder.setMailNo(mailNo);
        receiveOrder.setReceiveOrderId(receiveOrderId);
        receiveOrder.setMobile(CommonUtil.getCurrentUser().getMobile());
        // RealName and SenderName both take the sender's name. The city columns take the address
        // summary and the address columns take the detail address.
        receiveOrder.setRealName(senderInfo.getName());
        receiveOrder.setSenderName(senderInfo.getName());
        receiveOrder.setSenderMobile(senderInfo.getPhone());
        receiveOrder.setSenderPhone(senderInfo.getPhone());
        receiveOrder.setSenderCity(senderInfo.getAddress());
        receiveOrder.setSenderAddress(senderInfo.getDetailAddress());
        receiveOrder.setReceiverName(receiverInfo.getName());
        receiveOrder.setReceiverMobile(receiverInfo.getPhone());
        receiveOrder.setReceiverPhone(receiverInfo.getPhone());
        receiveOrder.setReceiverCity(receiverInfo.getAddress());
        receiveOrder.setReceiverAddress(receiverInfo.getDetailAddress());
        receiveOrder.setGoodsName(goodName);
        receiveOrder.setWeight(weight);
        receiveOrder.setPrice("");
        receiveOrder.setProductType("1");
        receiveOrder.setOrderType(orderType);
        receiveOrder.setIsPrinted(isPrinted);
        receiveOrder.setStatus(status);
        receiveOrder.setIsBind("1");
        receiveOrder.setRealnameStatues("1");
        receiveOrder.setPdf("");
        receiveOrder.setCommonReceive(commonReceive);
        receiveOrder.setIsUpload("1");
        receiveOrder.setCreateTime(currentDate);
        receiveOrder.setModifiedTime(currentDate);
        receiveOrder.setPickUploadTime(currentDate);
        receiveOrder.setSendEndTime(currentDate);
        receiveOrder.setSendStartTime(currentDate);
        receiveOrder.setAppointmentTime("");
        receiveOrder.setReceiveTime(currentDate);
        receiveOrder.setGotTime(currentDate);
        // Any non-empty smileOrderFlag marks the order as type "2"; the flag's content is not
        // examined.
        if (StringUtils.isEmpty(smileOrderFlag)) {
            receiveOrder.setSmileOrderType("");
        } else {
            receiveOrder.setSmileOrderType("2");// 散单扫码
        }

        // This clears SenderPhone after it was set from senderInfo above, and ReceiverPhone is
        // cleared the same way below, so only the mobile columns keep the numbers.
        receiveOrder.setSenderPhone("");
        // 寄件公司
        receiveOrder.setSenderCompany("");
        // 寄件国家
        receiveOrder.setSenderCountry("");
        // 收件电话
        receiveOrder.setReceiverPhone("");
        // 收件国家
        receiveOrder.setReceiverCountry("");
        // 收件公司
        receiveOrder.setReceiverCompany("");
        // 备注Id
        receiveOrder.setRemarkId("");
        // 纬度
        receiveOrder.setLatitude("");
        // 经度
        receiveOrder.setLongitude("");
        // 揽件人
        receiveOrder.setEmbracePeople("");
        // 额外信息
        receiveOrder.setExtraRequirement(extraRequirement);
        // 抢单时间
        receiveOrder.setGrabbillTime("");
        // 产品类型
        receiveOrder.setProdType(prodType);
        receiveOrder.setBandTime("");
        receiveOrder.setIsDispersedBill("");
        receiveOrder.setIsInterParts("");
        receiveOrder.setIsJdOrder("");
        receiveOrder.setIsMonthClear("");
        // 是否已支付费用
        receiveOrder.setIsPay("");
        receiveOrder.setIsProtectPrivacy("");
        receiveOrder.setMonthClearId("");
        receiveOrder.setOrderCode("");
        // OrderId reuses receiveOrderId, so the OrderId lookups and updates also reach locally
        // built orders.
        receiveOrder.setOrderId(receiveOrderId);
        receiveOrder.setPickScanTime("");
        receiveOrder.setPickUpCode("");
        receiveOrder.setSettlementMethod("");
        receiveOrder.setSize("");
        receiveOrder.setTagCode("");
        receiveOrder.setWithdrawType("");
        receiveOrder.setExceptionStatus("");
        receiveOrder.setExceptionTime("");
        receiveOrder.setExceptionType("");
        receiveOrder.setCardInfo("");
        receiveOrder.setPartnerId("");
        receiveOrder.setIdCard("");
        receiveOrder.setIdCardType("");
        receiveOrder.setPremium("");
        receiveOrder.setOtherCharges("");
        receiveOrder.setPreFreight("");
        receiveOrder.setSafeSenderPhone("");
        receiveOrder.setSafeReceiverPhone("");
        receiveOrder.setSplit("");
        receiveOrder.setGrabbillReward("");
        receiveOrder.setPointTime("");
        receiveOrder.setOverTime("");
        receiveOrder.setWarningTime("");
        receiveOrder.setPrintedTime("");
        // The reprint counter starts at zero for a new order.
        receiveOrder.setRePrintCount(0);
        receiveOrder.setFreight(freight);

        receiveOrder.setRemarkId("");
        // OrderFrom is blank, so these rows pass the OrderFrom != "wait_handle" filters and are
        // left out of the wait_handle and protocol_type queries.
        receiveOrder.setOrderFrom("");
        receiveOrder.setMarkingTypes(markingType);
        receiveOrder.setMarkingInfos(markingInfo);

        return receiveOrder;
    }

    /**
     * 根据已有接单和子单信息构建接单数据
     *
     * @param orderId 运单号
     * @param ReceiveModelOfCurrentDb
     * @return
     */
    public ReceiveModel getReceiveModelInfo(String orderId, String dicId, ReceiveModel ReceiveModelOfCurrentDb, SonSheetEntity sonSheetEntity,
                                            String isPrinted, String status, String pdf) {

        // Builds a new model for a sub-sheet. orderId becomes the MailNo, dicId the
        // ReceiveOrderId, and goods, weight and freight come from sonSheetEntity. Sender,
        // receiver, product, card, partner and split details are copied from the stored model. All
        // timestamps are now, CommonReceive is "common", and the returned object is not saved
        // here.
        String currentDate = com.prisalin.ralvodex.common.utils.DateFormatUtils.getCurrentDate(com.prisalin.ralvodex.common.utils.DateFormatUtils.dateFormatYMDHMS);
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setMailNo(orderId);
        receiveModel.setReceiveOrderId(dicId);

        receiveModel.setMobile(CommonUtil.getCurrentUser().getMobile());
        receiveModel.setRealName(ReceiveModelOfCurrentDb.getRealName());
        receiveModel.setSenderName(ReceiveModelOfCurrentDb.getSenderName());

        // The stored model's mobile wins over its phone and both columns get the winner, as in
        // transfromData.
        String senderMobile = ReceiveModelOfCurrentDb.getSenderMobile();
        String senderPhone = ReceiveModelOfCurrentDb.getSenderPhone();
        if(StringUtils.isEmpty(senderMobile)){
            if(StringUtils.isEmpty(senderPhone)){
                receiveModel.setSenderMobile("");
                receiveModel.setSenderPhone("");
            } else {
                receiveModel.setSenderMobile(senderPhone);
                receiveModel.setSenderPhone(senderPhone);
            }
        } else {
            receiveModel.setSenderMobile(senderMobile);
            receiveModel.setSenderPhone(senderMobile);
        }

        receiveModel.setSenderCity(ReceiveModelOfCurrentDb.getSenderCity());
        receiveModel.setSenderAddress(ReceiveModelOfCurrentDb.getSenderAddress());
        receiveModel.setReceiverName(ReceiveModelOfCurrentDb.getReceiverName());

        String receiverMobile = ReceiveModelOfCurrentDb.getReceiverMobile();
        String receiverPhone = ReceiveModelOfCurrentDb.getReceiverPhone();
        if(StringUtils.isEmpty(receiverMobile)){
            if(StringUtils.isEmpty(receiverPhone)){
                receiveModel.setReceiverMobile("");
                receiveModel.setReceiverPhone("");
            } else {
                receiveModel.setReceiverMobile(receiverPhone);
                receiveModel.setReceiverPhone(receiverPhone);
            }
        } else {
            receiveModel.setReceiverMobile(receiverMobile);
            receiveModel.setReceiverPhone(receiverMobile);
        }

        receiveModel.setReceiverCity(ReceiveModelOfCurrentDb.getReceiverCity());
        // The stored receiver address is passed through StringUtils.removerRepeatAddress together
        // with the stored city before it is set.
        String receiverAddress = ReceiveModelOfCurrentDb.getReceiverAddress();
        String receiverCity = ReceiveModelOfCurrentDb.getReceiverCity();
        receiveModel.setReceiverAddress(StringUtils.removerRepeatAddress(receiverCity,receiverAddress));
        receiveModel.setGoodsName(sonSheetEntity.getGoodInfo());
        receiveModel.setWeight(sonSheetEntity.getWeight());
        receiveModel.setPrice("");
        receiveModel.setProductType(ReceiveModelOfCurrentDb.getProductType());
        receiveModel.setOrderType(ReceiveModelOfCurrentDb.getOrderType());
        receiveModel.setIsPrinted(isPrinted);
        receiveModel.setStatus(status);
        receiveModel.setIsBind("1");
        receiveModel.setRealnameStatues("1");
        receiveModel.setPdf(pdf);
        receiveModel.setCommonReceive("common");
        receiveModel.setIsUpload("1");
        receiveModel.setCreateTime(currentDate);
        receiveModel.setModifiedTime(currentDate);
        receiveModel.setPickUploadTime(currentDate);
        receiveModel.setSendEndTime(currentDate);
        receiveModel.setSendStartTime(currentDate);
        receiveModel.setAppointmentTime("");
        receiveModel.setReceiveTime(currentDate);
        receiveModel.setGotTime(currentDate);
        // SmileOrderType becomes "2" only when a pdf value is supplied, and "" otherwise.
        if (StringUtils.isEmpty(pdf)) {
            receiveModel.setSmileOrderType("");
        } else {
            receiveModel.setSmileOrderType("2");// 散单扫码
        }

        receiveModel.setSenderCompany(ReceiveModelOfCurrentDb.getSenderCompany());

        receiveModel.setSenderCountry(ReceiveModelOfCurrentDb.getSenderCountry());
        // 收件国家
        receiveModel.setReceiverCountry(ReceiveModelOfCurrentDb.getReceiverCountry());
        // 收件公司
        receiveModel.setReceiverCompany(ReceiveModelOfCurrentDb.getReceiverCompany());
        // 备注Id
        receiveModel.setRemarkId("");
        // 纬度
        receiveModel.setLatitude("");
        // 经度
        receiveModel.setLongitude("");
        // 揽件人
        receiveModel.setEmbracePeople("");
        // 额外信息
        receiveModel.setExtraRequirement("");
        // 抢单时间
        receiveModel.setGrabbillTime("");
        // 产品类型
        receiveModel.setProdType(ReceiveModelOfCurrentDb.getProdType());
        receiveModel.setBandTime("");
        receiveModel.setIsDispersedBill("");
        receiveModel.setIsInterParts("");
        receiveModel.setIsJdOrder("");
        receiveModel.setIsMonthClear("");
        // 是否已支付费用
        receiveModel.setIsPay("");
        receiveModel.setIsProtectPrivacy("");
        receiveModel.setMonthClearId("");
        receiveModel.setOrderCode("");
        // OrderId is left blank here, unlike getReceiveModel, which copies receiveOrderId into it.
        receiveModel.setOrderId("");
        receiveModel.setPickScanTime("");
        receiveModel.setPickUpCode("");
        receiveModel.setSettlementMethod("");
        receiveModel.setSize("");
        receiveModel.setTagCode("");
        receiveModel.setWithdrawType("");
        receiveModel.setExceptionStatus("");
        receiveModel.setExceptionTime("");
        receiveModel.setExceptionType("");
        receiveModel.setCardInfo(ReceiveModelOfCurrentDb.getCardInfo());
        receiveModel.setPartnerId(ReceiveModelOfCurrentDb.getPartnerId());
        receiveModel.setIdCard(ReceiveModelOfCurrentDb.getIdCard());
        receiveModel.setIdCardType(ReceiveModelOfCurrentDb.getIdCardType());
        receiveModel.setPremium("");
        receiveModel.setOtherCharges("");
        receiveModel.setPreFreight("");
        receiveModel.setSafeSenderPhone("");
        receiveModel.setSafeReceiverPhone("");
        receiveModel.setSplit(ReceiveModelOfCurrentDb.getSplit());
        receiveModel.setGrabbillReward("");
        receiveModel.setPointTime("");
        receiveModel.setOverTime("");
        receiveModel.setWarningTime("");
        receiveModel.setPrintedTime("");
        receiveModel.setRePrintCount(0);
        receiveModel.setFreight(sonSheetEntity.getFreight());
        return receiveModel;
    }

    /**
     * 插入或替换接单
     *
     * @param Bean
     */
    @Override
    public long insertOrReReplace(ReceiveModel Bean) {
        // Returns the row id greenDAO reports for the written row. An entity whose key already
        // exists replaces that row instead of adding one.
        return receiveModelDao.insertOrReplace(Bean);
    }

    /**
     * Also writes through insertOrReplace, so updating a model that is not stored yet inserts it
     * instead of failing.
     */
    @Override
    public void update(ReceiveModel Bean) {
        receiveModelDao.insertOrReplace(Bean);
    }

    /**
     * 更新交接码扫码时间
     * @param orderId
     * @param hdcodeCheckedTime 交接码扫码时间
     */
    public void uploadHdcodeCheckedTime(String orderId,String hdcodeCheckedTime){
        // Only the first row with this OrderId is changed. The whole loaded entity is written
        // back, so its other fields are kept; no matching row means nothing happens.
        QueryBuilder<ReceiveModel> queryBuilder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.OrderId.eq(orderId));
        List<ReceiveModel> list = queryBuilder.list();
        if(!ListUtils.isEmpty(list)){
            ReceiveModel receive = list.get(0);
            receive.setHdcodeCheckedTime(hdcodeCheckedTime);
            receiveModelDao.insertOrReplace(receive);
        }
    }

    /**
     * 更新退件状态
     * @param orderId
     */
    public void updateRefundStatus(String orderId){
        // Same first-match update as above, setting CheckRefund to 1.
        QueryBuilder<ReceiveModel> queryBuilder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.OrderId.eq(orderId));
        List<ReceiveModel> list = queryBuilder.list();
        if(!ListUtils.isEmpty(list)){
            ReceiveModel receive = list.get(0);
            receive.setCheckRefund(1);
            receiveModelDao.insertOrReplace(receive);
        }
    }


    /**
     * 删除所有接单(保留未上传扫描记录对应的运单)
     */
    @Override
    public void deleteAll() {
        // Starts from an unconditioned builder, so with no pending scans every row is deleted.
        // Each not-yet-uploaded scan adds a condition that MailNo differs from its ship ID, and
        // the conditions are ANDed, so rows whose MailNo equals any pending ship ID survive.
        // Example: pending scans "A" and "B" delete everything except waybills "A" and "B".
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder();
        List<ReceiveScanModel> receScanlist = mReceiveScanModelDaoUtils.selectNotUploadDataByUser();
        if(!ListUtils.isEmpty(receScanlist)){
            for(ReceiveScanModel model:receScanlist){
                builder.whereOr(ReceiveModelDao.Properties.MailNo.notEq(model.getShipID()), ReceiveModelDao.Properties.MailNo.notEq(model.getShipID()));
            }
        }
        // Deleting without detaching leaves already loaded entities in greenDAO's identity scope,
        // so objects held elsewhere still look present until they are reloaded.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除接单
     * @param orderId
     */
    public void deleteOrderInfoByOrderId(String orderId){
        // Deletes every row with this OrderId, not only the first.
        QueryBuilder<ReceiveModel> queryBuilder = receiveModelDao.queryBuilder().where
                (ReceiveModelDao.Properties.OrderId.eq(orderId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据备注ID查询待处理接单列表(按揽收截止时间排序)
     */
    public List<ReceiveModel> selectWhere(String orderFrom) {
        // The parameter value is matched against RemarkId. Only wait_handle rows qualify, ordered
        // by GotDeadlineTime text, earliest first.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.RemarkId.eq(orderFrom))
                .where(ReceiveModelDao.Properties.OrderFrom.eq("wait_handle"));
        builder.orderAsc(ReceiveModelDao.Properties.GotDeadlineTime);
        List<ReceiveModel> list = builder.build().list();
        // greenDAO's list() gives a list even when nothing matches, so this turns an empty result
        // into null; callers must check for null rather than iterate.
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     *  获取揽收截止时间最早的散单或逆向物流订单
     * @param orderFrom
     * @return
     */
    public ReceiveModel selectWhereByGotDeadLine(String orderFrom) {

        // whereOr adds one grouped OR of SmileOrderType "1", "4" or "5", ANDed with the RemarkId
        // and wait_handle conditions. The first row after sorting by GotDeadlineTime is returned,
        // or null when none match.
        List<ReceiveModel> list = receiveModelDao.queryBuilder()
                .where(ReceiveModelDao.Properties.RemarkId.eq(orderFrom))
                .whereOr(ReceiveModelDao.Properties.SmileOrderType.eq("1"), ReceiveModelDao.Properties.SmileOrderType.eq("4"), ReceiveModelDao.Properties.SmileOrderType.eq("5"))
                .where(ReceiveModelDao.Properties.OrderFrom.eq("wait_handle"))
                .orderAsc(ReceiveModelDao.Properties.GotDeadlineTime).build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list.get(0);
        }
    }

    /**
     *  获取电话倒计时第一条的订单
     * @param orderFrom
     * @return
     */
    public ReceiveModel selectWhereByTelStatus(String orderFrom) {

        // Picks the wait_handle order under this RemarkId that has ShowTelCountdown "1" and a
        // TelStatus other than "2", and whose TelCountdownTime text sorts first. Rows with a NULL
        // TelStatus fail the notEq test and are never chosen.
        List<ReceiveModel> list = receiveModelDao.queryBuilder()
                .where(ReceiveModelDao.Properties.RemarkId.eq(orderFrom))
                .where(ReceiveModelDao.Properties.ShowTelCountdown.eq("1"))
                .where(ReceiveModelDao.Properties.TelStatus.notEq("2"))
                .where(ReceiveModelDao.Properties.OrderFrom.eq("wait_handle"))
                .orderAsc(ReceiveModelDao.Properties.TelCountdownTime).build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list.get(0);
        }
    }

    /**
     *  获取备注ID下已拨打过电话的待处理订单
     * @param orderFrom
     * @return
     */
    public List<ReceiveModel> selectIsCalledByRemarkId(String orderFrom) {

        // Unlike most queries here, this returns greenDAO's list as is, so an empty result is an
        // empty list, not null. TelStatus must differ from "0".
        List<ReceiveModel> list = receiveModelDao.queryBuilder()
                .where(ReceiveModelDao.Properties.RemarkId.eq(orderFrom))
                .where(ReceiveModelDao.Properties.TelStatus.notEq("0"))
                .where(ReceiveModelDao.Properties.OrderFrom.eq("wait_handle"))
                .build().list();
        return list;
    }

    /**
     *  根据备注ID查询订单
     * @param orderFrom
     * @return
     */
    public List<ReceiveModel> selWhereRemarkId(String orderFrom) {


        // All rows under the RemarkId, whatever their status; the list may be empty but is never
        // replaced by null here.
        List<ReceiveModel> list = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.RemarkId
                .eq(orderFrom)).build().list();
        return list;
    }

    /**
     * Accepted rows under a RemarkId that are unbound, unprinted and have empty exception status
     * and type; null when none.
     */
    public List<ReceiveModel> selectWhereByRemarkId(String orderFrom) {

        List<ReceiveModel> list = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.RemarkId
                .eq(orderFrom)).where(ReceiveModelDao.Properties.Status.eq("accept"))
                .where(ReceiveModelDao.Properties.IsBind.eq("0")).where(ReceiveModelDao.Properties.IsPrinted.eq("0"))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq("")).where(ReceiveModelDao.Properties
                        .ExceptionType.eq("")).build().list();

        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     * Writes the whole list in one transaction with insertOrReplace, so rows with existing keys
     * are replaced. A null list is ignored.
     */
    @Override
    public void batchInsert(List<ReceiveModel> list) {
        if(CommonUtil.notNull(list)){
            receiveModelDao.insertOrReplaceInTx(list);
        }
    }

    /*
     * 根据条件查询接单
     */

    public List<ReceiveModel> selectWhere(String status, String isBind, String printed) {
        // The current user's orders in the given status, bind and print state, with no exception
        // and any OrderFrom except wait_handle. The employee and company codes are read from
        // CommonUtil.getCurrentUser() at call time.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.IsBind.eq(isBind))
                .where(ReceiveModelDao.Properties.IsPrinted.eq(printed)).where(ReceiveModelDao.Properties.Status.eq
                        (status)).where(ReceiveModelDao.Properties.ExceptionStatus.eq("")).where(ReceiveModelDao
                        .Properties.ExceptionType.eq("")).where(ReceiveModelDao.Properties.OrderFrom.notEq
                        ("wait_handle")).where(ReceiveModelDao.Properties.EmpCode.eq(CommonUtil.getCurrentUser()
                        .getEmpid())).where(ReceiveModelDao.Properties.EmpCompanyCode.eq(CommonUtil.getCurrentUser()
                        .getCompany()));
        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /*
     * 根据条件查询接单（时效件优先）
     */

    public List<ReceiveModel> selectExistingWhere(String status, String isBind, String printed) {
        // Same filters as the method above but without the per-user restriction, sorted by
        // AgingThing descending and then newest CreateTime first.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.IsBind.eq(isBind))
                .where(ReceiveModelDao.Properties.IsPrinted.eq(printed)).where(ReceiveModelDao.Properties.Status.eq
                        (status)).where(ReceiveModelDao.Properties.ExceptionStatus.eq("")).where(ReceiveModelDao
                        .Properties.ExceptionType.eq("")).where(ReceiveModelDao.Properties.OrderFrom.notEq
                        ("wait_handle"));
        builder.orderDesc(ReceiveModelDao.Properties.AgingThing).orderDesc(ReceiveModelDao.Properties.CreateTime);
        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     * 根据条件查询当天的接单(带时效)
     */
    public List<ReceiveModel> selectExistingWhereDay(String status, String isBind, String printed, String data) {
        // BandTime must contain the given text, so passing a day in the band-time format matches
        // every band time on that day. No OrderFrom or user filter applies here.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.IsBind.eq(isBind))
                .where(ReceiveModelDao.Properties.IsPrinted.eq(printed)).where(ReceiveModelDao.Properties.Status.eq
                        (status)).where(ReceiveModelDao.Properties.ExceptionStatus.eq("")).where(ReceiveModelDao
                        .Properties.ExceptionType.eq("")).where(ReceiveModelDao.Properties.BandTime.like("%" + data +
                        "%"));
        builder.orderDesc(ReceiveModelDao.Properties.AgingThing).orderDesc(ReceiveModelDao.Properties.BandTime);
        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     * 根据条件查询前天的接单(带时效)
     *
     * @param status 状态
     * @param isBind 绑封
     * @param printed 打印
     */
    public List<ReceiveModel> selectExistingBeforeYesterday(String status, String isBind, String printed, String
            dataTime) {

        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder();
        // BandTime <= dataTime is a text comparison, which is chronological when both sides use
        // the same fixed-width date layout. The ge("") half is true for every non-NULL string, so
        // it only drops rows whose BandTime is NULL.
        WhereCondition ge = builder.and(ReceiveModelDao.Properties.BandTime.le(dataTime), ReceiveModelDao.Properties
                .BandTime.ge(""));
        builder.where(ReceiveModelDao.Properties.IsBind.eq(isBind)).where(ReceiveModelDao.Properties.IsPrinted.eq
                (printed)).where(ReceiveModelDao.Properties.Status.eq(status)).where(ReceiveModelDao.Properties
                .ExceptionStatus.eq("")).where(ReceiveModelDao.Properties.ExceptionType.eq("")).where(ge);
        builder.orderDesc(ReceiveModelDao.Properties.AgingThing).orderDesc(ReceiveModelDao.Properties.BandTime);

        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }

    }

    /**
     * Counts rows in the given status for the current employee and company, with no exception or
     * OrderFrom filter.
     */
    public long selectHasReceiveWhere(String status) {
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.Status.eq(status)).where
                (ReceiveModelDao.Properties.EmpCode.eq(CommonUtil.getCurrentUser().getEmpid())).where
                (ReceiveModelDao.Properties.EmpCompanyCode.eq(CommonUtil.getCurrentUser().getCompany()));
        long count = builder.count();
        return count;
    }

    /**
     * 查询所有数据
     *
     * @return
     */
    public List<ReceiveModel> selectAllReceiveInfo() {
        // Loads every row of the table, without any user filter.
        List<ReceiveModel> orderBeanList = receiveModelDao.loadAll();
        return orderBeanList;
    }


    /*
     * 模糊查询
     */

    public List<ReceiveModel> selectLikeWhere(String s) {
        // A row matches when any of eight columns contains s. s is placed between % signs
        // unescaped, so % or _ typed by the user act as wildcards, and an empty s matches every
        // row with at least one of these columns non-NULL.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder();
        builder.where(builder.or(ReceiveModelDao.Properties.SenderName.like("%" + s + "%"), ReceiveModelDao
                .Properties.SenderMobile.like("%" + s + "%"), ReceiveModelDao.Properties.RealName.like("%" + s +
                "%"), ReceiveModelDao.Properties.SenderAddress.like("%" + s + "%"), ReceiveModelDao.Properties
                .ReceiverName.like("%" + s + "%"), ReceiveModelDao.Properties.ReceiverMobile.like("%" + s + "%"),
                ReceiveModelDao.Properties.MailNo.like("%" + s + "%"), ReceiveModelDao.Properties.PickUpCode.like
                        ("%" + s + "%")));
        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /*
     * 异常单(当天)
     */

    public List<ReceiveModel> selectWhereUpdateTime(String exceptionStatus, String updateTime) {
        // Needs the given exception status and an ExceptionTime containing updateTime; a day
        // string therefore selects that day's exceptions.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder();
        builder.where(ReceiveModelDao.Properties.ExceptionStatus.eq(exceptionStatus)).where(ReceiveModelDao
                .Properties.ExceptionTime.like("%" + updateTime + "%"));
        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /*
     * 异常单（前天）
     */

    public List<ReceiveModel> selectWhereBeforeYesterdayUpdateTime(String exceptionStatus, String updateTime) {
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder();
        // ExceptionTime <= updateTime as text, with ge("") excluding rows whose time is NULL, for
        // the given exception status.
        WhereCondition ge = builder.and(ReceiveModelDao.Properties.ExceptionTime.le(updateTime), ReceiveModelDao
                .Properties.ExceptionTime.ge(""));
        builder.where(ReceiveModelDao.Properties.ExceptionStatus.eq(exceptionStatus)).where(ge);
        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     * 查询订单
     *
     * @param abnormal
     * @param spanDate
     * @return
     */
    public List<ReceiveModel> findAbnormalList(List<String> abnormal, String spanDate) {
        // Builds a raw SQL WHERE string with ? placeholders and adds the bind values to values in
        // the same order as the placeholders: first the date value when spanDate needs one, then
        // one per abnormal type. "全部" adds a non-empty EXCEPTION_TYPE test without a value, "前天"
        // an upper bound on Exception_Time, and any other text a contains-match on it.
        String whereStr = "";
        List<Object> values = new ArrayList<>();
        if(StringUtils.equals("全部", spanDate)){
            whereStr += "EXCEPTION_TYPE != '' and";
        } else if(StringUtils.equals("前天", spanDate)){
            //查询前天及之前的异常
            String findDate = com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils.getOldDate(-2) + " 23:59:59";
            // findDate comes from com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils, a different
            // class from the imported one, and ends at 23:59:59 so the whole of that day is
            // included.
            whereStr += " Exception_Time <= ?" + " and";
            values.add(findDate);
        }else{
            // Any other spanDate, such as a day string, matches exception times containing it.
            whereStr += " Exception_Time like ?" +  " and";
            values.add("%" + spanDate + "%");
        }

        // Each type appends EXCEPTION_TYPE = ? followed by or, the first one opening a bracket.
        // Example: types X and Y with spanDate S give Exception_Time like ? and ( EXCEPTION_TYPE = ?
        // or EXCEPTION_TYPE = ? or, with values %S%, X and Y.
        for (int i = 0; i < abnormal.size(); i++) {
            whereStr += (i == 0 ? " (" : "") + " EXCEPTION_TYPE = ?" +  " or ";
            values.add(abnormal.get(i));
        }
        // Cutting three characters removes the trailing "or" and the bracket is closed. With no
        // types the string instead ends in " and", and the next check cuts that "and".
        if (whereStr.endsWith(" or ")) {
            whereStr = whereStr.substring(0, whereStr.length() - 3) + ")";
        }
        if (whereStr.endsWith(" and")) {
            whereStr = whereStr.substring(0, whereStr.length() - 3);
        }
        List<ReceiveModel> findList = receiveModelDao.queryBuilder().where(new WhereCondition
                .StringCondition(whereStr, values.toArray())).build().list();
        // A null result becomes an empty list, unlike most methods here.
        if(!CommonUtil.notNull(findList)){
            return new ArrayList<>();
        }
        return findList;
    }

    /**
     * 根据运单号查询接单ID
     *
     * @param mailNo
     * @return
     */
    public String selectOrderIdByMailno(String mailNo) {
        // Returns "" when no row matches or when the query throws, for instance when unique()
        // finds more than one row with this MailNo; the exception is swallowed.
        String OrderId = "";
        try {
            ReceiveModel receiveOrder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.MailNo.eq
                    (mailNo)).build().unique();
            if(CommonUtil.notNull(receiveOrder)){
                OrderId = receiveOrder.getReceiveOrderId();
            }
        }catch (Exception e){

        }

        return OrderId;
    }

    /**
     * 查询订单特殊信息
     *
     * @param mailNo  运单号
     * @return
     */
    public ReceiveModel selectOrderInfoByMailno(String mailNo) {
        // Takes the first row with this MailNo, so duplicates do not throw; returns null when none
        // match.
        QueryBuilder<ReceiveModel> queryBuilder = receiveModelDao.queryBuilder().where
                (ReceiveModelDao.Properties.MailNo.eq(mailNo));
        List<ReceiveModel> list = queryBuilder.build().list();
        ReceiveModel receiveOrder = null;
        if (!ListUtils.isEmpty(list)) {
            receiveOrder = list.get(0);
        }
        return receiveOrder;
    }

    /**
     * 查询订单特殊信息
     *
     * @param orderId
     * @return
     */
    public ReceiveModel selectOrderInfoByOrderID(String orderId) {
        // unique() returns null for no match and throws when several rows share the OrderId;
        // selectOrderInfoByOrderId below returns them all instead.
        return receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.OrderId.eq(orderId)).build().unique();
    }

    /**
     * 查询订单特殊信息
     *
     * @param orderId
     * @return
     */
    public List<ReceiveModel> selectOrderInfoByOrderId(String orderId) {
        // Returns every row with this OrderId, possibly an empty list.
        return receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.OrderId.eq(orderId)).list();
    }

    /**
     * 按照订单状态查找订单
     *
     * @param mailNo
     * @return
     */
    public ReceiveModel selectOrderInfoByMailnoAndStatues(String mailNo) {
        // Only accepted, bound and printed rows; unique() throws if two such rows share the
        // MailNo.
        return receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.MailNo.eq(mailNo)).where
                (ReceiveModelDao.Properties.Status.eq("accept")).where(ReceiveModelDao.Properties.IsBind.eq("1"))
                .where(ReceiveModelDao.Properties.IsPrinted.eq("1")).build().unique();

    }

    /**
     * 获取当前接单量
     *
     * @param orderFrom
     */
    public long findCountOf(String orderFrom) {
        // Counts the current user's wait_handle rows under the given RemarkId.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.RemarkId.eq(orderFrom))
                .where(ReceiveModelDao.Properties.OrderFrom.eq("wait_handle"));
        builder.where(ReceiveModelDao.Properties.EmpCode.eq(CommonUtil.getCurrentUser().getEmpid())).where
                (ReceiveModelDao.Properties.EmpCompanyCode.eq(CommonUtil.getCurrentUser().getCompany()));
        long count = builder.count();
        return count;
    }

    /**
     * 获取时效件工单量
     *
     * @param orderFrom
     */
    public int findAgingThingCountOf(String orderFrom) {
        // Same count, restricted to rows whose AgingThing is "agingThing"; the long count is
        // narrowed to int.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.RemarkId.eq(orderFrom))
                .where(ReceiveModelDao.Properties.OrderFrom.eq("wait_handle"));
        builder.where(ReceiveModelDao.Properties.AgingThing.eq("agingThing")).where(ReceiveModelDao.Properties.EmpCode
                .eq(CommonUtil.getCurrentUser().getEmpid())).where(ReceiveModelDao.Properties.EmpCompanyCode.eq
                (CommonUtil.getCurrentUser().getCompany()));
        long count = builder.count();
        return (int) count;
    }

    public int findListCount(String status, String isBind, String isPrinted, String exceptionStatus, String
            exceptionType) {
        // Counts the current user's rows with exactly these status, bind, print and exception
        // values, excluding wait_handle rows.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.Status.eq(status))
                .where(ReceiveModelDao.Properties.IsBind.eq(isBind))
                .where(ReceiveModelDao.Properties.IsPrinted.eq(isPrinted))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq(exceptionStatus))
                .where(ReceiveModelDao.Properties.ExceptionType.eq(exceptionType))
                .where(ReceiveModelDao.Properties.EmpCode.eq(CommonUtil.getCurrentUser().getEmpid()))
                .where(ReceiveModelDao.Properties.EmpCompanyCode.eq(CommonUtil.getCurrentUser().getCompany()))
                .where(ReceiveModelDao.Properties.OrderFrom.notEq("wait_handle"));
        long count = builder.count();
        return (int) count;
    }

    public int findWaitHandleListCount(String status, String isBind, String isPrinted, String exceptionStatus, String
            exceptionType) {
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder();
        // Here the given values are ANDed inside one group that is ANDed with wait_handle. A
        // wait_handle row is counted only when it matches all of them, including the current
        // employee and company codes.
        builder.where(builder.and(ReceiveModelDao.Properties.OrderFrom.eq("wait_handle"),(builder.and
                (ReceiveModelDao.Properties.Status.eq(status),
                        ReceiveModelDao.Properties.IsBind.eq(isBind),
                        ReceiveModelDao.Properties.IsPrinted.eq(isPrinted),
                        ReceiveModelDao.Properties.ExceptionStatus.eq(exceptionStatus),
                        ReceiveModelDao.Properties.ExceptionType.eq(exceptionType),
                        ReceiveModelDao.Properties.EmpCode.eq(CommonUtil.getCurrentUser().getEmpid()),
                        ReceiveModelDao.Properties.EmpCompanyCode.eq(CommonUtil.getCurrentUser().getCompany())))));
        long count = builder.count();
        return (int) count;
    }

    /**
     * 获取当前接单量
     */
    public int findListCount() {
        // Accepted rows with no exception for the current user, whatever their bind, print or
        // OrderFrom values.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.Status.eq("accept"))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq("")).where(ReceiveModelDao.Properties
                        .ExceptionType.eq(""));
        builder.where(ReceiveModelDao.Properties.EmpCode.eq(CommonUtil.getCurrentUser().getEmpid())).where
                (ReceiveModelDao.Properties.EmpCompanyCode.eq(CommonUtil.getCurrentUser().getCompany()));
        long count = builder.count();
        return (int) count;
    }

    /**
     * 获取当前协议件
     */
    public int findProtoListCount() {
        // Counts the current user's protocol_type rows.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.OrderFrom.eq("protocol_type"))
                .where(ReceiveModelDao.Properties.EmpCode.eq(CommonUtil.getCurrentUser().getEmpid()))
                .where(ReceiveModelDao.Properties.EmpCompanyCode.eq(CommonUtil.getCurrentUser().getCompany()));
        long count = builder.count();
        return (int) count;
    }

    /**
     * 获取当前异常量
     */
    public int findExceptionListCount(String exceptionStatus) {
        // Counts the current user's rows with the given exception status.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.ExceptionStatus.eq(exceptionStatus))
                .where(ReceiveModelDao.Properties.EmpCode.eq(CommonUtil.getCurrentUser().getEmpid())).where
                (ReceiveModelDao.Properties.EmpCompanyCode.eq(CommonUtil.getCurrentUser().getCompany()));
        long count = builder.count();
        return (int) count;
    }

    /**
     * 查询订单特殊信息
     *
     * @param receiveOrderId
     * @return
     */
    public ReceiveModel selectOrderInfoByReceiveOrderId(String receiveOrderId) {
        // Lookup by ReceiveOrderId; unique() yields null for no match and throws on duplicates.
        return receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.ReceiveOrderId.eq(receiveOrderId))
                .build().unique();
    }

    /**
     * 根据订单编号查询接单
     *
     * @param orderCode
     * @return
     */
    public ReceiveModel selectOrderInfoByReceiveOrderCode(String orderCode) {
        // Lookup by OrderCode, with the same null and duplicate behaviour.
        return receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.OrderCode.eq(orderCode)).build()
                .unique();
    }

    /**
     * 删除订单
     */
    public void deleteReceive(ReceiveModel receiveModel) {
        // Deletes by the entity's key, so the model must carry the key of a stored row.
        receiveModelDao.delete(receiveModel);
    }

    /**
     * 删除指定时长之前创建的数据
     */
    public void deleteReceiveDataThreeDay(long time){
        // The cut-off is the current time from DateFormatUtils.timeToMillisecond minus time,
        // formatted like CreateTime; rows whose CreateTime text is at or before it are deleted for
        // all users. Example: time = 259,200,000 (3 × 86,400,000) moves the cut-off three days
        // back when that value counts milliseconds.
        String lastTime = DateFormatUtils.getStringByFormat(DateFormatUtils.timeToMillisecond(DateFormatUtils.getCurrentTime()) - time, "yyyy-MM-dd HH:mm:ss");
        QueryBuilder<ReceiveModel> builders = receiveModelDao.queryBuilder();
        builders.where(ReceiveModelDao.Properties.CreateTime.le(lastTime)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询指定时长之前创建的数据
     */
    public List<ReceiveModel> selectReceiveDataByDay(long time){
        // Same cut-off as deleteReceiveDataThreeDay, but the rows are returned instead of deleted,
        // so a caller can see what a purge with the same time would remove.
        String lastTime = DateFormatUtils.getStringByFormat(DateFormatUtils.timeToMillisecond(DateFormatUtils.getCurrentTime()) - time, "yyyy-MM-dd HH:mm:ss");

        QueryBuilder<ReceiveModel> builders = receiveModelDao.queryBuilder();
        return builders.where(ReceiveModelDao.Properties.CreateTime.le(lastTime)).build().list();
    }

    /**
     * 删除待处理的运单
     */
    public void deleteWaitHandleData(){
        QueryBuilder<ReceiveModel> builders = receiveModelDao.queryBuilder();
        // Removes every wait_handle row, for all users.
        builders.where(ReceiveModelDao.Properties.OrderFrom.eq("wait_handle")).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除待打印的数据
     */
    public void deleteNotPrintData(String status, String isBind, String printed){
        QueryBuilder<ReceiveModel> builders = receiveModelDao.queryBuilder();
        // Deletes rows in the given status, bind and print state with no exception, for every
        // user, without sparing waybills with pending scans.
        builders.where(ReceiveModelDao.Properties.Status.eq(status))
                .where(ReceiveModelDao.Properties.IsBind.eq(isBind))
                .where(ReceiveModelDao.Properties.IsPrinted.eq(printed))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq(""))
                .where(ReceiveModelDao.Properties.ExceptionType.eq(""))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * deleteHaseReceiveData:(删除已接单数据). <br/>
     */
    public void deleteHaseReceiveData(String status) {
        // Deletes rows in the given status with no exception, sparing waybills that still have an
        // unuploaded scan through the same per-scan exclusion as deleteAll.
        QueryBuilder<ReceiveModel> qb = receiveModelDao
                .queryBuilder()
                .where(ReceiveModelDao.Properties.Status.eq(status))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq(""))
                .where(ReceiveModelDao.Properties.ExceptionType.eq(""));
        List<ReceiveScanModel> receScanlist = mReceiveScanModelDaoUtils.selectNotUploadDataByUser();
        if(!ListUtils.isEmpty(receScanlist)){
            for(ReceiveScanModel model:receScanlist){
                qb.whereOr(ReceiveModelDao.Properties.MailNo.notEq(model.getShipID()), ReceiveModelDao.Properties.MailNo.notEq(model.getShipID()));
            }
        }
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除协议件
     */
    public void deleteProtoInfo(String empCode,String empCompanyCode) {
        // Only protocol_type rows for the given employee and company are deleted.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.OrderFrom.eq("protocol_type"))
                .where(ReceiveModelDao.Properties.EmpCode.eq(empCode)).where(ReceiveModelDao.Properties
                        .EmpCompanyCode.eq(empCompanyCode));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 取消订单之后 需要更改异常单的状态
     * @param canceledOrderList
     */
    public void updateReceModelByOrderIds(List<String> canceledOrderList) {
        // Each canceled order ID triggers its own query. The first match gets ExceptionStatus and
        // OrderFrom "exception", which drops it from the no-exception and wait_handle queries; IDs
        // with no row are skipped.
        if(!ListUtils.isEmpty(canceledOrderList)) {
            for(String orderId:canceledOrderList){
                QueryBuilder<ReceiveModel> queryBuilder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.OrderId.eq(orderId));
                List<ReceiveModel> list = queryBuilder.list();
                if(!ListUtils.isEmpty(list)){
                    ReceiveModel receiveModel = list.get(0);
                    receiveModel.setExceptionStatus("exception");
                    receiveModel.setOrderFrom("exception");
                    receiveModelDao.insertOrReplace(receiveModel);
                }
            }
        }
    }

    /**
     * 查询备注ID下的待处理订单(时效件优先)
     */
    public List<ReceiveModel> orderSortNotPlay(String remarkId) {

        // wait_handle rows under the RemarkId, AgingThing descending then oldest CreateTime first;
        // null when none.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.RemarkId.eq(remarkId))
                .where(ReceiveModelDao.Properties.OrderFrom.eq("wait_handle"))
                .orderDesc(ReceiveModelDao.Properties.AgingThing).orderAsc(ReceiveModelDao.Properties.CreateTime);
        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     * protocol_type rows under the RemarkId passed as orderFrom, oldest first; null when none.
     */
    public List<ReceiveModel> selProtoListByRemarkid(String orderFrom){
        List<ReceiveModel> list = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.RemarkId.eq
                (orderFrom)).where(ReceiveModelDao.Properties.OrderFrom.eq("protocol_type"))
                .orderAsc(ReceiveModelDao.Properties.CreateTime).build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     * 查询备注ID下有取件码但未扫交接码的订单
     * @param orderFrom
     * @return
     */
    public List<ReceiveModel> orderHasTackCodeNotPlay(String orderFrom) {

        // Accepted, unbound, unprinted, exception-free rows under the RemarkId with IsJdOrder
        // other than "1", a non-empty pick-up code and an empty hand-over scan time. A NULL
        // IsJdOrder or PickUpCode fails the notEq tests.
        List<ReceiveModel> list = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.RemarkId.eq
                (orderFrom)).where(ReceiveModelDao.Properties.Status.eq("accept"))
                .where(ReceiveModelDao.Properties.IsBind.eq("0"))
                .where(ReceiveModelDao.Properties.IsPrinted.eq("0"))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq(""))
                .where(ReceiveModelDao.Properties.ExceptionType.eq(""))
                .where(ReceiveModelDao.Properties.IsJdOrder.notEq("1"))
                .where(ReceiveModelDao.Properties.PickUpCode.notEq(""))
                .where(ReceiveModelDao.Properties.HdcodeCheckedTime.eq("")) // 未扫交接码
                .build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     * 当前备注ID下是否不存在未录入运费的韵尊达订单
     * @param remarkId
     * @return
     */
    public boolean hasOrderNotMeasurePlay(String remarkId) {
        // Returns false only when remarkId is non-null and at least one pending row under it has
        // YzdVipTag "1" and an empty FeedFreightTime. A null remarkId returns true without
        // querying.
        if(CommonUtil.notNull(remarkId)){
            List<ReceiveModel> list = receiveModelDao.queryBuilder()
                    .where(ReceiveModelDao.Properties.RemarkId.eq(remarkId))
                    .where(ReceiveModelDao.Properties.Status.eq("accept"))
                    .where(ReceiveModelDao.Properties.IsBind.eq("0"))
                    .where(ReceiveModelDao.Properties.IsPrinted.eq("0"))
                    .where(ReceiveModelDao.Properties.ExceptionStatus.eq(""))
                    .where(ReceiveModelDao.Properties.ExceptionType.eq(""))
                    .where(ReceiveModelDao.Properties.FeedFreightTime.eq(""))
                    .where(ReceiveModelDao.Properties.YzdVipTag.eq("1"))
                    .build().list();
            return ListUtils.isEmpty(list);
        }

        return true;
    }

    public List<ReceiveModel> orderSortNotPlayAll() {
        CommonUtil.getCurrentUser().getEmpid();
        // The current user's accepted, unbound, unprinted rows with no exception, newest first;
        // null when none.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.Status.eq("accept"))
                .where(ReceiveModelDao.Properties.IsBind.eq("0"))
                .where(ReceiveModelDao.Properties.IsPrinted.eq("0"))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq(""))
                .where(ReceiveModelDao.Properties.ExceptionType.eq(""))
                .where(ReceiveModelDao.Properties.EmpCode.eq(CommonUtil.getCurrentUser().getEmpid()))
                .where(ReceiveModelDao.Properties.EmpCompanyCode.eq(CommonUtil.getCurrentUser().getCompany()))
                .orderDesc(ReceiveModelDao.Properties.CreateTime);

        List<ReceiveModel> list = builder.build().list();
        if(list==null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     *
     * @param source 来源
     * @param type 产品类型
     * @param other 其他
     * @param markingType 增值
     * @param payType 支付
     * @return
     */
    public List<ReceiveModel> orderSelectAll(String source,String type,String other,String markingType,String payType) {
        // Starts from accepted, unbound, unprinted, exception-free rows for all users, then ANDs
        // one condition for each non-null filter label. Each helper maps its label to a condition,
        // and an unmatched label reuses that helper's stored condition. The result is sorted
        // AgingThing descending then oldest first, kept in the list field and returned, or null
        // when empty.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder();
       list = new ArrayList<>();
        builder.where(ReceiveModelDao.Properties.Status.eq("accept"))
                .where(ReceiveModelDao.Properties.IsBind.eq("0"))
                .where(ReceiveModelDao.Properties.IsPrinted.eq("0"))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq(""))
                .where(ReceiveModelDao.Properties.ExceptionType.eq(""));
        // 来源
        if(CommonUtil.notNull(source)){
            // Each filter is ANDed with the base conditions, so choosing a source and a type
            // requires a row to match both.
            builder.where(getSource(source,builder));
        }
        // 产品类型
        if(CommonUtil.notNull(type)){
            builder.where(getType(type,builder));
        }
        // 增值服务
        if(CommonUtil.notNull(markingType)){
            builder.where(getMarkingType(markingType,builder));
        }
        if(CommonUtil.notNull(payType)){
            builder.where(getPayType(payType,builder));
        }
        // 其他标签
        if(CommonUtil.notNull(other)){
            builder.where(getOther(other,builder));
        }
        builder.orderDesc(ReceiveModelDao.Properties.AgingThing).orderAsc(ReceiveModelDao.Properties.CreateTime);
        List<ReceiveModel> list = builder.build().list();
        // The field now refers to the same list object that is returned to the caller.
        this.list = list;
        if(list==null||list.size()<=0){
            return null;
        }else{
            return this.list;
        }
    }

    private WhereCondition getSelect(String source,String type,String other,QueryBuilder<ReceiveModel> builder,String begainTime,String endTime) {
        if(CommonUtil.notNull(source)&&!CommonUtil.notNull(type)&&!CommonUtil.notNull(other)){
            return getSource(source,builder);
        }else if (CommonUtil.notNull(type)&&!CommonUtil.notNull(source)&&!CommonUtil.notNull(other)){
            return getType(type,builder);
        }else if (CommonUtil.notNull(type)&&!CommonUtil.notNull(source)&&!CommonUtil.notNull(other)){
            return getMarkingType(type,builder);
        }else if (CommonUtil.notNull(type)&&!CommonUtil.notNull(source)&&!CommonUtil.notNull(other)){
            return getPayType(type,builder);
        }else if (CommonUtil.notNull(other)&&!CommonUtil.notNull(source)&&!CommonUtil.notNull(type)){
            return getOther(other,builder);
        }else if(CommonUtil.notNull(source)&&CommonUtil.notNull(type)&& !CommonUtil.notNull(other)){
            return builder.and(getSource(source,builder),getType(type,builder) );
        }else if (CommonUtil.notNull(source)&&CommonUtil.notNull(other)&& !CommonUtil.notNull(type)){
            return builder.and(getSource(source,builder),getOther(other,builder) );
        }else if (CommonUtil.notNull(type)&&CommonUtil.notNull(other)&&!CommonUtil.notNull(source)){
            return builder.and(getType(type,builder),getOther(other,builder) );
        }else{
            return builder.and(getSource(source,builder),getType(type,builder),getOther(other,builder));
        }


    }

    /**
     * 寄付 excludes arrivepay and mo_pay, and rows with a NULL PayType are excluded too because
     * notEq is not true for NULL; 到付 and 月结 match one value each. The result is also stored in
     * payTypeData.
     */
    private WhereCondition getPayType(String payType, QueryBuilder<ReceiveModel> builder) {
        if(CommonUtil.notNull(payType)){
            if (StringUtils.equals(payType,"寄付")){
                payTypeData = builder.and(ReceiveModelDao.Properties.PayType.notEq("arrivepay"),ReceiveModelDao.Properties.PayType.notEq("mo_pay"));
            }else if (StringUtils.equals(payType,"到付")){
                payTypeData = ReceiveModelDao.Properties.PayType.eq("arrivepay");
            }else if (StringUtils.equals(payType,"月结")){
                payTypeData = ReceiveModelDao.Properties.PayType.eq("mo_pay");
            }
        }

        return payTypeData;
    }

    /**
     * 无增值 matches blank or placeholder text in MarkingTypes. The other labels match a code
     * anywhere in MarkingTypes, and 保价, 代收货款 and 隐私面单 also accept OrderType or IsProtectPrivacy
     * values. For 代收货款, OrderType like "cod" has no wildcards, so it is a case-insensitive
     * equality under SQLite's default LIKE.
     */
    private WhereCondition getMarkingType(String type, QueryBuilder<ReceiveModel> builder) {

        if(CommonUtil.notNull(type)){
            if (StringUtils.equals(type,"无增值")){
                markingTypeData = builder.or(ReceiveModelDao.Properties.MarkingTypes.eq("")
                        ,ReceiveModelDao.Properties.MarkingTypes.eq("Null")
                        ,ReceiveModelDao.Properties.MarkingTypes.eq(",0,")
                        ,ReceiveModelDao.Properties.MarkingTypes.eq("null")
                        );
            }else if (StringUtils.equals(type,"保价")){
                markingTypeData = builder.or(ReceiveModelDao.Properties.MarkingTypes.like("%INSURED%")
                        ,ReceiveModelDao.Properties.OrderType.eq("insured")
                        ,ReceiveModelDao.Properties.OrderType.eq("INSURED"));
            }else if (StringUtils.equals(type,"代收货款")){
                markingTypeData = builder.or(ReceiveModelDao.Properties.MarkingTypes.like("%COD%")
                        ,ReceiveModelDao.Properties.OrderType.like("cod")
                        ,ReceiveModelDao.Properties.OrderType.eq("order")
                        ,ReceiveModelDao.Properties.OrderType.eq("COD"));
            }else if (StringUtils.equals(type,"签单返回")){
                markingTypeData = ReceiveModelDao.Properties.MarkingTypes.like("%RETURN%");
            }else if (StringUtils.equals(type,"隐私面单")){
                markingTypeData = builder.or(ReceiveModelDao.Properties.MarkingTypes.like("%PRI%"),ReceiveModelDao.Properties.IsProtectPrivacy.eq("1"));
            }else if (StringUtils.equals(type,"冷链")){
                markingTypeData = ReceiveModelDao.Properties.MarkingTypes.like("%COLD-CHAIN%");
            }
        }

        return markingTypeData;
    }

    private WhereCondition getOther(String other, QueryBuilder<ReceiveModel> builder) {

        if(CommonUtil.notNull(other)){


            // Maps each label to SmileOrderType, YzdVipTag, ProductType or PickUpCode tests. The
            // first label also accepts SmileOrderType "1", which is all that 散单非扫码 matches, so
            // those two filters overlap.
            if (StringUtils.equals(other,"韵尊达")){
                otherData = builder.or(ReceiveModelDao.Properties.SmileOrderType.eq("1"),ReceiveModelDao.Properties.YzdVipTag.eq("1"),ReceiveModelDao.Properties.YzdVipTag.eq("2"));
            }else if (StringUtils.equals(other,"散单非扫码")){
                otherData = ReceiveModelDao.Properties.SmileOrderType.eq("1");
            }else if (StringUtils.equals(other,"散单扫码")){
                otherData = ReceiveModelDao.Properties.SmileOrderType.eq("2");
            }else if (StringUtils.equals(other,"逆向物流")){
                otherData = builder.or(ReceiveModelDao.Properties.SmileOrderType.eq("4"),ReceiveModelDao.Properties.SmileOrderType.eq("5"));
            }else if (StringUtils.equals(other,"大项目单")){
                otherData = ReceiveModelDao.Properties.SmileOrderType.eq("3");
            }else if (StringUtils.equals(other,"小蜜蜂订单")){
                otherData = ReceiveModelDao.Properties.ProductType.eq("MF");
            }else if (StringUtils.equals(other,"取件码订单")){
                otherData = ReceiveModelDao.Properties.PickUpCode.notEq("");
            }

        }

        return otherData;
    }

    private WhereCondition getType(String type, QueryBuilder<ReceiveModel> builder) {

        if(CommonUtil.notNull(type)){
            // 标准件 is ProductType "1", the value getReceiveModel stores for locally built orders;
            // 特快 accepts either of two codes.
            if (StringUtils.equals(type,"标准件")){
                typeData = ReceiveModelDao.Properties.ProductType.eq("1");
            }else if (StringUtils.equals(type,"特快")){
                typeData = builder.or(ReceiveModelDao.Properties.ProductType.eq("TK"), ReceiveModelDao.Properties.ProductType.eq("100"));
            }else if (StringUtils.equals(type,"VIP尊享寄件")){
                typeData = ReceiveModelDao.Properties.ProductType.eq("9");
            }else if (StringUtils.equals(type,"优享")){
                typeData = ReceiveModelDao.Properties.ProductType.eq("YX");
            }
        }

        return typeData;
    }

    private WhereCondition getSource(String source, QueryBuilder<ReceiveModel> builder) {

        if(CommonUtil.notNull(source)){
        // Each source label maps to one or more PartnerId values; an unknown label leaves
        // sourceData unchanged.
        if (StringUtils.equals(source,"微信")){
            sourceData = builder.or(ReceiveModelDao.Properties.PartnerId.eq("weixinpublicno"), ReceiveModelDao.Properties.PartnerId.eq("wxapp"),ReceiveModelDao.Properties.PartnerId.eq("ydwechatsingle"),ReceiveModelDao.Properties.PartnerId.eq("ydwechatbatch"));
        }else if (StringUtils.equals(source,"交接码")){
           sourceData = builder.or(ReceiveModelDao.Properties.PartnerId.eq("member_hdcode"), ReceiveModelDao.Properties.PartnerId.eq("member_hdcode_ywy"));
        }else if (StringUtils.equals(source,"韵达同城")) {
            sourceData = ReceiveModelDao.Properties.PartnerId.eq("yundipei");
        }else if (StringUtils.equals(source,"唯品会")) {
            sourceData = builder.or(ReceiveModelDao.Properties.PartnerId.eq("201199900064"), ReceiveModelDao.Properties.PartnerId.eq("201199900071"));
        }else if (StringUtils.equals(source,"百度")) {
            sourceData = ReceiveModelDao.Properties.PartnerId.eq("baiduapp");
        }else if (StringUtils.equals(source,"支付宝")) {
            sourceData = builder.or(ReceiveModelDao.Properties.PartnerId.eq("alipayapp"), ReceiveModelDao.Properties.PartnerId.eq("alipay"));
        }else if (StringUtils.equals(source,"韵达快递app")) {
            sourceData = ReceiveModelDao.Properties.PartnerId.eq("ydmobile");
        }else if (StringUtils.equals(source,"现场下单")) {
            sourceData= ReceiveModelDao.Properties.PartnerId.eq("ywy_app");
        }
        }

        return sourceData;
    }


    public List<ReceiveModel> selectDataList(String orderId) {
        // wait_handle rows with this OrderId; null when none.
        List<ReceiveModel> list = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.OrderId.eq
                (orderId)).where(ReceiveModelDao.Properties.OrderFrom.eq("wait_handle")).build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    public List<ReceiveModel> selectWhereThreeUpdateTime(String exceptionStatus, String updateTime) {
        // Returns all rows with the given exception status, with no time condition; null when
        // none.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder();
        builder.where(ReceiveModelDao.Properties.ExceptionStatus.eq(exceptionStatus));
        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     * 根据条件查询接单信息
     *
     * @param status
     * @param isBind
     * @param printed
     * @param time
     * @param orderTime
     * @return
     */
    public List<ReceiveModel> receiveSelectAll(String status, String isBind, String printed, String time, String
            orderTime, String source,String type,String other ,String markingType,String payType) {
        // builder.where returns the builder itself, so where and builder name the same query, and
        // conditions added through either apply. Base filters are status, bind, print, no
        // exception and not wait_handle. findTime then adds a day range, the optional label
        // filters are ANDed and rankOrder sorts by CreateTime; an empty result is returned as an
        // empty list, not null.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder();
        QueryBuilder<ReceiveModel> where = builder.where(ReceiveModelDao.Properties.Status.eq(status)).where
                (ReceiveModelDao.Properties.IsBind.eq(isBind)).where(ReceiveModelDao.Properties.IsPrinted.eq(printed))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq("")).where(ReceiveModelDao.Properties
                        .ExceptionType.eq("")).where(ReceiveModelDao.Properties.OrderFrom.notEq("wait_handle"));

        // The time label "全部" skips the date restriction entirely.
        if(!StringUtils.equals("全部",time)){
            where = findTime(status, time, where);
        }
        // 来源
        if(CommonUtil.notNull(source)){
            builder.where(getSource(source,builder));
        }
        // 产品类型
        if(CommonUtil.notNull(type)){
            builder.where(getType(type,builder));
        }
        // 增值服务
        if(CommonUtil.notNull(markingType)){
            builder.where(getMarkingType(markingType,builder));
        }
        if(CommonUtil.notNull(payType)){
            builder.where(getPayType(payType,builder));
        }
        // 其他标签
        if(CommonUtil.notNull(other)){
            builder.where(getOther(other,builder));
        }
        where = rankOrder(orderTime, where);// 排序
        List<ReceiveModel> list = where.build().list();
        if(list == null||list.size()<=0){
            return new ArrayList<ReceiveModel>();
        } else {
            return list;
        }
    }

    /*
     * 获取对应时间的工单
     */
    private QueryBuilder<ReceiveModel> findTime(String status, String time, QueryBuilder<ReceiveModel> builder) {
        // Empty text and "今天" both select today's date by containment, and "昨天" selects
        // yesterday's. "前天" selects everything up to the end of the day two days back. Status
        // "got" filters on GotTime, other statuses on CreateTime; any other label adds nothing.
        if(StringUtils.isEmpty(time)){ // 当前时间
            String dateByDay = DateFormatUtils.getOldDate(0);
            if (StringUtils.equals(status, "got")) {
                builder.where(ReceiveModelDao.Properties.GotTime.like("%" + dateByDay + "%"));
            } else {
                builder.where(ReceiveModelDao.Properties.CreateTime.like("%" + dateByDay + "%"));
            }
        }else if (StringUtils.equals("今天",time)) {
            String dateByDay = DateFormatUtils.getOldDate(0);
            if (StringUtils.equals(status, "got")) {
                builder.where(ReceiveModelDao.Properties.GotTime.like("%" + dateByDay + "%"));
            } else {
                builder.where(ReceiveModelDao.Properties.CreateTime.like("%" + dateByDay + "%"));
            }
        }else if (StringUtils.equals("昨天",time)){ // 前一天
            String dateByDay = DateFormatUtils.getOldDate(-1);
            if (StringUtils.equals(status, "got")) {
                builder.where(ReceiveModelDao.Properties.GotTime.like("%" + dateByDay + "%"));
            } else {
                builder.where(ReceiveModelDao.Properties.CreateTime.like("%" + dateByDay + "%"));
            }
        } else if(StringUtils.equals("前天",time)) { // 前二天
            String beforeDate = DateFormatUtils.getOldDate(-2);
            if (StringUtils.equals(status, "got")) {
                // ge("") only excludes NULL, so this keeps rows with a non-NULL time at or before
                // the 23:59:59 cut-off.
                builder.where(builder.and(ReceiveModelDao.Properties.GotTime.le(beforeDate + " 23:59:59"), ReceiveModelDao.Properties.GotTime.ge("")));
            } else {
                builder.where(builder.and(ReceiveModelDao.Properties.CreateTime.le(beforeDate + " 23:59:59"), ReceiveModelDao.Properties.CreateTime.ge("")));
            }

        }
        return builder;
    }

    /**
     * 查询所有已接单的订单信息
     *
     * @param status
     * @return
     */
    public List<ReceiveModel> receiveHasReceiveSelectAll(String status, String startTime, String
            inputContent,String source,String type,String other ,String markingType,String payType) {
        // Filters only by status, not by bind, print, exception, OrderFrom or user. It then
        // applies the same time, label and ordering steps as receiveSelectAll; inputContent is the
        // sort flag passed to rankOrder.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.Status.eq
                (status));
        if(!StringUtils.equals("全部",startTime)){
            builder = findTime(status, startTime, builder);
        }
        // 来源
        if(CommonUtil.notNull(source)){
            builder.where(getSource(source,builder));
        }
        // 产品类型
        if(CommonUtil.notNull(type)){
            builder.where(getType(type,builder));
        }
        // 增值服务
        if(CommonUtil.notNull(markingType)){
            builder.where(getMarkingType(markingType,builder));
        }
        if(CommonUtil.notNull(payType)){
            builder.where(getPayType(payType,builder));
        }
        // 其他标签
        if(CommonUtil.notNull(other)){
            builder.where(getOther(other,builder));
        }

        builder = rankOrder(inputContent, builder);
        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return new ArrayList<ReceiveModel>();
        } else {
            return list;
        }
    }

    /**
     * 根据选择的类型 拼接成 where语句
     */
    private QueryBuilder<ReceiveModel> orderFrom(String type, QueryBuilder<ReceiveModel> builder) {
        return builder.where(ReceiveModelDao.Properties.PartnerId.eq(type));
    }

    private QueryBuilder<ReceiveModel> orderType(String orderType, QueryBuilder<ReceiveModel> builder) {
        return builder.where(ReceiveModelDao.Properties.OrderType.eq(orderType));
    }

    /**
     * 其他类型
     */
    private QueryBuilder<ReceiveModel> other(String type, QueryBuilder<ReceiveModel> builder) {
        return builder.where(ReceiveModelDao.Properties.SmileOrderType.eq(type));
    }

    /**
     * 排序原则
     */
    private QueryBuilder<ReceiveModel> rankOrder(String rank, QueryBuilder<ReceiveModel> builder) {
        // Only the exact text "正序" sorts oldest first; anything else, null included, sorts newest
        // first.
        if(StringUtils.equals("正序", rank)){
            return builder.orderAsc(ReceiveModelDao.Properties.CreateTime);
        }
        // 默认倒序
        return builder.orderDesc(ReceiveModelDao.Properties.CreateTime);
    }

    /**
     * 根据取件码查询订单
     * @param orderId 取件码
     */
    public ReceiveModel selectTakeCodeOrder(String orderId){
        // The code is upper-cased before matching, so only stored codes in upper case are found.
        // unique() throws when two rows share the code, and a null input returns null.
        if(CommonUtil.notNull(orderId)){
            return receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.PickUpCode.eq(orderId.toUpperCase())).build().unique();
        }
        return null;
    }

    /**
     * 删除非本人的订单信息
     * @param user
     * @param company
     */
    public void deleteOtherSalesman(String user,String company) {
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder();
        // Removes rows where either the company or the employee code differs from the given
        // values, leaving the given user's rows. A row whose two codes are both NULL satisfies
        // neither condition and is kept.
        builder.where(builder.or(ReceiveModelDao.Properties.EmpCompanyCode.notEq(company)
                ,ReceiveModelDao.Properties.EmpCode.notEq(user)
                )).buildDelete()
                .executeDeleteWithoutDetachingEntities();

    }

    /**
     * 获取待支付的订单列表
     * 支付类型：在线支付，支付状态：未支付，排除topay订单，不显示月结订单，已录入运费的订单
     * @return
     */
    public List<ReceiveModel> findStayPayList() {
        // Online-pay rows with PayStatus "0", OrderType not topay, IsMonthClear not "1", a
        // recorded feed-freight time and no exception. NULL in OrderType or IsMonthClear fails the
        // notEq tests; returns null when none match.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.PayType.eq("onlinepay"))
                .where(ReceiveModelDao.Properties.PayStatus.eq("0"))
                .where(ReceiveModelDao.Properties.OrderType.notEq("topay"))
                .where(ReceiveModelDao.Properties.IsMonthClear.notEq("1"))
                .where(ReceiveModelDao.Properties.FeedFreightTime.notEq(""))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq(""))
                .where(ReceiveModelDao.Properties.ExceptionType.eq(""));
        List<ReceiveModel> list = builder.build().list();
        if(list == null||list.size()<=0){
            return null;
        }else{
            return list;
        }
    }

    /**
     * 获取待支付的订单量
     * 支付类型：在线支付，支付状态：未支付，排除topay订单，不显示月结订单，已录入运费的订单
     * @return
     */
    public int findStayPayCount() {
        // Counts the same rows as findStayPayList, so the two filters must be changed together to
        // keep list and badge count in step.
        QueryBuilder<ReceiveModel> builder = receiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.PayType.eq("onlinepay"))
                .where(ReceiveModelDao.Properties.PayStatus.eq("0"))
                .where(ReceiveModelDao.Properties.OrderType.notEq("topay"))
                .where(ReceiveModelDao.Properties.IsMonthClear.notEq("1"))
                .where(ReceiveModelDao.Properties.FeedFreightTime.notEq(""))
                .where(ReceiveModelDao.Properties.ExceptionStatus.eq(""))
                .where(ReceiveModelDao.Properties.ExceptionType.eq(""));
        long count = builder.count();
        return (int)count;
    }
}
