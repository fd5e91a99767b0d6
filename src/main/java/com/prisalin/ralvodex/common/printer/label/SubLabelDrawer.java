/*
 * Builds and draws the per-package label for one sub-shipment of a multi-package order.
 * getPrintSubModel merges the routing, receiver and sort-code fields of the main shipment record
 * with the item's own ID, goods and delivery data. drawModel lays that object out on a 600 by 645
 * page. Several drawing steps branch on labelPrinter.printerType, with separate cases for HaoShun
 * and XBYMB and a default for every other type. drawModel trims the receiver address parts, which
 * getPrintSubModel sets to non-null strings.
 */
package com.prisalin.ralvodex.common.printer.label;

import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;

import java.text.SimpleDateFormat;

public class SubLabelDrawer {

    /**
     * Only the routing, receiver, sort-code and goods fields are set; sender name, phones and
     * money amounts are never filled in, and this label never draws them.
     */
    public OrderPrintInfo getPrintSubModel(ExpReceiveModel mainModel, SubShipModel subModel) {
        OrderPrintInfo orderInfo = new OrderPrintInfo();
        orderInfo.setMailno(mainModel.getMainShipID());
        orderInfo.setSenderTransformCenter(mainModel.getSenderTransformCenter());
        orderInfo.setStart_site(mainModel.getSenderTransformCompany());
        orderInfo.setReceiverTransformCenter(mainModel.getReceiverTransformCenter());
        orderInfo.setEnd_site(mainModel.getReceiverTransformCompany());
        orderInfo.setReceiverName(mainModel.getRecName());
        orderInfo.setReceiver_sendAddress("");
        orderInfo.setReceiver_recOfAddress(mainModel.getRecCity() + mainModel.getRecAddress());
        orderInfo.setMidFirstCode(mainModel.getMidFirstCode());
        orderInfo.setMidSecondCode(mainModel.getMidSecondCode());
        orderInfo.setMidThirdCode(mainModel.getMidThirdCode());
        orderInfo.setSubShipId(subModel.getSubShipID());
        orderInfo.setObject_name(subModel.getGoodsName());
        orderInfo.setPackaging(subModel.getGoodsPackage());
        orderInfo.setVolume(subModel.getGoodsSize());
        // The delivery way comes from the sub-shipment's own send type, using the same 2/3/4
        // mapping as the main label; other codes leave it unset.
        switch (subModel.getSendType()) {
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
        // The piece number is indices 10 to 12 (the 11th to 13th characters) of the sub-shipment
        // ID joined to the main total count. For example, an ID whose 11th to 13th characters are
        // 007, with a total of 5, gives 007/5; an ID shorter than 13 characters makes substring
        // throw StringIndexOutOfBoundsException.
        orderInfo.setCase_number(subModel.getSubShipID().substring(10, 13) + "/"
                + mainModel.getGoodsTotalAmount());
        orderInfo.setWeight(subModel.getGoodsWeight());
        return orderInfo;
    }

    public void drawModel(LabelPrinter labelPrinter, OrderPrintInfo orderPrintModel) {
        labelPrinter.pageSetUp(600, 645);
        // Rules at y 69, 213, 302, 384, 487, 539 and 590 separate the ID header, the receiver
        // block, the sender block, the sort codes, the barcode and the rows of the goods grid.
        labelPrinter.drawLine(2, 4, 69, 584, 69, true);
        labelPrinter.drawLine(2, 4, 213, 584, 213, true);
        labelPrinter.drawLine(2, 4, 302, 584, 302, true);
        labelPrinter.drawLine(2, 4, 384, 584, 384, true);
        labelPrinter.drawLine(2, 4, 487, 584, 487, true);
        labelPrinter.drawLine(2, 4, 539, 584, 539, true);

        labelPrinter.drawLine(2, 4, 590, 584, 590, true);

        // The x=47 rule bounds the caption column of the receiver and sender blocks; the rules at
        // x 67, 229 and 399 run from y 487 to 631 and divide the goods grid into label and value
        // columns.
        labelPrinter.drawLine(1, 47, 69, 47, 302, true);
        labelPrinter.drawLine(1, 67, 487, 67, 631, true);
        labelPrinter.drawLine(1, 229, 487, 229, 631, true);
        labelPrinter.drawLine(1, 399, 487, 399, 631, true);

        SimpleDateFormat formatYearDay = new SimpleDateFormat("yyyy-MM-dd");


        // Vertical captions are one character per call, 30 units apart.
        labelPrinter.drawText(16, 100, "收", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 130, "件", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 160, "人", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 220, "发", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 250, "件", 2, 0, 0, false, false);
        labelPrinter.drawText(16, 280, "人", 2, 0, 0, false, false);

        // In the header, transfer-centre and end-site switches, HaoShun and XBYMB each pass
        // drawText arguments that differ from the default branch; in the start-site switch below,
        // XBYMB and the default are identical.
        switch (labelPrinter.printerType) {
            case HaoShun:
                labelPrinter.drawText(23, 8, orderPrintModel.getSubShipId(), 3, 0, 1, false, false);
                break;
            case XBYMB:
                labelPrinter.drawText(23, 8, orderPrintModel.getSubShipId(), 11, 0, 1, false, false);
                break;
            default:
                labelPrinter.drawText(23, 8, orderPrintModel.getSubShipId(), 3, 0, 0, false, false);
                break;
        }

        //收发网点打印
        switch (labelPrinter.printerType) {
            case HaoShun:
                labelPrinter.drawText(57, 74, orderPrintModel.getReceiverTransformCenter(), 3, 0, 1, false, false);
                break;
            case XBYMB:
                labelPrinter.drawText(57, 74, orderPrintModel.getReceiverTransformCenter(), 2, 0, 1, false, false);
                break;
            default:
                labelPrinter.drawText(57, 74, orderPrintModel.getReceiverTransformCenter(), 2, 0, 0, false, false);
                break;
        }
        // Only the print date is shown, taken from the clock when the label is drawn.
        labelPrinter.drawText(470, 74, formatYearDay.format(System.currentTimeMillis()), 1, 0, 0, false, false);

        // The end-site line is skipped when the value is null, leaving that row blank.
        if (orderPrintModel.getEnd_site() != null) {
            switch (labelPrinter.printerType) {
                case HaoShun:
                    labelPrinter.drawText(57, 109, orderPrintModel.getEnd_site(), 3, 0, 1, false, false);
                    break;
                case XBYMB:
                    labelPrinter.drawText(57, 109, orderPrintModel.getEnd_site(), 2, 0, 1, false, false);
                    break;
                default:
                    labelPrinter.drawText(57, 109, orderPrintModel.getEnd_site(), 2, 0, 0, false, false);
                    break;
            }
        }

        labelPrinter.drawText(57, 144, orderPrintModel.getReceiverName(), 2, 0, 0, false, false);
        // The address is cut to 36 characters and wrapped at 17: a 25-character address prints 17
        // characters at (160, 149) beside the receiver name and 8 at (57, 174), while a short one
        // prints on a single line starting at x 180.
        String receiverSendAddress = orderPrintModel.getReceiver_sendAddress().trim() + " " + orderPrintModel.getReceiver_recOfAddress().trim();
        if (receiverSendAddress.length() > 36) {
            receiverSendAddress = receiverSendAddress.substring(0, 36);
        }
        int receiverSendAddressLength = receiverSendAddress.length();
        if (receiverSendAddressLength > 17) {
            labelPrinter.drawText(160, 149, receiverSendAddress.substring(0, 17), 2, 0, 0, false, false);
            labelPrinter.drawText(57, 174, receiverSendAddress.substring(17, receiverSendAddressLength), 2, 0, 0, false, false);
        } else {
            labelPrinter.drawText(180, 149, receiverSendAddress, 2, 0, 0, false, false);
        }

        switch (labelPrinter.printerType) {
            case HaoShun:
                labelPrinter.drawText(57, 263, orderPrintModel.getStart_site(), 3, 0, 0, false, false);
                break;
            case XBYMB:
                labelPrinter.drawText(57, 263, orderPrintModel.getStart_site(), 2, 0, 0, false, false);
                break;
            default:
                labelPrinter.drawText(57, 263, orderPrintModel.getStart_site(), 2, 0, 0, false, false);
                break;
        }


        // The three sort codes print as a dash-joined sequence across the row; HaoShun and XBYMB
        // place them at y 317 and the default at y 307, and the default also moves the third code
        // to x 374.
        switch (labelPrinter.printerType) {
            case HaoShun:
                labelPrinter.drawText(54, 317, orderPrintModel.getMidFirstCode() + "-", 7, 0, 0, false, false);
                labelPrinter.drawText(194, 317, orderPrintModel.getMidSecondCode() + "-", 7, 0, 0, false, false);
                labelPrinter.drawText(364, 317, orderPrintModel.getMidThirdCode(), 7, 0, 0, false, false);
                break;
            case XBYMB:
                labelPrinter.drawText(54, 317, orderPrintModel.getMidFirstCode() + "-", 10, 0, 0, false, false);
                labelPrinter.drawText(194, 317, orderPrintModel.getMidSecondCode() + "-", 10, 0, 0, false, false);
                labelPrinter.drawText(364, 317, orderPrintModel.getMidThirdCode(), 10, 0, 0, false, false);
                break;
            default:
                labelPrinter.drawText(54, 307, orderPrintModel.getMidFirstCode() + "-", 5, 0, 0, false, false);
                labelPrinter.drawText(194, 307, orderPrintModel.getMidSecondCode() + "-", 5, 0, 0, false, false);
                labelPrinter.drawText(374, 307, orderPrintModel.getMidThirdCode(), 5, 0, 0, false, false);
                break;
        }

        // The barcode encodes the sub-shipment ID, and the same ID is printed as text beneath it
        // at y 461.
        labelPrinter.drawBarCode(150, 394, orderPrintModel.getSubShipId(), 1, 0, 2, 60);

        labelPrinter.drawText(170, 461, orderPrintModel.getSubShipId(), 2, 0, 0, false, false);

        labelPrinter.drawText(16, 498, "品名", 2, 0, 0, false, false);
        labelPrinter.drawText(110, 498, orderPrintModel.getObject_name(), 2, 0, 0, false, false);

        labelPrinter.drawText(270, 498, "派送方式", 2, 0, 0, false, false);
        labelPrinter.drawText(420, 498, orderPrintModel.getDelivery_way(), 2, 0, 0, false, false);

        labelPrinter.drawText(16, 550, "包装", 2, 0, 0, false, false);
        // A null packaging prints as empty; the volume prints as stored, while the weight gets a
        // KG suffix.
        labelPrinter.drawText(110, 550, orderPrintModel.getPackaging() == null ? "" : orderPrintModel.getPackaging(), 2, 0, 0, false, false);

        labelPrinter.drawText(270, 550, "件数", 2, 0, 0, false, false);
        labelPrinter.drawText(420, 550, orderPrintModel.getCase_number(), 2, 0, 0, false, false);

        labelPrinter.drawText(16, 601, "体积", 2, 0, 0, false, false);
        labelPrinter.drawText(110, 601, orderPrintModel.getVolume(), 2, 0, 0, false, false);

        labelPrinter.drawText(270, 601, "重量", 2, 0, 0, false, false);
        labelPrinter.drawText(420, 601, orderPrintModel.getWeight() + "KG", 2, 0, 0, false, false);
    }
}
