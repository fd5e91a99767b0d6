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

import com.alibaba.fastjson.JSON;
import com.ralvodex.print.info.OrderPrintInfo;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.bean.info.CommonModelPrintInfo;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.rebuild.net.PrintInfoResBean;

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
        CommonModelPrintInfo jsonObject = JSON.parseObject(obj instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) obj) : obj.toString(),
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
            EventBus.getDefault().post(new MessageEvent<Integer>("receivedatachange", 1));
            EventBus.getDefault().post(new MessageEvent<Integer>("receiveAndSignSize", 1));// 更新收件列表和待签收列表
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
}
