/*
 * Draws a complete sender waybill label on a YDPrinter page of 600 by 1010 units in one pass,
 * reading every value from an OrderPrintInfo. It first works out display strings (masked or
 * grouped phone numbers, an international flag, service labels and fees), then draws the grid,
 * repeated waybill numbers, product and service boxes, barcode, receiver and sender blocks, goods
 * and fee rows, and a bottom band. Service data comes from one of three sources tried in order:
 * the marking JSON, an order_type of "insured", or an ordertype of collection. The isInterOrder
 * field chooses how the receiver address is built, and advert text is read from SPController.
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
 * Holds no printer state of its own, so one instance can lay out any number of labels as long as
 * each call gets its own printer page.
 */
public class CommonModel {
    /**
     * Read only when the receiver address is built: true uses the country-prefixed address text,
     * false uses the send-address plus rec-of-address text.
     */
    private boolean isInterOrder = false;//区分是否国际单标识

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
}
