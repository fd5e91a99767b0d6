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

/**
 * Holds no fields, so both methods are stateless and one instance can serve any number of labels.
 */
public class CommonModel {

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
