/*
 * Classifies an order's payment and settlement from string fields and turns that into a freight
 * notice and a normalized pay type. changeCheckFreightDto copies an OrderDataBean into a
 * CheckFreightDto, so the dto-based checks can be applied to an order. feedbackFreightDialogStr
 * runs those checks in a fixed priority order and returns the first matching message.
 * changePaytypeEn and isShowFreight read the order bean directly.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.Utils;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.CheckFreightDto;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.TransferDto;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;

public class CheckFreightUtils {
    public static boolean isRecyclerChothes(String partnerId) {
        return "jiuyihuishou".equals(partnerId);
    }

    public static boolean isGjj(String orderType){
        return "international".equals(orderType);
    }

    public static boolean isMF(String sendByNetwork) {
        return StringUtils.equals("MF", sendByNetwork);
    }

    /**
     * Requires a non-null dto, as do the other dto checks that use StringUtils; only the two score
     * checks and the dto merchant check return false for null.
     */
    public static boolean isCompany(CheckFreightDto freightDto) {
        return StringUtils.equals("company", freightDto.getSettlementMethod());
    }

    public static boolean isYzdVip(CheckFreightDto freightDto) {
        return StringUtils.equals("1", freightDto.getYzdVipTag());
    }

    /**
     * Uses equalsIgnoreCase, so the pay type matches in any letter case.
     */
    public static boolean isAlipayScore(CheckFreightDto freightDto) {
        return CommonUtil.notNull(freightDto) && "alipayScore".equalsIgnoreCase(freightDto.getPayType());
    }

    public static boolean isMerchantMail(CheckFreightDto freightDto) {
        return CommonUtil.notNull(freightDto) && "1".equalsIgnoreCase(freightDto.getMerchantsExpress());
    }

    public static boolean isMerchantMail(String merchantsExpress) {
        return "1".equalsIgnoreCase(merchantsExpress);
    }

    public static boolean isWechatScore(CheckFreightDto freightDto) {
        return CommonUtil.notNull(freightDto) && "wechatScore".equalsIgnoreCase(freightDto.getPayType());
    }

    /**
     * True only for an online-pay type that is still unpaid: a payStatus of null-or-empty or "0"
     * counts, while "1" makes the result false.
     */
    public static boolean isOnlinePay(CheckFreightDto freightDto) {
        return StringUtils.equals("onlinepay", freightDto.getPayType())
                && (StringUtils.isEmpty(freightDto.getPayStatus()) || StringUtils.equals("0", freightDto.getPayStatus()));
    }

    public static boolean isOnlinePay(String payType, String payStatus) {
        return StringUtils.equals("onlinepay", payType)
                && (StringUtils.isEmpty(payStatus) || StringUtils.equals("0", payStatus));
    }

    /**
     * The DF test is a plain substring search, so any markingTypes value containing "DF" counts,
     * as do the pay types "topay" and "arrivepay".
     */
    public static boolean isDfPay(CheckFreightDto freightDto) {
        return (!StringUtils.isEmpty(freightDto.getMarkingTypes())
                && freightDto.getMarkingTypes().contains("DF"))
                || StringUtils.equals("topay", freightDto.getPayType())
                || StringUtils.equals("arrivepay", freightDto.getPayType());
    }

    public static boolean isDfPay(String payType, String markingTypes) {
        return (!StringUtils.isEmpty(markingTypes)
                && markingTypes.contains("DF"))
                || StringUtils.equals("topay", payType)
                || StringUtils.equals("arrivepay", payType);
    }

    public static boolean isCashPay(CheckFreightDto freightDto) {
        return StringUtils.equals("cashpay", freightDto.getPayType());
    }

    /**
     * Either flag is enough: isMonthClear "1" or pay type "mo_pay".
     */
    public static boolean isMonthPay(CheckFreightDto freightDto) {
        return StringUtils.equals("1", freightDto.getIsMonthClear())
                || "mo_pay".equals(freightDto.getPayType());
    }

    public static boolean isKwaiReverse(CheckFreightDto costDto) {
        return StringUtils.equals("20119910029", costDto.getPartnerId());
    }
    public static boolean isKwaiReverse(OrderDataBean orderDataBean){
        return StringUtils.equals("20119910029", orderDataBean.getPartnerId());
    }

    /**
     * Copies the fields the freight checks read; string values pass through unchanged, while the
     * numeric and flag values become strings.
     */
    public static CheckFreightDto changeCheckFreightDto(OrderDataBean orderDataBean) {
        CheckFreightDto checkFreightDto = new CheckFreightDto();
        checkFreightDto.setPartnerId(orderDataBean.getPartnerId());
        checkFreightDto.setOrderType(orderDataBean.getOrderType());
        checkFreightDto.setReceiveOrderId(orderDataBean.getReceiveOrderId());
        checkFreightDto.setReceiverCity(orderDataBean.getReceiverCity());
        checkFreightDto.setReceiverAddress(orderDataBean.getReceiverAddress());
        checkFreightDto.setSenderCity(orderDataBean.getSenderCity());
        checkFreightDto.setSenderAddress(orderDataBean.getSenderAddress());
        checkFreightDto.setMarkingTypes(orderDataBean.getMarkingTypes());
        checkFreightDto.setPayType(orderDataBean.getPayType());
        checkFreightDto.setFreight(orderDataBean.getFreight());
        // A weight of zero or below is sent as "1.00"; any positive weight is sent in its
        // String.valueOf form.
        if (orderDataBean.getWeight() <= 0) {
            checkFreightDto.setWeight("1.00");
        } else {
            checkFreightDto.setWeight(String.valueOf(orderDataBean.getWeight()));
        }
        // String.valueOf turns a tag of 1 into "1", which is the value isYzdVip compares against.
        checkFreightDto.setYzdVipTag(String.valueOf(orderDataBean.getYzdVipTag()));
        checkFreightDto.setProductType(orderDataBean.getProductType());
        checkFreightDto.setSettlementMethod(orderDataBean.getSettlementMethod());
        checkFreightDto.setPayStatus(String.valueOf(orderDataBean.getPayStatus()));
        checkFreightDto.setMerchantsExpress(orderDataBean.getMerchantsExpress());
        checkFreightDto.setIsMonthClear(String.valueOf(orderDataBean.getIsMonthClear()));
        return checkFreightDto;
    }


    /**
     * Returns two entries: [0] is font-tagged message text and [1] a pay type for the caller to
     * switch to, or "". The branches are tried in order and the first match wins; when none
     * matches, both entries stay "".
     */
    public static String[] feedbackFreightDialogStr(CheckFreightDto checkFreightDto, String paymentWechatScore, String freight) {

        String[] feedbackStr = {"", ""};
        // A score-paid order that is also a merchant mail skips this branch and is caught by the
        // merchant-mail branch further down.
        if (isWechatScore(checkFreightDto) && !isMerchantMail(checkFreightDto)) {
            feedbackStr[0] = "<font color='#111111'>揽件扫描后向客户自动扣取运费</font><font color='#ff0000'>请勿向客户收费</font>";
        } else if (isKwaiReverse(checkFreightDto)) {
            feedbackStr[0] = "<font color='#111111'>运费由总部统一结算</font>"
                    + "<br /><" + "font color='#FF0000'>提醒用户通过快手在线支付，切勿用其他方式额外收款</font>";
        } else if (isAlipayScore(checkFreightDto)) {
            // The threshold comes from paymentWechatScore. A null or non-numeric value leaves -1,
            // which becomes 500, and so does a parsed -1; for example "abc" gives 500.
            int score = -1;
            try {
                score = Integer.parseInt(paymentWechatScore);
            } catch (NumberFormatException e) {
            }
            if (score == -1) {
                score = 500;
            }
            // freight must be numeric when present, since a parse failure here is not caught; with
            // a threshold of 300 and freight "350.5", [1] becomes "onlinepay".
            if (CommonUtil.notNull(freight) && Double.parseDouble(freight) > score) {
                feedbackStr[0] = "<font color='#000000'>运费超过" + score + "元, 此单将无法使用芝麻先寄后付自动扣费, </font>"
                        + "<font color='#ff0000'>请客户在线支付</font><font color='#000000'>!</font>";
                feedbackStr[1] = "onlinepay";
            } else {
                feedbackStr[0] = "<font color='#111111'>揽件扫描后向客户自动扣取运费</font><font color='#ff0000'>请勿向客户收费</font>";
            }
        } else if (isMerchantMail(checkFreightDto)) {
            feedbackStr[0] = "<font color='#111111'>揽件后次日向客户自动扣取运费</font><font color='#ff0000'>请勿向客户收费</font>";
        } else if (isCompany(checkFreightDto) || StringUtils.equals("pdd_nx", checkFreightDto.getPartnerId())) {
            feedbackStr[0] = "<font color='#111111'>运费由总部次月进行结算</font>"
                    + "<br /><" + "font color='#ff0000'>请勿向客户收费</font>";
        } else if (isYzdVip(checkFreightDto)) {
            // A VIP tag of "1" also returns "cashpay" in [1].
            feedbackStr[1] = "cashpay";
            feedbackStr[0] = "<font color='#111111'>寄件费由总公司承担</font><font color='#ff0000'>请勿向客户收费</font>";
        } else if (isRecyclerChothes(checkFreightDto.getPartnerId())) {
            feedbackStr[0] = "<font color='#111111'>该订单分拨校验后统一付费</font><font color='#ff0000'>请勿向客户收费</font>";
        } else if (isOnlinePay(checkFreightDto)) {
            feedbackStr[0] = "<font color='#111111'>通知客户</font><font color='#FD8904'>在线支付</font><font color='#111111'>运费</font>";
        } else if (isDfPay(checkFreightDto)) {
            feedbackStr[0] = "<font color='#111111'>该订单运费</font><font color='#FD8904'>到付</font>";
        } else if (isCashPay(checkFreightDto)) {
            feedbackStr[0] = "<font color='#111111'>该订单运费</font><font color='#FD8904'>现金支付</font>";
        } else if (isMonthPay(checkFreightDto)) {
            feedbackStr[0] = "<font color='#111111'>该订单运费</font><font color='#FD8904'>月结</font>";
        }
        return feedbackStr;
    }

    /**
     * Copies five identifying and sender fields into the DTO; nothing else is set.
     */
    public static TransferDto changeTransferDto(OrderDataBean orderData) {
        TransferDto transferDto = new TransferDto();
        transferDto.setReceiveOrderId(orderData.getReceiveOrderId());
        transferDto.setSenderCity(orderData.getSenderCity());
        transferDto.setSenderAddress(orderData.getSenderAddress());
        transferDto.setSenderName(orderData.getSenderName());
        transferDto.setOrderId(orderData.getOrderId());
        return transferDto;
    }

    /**
     * Orders with a VIP tag of 1 or the recycling partner id return the stored pay type unchanged,
     * even when it is null. Every other order gets a normalized value.
     */
    public static String changePaytypeEn(OrderDataBean orderData) {
        String payTypeEn = orderData.getPayType();
        String orderType = orderData.getOrderType();
        // VIP 订单和旧衣回收订单保持原支付方式
        if (1 != orderData.getYzdVipTag() && !isRecyclerChothes(orderData.getPartnerId())) {
            // A merchant-express flag of "1" forces the result to "wechatScore" whatever the
            // stored pay type is.
            if (isMerchantMail(orderData.getMerchantsExpress()) || StringUtils.equals("wechatScore", payTypeEn)) {
                payTypeEn = "wechatScore";
            } else if (StringUtils.equals("onlinepay", payTypeEn)) {
                payTypeEn = "onlinepay";
            } else if (StringUtils.equals("cashpay", payTypeEn)) {
                payTypeEn = "cashpay";//现金付款
            } else if (StringUtils.equals("mo_pay", payTypeEn)) {
                payTypeEn = "mo_pay"; //月结付款
            } else if (StringUtils.equals("alipayScore", payTypeEn)) {
                payTypeEn = "alipayScore";
            } else if (StringUtils.equals("arrivepay", payTypeEn)) {
                payTypeEn = "arrivepay";
            } else if (StringUtils.equals("companypay", payTypeEn)) {
                payTypeEn = "companypay";
            } else if (CommonUtil.isContainsDF(orderData.getMarkingTypes(), orderType)) {
                // 包含 DF 标记时按到付处理
                payTypeEn = "arrivepay";
            } else {
                // Any type not listed above, "topay" among them, ends here or in the DF branch;
                // for example, a null pay type with no DF marking gives "cashpay".
                payTypeEn = "cashpay";
            }
        }
        return payTypeEn;

    }

    /**
     * True for the cases where the freight is settled elsewhere: the same partner id tested by
     * isKwaiReverse, company settlement, a VIP tag of 1, or the "pdd_nx" partner.
     */
    public static boolean isShowFreight(OrderDataBean orderData) {
        return StringUtils.equals("20119910029", orderData.getPartnerId()) ||
                StringUtils.equals("company", orderData.getSettlementMethod()) ||
                1 == orderData.getYzdVipTag() ||
                StringUtils.equals("pdd_nx", orderData.getPartnerId());
    }

}
