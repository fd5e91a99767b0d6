/*
 * Converts a stored insured pickup record into the general ReceiveModel and into an OrderInfo,
 * copying the order, sender, receiver, weight and timing fields. Fields the record lacks are
 * filled with empty strings, 0 or -1. Both methods are static and keep no state. Their numeric
 * fields come from the record's strings through Integer.parseInt, so an order_status or isDelete
 * that is not a number throws NumberFormatException, while an empty isPrinted is read as 0.
 */
package com.prisalin.ralvodex.function.guarantee.receive.util;

import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

/**
 * 保价揽件转换器
 *
 */
public class PolicyReceiveConverter {

    /**
     * A ReceiveModel is built from scratch on every call, and the record is only read.
     */
    public static ReceiveModel PolicyReceiveModelToReceiveModel(PolicyReceiveModel model) {
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setOrderID(model.getOrderID());
        receiveModel.setLoginAccount(model.getLoginAccount());
        // order_status must hold a decimal integer: "1" becomes 1, while null or "" throws
        // NumberFormatException.
        receiveModel.setStatus(Integer.parseInt(model.getOrder_status()));
        receiveModel.setPrintType(0);
        receiveModel.setRePrintCount(0);
        receiveModel.setRePrintCount(0);
        receiveModel.setOrderType(model.getOrder_type());
        receiveModel.setOrderCode(model.getOrderCode());
        receiveModel.setMailNo(model.getMailNo());
        receiveModel.setSendName(model.getSender_name());
        receiveModel.setSendTel((""));
        receiveModel.setSendMobile(model.getSender_mobile());
        receiveModel.setSendPhone(model.getSender_phone());
        receiveModel.setSendCity(model.getSender_city());
        receiveModel.setSendStreet(model.getSender_address());
        receiveModel.setRecName(model.getReceiver_name());
        receiveModel.setRecTel("");
        receiveModel.setRecMobile(model.getReceiver_mobile());
        receiveModel.setRecPhone(model.getReceiver_phone());
        receiveModel.setRecCity(model.getReceiver_city());
        receiveModel.setRecStreet(model.getReceiver_address());
        receiveModel.setSpecialReq(-1);
        receiveModel.setObjectName("");
        receiveModel.setWeight(model.getArticle_total_weight());
        receiveModel.setSize("");
        receiveModel.setNumber(1);
        receiveModel.setPrice("");
        receiveModel.setsStartTime("");
        receiveModel.setsEndTime("");
        receiveModel.setAllocTime("");
        receiveModel.setHasten(0);
        receiveModel.setCreateTime(model.getCreate_time());
        // The general model's update time takes the record's pick upload time, which also goes
        // into pick_upload_time below.
        receiveModel.setUpdateTime(model.getPick_upload_time());
        receiveModel.setPdfInfo(model.getPdf());
        receiveModel.setOrderFrom("");		
        receiveModel.setIsRecorded(-1);
        receiveModel.setObjectType(-1);
        receiveModel.setAbnoramlCode(model.getException_type());
        receiveModel.setAbnoramlDesc("");
        receiveModel.setLongitude("");
        receiveModel.setLatitude("");
        // isDelete is parsed the same way as the status, so it must be a number such as "0" or
        // "1".
        receiveModel.setCancel(Integer.parseInt(model.getIsDelete()));
        receiveModel.setGrabbillTime("");
        receiveModel.setHeadUrl("");
        receiveModel.setSettleMentmodes("");
        receiveModel.setExtraRequirement("");
        String isPrinted = model.getIsPrinted();
        // When StringUtils2 reports isPrinted as empty, the flag defaults to 0; otherwise "1"
        // becomes 1 and non-numeric text throws.
        if (StringUtils2.isEmpty(isPrinted)) {
            receiveModel.setIsPrinted(0);
        } else {
            receiveModel.setIsPrinted(Integer.parseInt(isPrinted));
        }
        receiveModel.setEmbrace_people("");
        receiveModel.setSender_company(model.getSender_company());
        receiveModel.setReceiver_company(model.getReceiver_company());

        receiveModel.setSender_country(model.getSender_county());
        receiveModel.setReceiver_country(model.getReceiver_county());

        receiveModel.setIsInterParts("0");
        receiveModel.setProduct_type("");
        receiveModel.setIsProtectPrivacy("");
        receiveModel.setIsDispersedBill("");
        receiveModel.setUDF1("");
        receiveModel.setUDF2("");
        receiveModel.setUDF3("");
        receiveModel.setUDF4("");
        receiveModel.setUDF5("");
        receiveModel.setWithdrawtype("");
        receiveModel.setPick_scan_time(model.getPick_scan_time());
        receiveModel.setPick_upload_time(model.getPick_upload_time());
        return receiveModel;
    }

    /**
     * Unlike the ReceiveModel conversion, orderStatus here is always 0, whatever the record's
     * order_status is. The phone and mobile come from the sender.
     */
    public static OrderInfo getOrderInfo(PolicyReceiveModel model) {
        OrderInfo info = new OrderInfo();
        info.orderID = model.getOrderID();
        info.orderCode = model.getOrderCode();
        info.mailNo = model.getMailNo();
        info.subscribeStartTime = "";
        info.subscribeEndTime = "";
        info.subscribeCreateTime = "";
        info.subscribeEmbracePartsTime = "";
        info.subscribeUploadTime = "";
        info.orderGoods = ""; 
        info.expressType = "";
        info.OrderType = model.getOrder_type();
        info.price = "";
        info.weight = model.getArticle_total_weight();
        info.printType = 0;
        info.RePrintCount = 0;
        info.orderStatus = 0;
        info.objectType = 0;
        info.orderFrom = "";
        info.abnormalReasonCode = "";
        info.abnormalReasonDesc = "";
        info.remark = "";
        info.Latitude = "";
        info.Longitude = "";
        info.distribute_time = "";
        info.dispense_time = "";
        info.grabbilltime = "";
        info.phone = model.getSender_phone();
        info.mobile = model.getSender_mobile();
        info.payment = "";
        String isPrinted = model.getIsPrinted();
        // Same rule as in the ReceiveModel conversion: an empty isPrinted gives 0, and anything
        // else must parse as an integer.
        if (StringUtils2.isEmpty(isPrinted)) {
            info.isPrinted = 0;
        } else {
            info.isPrinted = Integer.parseInt(isPrinted);
        }
        // isDelete must parse as an integer, as above, or this throws before the address objects
        // are built.
        info.cancel = Integer.parseInt(model.getIsDelete());
        info.isInterParts = "0";
        info.isInterParts = "0";
        info.product_type = "0";
        info.isProtectPrivacy = "0";
        info.isDispersedBill = "0";

        CustomerAddressInfo senderInfo = new CustomerAddressInfo();
        senderInfo.name = model.getSender_name();
        // address takes the city and detailAddress takes the street address, for the receiver as
        // well as the sender.
        senderInfo.address = model.getSender_city();
        senderInfo.detailAddress = model.getSender_address();
        senderInfo.phone = model.getSender_phone();
        CustomerAddressInfo receiverInfo = new CustomerAddressInfo();
        receiverInfo.name = model.getReceiver_name();
        receiverInfo.address = model.getReceiver_city();
        receiverInfo.detailAddress = model.getReceiver_address();
        receiverInfo.phone = model.getReceiver_phone();
        info.senderAddressInfo = senderInfo;
        info.receiverAddressInfo = receiverInfo;
        return info;
      }
}
