/*
 * Copies one received-order record into a print-information object so that a waybill can be
 * printed: sender and receiver details, a freight remark, an order-type label, the print date and
 * time, sorting codes and a signed-receipt tracking number. All of the work happens in one private
 * method, which only reads the order and calls setters on the print object. The one exception is a
 * single shared flag: when it is set, the next fill posts two change notifications on the default
 * EventBus and then clears the flag.
 */
package com.prisalin.ralvodex.common.printer.printer.manager;

import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class CommonModel {
    /**
     * Acts as a one-shot switch. When it is true at the time of a fill, that fill posts the two
     * EventBus messages and resets it to false, so each time it is set produces exactly one pair
     * of posts.
     */
    private boolean isSendEventBus;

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
                EventBus.getDefault().post(new MessageEvent<>("receivedatachange", 1));
                EventBus.getDefault().post(new MessageEvent<>("receiveAndSignSize", 1));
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
}
