/*
 * Builds the OrderPrintInfo used to print a waybill, from either a JSON order merged with a local
 * ReceiveModel or a PrintInfoResBean copied field by field. For the JSON path, getPrintModel maps
 * the caller's name to a case and then calls siteReceiveModer, which delegates to setPrintData. In
 * setPrintData, each field takes the JSON value first and falls back to the local record, except
 * freight, weight, safe phones, sender name, product type and country, where the local record
 * comes first. The isSendEventBus flag carries state from getPrintModel into setPrintData, which
 * posts two refresh events and then clears the flag.
 */
package com.prisalin.ralvodex.common.printer.printer.manager;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.prisalin.ralvodex.common.app.enumeration.CountryType;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.bean.info.CommonModelPrintInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.CODBean;
import com.prisalin.ralvodex.receiveModule.order.model.DFBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.PrintInfoResBean;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.ralvodex.print.base.YDPrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.manager.BluetoothManager;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转换打印数据
 */
public class CommonModel {
    /**
     * Caller names that getPrintModel compares against its activityName argument; any other name
     * leads to an empty OrderPrintInfo when a JSON object is given.
     */
    public static final String BATCH_ORDER_INFO_ACTIVITY = "BatchOrderInfoActivity";
    private static final int FONT_EIGHT = 8;
    private static final int FONT_ELEVEN = 11;
    private static final int FONT_FIVE = 5;
    private static final int FONT_FOUR = 4;
    private static final int FONT_NINE = 9;
    private static final int FONT_ONE = 1;
    private static final int FONT_SEVEN = 7;
    private static final int FONT_SIX = 6;
    private static final int FONT_TEN = 10;
    private static final int FONT_THREE = 3;
    private static final int FONT_TWO = 2;
    public static final String MY_ORDER_DETAIL_ACTIVITY = "MyOrderDetailActivity";
    public static final String SINGLE_FACE_MAKEUP_ACTIVITY = "SingleFaceMakeUpActivity";
    public static final String SITE_RECEIVE_NEW_FRAGMENT = "SceneOrderFragment";
    /**
     * Set to true by getPrintModel only for MY_ORDER_DETAIL_ACTIVITY, then read and reset to false
     * at the end of setPrintData, so the refresh events go out once per flagged conversion on this
     * instance.
     */
    private boolean isSendEventBus;
    private boolean isInterOrder = false;

    /**
     * 格式化订单对象并打印订单数据
     *
     * @param obj          JSONObject 对象
     * @param itemName     货物名称
     * @param activityName 调用打印的类名
     * @return OrderPrintInfo---打印信息
     */
    public OrderPrintInfo getPrintModel(JSONObject obj, String itemName, String activityName) {
        // Delegates with a null local model, so every local fallback in setPrintData sees null.
        return getPrintModel(obj, itemName, activityName, null);
    }

    /**
     * 格式化订单对象并打印订单数据
     *
     * @param obj          JSONObject 对象
     * @param itemName     货物名称
     * @param activityName 调用打印的类名（主要用来判断是在哪个页面或者逻辑代码中使用打印）
     * @return OrderPrintInfo---打印信息
     */
    public OrderPrintInfo getPrintModel(JSONObject obj, String itemName, String activityName, ReceiveModel model) {
        // The object is created as the first step inside the try, so a JSONException still returns
        // this partly filled instance rather than null.
        OrderPrintInfo orderPrintInfo = null;
        try {
            orderPrintInfo = new OrderPrintInfo();
            if (obj != null) {
                int caseInt = -1;
                // A switch on a String throws NullPointerException for a null activityName; that
                // exception is not a JSONException, so it is not caught here. Whenever obj is
                // non-null, activityName must therefore be non-null.
                switch (activityName) {
                    case CommonModel.SITE_RECEIVE_NEW_FRAGMENT:// 新版网点收件fragment的打印
                        caseInt = 0;
                        break;
                    case CommonModel.SINGLE_FACE_MAKEUP_ACTIVITY:// 客户单面单补录
                        caseInt = 1;
                        break;
                    case CommonModel.BATCH_ORDER_INFO_ACTIVITY:// 揽件签收--运单录入
                        caseInt = 2;
                        break;
                    case CommonModel.MY_ORDER_DETAIL_ACTIVITY:// 新版网点收件后打印面单
                        caseInt = 3;
                        break;

                    default:

                        // Unknown names leave caseInt at -1; the second switch then does nothing
                        // and the new, unfilled OrderPrintInfo is returned.
                        break;
                }

                // All four known callers go through the same conversion. Case 3 differs only in
                // raising isSendEventBus first.
                switch (caseInt) {
                    case 0:
                        siteReceiveModer(obj, itemName, orderPrintInfo, model);
                        break;
                    case 1:
                        siteReceiveModer(obj, itemName, orderPrintInfo, model);
                        break;
                    case 2:
                        siteReceiveModer(obj, itemName, orderPrintInfo, model);
                        break;
                    case 3:
                        // The flag must be set before the conversion runs, because setPrintData
                        // checks it near its end to post the list-refresh events.
                        isSendEventBus = true;
                        siteReceiveModer(obj, itemName, orderPrintInfo, model);// 新版网点收件后打印面单
                        break;
                    default:
                        break;
                }
            } else {
                // With no JSON object, activityName is never examined and the three-argument
                // setPrintData fills the info instead.
                setPrintData(itemName, orderPrintInfo, model);
            }

        } catch (JSONException e) {
            // Only JSON errors are logged here; the method still returns the object built up to
            // the point of failure.
            LogUtils.e("convert order print info error", e);
        }

        return orderPrintInfo;
    }



    /**
     * Routes callers the same way as the four-argument overload. Every case here calls the
     * five-argument siteReceiveModer, which sets the smile order type to "2" before delegating.
     */
    public OrderPrintInfo getPrintModel(JSONObject obj, String itemName, String activityName, ReceiveModel model, String isPrintDirect) {
        OrderPrintInfo orderPrintInfo = null;
        try {
            orderPrintInfo = new OrderPrintInfo();
            if (obj != null) {
                int caseInt = -1;
                switch (activityName) {
                    case CommonModel.SITE_RECEIVE_NEW_FRAGMENT:// 新版网点收件fragment的打印
                        caseInt = 0;
                        break;
                    case CommonModel.SINGLE_FACE_MAKEUP_ACTIVITY:// 客户单面单补录
                        caseInt = 1;
                        break;
                    case CommonModel.BATCH_ORDER_INFO_ACTIVITY:// 揽件签收--运单录入
                        caseInt = 2;
                        break;
                    case CommonModel.MY_ORDER_DETAIL_ACTIVITY:// 新版网点收件后打印面单
                        caseInt = 3;
                        break;

                    default:

                        break;
                }

                switch (caseInt) {
                    case 0:
                        siteReceiveModer(obj, itemName, orderPrintInfo, model, isPrintDirect);
                        break;
                    case 1:
                        siteReceiveModer(obj, itemName, orderPrintInfo, model, isPrintDirect);
                        break;
                    case 2:
                        siteReceiveModer(obj, itemName, orderPrintInfo, model, isPrintDirect);
                        break;
                    case 3:
                        isSendEventBus = true;
                        siteReceiveModer(obj, itemName, orderPrintInfo, model, isPrintDirect);// 新版网点收件后打印面单
                        break;
                    default:
                        break;
                }
            } else {
                setPrintData(itemName, orderPrintInfo, model);
            }

        } catch (JSONException e) {
            LogUtils.e("convert order print info error", e);
        }

        return orderPrintInfo;
    }


    /**
     * 新版网点收件打印面单
     *
     * @param obj       JSONObject 对象
     * @param itemName  货物名称
     * @param orderInfo 打印信息
     */
    private void siteReceiveModer(JSONObject obj, String itemName, OrderPrintInfo orderInfo, ReceiveModel model) throws JSONException {
        // Thin wrapper: all field mapping happens in setPrintData.
        setPrintData(obj, itemName, orderInfo, model);
    }

    /**
     * 新版网点收件打印面单
     *
     * @param obj       JSONObject 对象
     * @param itemName  货物名称
     * @param orderInfo 打印信息
     */
    private void siteReceiveModer(JSONObject obj, String itemName, OrderPrintInfo orderInfo, ReceiveModel model, String isPrintDirect) throws JSONException {
        // The smile order type is written before setPrintData runs, so any later write of that
        // field inside setPrintData decides the final value.
        orderInfo.setSmileOrderType("2");
        setPrintData(obj, itemName, orderInfo, model);
    }

    /**
     * 格式化打印数据
     *
     * @param entity 打印信息
     * @return OrderPrintInfo---打印信息
     */
    public OrderPrintInfo getPrintModel(PrintInfoResBean entity) throws JSONException {
        // Maps the server's print bean directly, with no local fallback; each field is copied as
        // returned, apart from the two addresses, the weight text and the computed order-type
        // description.
        OrderPrintInfo orderInfo = new OrderPrintInfo();
        // The bigpen code and position fill the num_now and start_address slots that setPrintData
        // fills from the JSON num_now and start_address.
        orderInfo.setNum_now(entity.getBigpenCode());
        orderInfo.setStart_address(entity.getBigpenPosition());
        orderInfo.setLattice_mouth_no(entity.getLatticeMouthNo());
        orderInfo.setExtraRequirement(entity.getExtraRequirement());
        orderInfo.setPrice(entity.getFreight());
        orderInfo.setObject_name(entity.getGoodsName());
        orderInfo.setMailno(entity.getMailno());
        // The same mail number is used for the printed text and for the barcode.
        orderInfo.setMailno_barcode(entity.getMailno());

        orderInfo.setMarkingType(entity.getMarkingTypes());
        orderInfo.setMarkingInfos(entity.getMarkingInfos());

        // This is a substring test, so any marking-types text containing "RETURN" turns on the
        // sign-return mark.
        orderInfo.setSignReturn(CommonUtil.notNull(entity.getMarkingTypes()) && entity.getMarkingTypes().contains("RETURN") ? true : false);

        // The guard only checks that the text contains "RETURN". The RETURN entry is read back as
        // text and parsed again for receiptNo, so markingInfos {"RETURN":{"receiptNo":"R1"}}
        // yields "R1". Without a match, the number is set to "" rather than left null.
        if (CommonUtil.notNull(entity.getMarkingInfos()) && entity.getMarkingInfos().contains("RETURN")) {
            orderInfo.setSignReturnMailNo(com.alibaba.fastjson.JSONObject.parseObject(com.alibaba.fastjson.JSONObject.parseObject(entity.getMarkingInfos())
                    .getString("RETURN")).getString("receiptNo"));
        } else {
            orderInfo.setSignReturnMailNo("");
        }
        orderInfo.setSelectpack(entity.getPackageWd());
        orderInfo.setReceiverName(entity.getReceiverName());
        orderInfo.setReceiverPhone(entity.getReceiverPhone());
        orderInfo.setReceiverMobile(entity.getReceiverMobile());
        orderInfo.setSafeReceiverPhone(entity.getSafeReceiverPhone());
        orderInfo.setReceiver_sendAddress(entity.getReceiverCity());
        orderInfo.setReceiver_recOfAddress(StringUtils.removerRepeatAddress(entity.getReceiverCity(), entity.getReceiverAddress()));
        orderInfo.setReceiverCountryCn(entity.getReceiverCountryStName());
        orderInfo.setSenderName(entity.getSenderRealname());
        orderInfo.setSenderPhone(entity.getSenderPhone());
        orderInfo.setSenderMobile(entity.getSenderMobile());
        orderInfo.setSender_sendAddress(entity.getSenderCity());
        orderInfo.setSender_recOfAddress(StringUtils.removerRepeatAddress(entity.getSenderCity(), entity.getSenderAddress()));
        orderInfo.setSafeSenderPhone(entity.getSafeSenderPhone());
        orderInfo.setSender_company(entity.getSenderCompany());
        orderInfo.setStart_site(entity.getStartSite());
        orderInfo.setWeight(String.valueOf(entity.getWeight()));
        String mailNo = entity.getMailno();
        // The order-type description is only set when the mail number passes notNull. Otherwise it
        // keeps the OrderPrintInfo default.
        if (CommonUtil.notNull(mailNo)) {
            // 判断是否以YD开头,单号转换
            if (entity.getMailno().startsWith("YD")) {
                // "YD39…" has "39" at positions 2–3 and gets Other; "YD12…" is looked up by order
                // type. The length must exceed 4, so a bare "YD39" (length 4) falls through to the
                // lookup.
                if (mailNo.length() > 4 && mailNo.substring(2, 4).equalsIgnoreCase("39")) {
                    // Two different OrderType classes are used: the app enumeration supplies
                    // Other, and receiveModule.utils.OrderType maps the order-type code.
                    orderInfo.setOrdertype(OrderType.Other.getDes());
                } else {
                    orderInfo.setOrdertype(com.prisalin.ralvodex.receiveModule.utils.OrderType.getDes(entity.getOrderType()));
                }
            } else {
                // Without the YD prefix, a number starting with "39" (e.g. "3912…") gets Other. A
                // number that is exactly "39" is not longer than 2, so it is looked up by order
                // type.
                if (mailNo.length() > 2 && mailNo.substring(0, 2).equalsIgnoreCase("39")) {
                    orderInfo.setOrdertype(OrderType.Other.getDes());
                } else {
                    orderInfo.setOrdertype(com.prisalin.ralvodex.receiveModule.utils.OrderType.getDes(entity.getOrderType()));
                }
            }
        }
        orderInfo.setOrder_type(entity.getOrderType());
        orderInfo.setYzdVipTag(entity.getYzdVipTag());
        // 是否为微笑订单
        orderInfo.setSmileOrderType("");
        orderInfo.setReceiver_country(entity.getReceiverCountry());
        orderInfo.setProduct_type(entity.getProductType());
        orderInfo.setSmileOrderType(entity.getSmileOrderType());
        orderInfo.setCardInfo(entity.getCardInfo());
        orderInfo.setPartnerid(entity.getPartnerId());
        orderInfo.setHideFreight(entity.getHideFreight());

        return orderInfo;
    }

    /**
     * 添加打印数据
     *
     * @param obj       JSONObject 对象
     * @param itemName  货物名称
     * @param orderInfo 打印信息
     * @param modle     本地订单
     */
    private void setPrintData(JSONObject obj, String itemName, OrderPrintInfo orderInfo, ReceiveModel modle) throws JSONException {
        // Logs the raw object, then turns it into text through the JSONObjectInstrumentation
        // wrapper and binds it with fastjson to CommonModelPrintInfo, so the JSON keys must match
        // that bean's property names to be picked up.
        LogUtils.i("obj..modle..", obj + "");
        // 解析JSON数据
        CommonModelPrintInfo jsonObject = JSON.parseObject(obj instanceof JSONObject ? JSONObjectInstrumentation.toString(obj) : obj.toString(),
                CommonModelPrintInfo.class);

        // Freight from the local record wins when present and non-empty; otherwise the JSON
        // freight is used.
        if (CommonUtil.notNull(modle) && !StringUtils.isEmpty(modle.getFreight())) {
            orderInfo.setPrice(modle.getFreight());// 本地优先
        } else {
            orderInfo.setPrice(jsonObject.getFreight());
        }
        orderInfo.setBarcodenum(jsonObject.getBarcodenum());

        // Start site and package use the opposite priority: the JSON value first, then the local
        // record, then "" so the field is never null.
        orderInfo.setStart_site(CommonUtil.notNull(jsonObject.getStart_site()) ? jsonObject.getStart_site() : CommonUtil.notNull(modle.getStartSite()) ? modle.getStartSite()
                : "");

        orderInfo.setSelectpack(CommonUtil.notNull(jsonObject.getSelectpack()) ? jsonObject.getSelectpack() : CommonUtil.notNull(modle.getPackageWd()) ? modle.getPackageWd()
                : "");

        // A recovery order is labelled 旧衣回收单 regardless of its markings or order type.
        if (CommonUtil.isRecovery(modle)) {
            orderInfo.setFreightRemark("旧衣回收单");
        } else {
            // Each label is chosen from either source: "DF" in the marking types or an order-type
            // description of 到付. "DF" is tested before "COD", so an order matching both prints 到付.
            // An order matching neither gets 寄付.
            if ((CommonUtil.notNull(jsonObject.getMarkingTypes()) && jsonObject.getMarkingTypes().contains("DF"))
                    || (CommonUtil.notNull(modle.getMarkingTypes()) && modle.getMarkingTypes().contains("DF"))
                    || ("到付".equals(OrderType.getDes(jsonObject.getOrdertype())) || "到付".equals(OrderType.getDes(modle.getOrderType())))) {
                orderInfo.setFreightRemark("到付");
            } else if ((CommonUtil.notNull(jsonObject.getMarkingTypes()) && jsonObject.getMarkingTypes().contains("COD"))
                    || (CommonUtil.notNull(modle.getMarkingTypes()) && modle.getMarkingTypes().contains("COD"))
                    || ("代收货款".equals(OrderType.getDes(jsonObject.getOrdertype())) || "代收货款".equals(OrderType.getDes(modle.getOrderType())))) {
                orderInfo.setFreightRemark("代收货款");
            } else {
                orderInfo.setFreightRemark("寄付");
            }
        }


        // The marking info and types printed here come from the local record, not from the JSON.
        orderInfo.setMarkingInfos(modle.getMarkingInfos());
        orderInfo.setMarkingType(modle.getMarkingTypes());
        // Settlement method, other charges and collection value are only ever taken from the local
        // record, and are left unset when it is absent.
        if (CommonUtil.notNull(modle)) {
            orderInfo.setSettlementMethod(modle.getSettlementMethod());

            orderInfo.setOtherCharges(modle.getOtherCharges());
            orderInfo.setCollectionValue(modle.getCollectionValue());//代收货款金额
        }

        // 收件人信息（收件人姓名 ，安全收件人手机号 ，收件电话号码，收件人手机号，收件人城市，收件人地址，收件公司）
        if (!StringUtils.isEmpty(jsonObject.getReceiverName())) {
            orderInfo.setReceiverName(jsonObject.getReceiverName());

        } else if (modle != null) {
            orderInfo.setReceiverName(modle.getReceiverName());
        }
        // The safe phone comes only from the local record and is forced to "" when missing, so it
        // is never left null.
        if (CommonUtil.notNull(modle) && !StringUtils.isEmpty(modle.getSafeReceiverPhone())) {
            orderInfo.setSafeReceiverPhone(modle.getSafeReceiverPhone());
        } else {
            orderInfo.setSafeReceiverPhone("");
        }

        if (!StringUtils.isEmpty(jsonObject.getReceiverPhone())) {
            orderInfo.setReceiverPhone(jsonObject.getReceiverPhone());
        } else if (modle != null) {
            orderInfo.setReceiverPhone(modle.getReceiverPhone());
        }

        if (!StringUtils.isEmpty(jsonObject.getReceiverMobile())) {
            orderInfo.setReceiverMobile(jsonObject.getReceiverMobile());
        } else if (modle != null) {
            orderInfo.setReceiverMobile(modle.getReceiverMobile());
        }

        if (!StringUtils.isEmpty(jsonObject.getReceiver_sendAddress())) {

            orderInfo.setReceiver_sendAddress(jsonObject.getReceiver_sendAddress());

        } else if (modle != null) {
            orderInfo.setReceiver_sendAddress(modle.getReceiverCity());
        }
        // The two-argument isEmpty check covers city and address together. When it passes, the
        // JSON pair is combined; otherwise the local city and address are.
        if (!StringUtils.isEmpty(jsonObject.getReceiver_sendAddress(), jsonObject.getReceiver_address())) {
            orderInfo.setReceiver_recOfAddress(StringUtils.removerRepeatAddress(jsonObject.getReceiver_sendAddress(), jsonObject.getReceiver_address()));
        } else if (modle != null) {
            orderInfo.setReceiver_recOfAddress(StringUtils.removerRepeatAddress(modle.getReceiverCity(), modle.getReceiverAddress()));
        }

        // Country name and receiver company each come from one source only: the local record and
        // the JSON respectively.
        orderInfo.setReceiverCountryCn(modle.getReceiverCountryCn());

        orderInfo.setReceiver_company(jsonObject.getReceiver_company());

        // 寄件人信息（寄件人姓名 ，安全寄件人手机号 ，寄件人电话号码，寄件人手机号，寄件人城市，寄件人地址，寄件公司）
        if (CommonUtil.notNull(modle)) {
            if (!StringUtils.isEmpty(modle.getRealName())) {
                orderInfo.setSenderName(modle.getRealName());
            } else if (StringUtils.isEmpty(jsonObject.getSenderName())) {
                orderInfo.setSenderName(modle.getSenderName());
            } else {
                orderInfo.setSenderName(jsonObject.getSenderName());
            }
        } else {
            orderInfo.setSenderName(jsonObject.getSenderName());
        }
        // Partner id and the inter-parts flag are taken from the local record.
        orderInfo.setPartnerid(modle.getPartnerId());
        orderInfo.setIsInterParts(modle.getIsInterParts());

        // The safe sender phone mirrors the receiver rule: local value or "".
        if (CommonUtil.notNull(modle) && !StringUtils.isEmpty(modle.getSafeSenderPhone())) {
            orderInfo.setSafeSenderPhone(modle.getSafeSenderPhone());
        } else {
            orderInfo.setSafeSenderPhone("");
        }

        if (!StringUtils.isEmpty(jsonObject.getSenderPhone())) {
            orderInfo.setSenderPhone(jsonObject.getSenderPhone());
        } else if (modle != null) {
            orderInfo.setSenderPhone(modle.getSenderPhone());
        }

        if (!StringUtils.isEmpty(jsonObject.getSenderMobile())) {
            orderInfo.setSenderMobile(jsonObject.getSenderMobile());
        } else if (modle != null) {
            orderInfo.setSenderMobile(modle.getSenderMobile());
        }

        if (!StringUtils.isEmpty(jsonObject.getSender_sendAddress())) {

            orderInfo.setSender_sendAddress(jsonObject.getSender_sendAddress());

        } else if (modle != null) {
            orderInfo.setSender_sendAddress(modle.getSenderCity());
        }

        if (!StringUtils.isEmpty(jsonObject.getSender_sendAddress(), jsonObject.getSender_address())) {
            orderInfo.setSender_recOfAddress(StringUtils.removerRepeatAddress(jsonObject.getSender_sendAddress(), jsonObject.getSender_address()));
        } else if (modle != null) {
            orderInfo.setSender_recOfAddress(StringUtils.removerRepeatAddress(modle.getSenderCity(), modle.getSenderAddress()));
        }

        // Date and time are sliced by position from the JSON time text. A 19-character value gets
        // a date (19 > 10) but no time (19 is not > 19). A 21-character value gets characters 10
        // to 18 as the time, which includes the separator at index 10.
        String time = jsonObject.getTime();// 打印当前时间
        if (!StringUtils.isEmpty(time)) {
            if (10 < time.length()) {
                orderInfo.setPrintDate(time.substring(0, 10));
            }
        }
        if (!StringUtils.isEmpty(time)) {
            if (19 < time.length()) {
                orderInfo.setPrintTime(time.substring(10, 19));
            }

        }

        // Weight from the local record wins when present and non-empty; otherwise the JSON weight
        // is used.
        if (CommonUtil.notNull(modle) && !StringUtils.isEmpty(modle.getWeight())) {
            orderInfo.setWeight(modle.getWeight());
        } else {
            orderInfo.setWeight(jsonObject.getWeight());
        }


        // The JSON mail number is trimmed before use. It follows the same "39" rule as the bean
        // path, but the lookup uses the local record's order type.
        String mailNo = jsonObject.getMailno().trim();
        // 判断是否以YD开头,单号转换
        if (mailNo.startsWith("YD")) {
            if (mailNo.length() > 4 && mailNo.substring(2, 4).equalsIgnoreCase("39")) {
                orderInfo.setOrdertype(OrderType.Other.getDes());
            } else {
                orderInfo.setOrdertype(com.prisalin.ralvodex.receiveModule.utils.OrderType.getDes(modle.getOrderType()));
            }
        } else {
            if (mailNo.length() > 2 && mailNo.substring(0, 2).equalsIgnoreCase("39")) {
                orderInfo.setOrdertype(OrderType.Other.getDes());
            } else {
                orderInfo.setOrdertype(com.prisalin.ralvodex.receiveModule.utils.OrderType.getDes(modle.getOrderType()));
            }
        }
        orderInfo.setOrder_type(modle.getOrderType());
        // The tag code is kept only when the order-type description equals that of "cn_oto"; every
        // other type prints "".
        if (OrderType.getDes("cn_oto").equals(orderInfo.getOrdertype())) {
            orderInfo.setTagCode(jsonObject.getTagCode());
        } else {
            orderInfo.setTagCode("");
        }

        // 邮件编号
        orderInfo.setMailno(mailNo);
        // 集包码,大笔
        orderInfo.setNum_now(CommonUtil.notNull(jsonObject.getNum_now()) ? jsonObject.getNum_now()
                : CommonUtil.notNull(modle.getBigpenCode()) ? modle.getBigpenCode() : "");
        // 集包地址
        orderInfo.setStart_address(CommonUtil.notNull(jsonObject.getStart_address()) ? jsonObject.getStart_address()
                : CommonUtil.notNull(modle.getBigpenPosition()) ? modle.getBigpenPosition() : "");
        // Like num_now and start_address above it, the lattice mouth number takes the JSON value
        // first, then the local value, then "".
        orderInfo.setLattice_mouth_no(CommonUtil.notNull(jsonObject.getLattice_mouth_no()) ? jsonObject.getLattice_mouth_no()
                : CommonUtil.notNull(modle.getLatticeMouthNo()) ? modle.getLatticeMouthNo() : "");
        // The goods name always comes from the itemName argument, not from either data source.
        orderInfo.setObject_name(itemName);
        // 邮件条形码
        orderInfo.setMailno_barcode(CommonUtil.notNull(jsonObject.getMailno_barcode()) ? jsonObject.getMailno_barcode().trim() : "");

        // The aging field is filled with the local product type.
        if (CommonUtil.notNull(modle)) {
            orderInfo.setAgingThing(modle.getProductType());

        }
        // Product type and receiver country prefer the local record and fall back to the JSON
        // value.
        if (CommonUtil.notNull(modle.getProductType())) {
            orderInfo.setProduct_type(modle.getProductType());
        } else {
            orderInfo.setProduct_type(jsonObject.getProduct_type());
        }
        if (CommonUtil.notNull(modle.getReceiverCountry())) {
            orderInfo.setReceiver_country(modle.getReceiverCountry());
        } else {
            orderInfo.setReceiver_country(jsonObject.getReceiver_country());
        }
        // Extra requirements come only from the local record, defaulting to "".
        if (CommonUtil.notNull(modle) && !StringUtils.isEmpty(modle.getExtraRequirement())) {
            orderInfo.setExtraRequirement(modle.getExtraRequirement());
        } else {
            orderInfo.setExtraRequirement("");
        }

        // The smile-order mark and the VIP tag are written from the local record.
        orderInfo.setSmileOrderType(modle.getSmileOrderType());// 微笑标识
        orderInfo.setYzdVipTag(modle.getYzdVipTag());
        // The same value 1 is sent on two topics so listeners can refresh the receive list and the
        // to-be-signed list. The flag is cleared so later conversions do not post again unless
        // flagged.
        if (isSendEventBus) {
            EventBus.getDefault().post(new TitledContent<Integer>("receivedatachange", 1));
            EventBus.getDefault().post(new TitledContent<Integer>("receiveAndSignSize", 1));// 更新收件列表和待签收列表
            isSendEventBus = false;
        }

        // 打印面单次数
        if (CommonUtil.notNull(modle) && CommonUtil.notNull(modle.getRePrintCount())) {
            orderInfo.setRePrintCount(modle.getRePrintCount());
        }

        // The privacy flag is taken from the local record. The sign-return mark that follows is
        // set when the local order type contains 签单返回 or the JSON marking types contain "RETURN".
        orderInfo.setIsProtectPrivacy(modle.getIsProtectPrivacy());

        // 签单返回标识
        orderInfo.setSignReturn(CommonUtil.getOrderType(modle).contains("签单返回") || (CommonUtil.notNull(jsonObject.getMarkingTypes()) && jsonObject.getMarkingTypes().contains("RETURN")) ?
                true : false);

        // The sign-return receipt number is tried from the JSON marking info first. The local
        // marking info is consulted only if that left it empty, and "" is the final default.
        if (CommonUtil.notNull(jsonObject.getMarkingInfos()) && jsonObject.getMarkingInfos().contains("RETURN")) {
            orderInfo.setSignReturnMailNo(com.alibaba.fastjson.JSONObject.parseObject(com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getMarkingInfos())
                    .getString("RETURN")).getString("receiptNo"));
        }
        if (!CommonUtil.notNull(orderInfo.getSignReturnMailNo()) && CommonUtil.notNull(modle) && CommonUtil.notNull(modle.getMarkingInfos()) && modle.getMarkingInfos().contains("RETURN")) {
            orderInfo.setSignReturnMailNo(com.alibaba.fastjson.JSONObject.parseObject(com.alibaba.fastjson.JSONObject.parseObject(modle.getMarkingInfos())
                    .getString("RETURN")).getString("receiptNo"));
        }

