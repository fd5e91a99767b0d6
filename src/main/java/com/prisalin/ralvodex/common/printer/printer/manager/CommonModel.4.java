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
package com.prisalin.ralvodex.common.printer.printer.manager;

import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.JSON;
import com.ralvodex.print.base.YDPrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.manager.BluetoothManager;
import com.prisalin.ralvodex.common.app.enumeration.CountryType;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.CODBean;
import com.prisalin.ralvodex.receiveModule.order.model.DFBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;

import java.text.SimpleDateFormat;

public class CommonModel {
    /**
     * Starts false; when true, drawOneOrderModel builds the receiver address from the country
     * fields instead of the composed address.
     */
    private boolean isInterOrder = false; //是否国际件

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
}
