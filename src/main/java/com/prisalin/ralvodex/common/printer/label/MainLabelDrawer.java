/*
 * Turns a received-shipment record into an order print object and lays that object out as a full
 * waybill label. getPrintMianModel copies the record's fields and derives the phone fallbacks, the
 * joined addresses and the delivery-way text. drawModel then sets up the page and draws ruling
 * lines, a barcode, text and a QR code on a LabelPrinter. drawModel trims both address parts of
 * each party, so they must be non-null; getPrintMianModel sets them to an empty string and to a
 * string concatenation.
 */
package com.prisalin.ralvodex.common.printer.label;

import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;

import java.text.SimpleDateFormat;

public class MainLabelDrawer {

    /**
     * Fields come straight from the record except the phone pairs, the two address pairs and the
     * delivery way, which are derived below; no field is validated here.
     */
    public OrderPrintInfo getPrintMianModel(ExpReceiveModel expReceiveModel) {
        OrderPrintInfo orderInfo = new OrderPrintInfo();
        orderInfo.setMailno(expReceiveModel.getMainShipID());
        orderInfo.setStart_site(expReceiveModel.getSenderTransformCompany());
        orderInfo.setSender_company(expReceiveModel.getSendCompany());
        orderInfo.setSenderName(expReceiveModel.getSendName());
        // Each field of a phone/mobile pair falls back to the other when empty, so if only a
        // mobile is recorded both label fields show it; drawModel prints only the mobile values.
        orderInfo.setSenderPhone(StringUtils2.isEmpty(expReceiveModel.getSendPhone()) ? expReceiveModel.getSendMobile() : expReceiveModel.getSendPhone());
        orderInfo.setSenderMobile(StringUtils2.isEmpty(expReceiveModel.getSendMobile()) ? expReceiveModel.getSendPhone() : expReceiveModel.getSendMobile());
        // The send-address part is set to an empty string because drawModel calls trim on it; the
        // printable address is the city followed directly by the street address, with no
        // separator.
        orderInfo.setSender_sendAddress("");
        orderInfo.setSender_recOfAddress(expReceiveModel.getSendCity() + expReceiveModel.getSendAddress());
        orderInfo.setReceiver_company(expReceiveModel.getRecCompany());
        orderInfo.setReceiverName(expReceiveModel.getRecName());
        orderInfo.setReceiverPhone(StringUtils2.isEmpty(expReceiveModel.getRecPhone()) ? expReceiveModel.getRecMobile() : expReceiveModel.getRecPhone());
        orderInfo.setReceiverMobile(StringUtils2.isEmpty(expReceiveModel.getRecMobile()) ? expReceiveModel.getRecPhone() : expReceiveModel.getRecMobile());
        orderInfo.setReceiver_sendAddress("");
        orderInfo.setReceiver_recOfAddress(expReceiveModel.getRecCity() + expReceiveModel.getRecAddress());
        orderInfo.setObject_name(expReceiveModel.getGoodsName());
        orderInfo.setCase_number(expReceiveModel.getGoodsTotalAmount());
        orderInfo.setPackaging(expReceiveModel.getGoodsPackage());
        orderInfo.setVolume(expReceiveModel.getGoodsTotalSize());
        orderInfo.setWeight(expReceiveModel.getGoodsTotalWeight());
        // Send types 2, 3 and 4 map to fixed delivery-way texts; any other code leaves the
        // delivery way unset, so the delivery line in drawModel prints whatever the print object
        // holds by default.
        switch (expReceiveModel.getSendType()) {
            case 2:
                orderInfo.setDelivery_way("网点自提");
                break;
            case 3:
                orderInfo.setDelivery_way("送货不上楼");
                break;
            case 4:
                orderInfo.setDelivery_way("送货上楼");
                break;
            default:
                break;
        }
        orderInfo.setInsurance_amount(expReceiveModel.getInsuredAmount());
        orderInfo.setDaofu_freight(expReceiveModel.getPayAmount());
        orderInfo.setHuidan_freight(expReceiveModel.getReceiptFee());
        orderInfo.setDaishou_freight(expReceiveModel.getCodAmount());
        return orderInfo;
    }