        if (!CommonUtil.notNull(orderInfo.getSignReturnMailNo())) {
            orderInfo.setSignReturnMailNo("");
        }

        // Card info and the premium flag are read from the local record.
        orderInfo.setCardInfo(modle.getCardInfo());

        // 保价标识
        orderInfo.setPremium(modle.getPremium());
    }

    /*
     * Copies one received-order record into a print-information object so that a waybill can be
     * printed: sender and receiver details, a freight remark, an order-type label, the print date and
     * time, sorting codes and a signed-receipt tracking number. All of the work happens in one private
     * method, which only reads the order and calls setters on the print object. The one exception is a
     * single shared flag: when it is set, the next fill posts two change notifications on the default
     * EventBus and then clears the flag.
     */

    /**
     * Fills the print information object from a received order model,
     * covering sender, receiver, fees and order type.
     */
    private void setPrintData(String objectName, OrderPrintInfo orderPrintInfo, ReceiveModel recModel) throws JSONException {
        // A null order leaves orderPrintInfo unchanged. orderPrintInfo itself is used without a
        // check, so it must not be null.
        if (CommonUtil.notNull(recModel)) {
            orderPrintInfo.setIsProtectPrivacy(recModel.getIsProtectPrivacy()); // 保护隐私
            // 始发网点
            String sitename = recModel.getStartSite();
            // An empty start site on the order falls back to the site name of the current user.
            orderPrintInfo.setStart_site(StringUtils.isEmpty(sitename) ? CommonUtil.getCurrentUser().getSiteName() : recModel.getStartSite());
            orderPrintInfo.setSelectpack(CommonUtil.notNull(recModel.getPackageWd()) ? recModel.getPackageWd() : "");

            // The freight remark is chosen by priority. A recovery order wins first, then the
            // collect-on-delivery test, then cash-on-delivery collection. Anything else is marked
            // as paid by the sender.
            if (CommonUtil.isRecovery(recModel)) {
                orderPrintInfo.setFreightRemark("旧衣回收单");
            } else if (CommonUtil.isContainsDF(recModel.getMarkingTypes(), recModel.getOrderType())) {
                orderPrintInfo.setFreightRemark("到付");
            } else {
                // 代收标识
                if ((CommonUtil.notNull(recModel.getMarkingTypes()) && recModel.getMarkingTypes().contains("COD")) || "cod".equals(recModel.getOrderType()) || "order"
                        .equals(recModel.getOrderType())) {
                    orderPrintInfo.setFreightRemark("代收货款");
                } else {
                    orderPrintInfo.setFreightRemark("寄付");
                }
            }

            orderPrintInfo.setMarkingType(recModel.getMarkingTypes());
            orderPrintInfo.setMarkingInfos(recModel.getMarkingInfos());
            orderPrintInfo.setOtherCharges(recModel.getOtherCharges());
            orderPrintInfo.setSettlementMethod(recModel.getSettlementMethod());
            orderPrintInfo.setCollectionValue(recModel.getCollectionValue());

            orderPrintInfo.setSafeReceiverPhone(recModel.getSafeReceiverPhone());
            // 收件人姓名
            orderPrintInfo.setReceiverName(recModel.getReceiverName());
            // 收件人固话号码
            orderPrintInfo.setReceiverPhone(recModel.getReceiverPhone());
            // 收件人移动号码
            orderPrintInfo.setReceiverMobile(recModel.getReceiverMobile());
            //运费
            orderPrintInfo.setPrice(recModel.getFreight());

            orderPrintInfo.setReceiver_sendAddress(recModel.getReceiverCity());
            // The city alone fills the send-address field. The detail address is passed through
            // removerRepeatAddress together with that city.
            orderPrintInfo.setReceiver_recOfAddress(StringUtils.removerRepeatAddress(recModel.getReceiverCity(), recModel.getReceiverAddress()));
            orderPrintInfo.setReceiver_company(recModel.getReceiverCompany());
            orderPrintInfo.setSafeSenderPhone(recModel.getSafeSenderPhone());
            orderPrintInfo.setReceiverCountryCn(recModel.getReceiverCountryCn());

            // 发件人姓名
            if (!StringUtils.isEmpty(recModel.getRealName())) {
                orderPrintInfo.setSenderName(recModel.getRealName());
            } else {
                orderPrintInfo.setSenderName(recModel.getSenderName());
            }
            // 发件人固话号码
            orderPrintInfo.setSenderPhone(recModel.getSenderPhone());
            // 发件人移动号码
            orderPrintInfo.setSenderMobile(recModel.getSenderMobile());
            // 发件人城市
            orderPrintInfo.setSender_sendAddress(recModel.getSenderCity());
            orderPrintInfo.setSender_recOfAddress(StringUtils.removerRepeatAddress(recModel.getSenderCity(), recModel.getSenderAddress()));
            String date = DateFormatUtils.getCurrentTime();
            // The first 10 characters become the print date. Characters 10 to 18 become the print
            // time, but only when the string is longer than 19 characters, so a string of exactly
            // 19 characters sets the date and not the time.
            if (!StringUtils.isEmpty(date) && 10 < date.length()) {
                String printdate = date.substring(0, 10);
                // 获取日期
                orderPrintInfo.setPrintDate(printdate);
            }
            if (!StringUtils.isEmpty(date) && 19 < date.length()) {
                String printdate = date.substring(10, 19);
                // 获取时间
                orderPrintInfo.setPrintTime(printdate);
            }

            orderPrintInfo.setWeight(recModel.getWeight());
            // The label is chosen by looking at the trimmed mail number. If it starts with "YD",
            // characters 2–3 are checked; otherwise characters 0–1 are checked. If those
            // characters are "39", the label is OrderType.Other; otherwise it is derived from the
            // order type. For example, "YD39…" and "39…" give Other, "YD12…" gives the derived
            // label, and a mail number of exactly "39" fails the length test and also gives the
            // derived label. An empty mail number leaves the label unset.
            if (!StringUtils.isEmpty(recModel.getMailNo())) {
                String mailNo = recModel.getMailNo().trim();
                if (StringUtils.isEmpty(mailNo) || !mailNo.startsWith("YD")) {
                    if (mailNo.length() > 2 && mailNo.substring(0, 2).equalsIgnoreCase("39")) {
                        orderPrintInfo.setOrdertype(OrderType.Other.getDes());
                    } else {
                        orderPrintInfo.setOrdertype(com.prisalin.ralvodex.receiveModule.utils.OrderType.getDes(recModel.getOrderType()));
                    }
                } else {
                    if (mailNo.length() > 4 && mailNo.substring(2, 4).equalsIgnoreCase("39")) {
                        orderPrintInfo.setOrdertype(OrderType.Other.getDes());
                    } else {
                        orderPrintInfo.setOrdertype(com.prisalin.ralvodex.receiveModule.utils.OrderType.getDes(recModel.getOrderType()));
                    }
                }
            }

            orderPrintInfo.setOrder_type(recModel.getOrderType());
            // The tag code is always blank. The sort code, position and lattice fields become
            // empty strings instead of null.
            orderPrintInfo.setTagCode("");
            orderPrintInfo.setNum_now(CommonUtil.notNull(recModel.getBigpenCode()) ? recModel.getBigpenCode() : "");
            orderPrintInfo.setStart_address(CommonUtil.notNull(recModel.getBigpenPosition()) ? recModel.getBigpenPosition() : "");
            orderPrintInfo.setLattice_mouth_no(CommonUtil.notNull(recModel.getLatticeMouthNo()) ? recModel.getLatticeMouthNo() : "");
            orderPrintInfo.setObject_name(objectName);
            String mailno = recModel.getMailNo();
            orderPrintInfo.setMailno(mailno);
            // The same untrimmed mail number is used both as text and as barcode content, unlike
            // the trimmed copy used for the label check.
            orderPrintInfo.setMailno_barcode(mailno);
            orderPrintInfo.setAgingThing(recModel.getAgingThing());
            orderPrintInfo.setProduct_type(recModel.getProductType());
            orderPrintInfo.setReceiver_country(recModel.getReceiverCountry());
            orderPrintInfo.setExtraRequirement(recModel.getExtraRequirement());
            orderPrintInfo.setSmileOrderType(recModel.getSmileOrderType());
            // 重打印次数
            orderPrintInfo.setRePrintCount(recModel.getRePrintCount());

            if (isSendEventBus) {
                EventBus.getDefault().post(new TitledContent<>("receivedatachange", 1));
                EventBus.getDefault().post(new TitledContent<>("receiveAndSignSize", 1));
                isSendEventBus = false;
            }
            // The signed-receipt flag depends on whether the order-type description contains that
            // service name.
            orderPrintInfo.setSignReturn(CommonUtil.getOrderType(recModel).contains("签单返回"));
            // The markingInfos value is JSON whose "RETURN" entry is itself JSON text carrying
            // receiptNo, so it is parsed twice. The test is a plain substring match, so any
            // markingInfos text that mentions RETURN reaches the parse.
            if (CommonUtil.notNull(recModel) && CommonUtil.notNull(recModel.getMarkingInfos())
                    && recModel.getMarkingInfos().contains("RETURN")) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(com.alibaba.fastjson.JSONObject.parseObject(recModel.getMarkingInfos()).getString("RETURN"));
                orderPrintInfo.setSignReturnMailNo(jsonObject.getString("receiptNo"));
            } else {
                orderPrintInfo.setSignReturnMailNo("");
            }

            orderPrintInfo.setCardInfo(recModel.getCardInfo());
            orderPrintInfo.setPremium(recModel.getPremium());
        }
    }

    /*
     * Draws one complete waybill label on a YDPrinter from an OrderPrintInfo in a single pass of
     * drawModel. It first works out the receiver and sender names, phones and addresses, masking them
     * when privacy is requested and swapping the two sides when a sign-return slip is printed. It then
     * sets a 600 by 1256 page, draws the fixed divider lines and fills the upper section with names,
     * address, fees, badges and codes. Next it repeats sender and receiver details in two lower copies
     * and ends with a footer line. The printType string chooses a normal label, a sign-return parent
     * ("print_sign_return") or a return slip ("print_sign_return_sub"), and setAgingThingRectangle
     * draws the frame behind the delivery-speed text.
     */

    /**
     * Expects a non-null order, since the receiver name is read before any null check, and
     * non-null sender address parts. A null printType fails every equals test and prints a normal
     * label.
     */
    public void drawModel(YDPrinter printer, OrderPrintInfo mOrderObj, String printType) {
        String receiver_name = mOrderObj.getReceiverName();
        String receiver_phonenumber;
        // Privacy applies when isProtectPrivacy is exactly "1" or the marking type contains "PRI";
        // the sender block below repeats the same test.
        if ((!StringUtils.isEmpty(mOrderObj.getIsProtectPrivacy()) && StringUtils.equals(mOrderObj.getIsProtectPrivacy(), "1"))
                || (CommonUtil.notNull(mOrderObj.getMarkingType()) && mOrderObj.getMarkingType().contains("PRI"))) {
            // The safe phone is used as given; only when it is empty does the code fall back to
            // mobile, then landline, and mask digits 4 to 7 of an 11-character number, e.g.
            // "13812345678" becomes "138 **** 5678". Numbers of other lengths print unmasked.
            receiver_phonenumber = mOrderObj.getSafeReceiverPhone();
            if (StringUtils.isEmpty(receiver_phonenumber)) {
                receiver_phonenumber = StringUtils.isEmpty(mOrderObj.getReceiverMobile()) ? mOrderObj.getReceiverPhone() : mOrderObj
                        .getReceiverMobile();

                if (!StringUtils.isEmpty(receiver_phonenumber) && 11 == receiver_phonenumber.length()) {
                    receiver_phonenumber = receiver_phonenumber.substring(0, 3) + " **** " + receiver_phonenumber.substring(7, 11);

                }
            }
            // Keeps only the first character, e.g. "张三" becomes "张**"; an empty receiver name
            // would make substring throw here.
            receiver_name = receiver_name.substring(0, 1) + "**";// 脱敏时收件人姓名
        } else {
            // Mobile wins over landline; an 11-character number is split 3-4-4, e.g. "13812345678"
            // prints as "138 1234 5678", and any other length prints unchanged.
            receiver_phonenumber = StringUtils.isEmpty(mOrderObj.getReceiverMobile()) ? mOrderObj.getReceiverPhone() : mOrderObj
                    .getReceiverMobile();
            if (!StringUtils.isEmpty(receiver_phonenumber) && 11 == receiver_phonenumber.length()) {
                receiver_phonenumber = receiver_phonenumber.substring(0, 3)
                        + " " + receiver_phonenumber.substring(3, 7)
                        + " " + receiver_phonenumber.substring(7, 11);
            }
        }

        String sender_name = mOrderObj.getSenderName();
        String sender_phonenumber;
        if ((!StringUtils.isEmpty(mOrderObj.getIsProtectPrivacy()) && StringUtils.equals(mOrderObj.getIsProtectPrivacy(), "1"))
                || (CommonUtil.notNull(mOrderObj.getMarkingType()) && mOrderObj.getMarkingType().contains("PRI"))) {
            // With the safe phone missing, the sender falls back to mobile or landline grouped
            // 3-4-4 with all digits shown and the name unchanged; the name is cut to one character
            // plus "**" only when a safe phone exists.
            sender_phonenumber = mOrderObj.getSafeSenderPhone();
            if (StringUtils.isEmpty(sender_phonenumber)) {
                sender_phonenumber = StringUtils.isEmpty(mOrderObj.getSenderMobile()) ? mOrderObj.getSenderPhone() : mOrderObj.getSenderMobile();
                if (!StringUtils.isEmpty(sender_phonenumber)) {
                    if (11 == sender_phonenumber.length()) {
                        sender_phonenumber = sender_phonenumber.substring(0, 3)
                                + " " + sender_phonenumber.substring(3, 7)
                                + " " + sender_phonenumber.substring(7, 11);
                    }
                }
            } else {
                sender_name = sender_name.substring(0, 1) + "**";// 脱敏时寄件人姓名
            }
        } else {
            sender_phonenumber = StringUtils.isEmpty(mOrderObj.getSenderMobile()) ? mOrderObj.getSenderPhone() : mOrderObj.getSenderMobile();
            if (!StringUtils.isEmpty(sender_phonenumber)) {
                if (11 == sender_phonenumber.length()) {
                    sender_phonenumber = sender_phonenumber.substring(0, 3)
                            + " " + sender_phonenumber.substring(3, 7)
                            + " " + sender_phonenumber.substring(7, 11);
                }
            }
        }

        // Stays empty unless both receiver address parts are non-null; each part is trimmed and
        // they are joined with one space.
        String receiver_detailsaddress = "";// 收件人地址
        if (null != mOrderObj && null != mOrderObj.getReceiver_sendAddress() && mOrderObj.getReceiver_recOfAddress() != null) {
            receiver_detailsaddress = mOrderObj.getReceiver_sendAddress().toString().trim();
            receiver_detailsaddress += " ";
            receiver_detailsaddress += mOrderObj.getReceiver_recOfAddress().toString().trim();
        }
        // Both sender address parts are dereferenced without checks, so a null part throws here.
        String sender_detailsaddress = mOrderObj.getSender_sendAddress().toString().trim();
        sender_detailsaddress += " ";
        sender_detailsaddress += mOrderObj.getSender_recOfAddress().toString().trim();
        // 国际件判断
        String CountryCn = CountryType.getCountryList(mOrderObj.getReceiverCountryCn());
        boolean isInternationalBusiness = false;
        // An order typed "国际散单" whose receiver country is outside CountryType's description list
        // is treated as international, and its receiver name and address are later replaced.
        if (StringUtils.equals("国际散单", mOrderObj.getOrdertype()) && !CountryType.getCountryDesList().contains(mOrderObj.getReceiver_country())) {
            isInternationalBusiness = true;
        }
        String mailno_sign_return;
        // The return-slip layout needs all three conditions; if any fails, even with the sub
        // printType, the code draws the regular template and mailno_sign_return is set to "",
        // which later notNull checks use to choose between the two layouts.
        if ("print_sign_return_sub".equals(printType) && mOrderObj.getSignReturn()
                && CommonUtil.notNull(mOrderObj.getSignReturnMailNo())) {// 签单返回子单
            mailno_sign_return = mOrderObj.getSignReturnMailNo();
            // The country prefix goes on the sender address before the swap, so after the swap it
            // ends up on the receiver side of the return slip, which travels back to the original
            // sender.
            if (isInternationalBusiness){
                sender_detailsaddress = mOrderObj.getReceiverCountryCn() + " " + sender_detailsaddress;
            } else if (CommonUtil.notNull(CountryCn)) {
                sender_detailsaddress = CountryCn + " " + sender_detailsaddress;
            }
            // 回单上收寄双方对调
            String temp = receiver_name;
            receiver_name = sender_name;
            sender_name = temp;
            temp = receiver_detailsaddress;
            receiver_detailsaddress = sender_detailsaddress;
            sender_detailsaddress = temp;
            temp = receiver_phonenumber;
            receiver_phonenumber = sender_phonenumber;
            sender_phonenumber = temp;
        } else {// 不是签单返回，画常规打印模板
            if (isInternationalBusiness){
                receiver_detailsaddress = mOrderObj.getReceiverCountryCn() + " " + receiver_detailsaddress;
            } else if (CommonUtil.notNull(CountryCn)) {
                receiver_detailsaddress = CountryCn + " " + receiver_detailsaddress;
            }
            mailno_sign_return = "";
        }

        // All coordinates below fall inside this 600 by 1256 page; horizontal lines at y 207, 448,
        // 512, 775 and 1162 split it into bands, and the vertical line at x 440 separates a right
        // column from y 207 to 650.
        printer.pageSetUp(600, 1256);
        // 标题处下部分线
        printer.drawLine(1, 4, 207, 576, 207, true);
        // 时间分隔线
        printer.drawLine(1, 4, 448, 440, 448, true);
        // 物流下分隔线
        printer.drawLine(1, 4, 512, 440, 512, true);
        // 物流横分隔线
        printer.drawLine(1, 4, 775, 576, 775, true);
        // 76码
        printer.drawLine(1, 4, 1162, 576, 1162, true);
        // 76码分隔线
        printer.drawLine(1, 440, 207, 440, 650, true);
        // 日期格式
        SimpleDateFormat format_date = new SimpleDateFormat("yyyy年MM月dd日");
        // Both formatters are applied to the current time at print time, so the label shows when
        // it was printed, not when the order was made.
        SimpleDateFormat format_time = new SimpleDateFormat("HH:mm:ss");
        // The origin site line is only printed on labels that are not return slips.
        if (!CommonUtil.notNull(mailno_sign_return)) {
            // 始发网点
            printer.drawText(24, 8, "始发网点:  " + mOrderObj.getStart_site(), 1, 0, 0, false, false);
        }
        // 收件人
        if (10 < receiver_name.length()) {
            receiver_name = receiver_name.substring(0, 10);
        }
        printer.drawText(24, 40, "收 件 人:", 2, 0, 1, false, false);
        // International orders print the receiver country name where the person's name would go.
        printer.drawText(130, 40, isInternationalBusiness ? mOrderObj.getReceiverCountryCn() : receiver_name, 2, 0, 0, false, false);

        // 电话
        printer.drawText(24, 70, "电    话:", 2, 0, 1, false, false);
        printer.drawText(130, 70, receiver_phonenumber, 2, 0, 0, false, false);

        // 收件地址
        printer.drawText(24, 105, "收件地址:", 2, 0, 1, false, false);
        // The notice replaces the real address before wrapping, so only the notice is measured and
        // printed.
        if (isInternationalBusiness){
            receiver_detailsaddress = "此件是国际件,收件人地址隐藏了,请正常发出";
        }
        // Length of the final receiver address, measured once and reused by both lower copies,
        // which wrap the same string at their own widths.
        int num;
        if (isInterOrder) {
            if (CountryType.getCountryDesList().contains(mOrderObj.getReceiver_country())) {
                receiver_detailsaddress = mOrderObj.getReceiverCountryCn() + " " +
                        mOrderObj.getReceiver_country() + "," + mOrderObj.getReceiver_recOfAddress().toString().trim();
            } else {
                receiver_detailsaddress = mOrderObj.getReceiver_country() + "," + mOrderObj.getReceiver_recOfAddress().toString().trim();
            }
            // Wraps into lines of 14, 19 and 18 characters and drops anything past 51; e.g. a
            // 40-character address prints as 0-14 beside the label, then 14-33 and 33-40 on the
            // next lines.
            num = receiver_detailsaddress.length();
            if (14 > num) {
                printer.drawText(130, 105, receiver_detailsaddress, 2, 0, 0, false, false);
            } else if (14 <= num && 33 > num) {
                printer.drawText(130, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, num), 2, 0, 0, false, false);
            } else if (33 <= num && 51 > num) {
                printer.drawText(130, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, 33), 2, 0, 0, false, false);
                printer.drawText(24, 155, receiver_detailsaddress.substring(33, num), 2, 0, 0, false, false);
            } else if (51 <= num) {
                printer.drawText(120, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, 33), 2, 0, 0, false, false);
                printer.drawText(24, 155, receiver_detailsaddress.substring(33, 51), 2, 0, 0, false, false);
            }
        } else {
            // Same 14/33/51 break points as above; a 10-character address fits on the label line,
            // a 60-character one loses its last 9 characters.
            num = receiver_detailsaddress.length();
            if (14 > num) {
                printer.drawText(130, 105, receiver_detailsaddress, 2, 0, 0, false, false);
            } else if (14 <= num && 33 > num) {
                printer.drawText(130, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, num), 2, 0, 0, false, false);
            } else if (33 <= num && 51 > num) {
                printer.drawText(130, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, 33), 2, 0, 0, false, false);
                printer.drawText(24, 155, receiver_detailsaddress.substring(33, num), 2, 0, 0, false, false);
            } else if (51 <= num) {
                printer.drawText(130, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, 33), 2, 0, 0, false, false);
                printer.drawText(24, 155, receiver_detailsaddress.substring(33, 51), 2, 0, 0, false, false);
            }
        }
        // 日期 年月日
        printer.drawText(448, 28, format_date.format(System.currentTimeMillis()), 1, 0, 0, false, false);
        // 时:分:秒
        printer.drawText(448, 48, format_time.format(System.currentTimeMillis()), 1, 0, 0, false, false);
        // 体积
        printer.drawText(448, 8, "体积:", 1, 0, 0, false, false);

        // The weight value is drawn with a "KG" suffix; an empty weight prints as "0.00KG".
        String size = mOrderObj.getWeight();
        size = StringUtils.isEmpty(size) ? "0.00" : size;
        printer.drawText(328, 8, size + "KG", 2, 0, 0, false, false);
        // The small order-type text, packaging and main waybill number are only drawn on regular
        // labels; a return slip shows its own sign-return number instead.
        if (!CommonUtil.notNull(mailno_sign_return)) {
            // 订单类型小字体（重复项）
            if (CommonUtil.isContainsDF(mOrderObj.getMarkingType(), mOrderObj.getOrder_type())) {
                printer.drawText(328, 33, "到付", 3, 0, 1, false, false);
            } else {
                if (CommonUtil.getMarkingTypes(mOrderObj.getMarkingType()).contains("冷链")) {
                    printer.drawText(328, 33, "冷链", 2, 0, 0, false, false);
                } else {
                    printer.drawText(328, 33, mOrderObj.getOrdertype(), 2, 0, 0, false, false);
                }
            }
            // 包装
            printer.drawText(16, 182, mOrderObj.getSelectpack(), 2, 0, 0, false, false);
            //运单编号
            printer.drawText(32, 470, "运单编号:  " + mOrderObj.getMailno(), 2, 0, 0, false, false);
        } else {
            //签单返回运单编号
            printer.drawText(32, 470, "运单编号:  " + mailno_sign_return, 2, 0, 0, false, false);
        }
        // 保价,
        String baojia_money = "";// 保价金额
        String daishou_money = "";// 代收金额
        double double_sign_back_money_temp = 0.0;// 签返
        double double_baojia_money = 0.0;
        // Counts how many of the insured and collection services are present, 0 to 2, and picks
        // the box layout further down.
        int count_for_money = 0;// 几个费用标记
        String temp_addValue = mOrderObj.getMarkingInfos();
        // The marking-info JSON has every "-" removed before fastjson maps it to AddValueModel;
        // any of its three sections may be absent.
        if (CommonUtil.notNull(mOrderObj.getMarkingInfos())) {// 代收货款/送货上门/增值服务/
            temp_addValue = temp_addValue.replaceAll("-", "");
            AddValueModel cash_collection_model = JSON.parseObject(temp_addValue, AddValueModel.class);
            RETURNBean qianfan_model = cash_collection_model.getRETURN();
            INSUREDBean baojia_model = cash_collection_model.getINSURED();
            CODBean daishou_model = cash_collection_model.getCOD();
            if (CommonUtil.notNull(baojia_model)) {
                // Declared value is shown with two decimals, e.g. 500 becomes "500.00元", while the
                // premium from getPay, or 0 when absent, goes into the service fee.
                baojia_money = String.format("%.2f", baojia_model.getValue()) + "元";
                if (CommonUtil.notNull(baojia_model.getPay())) {
                    double_baojia_money = baojia_model.getPay();
                } else {
                    double_baojia_money = 0;
                }

                count_for_money += 1;
            }
            if (CommonUtil.notNull(daishou_model)) {
                count_for_money += 1;
                daishou_money = String.format("%.2f", daishou_model.getValue()) + "元";
            }

            // 签单返回费用
            if (CommonUtil.notNull(qianfan_model)) {
                if (CommonUtil.notNull(qianfan_model.getPay())) {
                    // The sign-return fee is added to the insurance premium when the freight text
                    // is built.
                    double_sign_back_money_temp = qianfan_model.getPay();
                }
            }

        } else if ("insured".equalsIgnoreCase(mOrderObj.getOrder_type())) {
            baojia_money = String.format("%.2f", CommonUtil.notNull(mOrderObj.getOtherCharges()) ?
                    Double.valueOf(mOrderObj.getOtherCharges()) : 0)
                    + "元";
            double_baojia_money = CommonUtil.notNull(mOrderObj.getPremium()) ? Double.valueOf(mOrderObj.getPremium()) : 0;
            count_for_money = 1;
        } else if ("代收货款".equalsIgnoreCase(mOrderObj.getOrdertype())) {
            daishou_money = String.format("%.2f", CommonUtil.notNull(mOrderObj.getCollectionValue()) ?
                    Double.valueOf(mOrderObj.getCollectionValue()) : 0)
                    + "元";
            count_for_money = 1;
        }

        // The "智橙网" marking draws a two-line box at (350, 145) holding the declared value, which
        // may be empty.
        if (StringUtils.isContains(CommonUtil.getPrintMarkingTypes(mOrderObj.getMarkingType()), "智橙网")) {
            printer.drawTwoLineRectangle(2, "智橙网", baojia_money, 350, 145);
        }

        // Regular and parent labels get the fee boxes; a return slip only gets the product badge
        // below.
        if (!"print_sign_return_sub".equals(printType)) {
            // One service gives one box at y 125, the declared value winning over the collection
            // amount; two services stack collection at y 70 above the declared value at y 125.
            if (1 == count_for_money) {
                if (CommonUtil.notNull(baojia_money)) {// 保价
                    printer.drawTwoLineRectangle(2, "保价金额", baojia_money, 470, 125);
                } else if (CommonUtil.notNull(daishou_money)) {// 代收货款
                    printer.drawTwoLineRectangle(2, "代收金额", daishou_money, 470, 125);
                }
                if (CommonUtil.isContainsTK(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(5, 470, 180, "韵达特快", true, 2);
                } else if (CommonUtil.isContainsYX(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(5, 470, 180, "韵达优享", true, 2);
                }
            } else if (2 == count_for_money) {
                printer.drawTwoLineRectangle(2, "代收金额", daishou_money, 470, 70);
                printer.drawTwoLineRectangle(2, "保价金额", baojia_money, 470, 125);
                if (CommonUtil.isContainsTK(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(5, 470, 180, "韵达特快", true, 2);
                } else if (CommonUtil.isContainsYX(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(5, 470, 180, "韵达优享", true, 2);
                }

            } else if (CommonUtil.notNull(mOrderObj.getMarkingType()) && mOrderObj.getMarkingType().contains("COLD-CHAIN")) {
                printer.drawRectangleBlod(4, 470, 125, "冷链", true, 3);
                printer.drawRectangleBlod(4, 470, 180, "韵达特快", true, 2);
            } else {
                // Otherwise a cash-on-delivery box at y 125 and a product badge at y 180 are drawn
                // independently, so either, both or neither may appear.
                if (CommonUtil.isContainsDF(mOrderObj.getMarkingType(), mOrderObj.getOrder_type())) {//使用标识类型判断（代收线路）
                    printer.drawRectangleBlod(4, 470, 125, "到付", true, 3);
                }
                if (CommonUtil.isContainsTK(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(4, 470, 180, "韵达特快", true, 2);
                } else if (CommonUtil.isContainsYX(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(5, 470, 180, "韵达优享", true, 2);
                }
            }
        } else if (CommonUtil.isContainsTK(mOrderObj.getProduct_type())) {
            printer.drawRectangleBlod(4, 470, 180, "韵达特快", true, 2);
        } else if (CommonUtil.isContainsYX(mOrderObj.getProduct_type())) {
            printer.drawRectangleBlod(5, 470, 180, "韵达优享", true, 2);
        }

        // 时效查询
        if (StringUtils.equals(mOrderObj.getAgingThing(), "TJ") || StringUtils.equals(mOrderObj.getAgingThing(), "KJ")) {
            setAgingThingRectangle(printer);
            printer.drawText(348, 470, "当日达", 2, 0, 0, false, false);
        } else if (StringUtils.equals(mOrderObj.getAgingThing(), "TC") || StringUtils.equals(mOrderObj.getAgingThing(), "KC")) {
            setAgingThingRectangle(printer);
            printer.drawText(348, 470, "次日达", 2, 0, 0, false, false);
        } else if (StringUtils.equals(mOrderObj.getAgingThing(), "TH") || StringUtils.equals(mOrderObj.getAgingThing(), "KH")) {
            setAgingThingRectangle(printer);
            printer.drawText(348, 470, "隔日达", 2, 0, 0, false, false);
        }

        // 物品信息
        int line = 525;
        String goods = "";// 名称
        if (mOrderObj.getObject_name() == null) {
            goods = "";
        } else {
            goods = mOrderObj.getObject_name();
        }

        // A return slip always shows "文件" (documents); otherwise goods names are cut to 11
        // characters, and a null name prints as an empty field.
        if ("print_sign_return_sub".equals(printType)) {
            goods = "文件";
        } else if (11 < goods.length()) {
            goods = goods.substring(0, 11);
        }
        printer.drawText(32, line, "商品信息:  " + goods, 1, 0, 0, false, false);

        // 韵尊达VIP会员打印
        if ((!CommonUtil.notNull(mailno_sign_return) && StringUtils.equals("1", mOrderObj.getSmileOrderType()))
                || (StringUtils.equals("1", mOrderObj.getYzdVipTag()) || (StringUtils.equals("2", mOrderObj.getYzdVipTag())))) {
            printer.drawRectangle(5, 54, 400, "韵尊达", true);
        } else if (!StringUtils.equals("3", mOrderObj.getSmileOrderType())) {
            printer.drawRectangle(5, 54, 400, "派前电联", true);
        }
        // Only regular labels print platform number, site number and lattice number next to the QR
        // code, and their y positions depend on printer.mType.
        if (!CommonUtil.notNull(mailno_sign_return)) {
            if (printer != null) {
                if (printer.mType != null) {
                    switch (printer.mType) {
                        // HaoShun and XBYMB place platform and site numbers at y 216 and 296, the
                        // default at 236 and 306; all models put the lattice number at 376, blank
                        // when absent.
                        case HaoShun:
                            // 月台号
                            printer.drawText(180, 216, mOrderObj.getStart_address(), 4, 0, 0, false, false);
                            // 网点编号
                            printer.drawText(180, 296, mOrderObj.getNum_now(), 4, 0, 0, false, false);
                            //二维码下方的补充信息，显示格口号
                            String nkcBottomInfo = StringUtils.strNotNull(mOrderObj.getLattice_mouth_no()) ? mOrderObj.getLattice_mouth_no() : "";
                            printer.drawText(180, 376, nkcBottomInfo, 4, 0, 0, false, false);
                            break;
                        case XBYMB:
                            // 月台号
                            printer.drawText(180, 216, mOrderObj.getStart_address(), 4, 0, 0, false, false);
                            // 网点编号
                            printer.drawText(180, 296, mOrderObj.getNum_now(), 4, 0, 0, false, false);
                            //二维码下方的补充信息，显示格口号
                            printer.drawText(180, 376, StringUtils.strNotNull(mOrderObj.getLattice_mouth_no()) ? mOrderObj.getLattice_mouth_no() :
                                    "", 4, 0, 0, false, false);
                            break;
                        default:
                            // 月台号
                            printer.drawText(180, 236, mOrderObj.getStart_address(), 4, 0, 0, false, false);
                            // 网点编号
                            printer.drawText(180, 306, mOrderObj.getNum_now(), 4, 0, 0, false, false);
                            //二维码下方的补充信息，显示格口号
                            printer.drawText(180, 376, StringUtils.strNotNull(mOrderObj.getLattice_mouth_no()) ? mOrderObj.getLattice_mouth_no() :
                                    "", 4, 0, 0, false, false);
                            break;
                    }
                }
            }
            // 类型,是国内件还是国际件（重复项）
            if (StringUtils.equals("GSS_OTO", mOrderObj.getProduct_type())) {
                printer.drawRectangleThree(5, 350, 216, "国际件", true);
            }
            // Freight is skipped for remark "旧衣回收单" and for company settlement or an empty price;
            // the service fee is the sign-return fee plus the premium, e.g. price 12.00 and fee
            // 3.50 print "运费:15.50元(含3.50元服务费)".
            if (!"旧衣回收单".equals(mOrderObj.getFreightRemark())) {
                // 运费（重复项）
                if (!"company".equals(mOrderObj.getSettlementMethod()) && !StringUtils.isEmpty(mOrderObj.getPrice())) {
                    double money = double_sign_back_money_temp + double_baojia_money;
                    double price = CommonUtil.getTotalFee(mOrderObj, true);//计算总运费
                    printer.drawText(32, 550, money > 0 ? "运费:" + String.format("%.2f", price + money) + "元(含" + String
                            .format("%.2f", money) + "元服务费)" : "运费:" + String.format("%.2f", price) + "元", 1, 0, 0, false, false);
                }
                // 备注
                if (!StringUtils.isEmpty(mOrderObj.getFreightRemark())) {
                    // The freight remark is printed in a larger font at (300, 600) and is skipped
                    // for the same recycling remark as above.
                    printer.drawText(300, 600, mOrderObj.getFreightRemark(), 3, 0, 0, false, false);
                }
            }
            // The vertical code, the QR code from the barcode field, the 50-high barcode and the
            // number text below all encode the main waybill number.
            seventeenCode(printer, mOrderObj.getMailno(), 460, 620, mOrderObj.getMailno(), 1, "vertical");
            // 二维码
            printer.drawQrCode(32, 246, mOrderObj.getMailno_barcode(), 0, -1, 10, 4);

            printer.drawBarCode(23, 690, mOrderObj.getMailno(), 1, 0, 2, 50);
            printer.drawText(23, 750, mOrderObj.getMailno(), 2, 0, 0, false, false);

        } else {
            // The return slip encodes its sign-return number in every code, so it scans as its own
            // waybill.
            seventeenCode(printer, mailno_sign_return, 460, 620, mailno_sign_return, 1, "vertical");// 17码打印
            printer.drawQrCode(32, 246, mailno_sign_return, 0, -1, 10, 4);
            printer.drawBarCode(23, 690, mailno_sign_return, 1, 0, 2, 50);
            printer.drawText(23, 750, mailno_sign_return, 2, 0, 0, false, false);
        }
        // The "备注: " prefix counts toward the length; text is cut every 25 characters and anything
        // past 75 is dropped, e.g. 60 characters print as 0-25, 25-50 and 50-60.
        if (!StringUtils.isEmpty(mOrderObj.getExtraRequirement())) {
            String extraRequirement = "备注: " + mOrderObj.getExtraRequirement();
            int num2 = extraRequirement.length();
            if (25 > num2) {
                printer.drawText(32, 600, extraRequirement, 1, 0, 0, false, false);
            } else if (25 <= num2 && 50 > num2) {
                printer.drawText(32, 600, extraRequirement.substring(0, 25), 1, 0, 0, false, false);
                printer.drawText(32, 620, extraRequirement.substring(25, num2), 1, 0, 0, false, false);
            } else if (50 <= num2 && 75 > num2) {
                printer.drawText(32, 600, extraRequirement.substring(0, 25), 1, 0, 0, false, false);
                printer.drawText(32, 620, extraRequirement.substring(25, 50), 1, 0, 0, false, false);
                printer.drawText(32, 640, extraRequirement.substring(50, num2), 1, 0, 0, false, false);
            } else {
                printer.drawText(32, 600, extraRequirement.substring(0, 25), 1, 0, 0, false, false);
                printer.drawText(32, 620, extraRequirement.substring(25, 50), 1, 0, 0, false, false);
                printer.drawText(32, 640, extraRequirement.substring(50, 75), 1, 0, 0, false, false);
            }
        } else {
            // With no extra requirement only the bare label is drawn, 10 units higher than the
            // first remark line.
            printer.drawText(32, 590, "备注:", 1, 0, 0, false, false);
        }

        // 签单返回母单/回单标识
        if ("print_sign_return".equals(printType)) {
            printer.drawText(300, 525, "签单返回", 2, 0, 0, false, false);
            printer.drawText(300, 550, "【母单】", 2, 0, 0, false, false);
        } else if ("print_sign_return_sub".equals(printType)) {
            printer.drawText(300, 525, "签单返回", 2, 0, 0, false, false);
            printer.drawText(300, 550, "【回单】", 2, 0, 0, false, false);
        }

        // 收件人/代签人（重复项）
        printer.drawText(32, 650, "收件人/代签人:", 1, 0, 0, false, false);
        // 签收时间（重复项）
        printer.drawText(250, 650, "签收时间:", 1, 0, 0, false, false);

        // The second section starts at y 782, just below the divider at 775.
        line = 782;
        // 发件人
        if (10 < sender_name.length()) {
            sender_name = sender_name.substring(0, 10);
        }
        printer.drawText(24, line, "发件人:" + sender_name, 1, 0, 0, false, false);
        printer.drawText(280, line, "电话:" + sender_phonenumber, 1, 0, 0, false, false);

        line += 20;// 802
        // Built once and reused for the bottom copy; here it wraps into up to three lines of 25,
        // the last taking everything past 50.
        String senderAddressStr = "发件地址:" + sender_detailsaddress;
        int num3 = senderAddressStr.length();
        if (25 > num3) {
            printer.drawText(24, line, senderAddressStr, 1, 0, 0, false, false);
        } else if (25 <= num3 && 50 > num3) {
            printer.drawText(24, line, senderAddressStr.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, line + 20, senderAddressStr.substring(25, num3), 1, 0, 0, false, false);
        } else if (50 <= num3) {
            printer.drawText(24, line, senderAddressStr.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, line + 20, senderAddressStr.substring(25, 50), 1, 0, 0, false, false);
            printer.drawText(24, line + 40, senderAddressStr.substring(50, num3), 1, 0, 0, false, false);
        }

        // Uses the receiver address length measured earlier; e.g. a 30-character address without
        // isInterOrder prints characters 0-20 after the label and 20-30 on the next line.
        line = 860;
        printer.drawText(24, line, "收件人:" + (isInternationalBusiness ? mOrderObj.getReceiverCountryCn() : receiver_name), 2, 0, 0, false, false);
        printer.drawText(280, line + 2, "电话:" + receiver_phonenumber, 1, 0, 0, false, false);
        line += 25;// 885
        printer.drawText(24, line, "收件地址:", 1, 0, 0, false, false);
        // With isInterOrder, text past 90 characters is dropped; without it, a third line holds
        // everything from 45 on.
        if (isInterOrder) {
            if (40 > num) {
                printer.drawText(95, line, receiver_detailsaddress, 1, 0, 0, false, false);
            } else if (40 <= num && 90 > num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(40, num), 1, 0, 0, false, false);
            } else if (90 <= num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(40, 90), 1, 0, 0, false, false);
            }
        } else {
            if (20 > num) {
                printer.drawText(95, line, receiver_detailsaddress, 1, 0, 0, false, false);
            } else if (20 <= num && 45 > num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(20, num), 1, 0, 0, false, false);
            } else if (45 <= num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(20, 45), 1, 0, 0, false, false);
                printer.drawText(24, line + 40, receiver_detailsaddress.substring(45, num), 1, 0, 0, false, false);
            }

        }

        // 签收框线
        printer.drawLine(5, 448, 852, 560, 852, true);
        printer.drawLine(5, 448, 892, 560, 892, true);
        printer.drawLine(5, 448, 852, 448, 892, true);
        printer.drawLine(5, 560, 852, 560, 892, true);
        printer.drawText(470, 862, "已验视", 2, 0, 0, false, false);

        // 保险业务
        if (StringUtils.equals("保价", mOrderObj.getOrdertype())) {
            printer.drawLine(5, 448, 902, 560, 902, true);
            printer.drawLine(5, 448, 942, 560, 942, true);
            printer.drawLine(5, 448, 902, 448, 942, true);
            printer.drawLine(5, 560, 902, 560, 942, true);
            printer.drawText(470, 912, mOrderObj.getOrdertype(), 2, 0, 0, false, false);
        }

        // 速店通
        if (!StringUtils.isEmpty(mOrderObj.getTagCode())) {
            printer.drawLine(5, 448, 832, 560, 832, true);
            printer.drawLine(5, 448, 872, 560, 872, true);
            printer.drawLine(5, 448, 832, 448, 872, true);
            printer.drawLine(5, 560, 832, 560, 872, true);
            printer.drawText(470, 842, "速店通", 2, 0, 0, false, false);

            printer.drawText(425, 800, mOrderObj.getTagCode(), 2, 0, 0, false, false);
        }
        // 底联发件人/收件人
        line = 964;
        printer.drawText(24, line, "发件人:" + sender_name, 1, 0, 0, false, false);
        printer.drawText(280, line, "电话:" + sender_phonenumber, 1, 0, 0, false, false);

        line += 20;// 984
        int num5 = senderAddressStr.length();
        if (25 > num5) {
            printer.drawText(24, line, senderAddressStr, 1, 0, 0, false, false);
        } else if (25 <= num5 && 50 > num5) {
            printer.drawText(24, line, senderAddressStr.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, line + 20, senderAddressStr.substring(25, num5), 1, 0, 0, false, false);
        } else if (50 <= num5) {
            printer.drawText(24, line, senderAddressStr.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, line + 20, senderAddressStr.substring(25, 50), 1, 0, 0, false, false);
        }
        // The bottom receiver block sits at y 1040, with the address at 1067; without isInterOrder
        // it keeps only two lines and drops text past 45 characters.
        line = 1040;
        printer.drawText(24, line, "收件人:" + (isInternationalBusiness ? mOrderObj.getReceiverCountryCn() : receiver_name), 2, 0, 0, false, false);

        printer.drawText(280, line + 4, "电话:" + receiver_phonenumber, 1, 0, 0, false, false);
        line += 27;// 1067
        printer.drawText(24, line, "收件地址:", 1, 0, 0, false, false);
        if (isInterOrder) {
            if (40 > num) {
                printer.drawText(95, line, receiver_detailsaddress, 1, 0, 0, false, false);
            } else if (40 <= num && 90 > num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(40, num), 1, 0, 0, false, false);
            } else if (90 <= num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(40, 90), 1, 0, 0, false, false);
            }
        } else {
            if (20 > num) {
                printer.drawText(95, line, receiver_detailsaddress, 1, 0, 0, false, false);
            } else if (20 <= num && 45 > num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(20, num), 1, 0, 0, false, false);
            } else if (45 <= num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(20, 45), 1, 0, 0, false, false);
            }
        }

        // Only regular and parent labels get the marker, weight, payment type and freight in the
        // bottom copy; a return slip gets only its barcode and number.
        if (!CommonUtil.notNull(mailno_sign_return)) {
            if ("print_sign_return".equals(printType)) {
                printer.drawText(470, 1005, "签单返回", 2, 0, 0, false, false);
                printer.drawText(470, 1030, "【母单】", 2, 0, 0, false, false);
            }

            // 重量
            size = mOrderObj.getWeight();
            if (StringUtils.isEmpty(size)) {
                size = "0.00";
            }
            // The weight is read again and defaults to "0.00" when empty, printed at (448, 1055).
            printer.drawText(448, 1055, size + "KG", 2, 0, 0, false, false);
            // 付款方式
            if (CommonUtil.isContainsDF(mOrderObj.getMarkingType(), mOrderObj.getOrder_type())) {
                printer.drawText(448, 1080, "到付", 2, 0, 1, false, false);
            } else {
                if (CommonUtil.getMarkingTypes(mOrderObj.getMarkingType()).contains("冷链")) {
                    printer.drawText(448, 1080, "冷链", 2, 0, 0, false, false);
                } else {
                    printer.drawText(448, 1080, mOrderObj.getOrdertype(), 2, 0, 0, false, false);
                }
            }

            if (!"旧衣回收单".equals(mOrderObj.getFreightRemark())) {
                // 运费（重复项）
                if (!"company".equals(mOrderObj.getSettlementMethod()) && !StringUtils.isEmpty(mOrderObj.getPrice())) {
                    double money = double_sign_back_money_temp + double_baojia_money;
                    double price = CommonUtil.getTotalFee(mOrderObj, true);//计算总运费
                    // Same freight text as the upper section, drawn at (330, 1120); when freight
                    // is hidden a bare "运费:" label is drawn instead, except for recycling orders,
                    // which get nothing.
                    printer.drawText(330, 1120, money > 0 ? "运费:" + String.format("%.2f", price + money) + "元(含" + String
                            .format("%.2f", money) + "元服务费)" : "运费:" + String.format("%.2f", price) + "元", 1, 0, 0, false, false);
                } else {
                    printer.drawText(448, 1120, "运费:", 1, 0, 0, false, false);
                }
            }

            //条码（重复项）
            printer.drawBarCode(23, 1120, mOrderObj.getMailno(), 1, 0, 2, 40);
            printer.drawText(360, 1138, mOrderObj.getMailno(), 2, 0, 0, false, false);

        } else {
            printer.drawBarCode(23, 1120, mailno_sign_return, 1, 0, 2, 40);
            printer.drawText(360, 1138, mailno_sign_return, 2, 0, 0, false, false);
        }

        // 发件日期（重复项）
        printer.drawText(448, 1105, format_date.format(System.currentTimeMillis()), 1, 0, 0, false, false);

        // 底部文字
        printer.drawText(24, 1166, "官方网址: http://www.courier.example     客服热线:  12345   发货人联", 1, 0, 0, false, false);
    }

    /**
     * Four 5-wide lines frame x 328 to 436 and y 460 to 500; callers then draw the delivery-speed
     * text at (348, 470) inside it.
     */
    private void setAgingThingRectangle(YDPrinter printer) {
        printer.drawLine(5, 328, 460, 436, 460, true);
        printer.drawLine(5, 328, 500, 436, 500, true);
        printer.drawLine(5, 328, 460, 328, 500, true);
        printer.drawLine(5, 436, 460, 436, 500, true);
    }


    /*
     * Lays out one shipping label on a YDPrinter page 600 wide and 1010 tall, drawn entirely through
     * the printer passed in. It first builds every display string: the receiver and sender names and
     * phones, masked when the order is marked private; the two addresses; and the value-added service
     * labels and fees, taken from the markingInfos JSON or from plain order fields. It then draws in
     * fixed coordinates: grid lines, waybill numbers and edge watermarks, product labels, service
     * boxes, barcodes, the name and address blocks, the goods and fee row, and a footer. The footer
     * text comes from SPController stored values, and a QR code is added only when the connected
     * Bluetooth printer's name matches. The one field, isInterOrder, switches the receiver address to
     * a form built from the country fields.
     */

    /**
     * Both ydPrinter and info are used before any null check, so both must be non-null. The name
     * getters must also return non-null strings when privacy masking runs, because the masked name
     * takes their first character.
     */
    public void drawOneOrderModel(YDPrinter ydPrinter, OrderPrintInfo info) {
        String name = info.getReceiverName();
        // 收件人电话脱敏（隐私件：保留前三位与后四位）
        String phoneNumber;
        // Because && binds tighter than ||, this reads (isProtectPrivacy is "1") or (markingType
        // is set and contains "PRI"). Either one alone turns on receiver masking.
        if ((!StringUtils.isEmpty(info.getIsProtectPrivacy()) &&
                StringUtils.equals(info.getIsProtectPrivacy(), "1")) ||
                CommonUtil.notNull(info.getMarkingType()) && info.getMarkingType().contains("PRI")) {
            // A safe phone supplied with the order is printed as is. Only when it is empty is the
            // mobile number used, or the landline if there is no mobile, and then masked here.
            phoneNumber = info.getSafeReceiverPhone();
            if (StringUtils.isEmpty(phoneNumber)) {
                phoneNumber = StringUtils.isEmpty(info.getReceiverMobile()) ? info.getReceiverPhone() : info.getReceiverMobile();
                if (!StringUtils.isEmpty(phoneNumber) && 11 == phoneNumber.length()) {
                    // Only 11-character numbers are masked, e.g. "13812345678" becomes "138 ****
                    // 5678"; numbers of any other length print unchanged.
                    phoneNumber = phoneNumber.substring(0, 3) + " **** " + phoneNumber.substring(7, 11);
                }
            }
            // Keeps the first character and appends two stars, e.g. a three-character name becomes
            // its first character plus "**"; an empty name would throw here.
            name = name.substring(0, 1) + "**";
        } else {
            phoneNumber = StringUtils.isEmpty(info.getReceiverMobile()) ? info.getReceiverPhone() : info.getReceiverMobile();
            if (!StringUtils.isEmpty(phoneNumber) && 11 == phoneNumber.length()) {
                // Groups an 11-character number 3-4-4, e.g. "13812345678" becomes "138 1234 5678";
                // other lengths print as given.
                phoneNumber = phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, 7) + " " + phoneNumber.substring(7, 11);
            }
        }

        String senderName = info.getSenderName();
        String senderPhone;
        if ((!StringUtils.isEmpty(info.getIsProtectPrivacy()) &&
                StringUtils.equals(info.getIsProtectPrivacy(), "1")) ||
                CommonUtil.notNull(info.getMarkingType()) && info.getMarkingType().contains("PRI")) {
            // Same privacy test as the receiver, but the fallback only groups the raw number
            // without masking it. The sender name is shortened only when a safe sender phone was
            // supplied.
            senderPhone = info.getSafeSenderPhone();
            if (StringUtils.isEmpty(senderPhone)) {
                senderPhone = StringUtils.isEmpty(info.getSenderMobile()) ? info.getSenderPhone() : info.getSenderMobile();
                if (!StringUtils.isEmpty(senderPhone) && 11 == senderPhone.length()) {
                    senderPhone = senderPhone.substring(0, 3) + " " + senderPhone.substring(3, 7) + " " + senderPhone.substring(7, 11);
                }
            } else {
                senderName = senderName.substring(0, 1) + "**";
            }
        } else {
            senderPhone = StringUtils.isEmpty(info.getSenderMobile()) ? info.getSenderPhone() : info.getSenderMobile();
            if (!StringUtils.isEmpty(senderPhone) && 11 == senderPhone.length()) {
                senderPhone = senderPhone.substring(0, 3) + " " + senderPhone.substring(3, 7) + " " + senderPhone.substring(7, 11);
            }
        }

        String receiverAddress;
        // If either receiver address part is null, the address is empty, which later prints as a
        // single empty line.
        if (null == info || null == info.getReceiver_sendAddress() || null == info.getReceiver_recOfAddress()) {
            receiverAddress = "";
        } else {
            receiverAddress = info.getReceiver_sendAddress().toString().trim() + " " + info.getReceiver_recOfAddress().toString().trim();
        }

        String senderAddress = info.getSender_sendAddress()
                + " " + info.getSender_recOfAddress();

        // countryDestinations is a prefix looked up from the Chinese country name. The order
        // counts as international only when its ordertype is the scattered-international type and
        // the receiver country is not in CountryType's destination list.
        String countryDestinations = CountryType.getCountryList(info.getReceiverCountryCn());
        String international = StringUtils.equals("国际散单", info.getOrdertype()) && !CountryType.getCountryDesList().contains(info.getReceiver_country())
                ? "1" : "0";
        // For an international order this prefix is overwritten by the fixed notice at 88, so only
        // the destination prefix in the else branch reaches the label.
        if ("1".equals(international)) {
            receiverAddress = info.getReceiverCountryCn() + " " + receiverAddress;
        } else if (CommonUtil.notNull(countryDestinations)) {
            receiverAddress = countryDestinations + " " + receiverAddress;
        }
        if ("1".equals(international)) {
            receiverAddress = "此件是国际件,收件人地址隐藏了,请正常发出";
        }

        // Called before any drawing so that all later coordinates fall inside the 600 by 1010
        // page.
        ydPrinter.pageSetUp(600, 1010);
        String productType = info.getProduct_type();
        boolean isTK = CommonUtil.isContainsTK(productType);

        //画横线
        ydPrinter.drawLine(1, 24, 94, 556, 94, true);
        ydPrinter.drawLine(1, 24, 164, 556, 164, true);
        ydPrinter.drawLine(1, 24, 294, 556, 294, true);
        ydPrinter.drawLine(1, 24, 340, 404, 340, true);
        ydPrinter.drawLine(1, 24, 395, 404, 395, true);
        ydPrinter.drawLine(1, 24, 559, 404, 559, true);
        ydPrinter.drawLine(1, 24, 664, 556, 664, true);
        ydPrinter.drawLine(1, 24, 704, 556, 704, true);
        ydPrinter.drawLine(1, 24, 744, 556, 744, true);
        ydPrinter.drawLine(1, 24, 856, 556, 856, true);

        //画竖线
        ydPrinter.drawLine(1, 252, 664, 252, 744, true);
        ydPrinter.drawLine(1, 272, 294, 272, 340, true);
        ydPrinter.drawLine(1, 404, 294, 404, 744, true);
        // The header carries the waybill number with "*" twice and the current print time,
        // formatted to the second.
        ydPrinter.drawText(0, 4, info.getMailno() + "*", 1, 0, 0, false, false);
        ydPrinter.drawText(200, 4, info.getMailno() + "*", 1, 0, 0, false, false);
        ydPrinter.drawText(400, 4, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(System.currentTimeMillis()), 1, 0, 0, false, false);

        // The footer repeats the waybill number; the third copy has no "*".
        ydPrinter.drawText(0, 926, info.getMailno() + "*", 1, 0, 0, false, false);
        ydPrinter.drawText(200, 926, info.getMailno() + "*", 1, 0, 0, false, false);
        ydPrinter.drawText(400, 926, info.getMailno(), 1, 0, 0, false, false);

        // 添加左右水印
        ydPrinter.drawText(0, 4, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(0, 154, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(0, 304, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(0, 454, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(0, 604, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(0, 754, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(0, 904, info.getMailno() + "*", 1, 1, 0, false, false);

        ydPrinter.drawText(556, 4, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(556, 154, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(556, 304, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(556, 454, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(556, 604, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(556, 754, info.getMailno() + "*", 1, 1, 0, false, false);
        ydPrinter.drawText(556, 904, info.getMailno() + "*", 1, 1, 0, false, false);

        // Both this top-right label and the one at 226 pick the product name when the product type
        // contains TK or equals "100"; otherwise they print the standard-express text.
        if (isTK || StringUtils.equals("100", info.getProduct_type())) {
            ydPrinter.drawText(474, 54, "智橙网", 3, 0, 1, false, false);
        } else {
            ydPrinter.drawText(474, 54, "普快", 3, 0, 1, false, false);
        }
        // Reads order_type, a different getter from the ordertype used for the international test
        // at 80 and for collect-on-delivery at 203.
        if (StringUtils.equals("international", info.getOrder_type())) {
            ydPrinter.drawText(324, 59, "国际散单", 2, 0, 1, false, false);
        }

        boolean hasMarkingInfos = CommonUtil.notNull(info.getMarkingInfos());
        // These two labels start filled and are cleared to "" when they do not apply. An empty
        // label suppresses its box at 213 or 216 and decides the fallback at 225.
        String markingType = "韵保价";//增值（保价、到付、冷链）
        String markingPrice = "代收货款";//代收货款
        String bj_markingPrice = "";//保价或到付的金额
        String markingName = "";//签单返回
        // The three service fees are added together into the fee breakdown at 422.
        double markingPre = 0;//代收货款的服务费
        double markingPre_re = 0;//签单返回的服务费
        double markingPre_bj = 0;//保价的服务费
        String zcw_markingName = "";//智橙网
        String re_markingPrice = "";//签单返回的标记
        String COD_markingPrice = "";//代收货款的金额

        if (hasMarkingInfos) {
            // Every hyphen in the JSON text is removed before parsing, including any minus sign
            // inside a value. temp_marking_type is the printable type list derived from
            // markingType.
            AddValueModel addValueModel = JSON.parseObject(info.getMarkingInfos().replaceAll("-", ""), AddValueModel.class);
            String temp_marking_type = CommonUtil.getPrintMarkingTypes(info.getMarkingType());
            RETURNBean returnbean = addValueModel.getRETURN();
            INSUREDBean insuredbean = addValueModel.getINSURED();
            DFBean DFbean = addValueModel.getDF();
            CODBean codBean = addValueModel.getCOD();
            // Only one service takes the left box, checked in the order insured,
            // cash-on-delivery-to-receiver, cold chain; if none matches the box is cleared. The
            // matching bean is used without a null check, so the JSON must contain the object its
            // type names.
            if (StringUtils.isContains(temp_marking_type, "韵保价")) {
                bj_markingPrice = "￥" + insuredbean.getValue();
                if (CommonUtil.notNull(insuredbean.getPay())) {
                    markingPre_bj = insuredbean.getPay();
                }
            } else if (StringUtils.isContains(temp_marking_type, "到付")) {
                bj_markingPrice = "￥" + DFbean.getValue();
                markingType = "到付";
            } else if (StringUtils.isContains(temp_marking_type, "冷链")) {
                markingType = "冷链";
            } else {
                markingType = "";
            }

            if (StringUtils.isContains(temp_marking_type, "代收货款")) {
                COD_markingPrice = "￥" + codBean.getValue();
                if (CommonUtil.notNull(codBean.getPay())) {
                    // intValue drops the fraction, so a fee of 2.5 is counted as 2.0.
                    markingPre = codBean.getPay().intValue();
                }
            } else {
                markingPrice = "";
            }

            if (StringUtils.isContains(temp_marking_type, "签单返回")) {
                // A missing return fee counts as 0.0. The "【母单】" text and the sign-return name
                // fill the box drawn at 221.
                markingPre_re = CommonUtil.notNull(returnbean.getPay()) ? returnbean.getPay().doubleValue() : 0.0;
                re_markingPrice = "【母单】";
                markingName = "签单返回";
            }
            if (StringUtils.isContains(temp_marking_type, "智橙网")) {
                zcw_markingName = "智橙网";
            }
        } else {
            // Without markingInfos, an order_type of "insured" uses otherCharges as the declared
            // value, e.g. "12.5" becomes "￥12.50", and premium as the fee. Double.valueOf throws
            // on non-numeric text.
            if ("insured".equalsIgnoreCase(info.getOrder_type())) {
                double cargoPrice = CommonUtil.notNull(info.getOtherCharges()) ? Double.valueOf(info.getOtherCharges()) : 0.00;
                bj_markingPrice = "￥" + String.format("%.2f", cargoPrice);
                double fee = CommonUtil.notNull(info.getPremium()) ? Double.valueOf(info.getPremium()) : 0.00;
                markingPre_bj = fee;
                markingPrice = "";

            } else if ("代收货款".equalsIgnoreCase(info.getOrdertype())) {
                double cargoPrice = CommonUtil.notNull(info.getCollectionValue()) ? Double.valueOf(info.getCollectionValue()) : 0.00;
                COD_markingPrice = "￥" + String.format("%.2f", cargoPrice);
                markingType = "";
            } else {
                markingType = "";
                markingPrice = "";
            }
        }

        if (!StringUtils.isEmpty(markingType)) {
            // The left box sits at x 20 and the collect-on-delivery box at x 130, both at y 45
            // below the header.
            ydPrinter.drawTwoLineRectangle(2, markingType, bj_markingPrice, 20, 45);
        }
        if (!StringUtils.isEmpty(markingPrice)) {
            ydPrinter.drawTwoLineRectangle(2, markingPrice, COD_markingPrice, 130, 45);
        }
        if (!StringUtils.isEmpty(markingName)) {
            //画框
            ydPrinter.drawSignReturnRectangle(2, markingName, re_markingPrice, 444, 866);
        }
        // The bottom-right slot shows the product box when the markings name it. Otherwise it
        // repeats the product label only when no other service box was drawn.
        if (!StringUtils.isEmpty(zcw_markingName)) {
            ydPrinter.drawRectangleThree(2, 464, 816, zcw_markingName, true);
        } else if (StringUtils.isEmpty(markingType) && StringUtils.isEmpty(markingPrice) && StringUtils.isEmpty(markingName)) {
            if (isTK || StringUtils.equals("100", info.getProduct_type())) {
                ydPrinter.drawText(474, 816, "智橙网", 3, 0, 1, false, false);
            } else {
                ydPrinter.drawText(474, 816, "普快", 3, 0, 1, false, false);
            }
        }
        if (ydPrinter != null && ydPrinter.mType != null) {
            // Every printer type draws the start address and num_now in the same places. Only
            // HaoShun draws the lattice mouth number at size 6 instead of 4; a null lattice mouth
            // number prints as "".
            switch (ydPrinter.mType) {
                case HaoShun:
                    ydPrinter.drawText(50, 104, info.getStart_address(), 4, 0, 0, false, false);
                    ydPrinter.drawText(175, 104, info.getNum_now(), 4, 0, 0, false, false);
                    ydPrinter.drawText(450, 104, StringUtils.strNotNull(info.getLattice_mouth_no()) ? info.getLattice_mouth_no() : "", 6, 0, 0, false, false);

                    break;
                case XBYMB:
                    ydPrinter.drawText(50, 104, info.getStart_address(), 4, 0, 0, false, false);
                    ydPrinter.drawText(175, 104, info.getNum_now(), 4, 0, 0, false, false);
                    ydPrinter.drawText(450, 104, StringUtils.strNotNull(info.getLattice_mouth_no()) ? info.getLattice_mouth_no() : "", 4, 0, 0, false, false);

                    break;
                case QiRui:
                    ydPrinter.drawText(50, 104, info.getStart_address(), 4, 0, 0, false, false);
                    ydPrinter.drawText(175, 104, info.getNum_now(), 4, 0, 0, false, false);
                    ydPrinter.drawText(450, 104, StringUtils.strNotNull(info.getLattice_mouth_no()) ? info.getLattice_mouth_no() : "", 4, 0, 0, false, false);

                    break;
                default://默认处理
                    ydPrinter.drawText(50, 104, info.getStart_address(), 4, 0, 0, false, false);
                    ydPrinter.drawText(175, 104, info.getNum_now(), 4, 0, 0, false, false);
                    ydPrinter.drawText(450, 104, StringUtils.strNotNull(info.getLattice_mouth_no()) ? info.getLattice_mouth_no() : "", 4, 0, 0, false, false);
                    break;
            }
        }

        ydPrinter.drawText(424, 564, info.getMailno(), 2, 1, 0, false, false);//运单号
        // The waybill number is encoded twice through seventeenCode: vertically in the right
        // column and horizontally in the band between y 164 and 294.
        seventeenCode(ydPrinter, info.getMailno(), 464, 589, info.getMailno(), 1, "vertical");

        seventeenCode(ydPrinter, info.getMailno(), 80, 174, info.getMailno(), 0, "horizontal");

        ydPrinter.drawText(200, 264, info.getMailno(), 2, 0, 0, false, false);//运单号

        String startSite = info.getStart_site();
        if (!StringUtils.isEmpty(startSite)) {
            int ssLength = startSite.length();
            // Site names wrap at 17 characters. Up to 17 fit on one size-2 line, and 18 to 34 go
            // on two size-1 lines. Longer names keep only the first 34, e.g. a 40-character name
            // prints 0–16 and 17–33 and drops the last 6 with no ellipsis.
            if (ssLength <= 17) {
                ydPrinter.drawText(40, 309, startSite, 2, 0, 0, false, false);
            } else if (ssLength > 17 && ssLength <= 34) {
                ydPrinter.drawText(40, 304, startSite.substring(0, 17), 1, 0, 0, false, false);
                ydPrinter.drawText(40, 324, startSite.substring(17, ssLength), 1, 0, 0, false, false);
            } else if (ssLength > 34) {
                ydPrinter.drawText(40, 304, startSite.substring(0, 17), 1, 0, 0, false, false);
                ydPrinter.drawText(40, 324, startSite.substring(17, 34), 1, 0, 0, false, false);
            }
        }

        String selectpack = info.getSelectpack();
        // Printed in the band between y 340 and 395.
        ydPrinter.drawText(40, 350, selectpack, 3, 0, 0, false, false);
        String smileOrderType = info.getSmileOrderType();
        String yzdVipTag = info.getYzdVipTag();
        // The call-before-delivery note prints in every case except when smileOrderType is "3" and
        // yzdVipTag is neither "1" nor "2"; that case draws an empty string.
        if (StringUtils.equals("1", smileOrderType) || StringUtils.equals(yzdVipTag, "1")) {
            ydPrinter.drawText(294, 309, "派前电联", 2, 0, 0, false, false);//派前电联
        } else if (StringUtils.equals("2", yzdVipTag)) {
            ydPrinter.drawText(294, 309, "派前电联", 2, 0, 0, false, false);//派前电联
        } else {
            if (!StringUtils.equals("3", smileOrderType)) {
                ydPrinter.drawText(294, 309, "派前电联", 2, 0, 0, false, false);//派前电联
            } else {
                ydPrinter.drawText(294, 309, "", 2, 0, 0, false, false);
            }
        }
        ydPrinter.drawText(20, 445, "收", 3, 0, 1, false, false);//收件人
        String receiver_name;
        // Names longer than 10 characters are cut to 10 before the phone is appended.
        if (10 < name.length()) {
            receiver_name = name.substring(0, 10);
        } else {
            receiver_name = name;
        }
        if (international.equals("1")) {
            // For international orders the Chinese country name replaces the receiver name on the
            // name line.
            ydPrinter.drawText(60, 405, info.getReceiverCountryCn() + "  " + phoneNumber, 2, 0, 1, false, false);//收件人
        } else {
            ydPrinter.drawText(60, 405, receiver_name + "  " + phoneNumber, 2, 0, 1, false, false);//收件人
        }
        if (isInterOrder) {
            // Countries in the destination list get their Chinese name in front. Both forms need a
            // non-null receiver address part.
            if (CountryType.getCountryDesList().contains(info.getReceiver_country())) {
                receiverAddress = info.getReceiverCountryCn() + " " + info.getReceiver_country()
                        + "," + info.getReceiver_recOfAddress().toString().trim();
            } else {
                receiverAddress = info.getReceiver_country() + "," + info.getReceiver_recOfAddress().toString().trim();
            }
            // Up to three size-2 lines of 14 characters at y 430, 460 and 490. Exactly 42 fits;
            // longer text is cut at 42 and gets "...", e.g. 50 characters print 0–13, 14–27, then
            // 28–41 plus "...".
            int receiverLength = receiverAddress.length();
            if (14 > receiverLength) {
                ydPrinter.drawText(60, 430, receiverAddress, 2, 0, 1, false, false);//收件人地址
            } else if (14 <= receiverLength && 28 > receiverLength) {

                ydPrinter.drawText(60, 430, receiverAddress.substring(0, 14), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 460, receiverAddress.substring(14, receiverLength), 2, 0, 1, false, false);
            } else if (28 <= receiverLength && receiverLength < 42) {

                ydPrinter.drawText(60, 430, receiverAddress.substring(0, 14), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 460, receiverAddress.substring(14, 28), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 490, receiverAddress.substring(28, receiverLength), 2, 0, 1, false, false);
            } else if (42 == receiverLength) {


                ydPrinter.drawText(60, 430, receiverAddress.substring(0, 14), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 460, receiverAddress.substring(14, 28), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 490, receiverAddress.substring(28, 42), 2, 0, 1, false, false);
            } else {

                ydPrinter.drawText(60, 430, receiverAddress.substring(0, 14), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 460, receiverAddress.substring(14, 28), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 490, receiverAddress.substring(28, 42) + "...", 2, 0, 1, false, false);
            }
        } else {
            // The same 14-character, three-line wrapping as the branch above, applied to the
            // composed or notice address.
            int receiverLength = receiverAddress.length();
            LogUtils.d("收件人" + receiverLength);
            if (14 > receiverLength) {
                ydPrinter.drawText(60, 430, receiverAddress, 2, 0, 1, false, false);//收件人地址
            } else if (14 <= receiverLength && 28 > receiverLength) {
                ydPrinter.drawText(60, 430, receiverAddress.substring(0, 14), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 460, receiverAddress.substring(14, receiverLength), 2, 0, 1, false, false);
            } else if (28 <= receiverLength && receiverLength < 42) {
                LogUtils.d("收件人2" + receiverLength);
                ydPrinter.drawText(60, 430, receiverAddress.substring(0, 14), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 460, receiverAddress.substring(14, 28), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 490, receiverAddress.substring(28, receiverLength), 2, 0, 1, false, false);
            } else if (42 == receiverLength) {

                LogUtils.d("收件人3" + receiverLength);
                ydPrinter.drawText(60, 430, receiverAddress.substring(0, 14), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 460, receiverAddress.substring(14, 28), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 490, receiverAddress.substring(28, 42), 2, 0, 1, false, false);
            } else {
                ydPrinter.drawText(60, 430, receiverAddress.substring(0, 14), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 460, receiverAddress.substring(14, 28), 2, 0, 1, false, false);
                ydPrinter.drawText(60, 490, receiverAddress.substring(28, 42) + "...", 2, 0, 1, false, false);
            }
        }
        ydPrinter.drawText(20, 589, "寄", 3, 0, 1, false, false);//寄件人
        String send_name;
        // Sender names are cut to 10 characters, matching the receiver rule.
        if (10 < senderName.length()) {
            send_name = senderName.substring(0, 10);
        } else {
            send_name = senderName;
        }

        ydPrinter.drawText(60, 569, send_name + "  " + senderPhone, 2, 0, 0, false, false);//寄件人信息

        // The sender address uses size-1 lines of 20 characters at y 594, 614 and 634. A
        // 45-character address prints 20, 20 and 5 characters; anything past 60 is cut and gets
        // "...".
        int senderLength = senderAddress.length();
        LogUtils.d("发件人" + senderLength);
        if (20 > senderLength) {
            ydPrinter.drawText(60, 594, senderAddress, 1, 0, 0, false, false);//寄件人地址
        } else if (20 <= senderLength && 40 > senderLength) {
            ydPrinter.drawText(60, 594, senderAddress.substring(0, 20), 1, 0, 0, false, false);
            ydPrinter.drawText(60, 614, senderAddress.substring(20, senderLength), 1, 0, 0, false, false);
        } else if (40 <= senderLength && senderLength < 60) {
            ydPrinter.drawText(60, 594, senderAddress.substring(0, 20), 1, 0, 0, false, false);
            ydPrinter.drawText(60, 614, senderAddress.substring(20, 40), 1, 0, 0, false, false);
            ydPrinter.drawText(60, 634, senderAddress.substring(40, senderLength), 1, 0, 0, false, false);
        } else if (60 == senderLength) {
            LogUtils.d("发件人3" + senderLength);
            ydPrinter.drawText(60, 594, senderAddress.substring(0, 20), 1, 0, 0, false, false);
            ydPrinter.drawText(60, 614, senderAddress.substring(20, 40), 1, 0, 0, false, false);
            ydPrinter.drawText(60, 634, senderAddress.substring(40, 60), 1, 0, 0, false, false);
        } else {
            ydPrinter.drawText(60, 594, senderAddress.substring(0, 20), 1, 0, 0, false, false);
            ydPrinter.drawText(60, 614, senderAddress.substring(20, 40), 1, 0, 0, false, false);
            ydPrinter.drawText(60, 634, senderAddress.substring(40, 60) + "...", 1, 0, 0, false, false);
        }

        String objectName, name1;
        // A null goods name prints as empty, and names over 11 characters are cut to 11 to fit the
        // left cell of the goods row.
        if (info.getObject_name() == null) {
            objectName = "";
        } else {
            objectName = info.getObject_name();
        }
        if (11 < objectName.length()) {
            name1 = objectName.substring(0, 11);
        } else {
            name1 = objectName;
        }
        String objectWeight = info.getWeight();
        // An empty weight prints as "0.00KG".
        if (StringUtils.isEmpty(objectWeight)) {
            objectWeight = "0.00";
        }
        ydPrinter.drawText(100, 674, "物品信息", 1, 0, 0, false, false);//物品信息
        ydPrinter.drawText(312, 674, "重量", 1, 0, 0, false, false);//重量
        ydPrinter.drawText(464, 674, "费用合计", 1, 0, 0, false, false);//费用合计
        ydPrinter.drawText(100, 714, name1, 1, 0, 0, false, false);//品名
        ydPrinter.drawText(312, 714, objectWeight+"KG", 1, 0, 0, false, false);//重量
        // The discount is derived from the card info and the discount field. It is printed as a
        // raw double, so 5 shows as "5.0" without two-decimal formatting.
        double cardInfoDiscount = CommonUtil.getOptimizeFee(info.getCardInfo(), info.getYzdDiscount());

        String totalFeeStr = "￥" + String.format("%.2f",
                CommonUtil.getTotalFee(info, true));
        // A hideFreight of "1" hides both the total and the fee breakdown. The service fee is the
        // sum of the three fees, e.g. 2.0 insured + 3 collect + 1.5 return prints "6.50".
        if (!"1".equals(info.getHideFreight())) {
            ydPrinter.drawText(444, 714, totalFeeStr, 2, 0, 1, false, false);//合计金额
            ydPrinter.drawText(40, 754, "费用明细: 基础运费:￥" + info.getPrice() + "  服务费:￥" + String.format("%.2f", markingPre_bj + markingPre + markingPre_re) + "  优惠:￥" + cardInfoDiscount, 1, 0, 0, false, false);

        }
        ydPrinter.drawText(40, 774, "备注:" + info.getExtraRequirement(), 1, 0, 0, false, false);//备注
        // The inspected stamp is drawn on every label.
        ydPrinter.drawRectangleThree(2, 60, 814, "已验视", true);

        // Without sign-return, the footer shows two stored text lines only when the first is set.
        // The QR code for the stored link is added only when the connected Bluetooth device's name
        // contains "JLP". With sign-return, fixed delivery and return instructions replace them.
        if (StringUtils.isEmpty(markingName)) {
            String strOne = SPController.getInstance().getValue("ybx_advert_info", "");
            String strTwo = SPController.getInstance().getValue("ybx_advert_info_two", "");
            String strTwoUrl = SPController.getInstance().getValue("ybx_advert_info_url", "");
            if (CommonUtil.notNull(strOne)) {
                ydPrinter.drawText(40, 866, strOne, 1, 0, 0, false, false);
                ydPrinter.drawText(40, 886, strTwo, 1, 0, 0, false, false);
                BluetoothDevice currentDevice = BluetoothManager.getInstance().getConnectedDevice();
                if (currentDevice != null && currentDevice.getName() != null && currentDevice.getName().contains("JLP")) {
                    ydPrinter.drawQrCode(424, 906, strTwoUrl, 0, 3, 0, 4);
                }
            }
        } else {
            ydPrinter.drawText(40, 866, "注意事项:", 1, 0, 0, false, false);
            ydPrinter.drawText(40, 886, "1.电联派送，当面签收", 1, 0, 0, false, false);
            ydPrinter.drawText(40, 906, "2.签收后寄出客户签单文件", 1, 0, 0, false, false);
        }
    }

    /*
     * Draws a sign-return receipt slip for one OrderPrintInfo on a YDPrinter. drawSignReturnModel
     * first builds every text value: masked or space-grouped phone numbers, names, two addresses and
     * an abroad flag. It then sets the page size, draws the frame lines and repeats the return mail
     * number around the edges. Last, it fills each cell, cutting long text into fixed-width lines.
     * Barcodes go through seventeenCode, which picks drawBarCode arguments from the printer type, the
     * original mail number's length and the orientation. The isInterOrder field is the only instance
     * state and decides which address fills the 收 block.
     */
	/**
	 * 签单返回打印快递签单
	 */
	public void drawSignReturnModel(YDPrinter printer,OrderPrintInfo orderInfo) {
		// receiverName is later printed under the 寄 label with consigneMobile, so on this slip the
		// original receiver's details appear in the sender block.
		String receiverName = orderInfo.getReceiverName();
		String consigneMobile = "";// 收方手机号
		String sendMobile = "";
		// 处理手机号码
		if ((!StringUtils.isEmpty(orderInfo.getIsProtectPrivacy()) && StringUtils
				.equals(orderInfo.getIsProtectPrivacy(), "1"))
				|| (CommonUtil.notNull(orderInfo.getMarkingType()) && orderInfo
						.getMarkingType().contains("PRI"))) {
			// 保护隐私服务
			if (!StringUtils.isEmpty(orderInfo.getSafeReceiverPhone())) {
				// With privacy on, a safe phone that is present is printed exactly as given, with
				// no grouping or masking.
				consigneMobile = orderInfo.getSafeReceiverPhone();
			} else {
				if (!StringUtils.isEmpty(orderInfo.getReceiverMobile())) {
					consigneMobile = orderInfo.getReceiverMobile();
				} else {
					consigneMobile = orderInfo.getReceiverPhone();
				}
				// A plain 11-character number keeps only its first three and last four characters,
				// e.g. 13812345678 becomes 138 **** 5678; other lengths pass through unchanged.
				if (!StringUtils.isEmpty(consigneMobile)
						&& 11 == consigneMobile.length()) {
					consigneMobile = consigneMobile.substring(0, 3)
							+ " **** "
							+ consigneMobile.substring(7, 11);
				}
			}
			// Under privacy the name is always cut to its first character plus **, even when a
			// safe phone was used, so this step needs a name of at least one character.
			receiverName = receiverName.substring(0, 1) + "**";

		} else {
			if (!StringUtils.isEmpty(orderInfo.getReceiverMobile())) {
				consigneMobile = orderInfo.getReceiverMobile();
			} else {
				consigneMobile = orderInfo.getReceiverPhone();
			}
			// Without privacy an 11-character number is only grouped 3-4-4, e.g. 13812345678
			// becomes 138 1234 5678.
			if (!StringUtils.isEmpty(consigneMobile)
					&& 11 == consigneMobile.length()) {
				consigneMobile = consigneMobile.substring(0, 3)
						+ " " + consigneMobile.substring(3, 7)
						+ " " + consigneMobile.substring(7, 11);
			}

		}
		// consigneName holds the sender's name and is printed under the 收 label together with
		// sendMobile.
		String consigneName = orderInfo.getSenderName(); // 发方姓名
		if ((!StringUtils.isEmpty(orderInfo.getIsProtectPrivacy()) && StringUtils
				.equals(orderInfo.getIsProtectPrivacy(), "1"))
				|| (CommonUtil.notNull(orderInfo.getMarkingType()) && orderInfo
						.getMarkingType().contains("PRI"))) {
			// 保护隐私服务
			if (!StringUtils.isEmpty(orderInfo.getSafeSenderPhone())) {
				sendMobile = orderInfo.getSafeSenderPhone();
				// The sender's name is masked only when a safe sender phone exists; otherwise the
				// real phone is grouped rather than masked, and the name stays whole.
				consigneName = consigneName.substring(0, 1)
						+ "**";
			} else {
				// Falls back to the landline field when the mobile field is empty.
				sendMobile = StringUtils.isEmpty(orderInfo
						.getSenderMobile()) ? orderInfo
						.getSenderPhone() : orderInfo
						.getSenderMobile();
				if (!StringUtils.isEmpty(sendMobile)
						&& 11 == sendMobile.length()) {
					sendMobile = sendMobile.substring(0, 3)
							+ " "
							+ sendMobile.substring(3, 7)
							+ " "
							+ sendMobile.substring(7, 11);
				}
			}
		} else {
			sendMobile = StringUtils.isEmpty(orderInfo
					.getSenderMobile()) ? orderInfo
					.getSenderPhone() : orderInfo.getSenderMobile();
			if (!StringUtils.isEmpty(sendMobile) && 11 == sendMobile.length()) {
				sendMobile = sendMobile.substring(0, 3)
						+ " " + sendMobile.substring(3, 7)
						+ " " + sendMobile.substring(7, 11);
			}

		}

		// 收方地址
		String linkMobile = "";
		// The receiver address is joined only when both parts are non-null; otherwise linkMobile
		// stays empty and the 寄 address line prints an empty string.
		if (null != orderInfo && null != orderInfo.getReceiver_sendAddress()
				&& null != orderInfo.getReceiver_recOfAddress()) {
			linkMobile = orderInfo.getReceiver_sendAddress().toString().trim()
					+ " "
					+ orderInfo.getReceiver_recOfAddress()
							.toString().trim();
		} else {
			linkMobile = "";

		}
		// destAddr holds the sender's address and fills the 收 address block unless isInterOrder is
		// set.
		String destAddr = orderInfo.getSender_sendAddress()
				+ " "
				+ orderInfo.getSender_recOfAddress();
		String countryName_str = CountryType.getCountryList(orderInfo.getReceiverCountryCn());//国家名称

		boolean isAbroad = false;
		// isAbroad needs both an exact match on the order type text and a receiver country that is
		// absent from CountryType's description list.
		if (StringUtils.equals("国际散单", orderInfo.getOrdertype())) {
			if (!CountryType.getCountryDesList().contains(
					orderInfo.getReceiver_country())) {
				isAbroad = true;
			}
		}
		
		String mailNo = orderInfo.getSignReturnMailNo();
		
		if (isAbroad) {
			destAddr = orderInfo.getReceiverCountryCn() + " "
					+ destAddr;
		} else {
			if (CommonUtil.notNull(countryName_str)) {
				destAddr = countryName_str + " " + destAddr;
			}
		}
		// For abroad orders this fixed notice replaces the whole address, discarding the country
		// prefix added just above.
		if (isAbroad) {
			// 国际件隐藏收件人地址
			destAddr = "此件是国际件,收件人地址隐藏了,请正常发出";
		}
		// All coordinates used below assume this 600 by 1010 page.
		printer.pageSetUp(600,1010);
		
		boolean isKB = CommonUtil.isContainsTK(orderInfo.getProduct_type());

		// These rules divide the slip into cells; the text positions below are tied to their y
		// values, so moving a line means moving its text too.
		printer.drawLine(1, 24, 94, 556, 94, true);// 横1
		printer.drawLine(1, 24, 164, 556, 164, true);// 横2
		printer.drawLine(1, 24, 294, 556, 294, true);// 横3
		printer.drawLine(1, 24, 340, 404, 340, true);// 横4
		printer.drawLine(1, 24, 390, 404, 390, true);// 横5
		printer.drawLine(1, 24, 564, 404, 564, true);// 横6
		printer.drawLine(1, 24, 664, 556, 664, true);// 横7
				
		printer.drawLine(1, 24, 704,556,704, true);//横8	
		printer.drawLine(1, 24, 744,556,744, true);//横9	
		printer.drawLine(1,252,664,252, 744, true);//竖10
		
		printer.drawLine(1, 272, 294, 272, 340, true);// 竖1短
		printer.drawLine(1, 404, 294, 404, 664, true);// 竖1长
	
		
		int xx = 0;
		//订单号上下
		printer.drawText(xx, 4, mailNo+"*", 1, 0, 0, false, false);
		printer.drawText(xx + 200, 4, mailNo+"*", 1, 0, 0, false, false);
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		printer.drawText(xx + 400, 4, format.format(System.currentTimeMillis()), 1, 0, 0, false, false);
		printer.drawText(xx, 926, mailNo+"*", 1, 0, 0, false, false);
		printer.drawText(xx + 200, 926, mailNo+"*", 1, 0, 0, false, false);
		printer.drawText(xx + 400, 926, mailNo, 1, 0, 0, false, false);

		
		//单号左侧
		printer.drawText(xx, 4, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 154, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 304, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 454, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 604, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 754, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 904, mailNo+"*", 1, 1, 0, false, false);
		
		//单号右侧
		int x = 18;
		// The right edge column at x 556 repeats the left column's y positions.
		printer.drawText(x + 538, 4, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 154, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 304, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 454, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 604, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 754, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 904, mailNo+"*", 1, 1, 0, false, false);
		
		
		// One product label is used for a TK-type product or product type 100, and the other label
		// for everything else.
		if (isKB || StringUtils.equals("100", orderInfo.getProduct_type())) {  
			printer.drawText(474, 54, "智橙网", 3, 0, 1, false, false);
		} else {
			printer.drawText(474, 54, "普快", 3, 0, 1, false, false);
		}
		printer.drawSignReturnRectangle(2, "签单返回", "【回单】", 20, 45);
		
		printer.drawText(424, 564, mailNo, 2, 1, 0, false, false); // 单号
		
		// Both barcodes encode the return mail number; the original mail number only steers the
		// choice of drawBarCode arguments, and the 1 and 0 given as num are passed through
		// unchanged.
		seventeenCode(printer, orderInfo.getMailno(), 464, 594, mailNo, 1, "vertical");
		seventeenCode(printer, orderInfo.getMailno(), 80, 174, mailNo, 0, "horizontal");
		printer.drawText(200, 264, mailNo, 2, 0, 0, false, false);

			// 打印受理网点
			String customerDate = orderInfo.getStart_site();
			// Start site text breaks at 17 characters. Up to 17 prints on one size-2 line, 18 to
			// 34 splits into two size-1 lines, and longer text is cut to 34 characters with no
			// ellipsis. For example, 20 characters give lines of 17 and 3.
			if (!StringUtils.isEmpty(customerDate)) {
				int len = customerDate.length();
				if (len <= 17) {
					printer.drawText(40, 309, customerDate, 2, 0, 0,false, false);
				} else if (len > 17 && len <= 34) {
					printer.drawText(40, 304, customerDate
							.substring(0, 17), 1, 0, 0, false, false);
					printer.drawText(40, 324, customerDate
							.substring(17, len), 1, 0, 0, false, false);
				} else if (len > 34) {

					printer.drawText(40, 304, customerDate
							.substring(0, 17), 1, 0, 0, false, false);
					printer.drawText(40, 324, customerDate
							.substring(17, 34), 1, 0, 0, false, false);

				}
			}
			
			// The call-ahead note is skipped only when the smile order type is 3 and the VIP tag
			// is neither 1 nor 2; every other combination prints it.
			if (StringUtils.equals("1", orderInfo.getSmileOrderType())||StringUtils.equals("1", orderInfo.getYzdVipTag())||StringUtils.equals("2", orderInfo.getYzdVipTag())) { // 智能件。急速件
				printer.drawText(294, 309, "派前电联", 2, 0, 0, false, false);
			} else if(!StringUtils.equals("3", orderInfo.getSmileOrderType())){
				printer.drawText(294, 309, "派前电联", 2, 0, 0, false, false);
			}
			// 面单类型中间加入增值服务
			printer.drawText(40, 350, orderInfo.getSelectpack(), 3, 0, 0, false, false);

			
			//收件人信息
			printer.drawText(20, 440, "收", 3, 0, 1, false, false);
			// The name is cut to 10 characters so that it and the phone fit on one line.
			if (10 < consigneName.length()) {
				consigneName = consigneName.substring(0, 10);
			}
			if (isAbroad) {
				// Abroad orders show the receiver's Chinese country name here instead of the
				// sender's name.
				printer.drawText(60, 400, orderInfo.getReceiverCountryCn() +"  "+ sendMobile, 2, 0, 1, false, false);
			}else {
				printer.drawText(60, 400, consigneName + "  "	+ sendMobile, 2, 0, 1, false, false);
			}
			
			// When isInterOrder is set, the receiver's country and address replace destAddr in the
			// 收 block, broken into lines the same 14-per-line way.
			if (this.isInterOrder) {
				String receive_country = "";
				// Countries found in the description list get the Chinese country name in front.
				if (CountryType.getCountryDesList().contains(
						orderInfo.getReceiver_country())) {
					receive_country = orderInfo.getReceiverCountryCn() + " " + orderInfo.getReceiver_country()
							+ ","
							+ orderInfo.getReceiver_recOfAddress().toString().trim();
				} else {
					receive_country = orderInfo.getReceiver_country()
							+ ","
							+ orderInfo.getReceiver_recOfAddress().toString().trim();
				}
				// Same 14-character line breaks as the sender address below: at most three lines,
				// with text over 42 characters cut and marked with ...
				int costWeightLen = receive_country.length();
				if (14 > costWeightLen) {
					printer.drawText(60,
							425,
							receive_country, 2, 0, 1, false, false);
				} else if (14 <= costWeightLen && 28 > costWeightLen) {
					printer.drawText(60,
							425,
							receive_country.substring(0,
									14), 2, 0, 1, false, false);
					printer.drawText(60,
							455,
							receive_country.substring(14,
									costWeightLen), 2, 0,1, false, false);
				} else if (28 <= costWeightLen
						&& costWeightLen < 42) {
					printer.drawText(60,
							425,
							receive_country.substring(0,
									14), 2, 0, 1, false, false);
					printer.drawText(60,
							455,
							receive_country.substring(14,
									28), 2, 0,1, false, false);
					printer.drawText(60,
							485,
							receive_country.substring(28,
									costWeightLen), 2, 0, 1,
							false, false);
				} else if (42 == costWeightLen) {
					printer.drawText(60,
							425,
							receive_country.substring(0,
									14), 2, 0, 1, false, false);
					printer.drawText(60,
							455,
							receive_country.substring(14,
									28), 2, 0,1, false, false);
					printer.drawText(60,
							485,
							receive_country.substring(28,
									42), 2, 0,1, false, false);
				} else {
					printer.drawText(60,
								425,
								receive_country.substring(0,
										14), 2, 0,1, false, false);
					printer.drawText(60,
								455,
								receive_country.substring(14,
										28), 2, 0,1, false, false);
					printer.drawText(60,
								485,
								receive_country.substring(28,
										42) + "...", 2, 0,
								1, false, false);
				    }
			} else{

			// The address breaks every 14 characters over at most three lines. A 30-character
			// address prints as 14, 14 and 2, and exactly 42 fills three full lines. Anything of
			// 43 or more is cut to 42 with ... appended.
			int costWeightLen = destAddr.length();
			LogUtils.d("收件人"+costWeightLen);
			if (14 > costWeightLen) {
				printer
						.drawText(60, 425, destAddr, 2, 0,
								1, false, false);
			} else if (14 <= costWeightLen && 28 > costWeightLen) {
				printer.drawText(60, 425, destAddr
						.substring(0, 14), 2, 0, 1, false, false);
				printer
						.drawText(60, 455, destAddr
								.substring(14, costWeightLen), 2, 0, 1,
								false, false);
			} else if (28 <= costWeightLen && costWeightLen < 42) {
				LogUtils.d("收件人2"+costWeightLen);
				printer.drawText(60, 425, destAddr
						.substring(0, 14), 2, 0, 1, false, false);
				printer
						.drawText(60, 455, destAddr
								.substring(14, 28), 2, 0, 1, false, false);
				printer
						.drawText(60, 485, destAddr
								.substring(28, costWeightLen), 2, 0, 1,
								false, false);
			} else if (42 == costWeightLen) {
				LogUtils.d("收件人3"+costWeightLen);
				printer.drawText(60, 425, destAddr
						.substring(0, 14), 2, 0, 1, false, false);
				printer
						.drawText(60, 455, destAddr
								.substring(14, 28), 2, 0, 1, false, false);
				printer
						.drawText(60, 485, destAddr
								.substring(28, 42), 2, 0, 1, false, false);
			}

			else {
				printer.drawText(60, 425, destAddr
						.substring(0, 14), 2, 0, 1, false, false);
				printer
						.drawText(60, 455, destAddr
								.substring(14, 28), 2, 0, 1, false, false);
				printer
						.drawText(60, 485, destAddr
								.substring(28, 42)
								+ "...", 2, 0, 1, false, false);
			}
		}
		
		
		//发件人信息
		printer.drawText(20, 594, "寄", 3, 0, 1, false, false);
		// The original receiver's name and phone fill the 寄 block, and the name is cut to 10
		// characters.
		if (10 < receiverName.length()) {
			receiverName = receiverName.substring(0, 10);
		}
		printer.drawText(60, 574,receiverName + "  " + consigneMobile, 2, 0, 0, false, false);

			int costWeightLen = linkMobile.length();
			LogUtils.d("发件人" + costWeightLen);
			if (20 > costWeightLen) {
				printer.drawText(60, 599, linkMobile, 1, 0, 0,
						false, false);
			} else if (20 <= costWeightLen && 40 > costWeightLen) {
				printer.drawText(60, 599, linkMobile
						.substring(0, 20), 1, 0, 0, false, false);
				printer.drawText(60, 619, linkMobile.substring(20,
						costWeightLen), 1, 0, 0, false, false);
			} else if (40 <= costWeightLen && costWeightLen < 60) {
				printer.drawText(60, 599, linkMobile.substring(0,
						20), 1, 0, 0, false, false);
				printer.drawText(60, 619, linkMobile.substring(20,
						40), 1, 0, 0, false, false);
				printer.drawText(60, 639, linkMobile.substring(
						40, costWeightLen), 1, 0, 0, false, false);

			} else if (60 == costWeightLen) {
				LogUtils.d("发件人3" + costWeightLen);
				printer.drawText(60, 599, linkMobile.substring(0,
						20), 1, 0, 0, false, false);
				printer.drawText(60, 619, linkMobile.substring(20,
						40), 1, 0, 0, false, false);
				printer.drawText(60, 639, linkMobile.substring(
						40, 60), 1, 0, 0, false, false);
			} else {
				printer.drawText(60, 599, linkMobile.substring(0,
						20), 1, 0, 0, false, false);
				printer.drawText(60, 619, linkMobile.substring(20,
						40), 1, 0, 0, false, false);
				printer.drawText(60, 639, linkMobile.substring(
						40, 60)
						+ "...", 1, 0, 0, false, false);
			}
		
		
		
		
		// Fixed captions for the goods and fee cells; the fee cell states that no freight is
		// charged for the return.
		printer.drawText(100, 674, "物品信息", 1, 0, 0, false, false);
		printer.drawText(364, 674, "运费", 1, 0, 0, false, false);
		printer.drawText(100, 714, "文件", 1, 0, 0, false, false);
		printer.drawText(324, 714, "签单返回不收运费", 1, 0, 0, false, false);			
		printer.drawRectangleThree(2, 444, 764, "已验视", true);
		printer.drawText(40, 754, "注意事项:", 1, 0, 0, false, false);

		printer.drawText(40, 774, "1.回单不向客户收费", 1, 0, 0, false, false);
		printer.drawText(40, 794, "2.网点免费提供信封袋，使用回单寄出", 1, 0, 0, false, false);

	}
	
	
	/** 按打印机类型、17位码和方向绘制条形码 **/
	private void seventeenCode(YDPrinter printer,String _17code,int x,int y,String data,int num,String rotate){
		// QiRui printers use sixth argument 2 for any 17-character code whatever the orientation;
		// for other codes they use 2 for vertical and 3 for horizontal.
		switch (printer.mType) {
		case QiRui:
			// A null or empty code fails this length test and falls through to the
			// orientation-based choice.
			if(!StringUtils.isEmpty(_17code)&&_17code.length() == 17 ){// 17位码
				printer.drawBarCode(x, y, data, 1, num, 2, 80);		
			}else{
				if(StringUtils.equals("vertical", rotate)){
					printer.drawBarCode(x, y, data, 1, num, 2, 80);
				}else{
					printer.drawBarCode(x, y, data, 1, num, 3, 80);
				}
			}
			break;

		// Other printer types ignore the code length: vertical always gets 2 and horizontal 3.
		// rotate is compared as exact text, so any value other than vertical counts as horizontal.
		default:
			if(!StringUtils.isEmpty(_17code)&&_17code.length() == 17 ){// 17位码
				if(StringUtils.equals("vertical", rotate)){
					printer.drawBarCode(x, y, data, 1, num, 2, 80);
				}else{
					printer.drawBarCode(x, y, data, 1, num, 3, 80);
				}		
			}else{
				if(StringUtils.equals("vertical", rotate)){
					printer.drawBarCode(x, y, data, 1, num, 2, 80);
				}else{
					printer.drawBarCode(x, y, data, 1, num, 3, 80);
				}
			}
			break;
		}
		
	}

    /*
     * Draws a complete sender waybill label on a YDPrinter page of 600 by 1010 units in one pass,
     * reading every value from an OrderPrintInfo. It first works out display strings (masked or
     * grouped phone numbers, an international flag, service labels and fees), then draws the grid,
     * repeated waybill numbers, product and service boxes, barcode, receiver and sender blocks, goods
     * and fee rows, and a bottom band. Service data comes from one of three sources tried in order:
     * the marking JSON, an order_type of "insured", or an ordertype of collection. The isInterOrder
     * field chooses how the receiver address is built, and advert text is read from SPController.
     */

    /**
     * 绘制寄件面单内容
     * @param printer 打印对象
     * @param printInfo 打印信息
     */
    public void drawSendModel(YDPrinter printer, OrderPrintInfo printInfo) {

        // receiverName is dereferenced below (substring and length), so the print info must carry
        // a non-null receiver name.
        String receiverName = printInfo.getReceiverName();
        String receiverMobile = "";
        String senderMobile = "";

        // Privacy mode applies when isProtectPrivacy is exactly "1" or the marking type string
        // contains "PRI"; either condition alone is enough.
        if ((!StringUtils.isEmpty(printInfo.getIsProtectPrivacy())
                && StringUtils.equals(printInfo.getIsProtectPrivacy(), "1"))
                || (CommonUtil.notNull(printInfo.getMarkingType()) && printInfo.getMarkingType().contains("PRI"))) {
            // A pre-masked phone is preferred. Only when it is empty does the code fall back to
            // the mobile number, or to the landline when the mobile is empty, and mask that
            // itself.
            receiverMobile = printInfo.getSafeReceiverPhone();//已经加密的收件人联系电话
            if (StringUtils.isEmpty(receiverMobile)){
                receiverMobile = StringUtils.isEmpty(printInfo.getReceiverMobile()) ? printInfo.getReceiverPhone() : printInfo.getReceiverMobile();
                if(!StringUtils.isEmpty(receiverMobile) && 11 == receiverMobile.length()){
                    // Only 11-character numbers are masked; for example "12345678901" becomes "123
                    // **** 8901". Numbers of any other length print unchanged.
                    receiverMobile = receiverMobile.substring(0, 3) + " **** " + receiverMobile.substring(7, 11);
                }
            }
            // Keeps only the first character, so "ABC" prints as "A**". The name must be non-empty
            // here, because substring(0, 1) throws on an empty string.
            receiverName = receiverName.substring(0, 1) + "**";
        } else {
            // Without privacy mode, mobile is again preferred over landline, and an 11-character
            // number is split 3-4-4 with spaces.
            receiverMobile = StringUtils.isEmpty(printInfo.getReceiverMobile()) ? printInfo.getReceiverPhone() : printInfo.getReceiverMobile();
            if(!StringUtils.isEmpty(receiverMobile) && 11 == receiverMobile.length()){
                // For example "12345678901" becomes "123 4567 8901".
                receiverMobile = receiverMobile.substring(0, 3) + " " + receiverMobile.substring(3, 7) + " " + receiverMobile.substring(7, 11);
            }
        }

        String senderName = printInfo.getSenderName();
        // Uses the same privacy test as the receiver, evaluated again on the same fields.
        if ((!StringUtils.isEmpty(printInfo.getIsProtectPrivacy())
                && StringUtils.equals(printInfo.getIsProtectPrivacy(), "1"))
                || (CommonUtil.notNull(printInfo.getMarkingType()) && printInfo.getMarkingType().contains("PRI"))) {
            // Prefers the already-masked sender phone and falls back to mobile, then landline,
            // when it is empty.
            senderMobile = printInfo.getSafeSenderPhone();//已经加密的发件人联系电话
            if (StringUtils.isEmpty(senderMobile)){
                senderMobile = StringUtils.isEmpty(printInfo.getSenderMobile()) ? printInfo.getSenderPhone() : printInfo.getSenderMobile();
                if(!StringUtils.isEmpty(senderMobile) && 11 == senderMobile.length()){
                    senderMobile = senderMobile.substring(0, 3) + " " + senderMobile.substring(3, 7) + " " + senderMobile.substring(7, 11);
                }
            }
            else {
                senderName = senderName.substring(0, 1) + "**";
            }
        } else {
            // Without privacy mode the sender number gets the same 3-4-4 grouping as the receiver.
            senderMobile = StringUtils.isEmpty(printInfo.getSenderMobile()) ? printInfo.getSenderPhone() : printInfo.getSenderMobile();
            if(!StringUtils.isEmpty(senderMobile) && 11 == senderMobile.length()){
                senderMobile = senderMobile.substring(0, 3) + " " + senderMobile.substring(3, 7) + " " + senderMobile.substring(7, 11);
            }
        }

        String countryCnName = printInfo.getReceiverCountryCn();
        CountryType.getCountryList(countryCnName);

        int isGuoJi = 0;
        // The label is treated as international only when ordertype equals "国际散单" and the receiver
        // country is not in CountryType's description list. In that case the receiver line shows
        // only the country and the address is replaced by a notice.
        if(StringUtils.equals("国际散单", printInfo.getOrdertype()) && !CountryType.getCountryDesList().contains(printInfo.getReceiver_country())){
            isGuoJi = 1;
        }

        // Every coordinate below is in this 600 by 1010 page space. The horizontal rules run from
        // x 24 to 556, which leaves the outer columns free for the edge text.
        printer.pageSetUp(600, 1010);
        // 根据产品类型区分产品标识
        boolean isYZPost = CommonUtil.isContainsTK(printInfo.getProduct_type());
        CommonUtil.isContainsYX(printInfo.getProduct_type());

        // The y positions of these rules (84, 164, 304, 360, 520, 664, 720, 776, 872) mark the
        // bands that the text below is placed into. If a rule moves, the matching drawText y
        // values must move with it.
        printer.drawLine(1, 24, 84, 556, 84, true);//上横1
        printer.drawLine(1, 24, 164, 556, 164, true);//上横2

        printer.drawLine(1, 24, 304, 556, 304, true);//上横3
        printer.drawLine(1, 24, 360, 556, 360, true);//上横4

        printer.drawLine(1, 24, 520, 556, 520, true);//中横1
        printer.drawLine(1, 24, 664, 556, 664, true);//中横2

        printer.drawLine(1, 24, 720, 556, 720, true);//物品横
        printer.drawLine(1, 24, 776, 556, 776, true);//物品横

        printer.drawLine(1, 24, 872, 556, 872, true);//下横

        // The two vertical rules at x 252 and x 404 split the goods band (y 664 to 776) into the
        // goods, weight and total columns labelled at x 100, 312 and 464.
        printer.drawLine(1, 252, 664, 252, 776, true);//中竖1
        printer.drawLine(1, 404, 664, 404, 776, true);//中竖2

        // The waybill number is repeated across the top row at x 0, 200 and 400. The last slot of
        // the top row is the print time instead, and the last slot of the bottom row (y 942) has
        // no trailing "*".
        printer.drawText(0, 4, printInfo.getMailno()+"*", 1, 0, 0, false, false);
        printer.drawText(200, 4, printInfo.getMailno()+"*", 1, 0, 0, false, false);  // 运单号
        // DateFormat.format accepts a Number as epoch milliseconds, so passing the long from
        // currentTimeMillis gives the local wall-clock time. A new formatter is built on every
        // call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long cuttent = System.currentTimeMillis();
        String time2 = sdf.format(cuttent);
        printer.drawText(400, 4, time2, 1, 0, 0, false, false);  // 打印时间
        printer.drawText(0, 942, printInfo.getMailno()+"*", 1, 0, 0, false, false);
        printer.drawText(200, 942, printInfo.getMailno()+"*", 1, 0, 0, false, false);   // 运单号
        printer.drawText(400, 942, printInfo.getMailno(), 1, 0, 0, false, false);   // 运单号

        // These calls pass 1 as the fifth argument, unlike the header rows, and step y by 150 from
        // 4 to 904 down the left edge (x 0), then the same steps down the right edge (x 556).
        printer.drawText(0, 4, printInfo.getMailno()+"*", 1, 1, 0, false, false);
        printer.drawText(0, 154, printInfo.getMailno()+"*", 1, 1, 0, false, false);
        printer.drawText(0, 304, printInfo.getMailno()+"*", 1, 1, 0, false, false);   // 运单号
        printer.drawText(0, 454, printInfo.getMailno()+"*", 1, 1, 0, false, false);
        printer.drawText(0, 604, printInfo.getMailno()+"*", 1, 1, 0, false, false);   // 运单号
        printer.drawText(0, 754, printInfo.getMailno()+"*", 1, 1, 0, false, false);
        printer.drawText(0, 904, printInfo.getMailno()+"*", 1, 1, 0, false, false);   // 运单号

        printer.drawText(556, 4, printInfo.getMailno()+"*", 1, 1, 0, false, false);
        printer.drawText(556, 154, printInfo.getMailno()+"*", 1, 1, 0, false, false);
        printer.drawText(556, 304, printInfo.getMailno()+"*", 1, 1, 0, false, false);   // 运单号
        printer.drawText(556, 454, printInfo.getMailno()+"*", 1, 1, 0, false, false);
        printer.drawText(556, 604, printInfo.getMailno()+"*", 1, 1, 0, false, false);   // 运单号
        printer.drawText(556, 754, printInfo.getMailno()+"*", 1, 1, 0, false, false);
        printer.drawText(556, 904, printInfo.getMailno()+"*", 1, 1, 0, false, false);   // 运单号

        // 打印产品标识
        if(isYZPost || StringUtils.equals("100", printInfo.getProduct_type())){
            // The top-right product label is "智橙网" when CommonUtil.isContainsTK accepts the
            // product type or the type is exactly "100", and "普快" otherwise. The same test picks
            // the fallback label at the bottom.
            printer.drawText(474, 44, "智橙网", 3, 0, 1, false, false);
        } else{
            printer.drawText(474, 44, "普快", 3, 0, 1, false, false);
        }

        // 打印国际单
        if (StringUtils.equals("international", printInfo.getOrder_type())) {
            // This test reads getOrder_type, a different field from the getOrdertype used for
            // isGuoJi and the collection branch.
            printer.drawText(324, 59, "国际散单", 2, 0, 1, false, false);
        }

        /*****************************中间增值的单独处理 begin *******************************/
        // 判断 marking_info
        String markingName = "韵保价";
        String codName = "代收货款";
        String markingValue;
        double codFee;  // 代收货款服务费
        String zhiChengName;
        String codValue;
        String signReturnName;
        String signReturnTag;
        double insuredFee;
        double signReturnFee;
        // The service values come from exactly one source: the marking JSON when it is non-null,
        // otherwise an "insured" order_type, otherwise the ordertype text. Every branch assigns
        // every local, which the compiler needs because they have no initial value.
        if (CommonUtil.notNull(printInfo.getMarkingInfos())) {
            // Every "-" anywhere in the JSON text is removed before parsing, including any inside
            // field values.
            String replaceStr = printInfo.getMarkingInfos().replaceAll("-", "");
            AddValueModel addValueModel = JSON.parseObject(replaceStr, AddValueModel.class);
            // The marking type is turned into a type string by CommonUtil, and the checks below
            // test that string for substrings such as "韵保价" or "代收货款".
            String type = CommonUtil.getPrintMarkingTypes(printInfo.getMarkingType());
            RETURNBean returnBean = addValueModel.getRETURN();//签单返还
            INSUREDBean insuredBean = addValueModel.getINSURED();//保价
            DFBean dfBean = addValueModel.getDF();//到付
            CODBean cODBean = addValueModel.getCOD();//代收
            // Only one of insured value, pay-on-delivery or cold-chain fills the first box, in
            // that priority order. If both "韵保价" and "到付" appear, only the insured value prints.
            if (StringUtils.isContains(type, "韵保价")) {
                // The matching bean must be present in the JSON whenever its label is in the type
                // string, because it is dereferenced without a null check.
                markingValue = "￥" + insuredBean.getValue();
                if (CommonUtil.notNull(insuredBean.getPay())) {
                    insuredFee = insuredBean.getPay();
                } else {
                    insuredFee = 0.0;
                }
            } else if (StringUtils.isContains(type, "到付")) {
                markingValue = "￥" + dfBean.getValue();
                insuredFee = 0.0;
                markingName = "到付";
            } else {
                // Cold chain shows a label with an empty value line. With none of the three
                // labels, both stay empty and the first box is skipped.
                if (StringUtils.isContains(type, "冷链")) {
                    markingName = "冷链";
                    markingValue = "";
                } else {
                    markingName = "";
                    markingValue = "";
                }
                insuredFee = 0.0;
            }

            if (StringUtils.isContains(type, "代收货款")) {
                codValue = "￥" + cODBean.getValue();
                if (CommonUtil.notNull(cODBean.getPay())) {
                    // The collection fee goes through intValue, so a fraction is dropped: a pay of
                    // 2.5 adds 2.0 to the service fee. The sign-return fee uses doubleValue and
                    // keeps its fraction.
                    codFee = cODBean.getPay().intValue();
                } else {
                    codFee = 0.0;
                }
            } else {
                codName = "";
                codValue = "";
                codFee = 0.0;
            }

            // A sign-return order gets a "【母单】" tag box at (444, 882). It also swaps the advert
            // band at the bottom for the handling notes.
            if (StringUtils.isContains(type, "签单返回")) {  // 签单返回
                signReturnFee = CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay().doubleValue() : 0.0;
                signReturnName = "签单返回";
                signReturnTag = "【母单】";
            } else {
                signReturnName = "";
                signReturnTag = "";
                signReturnFee = 0.0;
            }

            zhiChengName = StringUtils.isContains(type, "智橙网") ? "智橙网" : "";// 智橙网

        } else if ("insured".equalsIgnoreCase(printInfo.getOrder_type())) {
            // In the insured-order path, otherCharges supplies the declared value shown in the box
            // and premium supplies the fee added to the service total. Double.valueOf throws on
            // text that is not a number.
            double insurePrice = 0;
            if (CommonUtil.notNull(printInfo.getOtherCharges())) {//其他费用
                insurePrice = Double.valueOf(printInfo.getOtherCharges());
            }
            // Formatted to two decimals, so "1000" prints as "￥1000.00".
            markingValue = "￥" + String.format("%.2f", insurePrice);

            double checkPrice = 0;
            if (CommonUtil.notNull(printInfo.getPremium())) {
                checkPrice = Double.valueOf(printInfo.getPremium());
            }
            insuredFee = checkPrice;
            markingName = "韵保价";
            codName = "";
            codValue = "";
            signReturnTag = "";
            zhiChengName = "";
            signReturnName = "";
            signReturnFee = 0.0;
            codFee = 0.0;

        } else {
            // The collection amount is read from collectionValue and formatted the same way, for
            // example "50" becomes "￥50.00". No collection fee is charged in this path.
            if ("代收货款".equalsIgnoreCase(printInfo.getOrdertype())) {
                double cacheMoney = 0;
                if (CommonUtil.notNull(printInfo.getCollectionValue())) {
                    cacheMoney = Double.valueOf(printInfo.getCollectionValue());
                }
                codValue = "￥" + String.format("%.2f", cacheMoney);
                codName = "代收货款";
                markingValue = "";
                markingName = "";
                signReturnTag = "";
            } else {
                markingValue = "";
                markingName = "";
                codName = "";
                codValue = "";
                signReturnTag = "";
            }
            zhiChengName = "";
            signReturnName = "";
            insuredFee = 0.0;
            signReturnFee = 0.0;
            codFee = 0.0;
        }

        // 打印保价/到付/冷链信息
        if(!StringUtils.isEmpty(markingName)){
            // Both service boxes sit at y 35 in the top band, at x 20 and x 130, left of the
            // product label at x 474.
            printer.drawTwoLineRectangle(2, markingName, markingValue, 20, 35);
        }

        // 打印代收货款
        if(!StringUtils.isEmpty(codName)){
            printer.drawTwoLineRectangle(2, codName, codValue, 130, 35);
        }

        // 打印签单返还
        if(!StringUtils.isEmpty(signReturnName)){
            printer.drawSignReturnRectangle(2, signReturnName, signReturnTag, 444, 882);
        }

        // 智橙网在运单下图显示智橙网三个字
        if (!StringUtils.isEmpty(zhiChengName)) {
            printer.drawRectangleThree(2, 464, 832, zhiChengName, true);
        }else if(StringUtils.isEmpty(markingName) && StringUtils.isEmpty(codName) && StringUtils.isEmpty(signReturnName)) {
            if (isYZPost || StringUtils.equals("100", printInfo.getProduct_type())) {
                printer.drawText(474, 832, "智橙网", 3, 0, 1, false, false);
            } else {
                printer.drawText(474, 832, "普快", 3, 0, 1, false, false);
            }
        }
        /*******************************中间增值的单独处理 end *******************************/

        // 打印始发地、单量和格口号
        switch (printer.mType) {
            case HaoShun:
                printer.drawText(50, 104, printInfo.getStart_address(), 4, 0, 0,false, false);//始发
                printer.drawText(175, 104, printInfo.getNum_now(), 4, 0, 0,false, false);// 单量
                printer.drawText(450, 104, StringUtils.strNotNull(printInfo.getLattice_mouth_no()) ? printInfo.getLattice_mouth_no() : "", 6, 0, 0, false, false);//格口号
                break;
            case XBYMB:
                printer.drawText(50, 104, printInfo.getStart_address(), 4, 0, 0,false, false);//始发
                printer.drawText(175, 104, printInfo.getNum_now(), 4, 0, 0,false, false);// 单量
                printer.drawText(450, 104, StringUtils.strNotNull(printInfo.getLattice_mouth_no()) ? printInfo.getLattice_mouth_no() : "", 4, 0, 0,false, false);//格口号
                break;
            case QiRui:
                printer.drawText(50, 104, printInfo.getStart_address(), 4, 0, 0,false, false);//始发
                printer.drawText(175, 104, printInfo.getNum_now(), 4, 0, 0,false, false);// 单量
                printer.drawText(450, 104, StringUtils.strNotNull(printInfo.getLattice_mouth_no()) ? printInfo.getLattice_mouth_no() : "", 4, 0, 0,false, false);//格口号
                break;
            default:
                printer.drawText(50, 104, printInfo.getStart_address(), 4, 0, 0,false, false);//始发
                printer.drawText(175, 104, printInfo.getNum_now(), 4, 0, 0,false, false);// 单量
                printer.drawText(450, 104, StringUtils.strNotNull(printInfo.getLattice_mouth_no()) ? printInfo.getLattice_mouth_no() : "", 4, 0, 0,false, false);//格口号
                break;
        }

        // 打印条形码
        seventeenCode(printer,printInfo.getMailno(),80, 174, printInfo.getMailno(), 0, "horizontal");

        // The waybill number is printed as text under the barcode, inside the band between the
        // rules at y 164 and y 304.
        printer.drawText(200, 274, printInfo.getMailno(), 2, 0, 0, false, false);//运单号

        String selectPack = printInfo.getSelectpack();

        // The selected-pack text goes in the narrow band between y 304 and y 360.
        printer.drawText(40, 324, selectPack, 3, 0, 0, false, false);
        printer.drawText(20, 410, "收", 3, 0, 1, false, false);

        // Names longer than 10 characters are cut to 10; the sender name is cut the same way
        // later.
        receiverName = (10 < receiverName.length()) ? receiverName.substring(0, 10) : receiverName;//名称长度
        // International labels replace both name and phone with the receiver country's Chinese
        // name.
        printer.drawText(60, 370, (isGuoJi != 0) ? printInfo.getReceiverCountryCn() : (receiverName + "  " + receiverMobile), 2, 0, 1, false, false);//收件人
        if(isInterOrder) {
            // 收件人地址
            String reciverInfo = "";
            if (isGuoJi != 0) {
                reciverInfo = "此件是国际件,收件人地址隐藏了,请正常发出";
            } else if(CountryType.getCountryDesList().contains(printInfo.getReceiver_country())) {
                // The address is built from the country fields plus the rec-of-address part, which
                // must be non-null because toString is called on it.
                reciverInfo = printInfo.getReceiverCountryCn() + " " + printInfo.getReceiver_country() + "," + printInfo.getReceiver_recOfAddress().toString().trim();
            } else {
                reciverInfo = printInfo.getReceiver_country() + "," + printInfo.getReceiver_recOfAddress().toString().trim();
            }
            // Wrapping uses fixed 22-character lines at y 400, 430 and 460, and text past 66
            // characters is dropped. For example, length 50 prints [0,22), [22,44) and [44,50).
            int reciverLen = reciverInfo.length();  // 收件人地址
            if (22 > reciverLen) {  // 不足22个字符，打印一行
                printer.drawText(60, 400, reciverInfo, 2, 0, 1, false, false);
            } else if (22 <= reciverLen && 44 > reciverLen) {//不足44个字符，打印两行
                printer.drawText(60, 400, reciverInfo.substring(0, 22), 2, 0, 1, false, false);
                printer.drawText(60, 430, reciverInfo.substring(22, reciverLen), 2, 0, 1, false, false);
            } else if (44 <= reciverLen && reciverLen < 66) {//不足66个字符，打印三行
                printer.drawText(60, 400, reciverInfo.substring(0, 22), 2, 0, 1, false, false);
                printer.drawText(60, 430, reciverInfo.substring(22, 44), 2, 0, 1, false, false);
                printer.drawText(60, 460, reciverInfo.substring(44, reciverLen), 2, 0, 1, false, false);
            } else {//超出部分截断，只打印前66个字符
                printer.drawText(60, 400, reciverInfo.substring(0, 22), 2, 0, 1, false, false);
                printer.drawText(60, 430, reciverInfo.substring(22, 44), 2, 0, 1, false, false);
                printer.drawText(60, 460, reciverInfo.substring(44, 66), 2, 0, 1, false, false);
            }
        } else {
            // 收件人地址
            String reciverInfo = "";
            if (isGuoJi != 0) {
                reciverInfo = "此件是国际件,收件人地址隐藏了,请正常发出";
            } else if (printInfo != null && printInfo.getReceiver_sendAddress() != null && printInfo.getReceiver_recOfAddress() != null) {
                reciverInfo = printInfo.getReceiver_sendAddress().toString().trim() + " " + printInfo.getReceiver_recOfAddress().toString().trim();
            }

            int reciverLen = reciverInfo.length();  // 收件人地址
            // Only the length is logged, never the address text.
            LogUtils.d("收件人" + reciverLen);
            if (22 > reciverLen) {  // 不足22个字符，打印一行
                printer.drawText(60, 400,  reciverInfo, 2, 0, 1, false,false);//地址
            } else if (22 <= reciverLen && 44 > reciverLen) {//不足44个字符，打印两行
                printer.drawText(60, 400,  reciverInfo.substring(0, 22), 2, 0, 1,false,false);
                printer.drawText(60, 430, reciverInfo.substring(22, reciverLen), 2, 0, 1,false,false);
            } else if (44 <= reciverLen && reciverLen < 66) {//不足66个字符，打印三行
                LogUtils.d("收件人2" + reciverLen);
                printer.drawText(60, 400, reciverInfo.substring(0, 22), 2, 0, 1, false,false);
                printer.drawText(60, 430, reciverInfo.substring(22, 44), 2, 0, 1, false,false);
                printer.drawText(60, 460, reciverInfo.substring(44, reciverLen), 2, 0, 1,false,false);
            } else {//超出部分截断，只打印前66个字符
                LogUtils.d("收件人3" + reciverLen);
                printer.drawText(60, 400, reciverInfo.substring(0, 22), 2, 0, 1, false,false);
                printer.drawText(60, 430, reciverInfo.substring(22, 44), 2, 0, 1, false,false);
                printer.drawText(60, 460, reciverInfo.substring(44, 66), 2, 0, 1, false,false);
            }
        }

        printer.drawText(20, 550, "寄", 3, 0, 1, false,false);
        senderName = (10 < senderName.length()) ? senderName.substring(0, 10) : senderName;//名称
        // The sender line passes 0 as the seventh argument, where the receiver lines pass 1.
        printer.drawText(60, 530, senderName + "  " + senderMobile, 2, 0, 0,false, false);

        // Both sender address parts must be non-null, since toString is called on them without a
        // check.
        String senderInfo = printInfo.getSender_sendAddress().toString().trim() + " " + printInfo.getSender_recOfAddress().toString().trim();
        int senderLen = senderInfo.length();  // 发件人地址
        LogUtils.d("发件人" + senderLen);
        // Uses the same 22/44/66 wrapping as the receiver, at y 560, 590 and 620, which stays
        // above the rule at y 664.
        if (22 > senderLen) {//不足22个字符，打印一行
            printer.drawText(60, 560, senderInfo, 2, 0, 0, false, false);//地址
        } else if (22 <= senderLen && 44 > senderLen) {//不足44个字符，打印两行
            printer.drawText(60, 560, senderInfo.substring(0, 22), 2, 0, 0,false,false);
            printer.drawText(60, 590, senderInfo.substring(22, senderLen), 2, 0, 0,false,false);
        } else if (44 <= senderLen && senderLen < 66) {//不足66个字符，打印三行
            printer.drawText(60, 560, senderInfo.substring(0, 22), 2, 0, 0, false, false);
            printer.drawText(60, 590, senderInfo.substring(22, 44), 2, 0, 0,false,false);
            printer.drawText(60, 620, senderInfo.substring(44, senderLen), 2, 0, 0,false,false);
        } else {//超出部分截断，只打印前66个字符
            LogUtils.d("发件人3" + senderLen);
            printer.drawText(60, 560, senderInfo.substring(0, 22), 2, 0, 0,false,false);
            printer.drawText(60, 590, senderInfo.substring(22, 44), 2, 0, 0,false,false);
            printer.drawText(60, 620, senderInfo.substring(44, 66), 2, 0, 0,false,false);
        }

        // 打印物品
        String objectName = "";
        if (null == printInfo.getObject_name()) {
            objectName = "";
        } else {
            objectName = printInfo.getObject_name();
        }
        // Goods names are capped at 11 characters so they fit the left column of the goods band.
        objectName = (11 < objectName.length()) ? objectName.substring(0, 11) : objectName;

        String weight = printInfo.getWeight();
        // An empty or missing weight prints as "0.00KG". Other values print exactly as supplied,
        // with no rounding.
        weight = StringUtils.isEmpty(weight) ? "0.00" : weight;
        printer.drawText(100, 684, "物品信息", 1, 0, 0, false, false);
        printer.drawText(312, 684, "重量", 1, 0, 0, false, false);
        printer.drawText(464, 684, "费用合计", 1, 0, 0, false, false);
        printer.drawText(100, 730, objectName, 1, 0, 0, false, false);//物品名称
        printer.drawText(312, 740, weight + "KG", 1, 0, 0, false, false);//重量

        // The discount is added to the fee line by plain string concatenation, so it prints in
        // Java's default double form (for example "5.0") rather than with two decimals.
        double optimizeFee = CommonUtil.getOptimizeFee(printInfo.getCardInfo(), printInfo.getYzdDiscount());

        // The total comes from CommonUtil.getTotalFee with the flag true and is shown with two
        // decimals.
        String fee2 = "￥" + String.format("%.2f", CommonUtil.getTotalFee(printInfo,true));

        // A hideFreight value of exactly "1" suppresses both the total and the fee breakdown. The
        // service fee is the sum of the three derived fees, for example 3.0 + 2.0 + 1.0 prints
        // "6.00".
        if(!"1".equals(printInfo.getHideFreight())) {
            printer.drawText(444, 740, fee2, 2, 0, 1, false, false);//费用合计
            printer.drawText(40, 786, "费用明细: 基础运费:￥" + printInfo.getPrice() + "  服务费:￥" + String.format("%.2f", (insuredFee + codFee + signReturnFee))
                                + "  优惠:￥" + optimizeFee, 1, 0, 0, false, false);
        }

        // The remark is concatenated directly, so a null extra requirement prints as "备注:null".
        printer.drawText(40, 806, "备注:" + printInfo.getExtraRequirement(), 1, 0, 0, false, false);

        // The two stamp boxes at y 836 are always drawn, to the left of the bottom product label
        // or 智橙网 box at x 464.
        printer.drawRectangleThree(2, 40, 836, "已验视", true);

        printer.drawSendRectangle(2, 200, 836,  "发货人联", true);
        // The bottom band y 882 to 922 shows adverts only when there is no sign-return. A
        // sign-return label shows the handling notes there instead, next to its tag box.
        if (StringUtils.isEmpty(signReturnName)) {
            String printName = SPController.getInstance().getValue("ybx_advert_info", "");//广告内容1
            String printValue = SPController.getInstance().getValue("ybx_advert_info_two", "");//广告内容2
            String url = SPController.getInstance().getValue("ybx_advert_info_url","");//二维码
            // The advert lines are printed only when the first stored advert text is non-null. The
            // second line is printed whatever it holds.
            if (CommonUtil.notNull(printName)) {//广告内容&二维码
                printer.drawText(40, 882, printName, 1, 0, 1,false,false);//广告内容
                printer.drawText(40, 902, printValue, 1, 0, 1,false,false);//广告内容
                BluetoothDevice defaultBluetoothDevice = BluetoothManager.getInstance().getConnectedDevice();//已连接的打印机
                // The QR code is drawn only when a connected Bluetooth printer reports a name
                // containing "JLP".
                if(defaultBluetoothDevice != null && defaultBluetoothDevice.getName()!= null && defaultBluetoothDevice.getName().contains("JLP")){
                    printer.drawQrCode(424, 922, url, 0, 3, 0, 4);//广告二维码
                }
            }
        } else {
            printer.drawText(40, 882, "注意事项:", 1, 0, 0,false,false);
            printer.drawText(40, 902, "1.电联派送，当面签收", 1, 0, 0,false,false);
            printer.drawText(40, 922, "2.签收后寄出客户签单文件", 1, 0, 0,false,false);
        }
    }

    /*
     * Lays out two print templates on a YDPrinter from the fields of an OrderPrintInfo. Each method
     * first calls pageSetUp to size the page. It then issues text, line, rectangle, QR and barcode
     * draw calls at fixed coordinates. drawCardExclusiveModel prints a short card: an organisation
     * title, an optional address, a QR code of the send code and four courier lines.
     * drawSignPrintModel prints a taller label whose optional blocks depend on the order number, the
     * reprint count, the sign flag, the waybill prefix and the lengths of the address and branch. No
     * state is kept between calls, so the two methods can be used in any order.
     */
    
    /**
     * The address picks the layout. With no address the title sits alone at y 170. Otherwise the
     * title moves up to y 130 and the address takes y 170. The QR code and the four courier lines
     * land on the same spots in both branches.
     */
    public void drawCardExclusiveModel(YDPrinter ydPrinter, OrderPrintInfo orderPrintInfo) {
        // 设置页面
        ydPrinter.pageSetUp(600, 1025);
        
        // 获取地址和名称
        String address = orderPrintInfo.getAddress();
        String title = orderPrintInfo.getTitle();
        // The title must be non-null, because both branches call length() on it.
        if (StringUtils.isEmpty(address)) {
            // 只显示发件人部分
            // 打印发件人机构部分
            if (title.length() < 8) {
                // Titles under 8 characters start at x 200 and longer ones at x 70. For example, a
                // 5-character title starts at 200 and a 10-character title starts at 70.
                ydPrinter.drawText(200, 170, orderPrintInfo.getTitle(), 2, 0, 1, false, false);
            } else {
                ydPrinter.drawText(70, 170, orderPrintInfo.getTitle(), 2, 0, 1, false, false);
            }
            
            // 打印二维码
            ydPrinter.drawQrCode(10, 220, orderPrintInfo.getSendCode(), 0, -1, 0, 4);
            // 打印快递员信息
            ydPrinter.drawText(300, 230, orderPrintInfo.getDes(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 290, orderPrintInfo.getName(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 350, orderPrintInfo.getMobile(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 410, orderPrintInfo.getDepict(), 2, 0, 1, false, false);
        } else {
            // 打印发件人机构部分
            if (title.length() < 8) {
                ydPrinter.drawText(200, 130, orderPrintInfo.getTitle(), 2, 0, 1, false, false);
            } else {
                ydPrinter.drawText(70, 130, orderPrintInfo.getTitle(), 2, 0, 1, false, false);
            }
            // 打印公司地址部分
            if (address.length() < 8) {
                ydPrinter.drawText(200, 170, orderPrintInfo.getAddress(), 2, 0, 1, false, false);
            } else {
                ydPrinter.drawText(70, 170, orderPrintInfo.getAddress(), 2, 0, 1, false, false);
            }
            
            // 打印二维码
            ydPrinter.drawQrCode(10, 220, orderPrintInfo.getSendCode(), 0, -1, 0, 4);
            // 打印快递员信息
            ydPrinter.drawText(300, 230, orderPrintInfo.getDes(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 290, orderPrintInfo.getName(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 350, orderPrintInfo.getMobile(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 410, orderPrintInfo.getDepict(), 2, 0, 1, false, false);
        }
        
    }
    
    /**
     * Every text and line coordinate goes through changePx with one of two factors. Each
     * drawRectangleWithFontSize call instead takes the same raw x and y as the drawText after it,
     * plus both factors at the end. A label is moved by changing the raw numbers in both calls
     * together, for example 20 and 11 for the first label.
     */
    public void drawSignPrintModel(YDPrinter ydPrinter, OrderPrintInfo orderPrintInfo) {
        ydPrinter.pageSetUp(600, 750);
        // Three full-width horizontal rules and one vertical rule at x 475 form the label frame.
        // The vertical rule spans from raw y 70 to 340.
        ydPrinter.drawLine(1, 0, changePx(1.0714285f, 230), 475, changePx(1.0714285f, 230), true);// 横1
        ydPrinter.drawLine(1, 4, changePx(1.0714285f, 340), 576, changePx(1.0714285f, 340), true);// 横2
        ydPrinter.drawLine(1, 475, changePx(1.0714285f, 70), 475, changePx(1.0714285f, 340), true);// 竖
        ydPrinter.drawLine(1, 4, changePx(1.0714285f, 500), 576, changePx(1.0714285f, 500), true);// 横3
        ydPrinter.drawRectangleWithFontSize(4, 20, 11, "退改件", true, 88, 1.7142857f, 1.0714285f);
        ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 11), "退改件", 4, 0, 0, false, false);
        // Whatever getTsl returns is turned into text by string concatenation before it is drawn.
        ydPrinter.drawText(changePx(9.714286f, 20), changePx(1.0714285f, 11), orderPrintInfo.getTsl() + "", 4, 0, 0,
            false, false);
        ydPrinter.drawText(changePx(1.7142857f, 210), changePx(1.0714285f, 25), "韵镖侠", 3, 0, 1, false, false);
        // The sign flag is boxed at the top right, and the same flag is boxed again lower down for
        // the two flag values checked near the end.
        ydPrinter.drawRectangleWithFontSize(4, 290, 20, orderPrintInfo.getSign_flag(), true, 4, 1.7142857f, 1.0714285f);
        ydPrinter.drawText(changePx(1.7142857f, 290), changePx(1.0714285f, 20), orderPrintInfo.getSign_flag(), 4, 0, 0,
            false, false);
        
        // 如果订单号不为空，则打印订单号
        if (!StringUtils.isEmpty(orderPrintInfo.getSign_order_no())) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 70),
                "订单号:" + orderPrintInfo.getSign_order_no(), 2, 0, 1, false, false);
        }
        
        // getSign_mailno must be non-null, since trim() is called on it. Its trimmed length picks
        // the barcode variant: a 15-character number passes 2 and a 12-character number passes 3.
        if (orderPrintInfo.getSign_mailno().trim().length() >= 15) {
            ydPrinter.drawBarCode(changePx(1.7142857f, 20), changePx(1.0714285f, 100),
                orderPrintInfo.getSign_mailno().trim(), 1, 0, 2, changePx(1.0714285f, 50));
        } else {
            ydPrinter.drawBarCode(changePx(1.7142857f, 20), changePx(1.0714285f, 100),
                orderPrintInfo.getSign_mailno().trim(), 1, 0, 3, changePx(1.0714285f, 50));
        }
        
        // A second barcode of the same number is drawn at x 290. Its raw y is 208 for numbers of
        // 15 or more characters and 202 for shorter ones.
        if (orderPrintInfo.getSign_mailno().trim().length() >= 15) {
            ydPrinter.drawBarCode(changePx(1.7142857f, 290), changePx(1.7142857f, 208),
                orderPrintInfo.getSign_mailno().trim(), 1, 1, 2, changePx(1.0714285f, 50));
        } else {
            ydPrinter.drawBarCode(changePx(1.7142857f, 290), changePx(1.7142857f, 202),
                orderPrintInfo.getSign_mailno().trim(), 1, 1, 2, changePx(1.0714285f, 50));
        }
        // The readable number starts at raw x 20 when it has 15 or more characters and at x 50
        // when shorter. The value printed is the one returned by getSign_mailno, not the trimmed
        // copy.
        if (orderPrintInfo.getSign_mailno().trim().length() >= 15) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 160), orderPrintInfo.getSign_mailno(), 3,
                0, 0, false, false);
        } else {
            ydPrinter.drawText(changePx(1.7142857f, 50), changePx(1.0714285f, 160), orderPrintInfo.getSign_mailno(), 3,
                0, 0, false, false);
        }
        
        // 如果是补打 次数大于0并且时间不为空即为补打，不为空则打印补打时间，否则不打印；
        // 则补打时间需要靠条码左靠
        String printtTime2Str = orderPrintInfo.getSign_printCount();
        // The count defaults to 0. A null or non-numeric count makes parseInt throw
        // NumberFormatException, which is swallowed, so the reprint time is skipped.
        int printtTime2 = 0;
        try {
            printtTime2 = Integer.parseInt(printtTime2Str);
        } catch (NumberFormatException e) {
            /** do nothing */
        }
        if (printtTime2 > 0 && !StringUtils.isEmpty(orderPrintInfo.getSign_printTime())) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 200),
                "补打时间:" + orderPrintInfo.getSign_printTime(), 2, 0, 0, false, false);
        }
        
        // "集"字加粗
        ydPrinter.drawRectangleWithFontSize(4, 21, 245, "集", true, 3, 1.7142857f, 1.0714285f);
        ydPrinter.drawText(changePx(1.7142857f, 21), changePx(1.0714285f, 245), "集", 3, 0, 0, false, false);
        // The short name sits right of the boxed character at y 240, and nothing is drawn there
        // when it is empty.
        if (!StringUtils.isEmpty(orderPrintInfo.getSign_simple_name())) {
            ydPrinter.drawText(changePx(1.7142857f, 60), changePx(1.0714285f, 240),
                orderPrintInfo.getSign_simple_name(), 4, 0, 0, false, false);
        }
        
        if (!StringUtils.isEmpty(orderPrintInfo.getSign_ott_code())) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 295), orderPrintInfo.getSign_ott_code(),
                4, 0, 0, false, false);
        }
        
        // "退"字加粗
        if ("退".equals(orderPrintInfo.getSign_flag())) {
            // Only the flags 退 and 改 get a boxed label at y 345. Any other flag leaves that slot
            // empty.
            ydPrinter.drawRectangleWithFontSize(4, 27, 345, "退回件", true, 3, 1.7142857f, 1.0714285f);
            ydPrinter.drawText(changePx(1.7142857f, 27), changePx(1.0714285f, 345), "退回件", 3, 0, 0, false, false);
        } else if ("改".equals(orderPrintInfo.getSign_flag())) {
            ydPrinter.drawRectangleWithFontSize(4, 27, 345, "改地址件", true, 3, 1.7142857f, 1.0714285f);
            ydPrinter.drawText(changePx(1.7142857f, 27), changePx(1.0714285f, 345), "改地址件", 3, 0, 0, false, false);
        }
        
        // 运单号以60或68开头时打印代收货款标识
        if (orderPrintInfo.getSign_mailno().startsWith("60") || orderPrintInfo.getSign_mailno().startsWith("68")) {
            ydPrinter.drawRectangleWithFontSize(4, 242, 345, "代收货款", true, 3, 1.7142857f, 1.0714285f);
            ydPrinter.drawText(changePx(1.7142857f, 242), changePx(1.0714285f, 345), "代收货款", 3, 0, 0, false, false);
        }
        
        // "收"加粗
        ydPrinter.drawRectangleWithFontSize(4, 27, 392, "收", true, 3, 1.7142857f, 1.0714285f);
        ydPrinter.drawText(changePx(1.7142857f, 27), changePx(1.0714285f, 392), "收", 3, 0, 0, false, false);
        // The receiver name and phone are joined by one space and drawn right of the boxed 收.
        ydPrinter.drawText(changePx(1.7142857f, 60), changePx(1.0714285f, 392), orderPrintInfo.getSign_end_nm() + " "
                + orderPrintInfo.getSign_end_tel(), 3, 0, 1, false, false);
        
        // 每行最多18个字
        String staddress = orderPrintInfo.getSign_end_address().trim();
        int staddressLength = staddress.length();
        if (18 > staddressLength) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 430), orderPrintInfo.getSign_end_address(),
                2, 0, 1, false, false);
        } else if (18 <= staddressLength && 36 > staddressLength) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 430),
                staddress.substring(0, 18), 2, 0, 1, false, false);
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 450),
                staddress.substring(18, staddressLength), 2, 0, 1, false, false);
        } else if (36 <= staddressLength && 54 > staddressLength) {
            // 3行
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 430),
                staddress.substring(0, 18), 2, 0, 1, false, false);
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 450),
                staddress.substring(18, 36), 2, 0, 1, false, false);
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 470),
                staddress.substring(36, staddressLength), 2, 0, 1, false, false);
        } else {
            // 3行
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 430),
                staddress.substring(0, 18), 2, 0, 1, false, false);
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 450),
                staddress.substring(18, 36), 2, 0, 1, false, false);
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 470),
                staddress.substring(36, 54), 2, 0, 1, false, false);
        }
        
        // rh is the raw y where the operation-branch block starts. It ends at 595 for flag 退 with
        // a store code, 570 for 退 without one, and 560 for 改 or any other flag.
        int rh = 570;
        if ("退".equals(orderPrintInfo.getSign_flag())) {
            // An empty salesman code prints only the bare label. Otherwise the code is printed
            // alone, without the label.
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 510),
                StringUtils.isEmpty(orderPrintInfo.getSign_salesman_code()) ? "揽件业务员编码:"
                        : orderPrintInfo.getSign_salesman_code(), 3, 0, 1, false, false);
            if (!StringUtils.isEmpty(orderPrintInfo.getSign_store_code())) {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 545),
                    "仓库编码:" + orderPrintInfo.getSign_store_code(), 2, 0, 0, false, false);
                // The customer name follows the same pattern: an empty name gives only the label,
                // and a present name is printed without it.
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 570),
                    StringUtils.isEmpty(orderPrintInfo.getSign_customer_name()) ? "客户名称:" : orderPrintInfo
                            .getSign_customer_name(), 2, 0, 0, false, false);
                ydPrinter.drawRectangleWithFontSize(4, 290, 570, orderPrintInfo.getSign_flag(), true, 4, 1.7142857f,
                    1.0714285f);
                ydPrinter.drawText(changePx(1.7142857f, 290), changePx(1.0714285f, 570), orderPrintInfo.getSign_flag(),
                    4, 0, 0, false, false);
                // The store code line pushes the customer name down to y 570, so the branch block
                // must also start 25 lower.
                rh = rh + 25;
            } else {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 545),
                    StringUtils.isEmpty(orderPrintInfo.getSign_customer_name()) ? "客户名称:" : orderPrintInfo
                            .getSign_customer_name(), 2, 0, 0, false, false);
                // Without a store code, the customer name stays at 545 and the flag box moves up
                // to 540.
                ydPrinter.drawRectangleWithFontSize(4, 290, 540, orderPrintInfo.getSign_flag(), true, 4, 1.7142857f,
                    1.0714285f);
                ydPrinter.drawText(changePx(1.7142857f, 290), changePx(1.0714285f, 540), orderPrintInfo.getSign_flag(),
                    4, 0, 0, false, false);
            }
            
        } else if ("改".equals(orderPrintInfo.getSign_flag())) {
            if (!StringUtils.isEmpty(orderPrintInfo.getSign_store_code())) {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 510),
                    "仓库编码:" + orderPrintInfo.getSign_store_code(), 2, 0, 0, false, false);
            }
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 535),
                StringUtils.isEmpty(orderPrintInfo.getSign_customer_name()) ? "客户名称:" : orderPrintInfo
                        .getSign_customer_name(), 2, 0, 0, false, false);
            
            // The store code line is optional here, but the customer name and the flag box keep
            // fixed positions, and the branch block starts at 560.
            rh = rh - 10;
            ydPrinter.drawRectangleWithFontSize(4, 290, 540, orderPrintInfo.getSign_flag(), true, 4, 1.7142857f,
                1.0714285f);
            ydPrinter.drawText(changePx(1.7142857f, 290), changePx(1.0714285f, 540), orderPrintInfo.getSign_flag(), 4,
                0, 0, false, false);
        } else {
            rh = rh - 10;
        }
        
        // The branch must be non-null, since it is trimmed. When it is blank after trimming, the
        // whole block is skipped.
        String bra = orderPrintInfo.getSign_operation_branch().trim();
        if (!TextUtils.isEmpty(bra)) {
            bra = "操作站点：" + bra;
            // The length counts the 5-character prefix. A 12-character branch gives 17 and fits
            // one line. A 13-character branch gives 18 and splits as 0–18 at rh and the rest at
            // rh+20. Anything past 54 characters is dropped.
            int bralength = bra.length();
            if (18 > bralength) {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, rh), bra, 2, 0, 0, false, false);
            } else if (18 <= bralength && 36 > bralength) {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, rh), bra.substring(0, 18), 2, 0, 0,
                    false, false);
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, (rh + 20)),
                    bra.substring(18, bralength), 2, 0, 0, false, false);
            } else if (36 <= bralength && 54 > bralength) {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, rh), bra.substring(0, 18), 2, 0, 0,
                    false, false);
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, (rh + 20)),
                    bra.substring(18, 36), 2, 0, 0, false, false);
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, (rh + 40)),
                    bra.substring(36, bralength), 2, 0, 0, false, false);
            } else {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, rh), bra.substring(0, 18), 2, 0, 0,
                    false, false);
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, (rh + 20)),
                    bra.substring(18, 36), 2, 0, 0, false, false);
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, (rh + 40)),
                    bra.substring(36, 54), 2, 0, 0, false, false);
            }
        }
    }
    

    /*
     * Lays out one waybill label on a YDPrinter page from an OrderPrintInfo. drawOneOrderModelOriginal
     * first derives the display strings: phones that are masked or grouped, shortened names, a
     * receiver address with a country prefix (or a fixed notice for international loose orders), and
     * value-added service labels. It then calls pageSetUp(600, 1010) and issues every drawing call in
     * a fixed sequence onto that page. Service labels come from the JSON in markingInfos when it is
     * present, and otherwise from the order type fields. Whether a signed-return label was found
     * decides the footer: a notice block, or advert text from SPController with an optional QR code.
     * changePx is a separate scaling helper and shares no state.
     */

    /**
     * Expects a non-null orderInfo, because getters are called on it from the first line. The page
     * is sized here before anything is drawn, so callers only pass a printer and an order.
     */
    public void drawOneOrderModelOriginal(YDPrinter pPrinterDevice, OrderPrintInfo orderInfo) {
        String receiverName = orderInfo.getReceiverName();
        String receiverPhone = "";
        // Because && binds tighter than ||, privacy applies when the privacy flag equals "1", or
        // when markingType is non-null and contains "PRI".
        if (!StringUtils.isEmpty(orderInfo.getIsProtectPrivacy())&& StringUtils.equals(orderInfo.getIsProtectPrivacy(),"1")||(CommonUtil.notNull(orderInfo.getMarkingType())&&orderInfo.getMarkingType().contains("PRI"))){
            // A pre-masked safe phone is used as it is. Only when it is empty does the code fall
            // back to the mobile number, then the landline, and mask the result itself.
            receiverPhone = orderInfo.getSafeReceiverPhone();
            if (StringUtils.isEmpty(receiverPhone)){
                if (StringUtils.isEmpty(orderInfo.getReceiverMobile())) {
                    receiverPhone = orderInfo.getReceiverPhone();
                } else {
                    receiverPhone = orderInfo.getReceiverMobile();
                }
                if (!StringUtils.isEmpty(receiverPhone) && 11 == receiverPhone.length()) {
                    // Only 11-character numbers are masked, keeping the first three and last four
                    // characters, so "12345678901" becomes "123 **** 8901". Numbers of any other
                    // length print unchanged.
                    receiverPhone = receiverPhone.substring(0, 3) + " **** " + receiverPhone.substring(7, 11);
                }
            }
                // This runs whenever privacy applies and keeps only the first character, so "ABCD"
                // becomes "A**". It needs a non-empty receiver name for substring(0, 1).
                receiverName = receiverName.substring(0, 1) + "**";

        }else {
            // Without privacy, the mobile number is preferred and the landline is used only when
            // the mobile is empty.
            if (StringUtils.isEmpty(orderInfo.getReceiverMobile())) {
                receiverPhone = orderInfo.getReceiverPhone();
            } else {
                receiverPhone = orderInfo.getReceiverMobile();
            }

            if (!StringUtils.isEmpty(receiverPhone) && 11 == receiverPhone.length()) {
                // An 11-character number is grouped 3-4-4 for readability, so "12345678901"
                // becomes "123 4567 8901".
                receiverPhone = receiverPhone.substring(0, 3) + " " + receiverPhone.substring(3, 7) + " " + receiverPhone.substring(7, 11);
            }
        }


        String senderName = orderInfo.getSenderName();
        String senderPhone = "";
        if (!StringUtils.isEmpty(orderInfo.getIsProtectPrivacy())&& StringUtils.equals(orderInfo.getIsProtectPrivacy(),"1")||(CommonUtil.notNull(orderInfo.getMarkingType())&&orderInfo.getMarkingType().contains("PRI"))){
            // The sender side also prefers the safe phone, but the fallback number is only grouped
            // 3-4-4, not masked. The sender name is shortened only in the branch where a safe
            // phone exists.
            senderPhone = orderInfo.getSafeSenderPhone();
            if (StringUtils.isEmpty(senderPhone)){
                if (StringUtils.isEmpty(orderInfo.getSenderMobile())){
                    senderPhone = orderInfo.getSenderPhone();
                }else {
                    senderPhone = orderInfo.getSenderMobile();
                }
                if (!StringUtils.isEmpty(senderPhone) && 11 == senderPhone.length()) {
                    senderPhone = senderPhone.substring(0, 3) + "" + " " + senderPhone.substring(3, 7) + " " + senderPhone.substring(7, 11);
                }
            }else {
                senderName = senderName.substring(0, 1) + "**";
            }

        }else {
            if (StringUtils.isEmpty(orderInfo.getSenderMobile())){
                senderPhone = orderInfo.getSenderPhone();
            }else {
                senderPhone = orderInfo.getSenderMobile();
            }
            if (!StringUtils.isEmpty(senderPhone) && 11 == senderPhone.length()) {
                senderPhone = senderPhone.substring(0, 3) + "" + " " + senderPhone.substring(3, 7) + " " + senderPhone.substring(7, 11);
            }
        }


        String receiverLocation = "";
        // Both receiver address parts must be non-null, or receiverLocation stays empty. Each part
        // is trimmed and the two are joined with one space.
        if (orderInfo != null
                && orderInfo.getReceiver_sendAddress() != null
                && orderInfo.getReceiver_recOfAddress() != null) {
            receiverLocation = orderInfo.getReceiver_sendAddress()
                    .toString().trim()
                    + " "
                    + orderInfo.getReceiver_recOfAddress().toString().trim();
        }
        // The sender parts are not trimmed, so the length-based wrapping below counts any
        // surrounding spaces.
        String senderLocation = orderInfo.getSender_sendAddress() + " " + orderInfo.getSender_recOfAddress();

        // 收件人地址前面增加国家名称
        String countryName = CountryType.getCountryList(orderInfo
                .getReceiverCountryCn());
        // An international loose order is one whose ordertype is "国际散单" and whose receiver country
        // is not in CountryType's description list.
        boolean is_Alone = StringUtils.equals("国际散单",
                orderInfo.getOrdertype())
                && !CountryType.getCountryDesList().contains(
                orderInfo.getReceiver_country());
        if (is_Alone) {
            receiverLocation = orderInfo.getReceiverCountryCn() + " " + receiverLocation;
        } else {
            // For other orders, a country prefix is added only when the lookup by the Chinese
            // country name returns a non-null value.
            if (CommonUtil.notNull(countryName)) {
                receiverLocation = countryName + " " + receiverLocation;
            }
        }
        // 国际散单隐藏收件人地址
        if (is_Alone) {
            // This overwrites whatever address was built above, including the prefix, so the
            // address of such an order never appears on the label.
            receiverLocation = "此件是国际件,收件人地址隐藏了,请正常发出";
        }

        // The page is 600 by 1010 dots, and every coordinate below is laid out inside that area.
        pPrinterDevice.pageSetUp(600, 1010);
        CommonUtil.isContainsTK(orderInfo.getProduct_type());

        // These horizontal rules run full width (x 24 to 556) or stop at x 404. Together with the
        // vertical rule from y 294 to 704, the middle of the label splits into a left column for
        // parties and goods and a right column for the vertical mail number.
        pPrinterDevice.drawLine(1,24, 94, 556, 94,true);
        pPrinterDevice.drawLine(1,24, 164, 556, 164,true);
        pPrinterDevice.drawLine(1,24, 294, 556, 294,true);
        pPrinterDevice.drawLine(1,24, 444, 404, 444,true);
        pPrinterDevice.drawLine(1,24, 584, 404, 584,true);
        pPrinterDevice.drawLine(1,24, 624, 404, 624,true);
        pPrinterDevice.drawLine(1,24, 704, 556, 704,true);
        pPrinterDevice.drawLine(1,24, 904, 556, 904,true);
        pPrinterDevice.drawLine(1,404, 294, 404, 704,true);

        //运单号实时显示
        pPrinterDevice.drawText(0, 4, orderInfo.getMailno()+"*", 1, 0, 0, false, false);
        // The top strip shows the mail number with "*" at x 0 and x 200, and the print time at x
        // 400.
        pPrinterDevice.drawText(200, 4, orderInfo.getMailno()+"*", 1, 0, 0, false, false);
        // A new formatter is created on each call. It formats the current time in the device's
        // default time zone.
        pPrinterDevice.drawText(400, 4,  new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(System.currentTimeMillis()), 1, 0, 0, false, false);

        //下
        pPrinterDevice.drawText(0, 926, orderInfo.getMailno()+"*", 1, 0, 0, false, false);
        // The bottom strip mirrors the top one, but its third cell shows the plain mail number
        // instead of the time.
        pPrinterDevice.drawText(200, 926, orderInfo.getMailno()+"*", 1, 0, 0, false, false);
        pPrinterDevice.drawText(400, 926, orderInfo.getMailno(), 1, 0, 0, false, false);

        // The margin columns at x 0 and x 556 repeat the mail number every 150 dots from y 4 to
        // 904. These calls differ from the strip calls only in their fifth argument, which is 1
        // instead of 0.
        pPrinterDevice.drawText(0, 4, orderInfo.getMailno()+"*", 1, 1, 0, false, false);
        pPrinterDevice.drawText(0, 154, orderInfo.getMailno()+"*", 1, 1, 0, false, false);
        pPrinterDevice.drawText(0, 304, orderInfo.getMailno()+"*", 1, 1, 0, false, false);
        pPrinterDevice.drawText(0, 454, orderInfo.getMailno()+"*", 1, 1, 0, false, false);
        pPrinterDevice.drawText(0, 604, orderInfo.getMailno()+"*", 1, 1, 0, false, false);

        pPrinterDevice.drawText(0, 754, orderInfo.getMailno()+"*", 1, 1, 0, false, false);
        pPrinterDevice.drawText(0, 904, orderInfo.getMailno()+"*", 1, 1, 0, false, false);

        pPrinterDevice.drawText(556, 4, orderInfo.getMailno()+"*", 1, 1, 0, false, false);
        pPrinterDevice.drawText(556, 154, orderInfo.getMailno()+"*", 1, 1, 0, false, false);
        pPrinterDevice.drawText(556, 304, orderInfo.getMailno()+"*", 1, 1, 0, false, false);
        pPrinterDevice.drawText(556, 454, orderInfo.getMailno()+"*", 1, 1, 0, false, false);
        pPrinterDevice.drawText(556, 604, orderInfo.getMailno()+"*", 1, 1, 0, false, false);

        pPrinterDevice.drawText(556, 754, orderInfo.getMailno()+"*", 1, 1, 0, false, false);
        pPrinterDevice.drawText(556, 904, orderInfo.getMailno()+"*", 1, 1, 0, false, false);

        // b is true when the order carries a markingInfos JSON payload. It selects between the
        // JSON-driven labels and the order-type fallback below.
        boolean b = CommonUtil.notNull(orderInfo.getMarkingInfos());
        // The six strings stay empty unless a matching service is found. Empty strings suppress
        // the related boxes and choose the advert footer.
        String one = "";//韵保价/到付/冷链
        String two = "";//代收货款
        String str = "";//签单返回
        String oneValue = "";//韵保价/到付金额
        String twoValue = "";//代收货款金额
        String three = "";//母单标记
        if(b) {
            // All hyphens are stripped from the JSON text before parsing. listAddByIds, which is
            // derived from markingType, decides which services apply. The matching bean must exist
            // in the payload, because its value is read without a null check.
            AddValueModel model= JSON.parseObject(orderInfo.getMarkingInfos().replaceAll("-", ""), AddValueModel.class);
            String listAddByIds = CommonUtil.getPrintMarkingTypes(orderInfo.getMarkingType());

            RETURNBean pReturnBean = model.getRETURN();
            INSUREDBean pInsuredBean = model.getINSURED();
            DFBean pDFBean = model.getDF();
            CODBean pCODBean = model.getCOD();

            // The first box holds at most one service, in priority order: 韵保价 first, then 到付, then
            // 冷链. 冷链 has a label but no amount.
            if (StringUtils.isContains(listAddByIds, "韵保价")) {
                one = "韵保价";
                oneValue ="￥"+pInsuredBean.getValue();
                if(CommonUtil.notNull(pInsuredBean.getPay())){
                    pInsuredBean.getPay().doubleValue();
                }
            } else if(StringUtils.isContains(listAddByIds, "到付")) {
                one = "到付";
                oneValue = "￥"+pDFBean.getValue();

            } else if(StringUtils.isContains(listAddByIds, "冷链")) {
                one = "冷链";
            }


            // Collection on delivery is checked independently of the first box, so both boxes can
            // print on the same label.
            if(StringUtils.isContains(listAddByIds, "代收货款")) {
                two = "代收货款";
                twoValue = "￥"+pCODBean.getValue();
                if(CommonUtil.notNull(pCODBean.getPay())){
                    pCODBean.getPay().intValue();
                }

            }


            // A signed-return order also gets the 【母单】 tag. Setting str here switches the footer
            // from adverts to the signed-return instructions.
            if(StringUtils.isContains(listAddByIds, "签单返回")) {
                str = "签单返回";
                if(CommonUtil.notNull(pReturnBean.getPay())){
                    pReturnBean.getPay().doubleValue();
                }
                three = "【母单】";

            }
            StringUtils.isContains(listAddByIds, "智橙网");
        } else {
            // The fallback reads two different getters: order_type, compared case-insensitively
            // with "insured", and ordertype, compared with "代收货款". Only one of the two boxes can
            // be set on this path.
            if ("insured".equalsIgnoreCase(
					orderInfo.getOrder_type())) {
                one = "韵保价";
                // The amount is formatted to two decimals, with 0.00 when otherCharges is null.
                // For example, "12.5" prints as "￥12.50". Double.valueOf throws on text that is
                // not numeric.
                oneValue = "￥"
                        + String.format(
                        "%.2f",
                        (CommonUtil.notNull(orderInfo
                                .getOtherCharges()) ? Double.valueOf(orderInfo
                                .getOtherCharges()) : 0.00));

                if (CommonUtil.notNull(orderInfo.getPremium())) {
                    Double.valueOf(orderInfo.getPremium());

                }
            } else if ("代收货款".equalsIgnoreCase(orderInfo.getOrdertype())) {
                two = "代收货款";
                // The amount is formatted to two decimals, with 0.00 when collectionValue is null.
                // For example, "30" prints as "￥30.00".
                twoValue = "￥"
                        + String.format(
                        "%.2f",
                        (CommonUtil.notNull(orderInfo
                                .getCollectionValue()) ? Double
                                .valueOf(orderInfo
                                        .getCollectionValue()) : 0.00));

            }
        }

        if (!StringUtils.isEmpty(one)) {
            // Each service box is drawn only when its label was set. The first box sits at x 20
            // and the second at x 130, on the same row.
            pPrinterDevice.drawTwoLineRectangle(2, one, oneValue, 20, 45);
        }

        if (!StringUtils.isEmpty(two)) {
            pPrinterDevice.drawTwoLineRectangle(2, two, twoValue, 130, 45);
        }

        if (!StringUtils.isEmpty(str)) {
            // The signed-return box carries both the label and the 【母单】 tag, drawn near the lower
            // right of the page.
            pPrinterDevice.drawSignReturnRectangle(2, str, three,
                    444,  866);
        }

        // All printer types draw start address, current number and lattice number in the same
        // positions. Only HaoShun uses size 6 for the lattice number instead of 4. An absent
        // lattice number is still drawn as an empty string.
        switch (pPrinterDevice.mType){
            case QiRui:
                pPrinterDevice.drawText(50, 104, orderInfo.getStart_address(), 4, 0, 0, false, false);
                pPrinterDevice.drawText(175, 104, orderInfo.getNum_now(), 4, 0, 0, false, false);
                if (StringUtils.strNotNull(orderInfo.getLattice_mouth_no())) {
                    pPrinterDevice.drawText(450, 104, orderInfo.getLattice_mouth_no(), 4, 0, 0, false, false);
                } else {
                    pPrinterDevice.drawText(450, 104, "", 4, 0, 0, false, false);
                }
                break;
            case HaoShun:
                pPrinterDevice.drawText(50, 104, orderInfo.getStart_address(), 4, 0, 0, false, false);
                pPrinterDevice.drawText(175, 104, orderInfo.getNum_now(), 4, 0, 0, false, false);
                if (StringUtils.strNotNull(orderInfo.getLattice_mouth_no())) {
                    pPrinterDevice.drawText(450, 104, orderInfo.getLattice_mouth_no(), 6, 0, 0, false, false);
                } else {
                    pPrinterDevice.drawText(450, 104, "", 6, 0, 0, false, false);

                }
                break;
            case XBYMB:
                pPrinterDevice.drawText(50, 104, orderInfo.getStart_address(), 4, 0, 0, false, false);
                pPrinterDevice.drawText(175, 104, orderInfo.getNum_now(), 4, 0, 0, false, false);
                if (StringUtils.strNotNull(orderInfo.getLattice_mouth_no())) {
                    pPrinterDevice.drawText(450, 104, orderInfo.getLattice_mouth_no(), 4, 0, 0, false, false);
                } else {
                    pPrinterDevice.drawText(450, 104, "", 4, 0, 0, false, false);

                }
                break;
            default:
                pPrinterDevice.drawText(50, 104, orderInfo.getStart_address(), 4, 0, 0, false, false);
                pPrinterDevice.drawText(175, 104, orderInfo.getNum_now(), 4, 0, 0, false, false);
                if (StringUtils.strNotNull(orderInfo.getLattice_mouth_no())) {
                    pPrinterDevice.drawText(450, 104, orderInfo.getLattice_mouth_no(), 4, 0, 0, false, false);
                } else {
                    pPrinterDevice.drawText(450, 104, "", 4, 0, 0, false, false);

                }
                break;
        }

        // The mail number is drawn as text in the right column at x 424, level with the goods
        // heading.
        pPrinterDevice.drawText(80 + 344, 604, orderInfo.getMailno(), 2, 1, 0, false, false);


        // The barcode is drawn twice: vertically in the right column starting at (464, 614), and
        // horizontally across the top at (80, 174). The plain mail number then prints beneath the
        // horizontal one at y 264.
        seventeenCode(pPrinterDevice, orderInfo.getMailno(), 80 + 384, 171 + 443, orderInfo.getMailno(), 1, "vertical");
        seventeenCode(pPrinterDevice, orderInfo.getMailno(), 80, 86+88, orderInfo.getMailno(), 0, "horizontal");
        pPrinterDevice.drawText(200, 263 + 1, orderInfo.getMailno(), 2, 0, 0, false, false);
        pPrinterDevice.drawText(20, 328+16, "收", 3, 0, 1, false, false);
        // Names are capped at 10 characters after any masking, so a long masked name is never cut.
        if (10 < receiverName.length()) {
            receiverName = receiverName.substring(0, 10);
        }
        // International loose orders show the Chinese country name in place of the receiver name,
        // next to the phone.
        if (is_Alone) {
            pPrinterDevice.drawText(60, 320-16, orderInfo.getReceiverCountryCn()
                    + "  " + receiverPhone, 2, 0, 1, false, false);
        } else {
            pPrinterDevice.drawText(60, 320-16, receiverName + "  " + receiverPhone, 2, 0, 1, false, false);
        }

        int receiverLen = receiverLocation.length();
        LogUtils.d("收件人" + receiverLen);
        // The receiver address wraps at 14 characters per line, 30 dots apart, over at most three
        // lines. For example, a length of 30 prints characters 0–14, 14–28 and 28–30.
        if (14 > receiverLen) {
            // 14个汉字
            pPrinterDevice
                    .drawText(60, 329, receiverLocation, 2, 0, 1, false, false);
        } else if (14 <= receiverLen && 28 > receiverLen) {
            pPrinterDevice
                    .drawText(60, 329, receiverLocation.substring(0,
                            14), 2, 0, 1, false, false);
            pPrinterDevice.drawText(60, 359,
                    receiverLocation.substring(14, receiverLen),
                    2, 0, 1, false, false);
        } else if (28 <= receiverLen && 42 > receiverLen) {
            LogUtils.d("收件人2" + receiverLen);
            pPrinterDevice
                    .drawText(60, 329, receiverLocation.substring(0,
                            14), 2, 0, 1, false, false);
            pPrinterDevice.drawText(60, 359,
                    receiverLocation.substring(14, 28), 2, 0,
                    1, false, false);
            pPrinterDevice.drawText(60, 389,
                    receiverLocation.substring(28, receiverLen), 2,
                    0, 1, false, false);
        } else if (42 == receiverLen) {
            LogUtils.d("收件人3" + receiverLen);
            pPrinterDevice
                    .drawText(60, 329, receiverLocation.substring(0,
                            14), 2, 0, 1, false, false);
            pPrinterDevice.drawText(60, 359,
                    receiverLocation.substring(14, 28), 2, 0,
                    1, false, false);
            pPrinterDevice.drawText(60, 389,
                    receiverLocation.substring(28, 42), 2, 0,
                    1, false, false);
        } else {
            // Above 42 characters, the third line is cut at 42 and gets "...". Exactly 42
            // characters fills three lines with no ellipsis.
            pPrinterDevice
                    .drawText(60, 329, receiverLocation.substring(0,
                            14), 2, 0, 1, false, false);
            pPrinterDevice.drawText(60, 359,
                    receiverLocation.substring(14, 28), 2, 0,
                    1, false, false);
            pPrinterDevice.drawText(60, 389,
                    receiverLocation.substring(28, 42) + "...", 2,
                    0, 1, false, false);
        }

        // The sender block uses the same layout as the receiver block but with a smaller text
        // size.
        pPrinterDevice.drawText(20, 474, "寄", 3, 0, 1, false, false);

        if (10 < senderName.length()) {
            senderName = senderName.substring(0, 10);
        }
        // Unlike the receiver line, the sender name line passes 0 as the sixth argument.
        pPrinterDevice.drawText(60, 454,
                senderName + "  " + senderPhone, 2, 0, 0, false, false);
        int senderLen = senderLocation.length();
        LogUtils.d("发件人" + senderLen);
        // The sender address wraps at 20 characters per line, with size 1 and a 20-dot step. For
        // example, a length of 45 prints characters 0–20, 20–40 and 40–45.
        if (20 > senderLen) {
            pPrinterDevice
                    .drawText(60, 479, senderLocation, 1, 0, 0, false, false);
        } else if (20 <= senderLen && 40 > senderLen) {
            pPrinterDevice
                    .drawText(60, 479, senderLocation.substring(0, 20),
                            1, 0, 0, false, false);
            pPrinterDevice.drawText(60, 499,
                    senderLocation.substring(20, senderLen), 1,
                    0, 0, false, false);
        } else if (40 <= senderLen && 60 > senderLen) {
            pPrinterDevice
                    .drawText(60, 479, senderLocation.substring(0, 20),
                            1, 0, 0, false, false);
            pPrinterDevice.drawText(60, 499,
                    senderLocation.substring(20, 40), 1, 0, 0,
                    false, false);
            pPrinterDevice.drawText(60, 519,
                    senderLocation.substring(40, senderLen), 1,
                    0, 0, false, false);
        } else if (60 == senderLen) {
            LogUtils.d("发件人3" + senderLen);
            pPrinterDevice
                    .drawText(60, 479, senderLocation.substring(0, 20),
                            1, 0, 0, false, false);
            pPrinterDevice.drawText(60, 499,
                    senderLocation.substring(20, 40), 1, 0, 0,
                    false, false);
            pPrinterDevice.drawText(60, 519,
                    senderLocation.substring(40, 60), 1, 0, 0,
                    false, false);
        } else {
            // Above 60 characters, the third line is cut at 60 and ends with "...".
            pPrinterDevice
                    .drawText(60, 479, senderLocation.substring(0, 20),
                            1, 0, 0, false, false);
            pPrinterDevice.drawText(60, 499,
                    senderLocation.substring(20, 40), 1, 0, 0,
                    false, false);
            pPrinterDevice.drawText(60, 519,
                    senderLocation.substring(40, 60) + "...", 1, 0,
                    0, false, false);
        }

        // A null object name becomes empty, and the goods text is capped at 11 characters.
        String goodInfo = orderInfo.getObject_name() == null ? ""
                : orderInfo.getObject_name();
        if (11 < goodInfo.length()) {
            goodInfo = goodInfo.substring(0, 11);
        }
        pPrinterDevice.drawText(160, 594, "物品信息", 2, 0, 0, false, false);
        pPrinterDevice.drawText(80, 634, goodInfo,
                2, 0, 0, false, false);

        // The "已验视" mark is drawn on every label, regardless of order type.
        pPrinterDevice.drawRectangleThree(2, 60, 754, "已验视", true);
        //非签单返回件打印广告信息，签单返回件打印注意事项
        if (StringUtils.isEmpty(str)) {
            // The advert texts and URL come from stored preferences, each defaulting to an empty
            // string when unset.
            String ybxAdvertInfo=   SPController.getInstance().getValue("ybx_advert_info","");
            String ybxAdvertInfoTwo=   SPController.getInstance().getValue("ybx_advert_info_two","");
            String ybxAdvertInfoUrl=   SPController.getInstance().getValue("ybx_advert_info_url","");
            // The advert block prints only when the first line is non-empty. The second line then
            // prints even if it is empty.
            if(CommonUtil.notNull(ybxAdvertInfo)){
                pPrinterDevice.drawText(40, 390 + 476, ybxAdvertInfo, 1, 0, 0, false, false);
                pPrinterDevice.drawText(40, 410 + 476, ybxAdvertInfoTwo, 1, 0, 0, false, false);
                BluetoothDevice connectedDevice = BluetoothManager.getInstance().getConnectedDevice();
                // The QR code is drawn only when the currently connected Bluetooth device has a
                // name containing "JLP". Other printers get the text alone.
                if (connectedDevice!=null&&connectedDevice.getName()!=null&&connectedDevice.getName().contains("JLP")){
                    pPrinterDevice.drawQrCode(424, 430 + 476, ybxAdvertInfoUrl,
                            0, 3, 0, 4);
                }
            }
        } else {
            // Signed-return labels replace the advert with fixed delivery instructions at the same
            // three y positions.
            pPrinterDevice.drawText(40, 390 + 476, "注意事项:", 1, 0, 0, false, false);
            pPrinterDevice.drawText(40,  410 + 476, "1.电联派送，当面签收", 1, 0, 0, false, false);
            pPrinterDevice.drawText(40,  430 + 476, "2.签收后寄出客户签单文件", 1, 0, 0, false, false);
        }

    }
    /**
     * @description 将像素值转换为指定的尺寸
     */
    public int changePx( float scale, int pPixels) {

        // The cast truncates toward zero, so scale 1.5 with 101 pixels gives 151 rather than
        // 151.5. Negative products are also truncated toward zero.
        return (int) (scale * pPixels);
    }
}