    /**
     * Renders the print object in absolute coordinates on a 600 by 1256 page; it only issues
     * drawing calls and makes no call that sends the page to the device.
     */
    public void drawModel(LabelPrinter labelPrinter, OrderPrintInfo orderPrintModel) {
        labelPrinter.pageSetUp(600, 1256);
        // Five full-width rules at y 89, 220, 350, 460 and 583 split the page into the barcode
        // header and the sender, receiver, goods and value-added bands.
        labelPrinter.drawLine(2, 4, 89, 584, 89, true);
        labelPrinter.drawLine(2, 4, 220, 584, 220, true);
        labelPrinter.drawLine(2, 4, 350, 584, 350, true);
        labelPrinter.drawLine(2, 4, 460, 584, 460, true);
        labelPrinter.drawLine(2, 4, 583, 584, 583, true);
        // The x=44 rule forms a narrow caption column down all four data bands, and the x=314 rule
        // splits the goods and services bands into left and right halves.
        labelPrinter.drawLine(2, 44, 89, 44, 583, true);
        labelPrinter.drawLine(1, 314, 350, 314, 583, true);

        SimpleDateFormat formatYearDay = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatHourMinuteSecond = new SimpleDateFormat("HH:mm:ss");

        labelPrinter.drawBarCode(23, 11, orderPrintModel.getMailno(), 1, 0, 2, 48);
        labelPrinter.drawText(48, 62, orderPrintModel.getMailno(), 2, 0, 0, false, false);

        // Captions are stacked one character per call, 25 units apart, so they read vertically
        // inside the caption column of each band.
        labelPrinter.drawText(16, 114, "发", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 139, "件", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 164, "人", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 244, "收", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 269, "件", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 294, "人", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 357, "货", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 382, "物", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 407, "信", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 432, "息", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 476, "增", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 501, "值", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 526, "服", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 551, "务", 2, 0, 0, false, false);

        labelPrinter.drawText(53, 95, "始发网点: " + orderPrintModel.getStart_site(), 2, 0, 0, false, false);
        labelPrinter.drawText(53, 120, "发件单位: " + orderPrintModel.getSender_company(), 2, 0, 0, false, false);

        labelPrinter.drawText(53, 145, "发件人: " + orderPrintModel.getSenderName(), 2, 0, 0, false, false);
        labelPrinter.drawText(307, 145, "电话: " + orderPrintModel.getSenderMobile(), 2, 0, 0, false, false);
        // The prefix counts toward the limits: the line is cut to 43 characters and then wrapped
        // at 22, so a 30-character string prints 22 characters at y 170 and the remaining 8 at y
        // 195, while a 50-character one loses its last 7.
        String sender_sendAddress = "发件地址: " + orderPrintModel.getSender_sendAddress().trim() + " " + orderPrintModel.getSender_recOfAddress().trim();
        if (sender_sendAddress.length() > 43) {
            sender_sendAddress = sender_sendAddress.substring(0, 43);
        }
        int sender_sendAddressLength = sender_sendAddress.length();
        if (sender_sendAddressLength > 22) {
            labelPrinter.drawText(53, 170, sender_sendAddress.substring(0, 22), 2, 0, 0, false, false);
            labelPrinter.drawText(53, 195, sender_sendAddress.substring(22, sender_sendAddressLength), 2, 0, 0, false, false);
        } else {
            labelPrinter.drawText(53, 170, sender_sendAddress, 2, 0, 0, false, false);
        }

        labelPrinter.drawText(53, 231, "收件单位: " + orderPrintModel.getReceiver_company(), 2, 0, 0, false, false);

        labelPrinter.drawText(53, 256, "收件人: " + orderPrintModel.getReceiverName(), 2, 0, 0, false, false);
        labelPrinter.drawText(307, 256, "电话: " + orderPrintModel.getReceiverMobile(), 2, 0, 0, false, false);
        // The receiver address follows the same 43-character cut and 22-character wrap, printed at
        // y 281 and 306.
        String receiverSendAddress = "收件地址: " + orderPrintModel.getReceiver_sendAddress().trim() + " " + orderPrintModel.getReceiver_recOfAddress().trim();
        if (receiverSendAddress.length() > 43) {
            receiverSendAddress = receiverSendAddress.substring(0, 43);
        }
        int receiverSendAddressLength = receiverSendAddress.length();
        if (receiverSendAddressLength > 22) {
            labelPrinter.drawText(53, 281, receiverSendAddress.substring(0, 22), 2, 0, 0, false, false);
            labelPrinter.drawText(53, 306, receiverSendAddress.substring(22, receiverSendAddressLength), 2, 0, 0, false, false);
        } else {
            labelPrinter.drawText(53, 281, receiverSendAddress, 2, 0, 0, false, false);
        }

        labelPrinter.drawText(53, 355, "货物名称: " + orderPrintModel.getObject_name(), 2, 0, 0, false, false);
        labelPrinter.drawText(53, 380, "件数: " + orderPrintModel.getCase_number(), 2, 0, 0, false, false);
        // A null packaging prints as an empty value; volume and weight get unit suffixes appended
        // without any null check.
        labelPrinter.drawText(190, 380, "包装: " + (orderPrintModel.getPackaging() == null ? "" : orderPrintModel.getPackaging()), 2, 0, 0, false, false);
        labelPrinter.drawText(53, 405, "体积: " + orderPrintModel.getVolume() + "方", 2, 0, 0, false, false);
        labelPrinter.drawText(53, 430, "重量: " + orderPrintModel.getWeight() + "KG", 2, 0, 0, false, false);

        labelPrinter.drawText(324, 380, "派送方式: ", 2, 0, 0, false, false);
        labelPrinter.drawText(324, 405, orderPrintModel.getDelivery_way(), 2, 0, 0, false, false);
        labelPrinter.drawText(53, 490, "保价金额: ", 2, 0, 0, false, false);
        labelPrinter.drawText(53, 525, orderPrintModel.getInsurance_amount(), 2, 0, 0, false, false);
        labelPrinter.drawText(324, 470, "□ 到付服务: ", 2, 0, 0, false, false);
        labelPrinter.drawText(324, 505, "□ 回单服务: ", 2, 0, 0, false, false);
        labelPrinter.drawText(324, 540, "□ 代收货款: ", 2, 0, 0, false, false);

        labelPrinter.drawText(10, 600, "揽件人签名: ", 2, 0, 0, false, false);
        // Date and time are taken from the clock when the label is drawn, not from the order
        // record.
        labelPrinter.drawText(324, 600, formatYearDay.format(System.currentTimeMillis()), 2, 0, 0, false, false);
        labelPrinter.drawText(450, 600, formatHourMinuteSecond.format(System.currentTimeMillis()), 2, 0, 0, false, false);


        labelPrinter.drawText(30, 736, "备", 2, 0, 0, false, false);
        labelPrinter.drawText(30, 763, "注", 2, 0, 0, false, false);

        // The QR code encodes the same mail number as the header barcode and is followed by a
        // small-text footer line.
        labelPrinter.drawQrCode(30, 990, orderPrintModel.getMailno(), 0, 2, 10);
        labelPrinter.drawText(40, 1141, "官方网址: http://www.parcel.example   客服热线: 00000   发件人联", 1, 0, 0, false, false);

    }
}
