/*
 * Builds and prints one shipping label for a single order using a barcode-printer SDK's label
 * editor. The constructors store the order data, the printer handle and, optionally, a Bluetooth
 * link with raw command bytes. printTemplate reads every value from orderInfo and sets the print
 * direction and paper mode. It then draws the frame, separator lines, text blocks, barcodes and a
 * QR code on a 1000 by 1624 canvas, and ends with a single print call. Any exception thrown along
 * the way is caught, and the method reports failure by returning false instead of throwing.
 */
package com.prisalin.ralvodex.common.printer.label;

import com.alibaba.fastjson.JSON;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.IBarInstruction.ILabelEdit;
import com.snbc.sdk.barcode.enumeration.BarCodeType;
import com.snbc.sdk.barcode.enumeration.HRIPosition;
import com.snbc.sdk.barcode.enumeration.PaperMode;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;
import com.snbc.sdk.barcode.enumeration.QRLevel;
import com.snbc.sdk.barcode.enumeration.QRMode;
import com.snbc.sdk.barcode.enumeration.Rotation;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;

import java.text.SimpleDateFormat;

/**
 * PC打印机
 */
public class OrderLabelPrinter2 {

    /**
     * Source of every printed value; the getters are called directly, so a null string from most
     * of them leads to an exception and a false result.
     */
    public OrderPrintInfo orderInfo;

    /**
     * SDK handle used both for label configuration and for obtaining the label editor that
     * receives all drawing calls.
     */
    public BarPrinter barPrinter;

    /**
     * Only the value 1 is tested; every other value skips the raw Bluetooth write in
     * printTemplate.
     */
    public int connectMode;//1表示连接蓝牙

    /**
     * Raw bytes pushed unchanged over bluetoothConnect, and only when connectMode is 1.
     */
    public byte[] printCommand;

    /**
     * Used only on the connectMode 1 path, so it may be left unset when that mode is not used.
     */
    public BluetoothConnect bluetoothConnect;



    /**
     * Full constructor, needed when printTemplate must also write raw bytes over Bluetooth.
     */
    public OrderLabelPrinter2(OrderPrintInfo orderInfo, BarPrinter barPrinter,
                              int connectMode, BluetoothConnect bluetoothConnect, byte[] printCommand) {
        this.orderInfo = orderInfo;
        this.barPrinter = barPrinter;

        this.connectMode = connectMode;
        this.bluetoothConnect = bluetoothConnect;

        this.printCommand = printCommand;
    }

    /**
     * Leaves connectMode at 0 and the Bluetooth fields null, so printTemplate never touches them.
     */
    public OrderLabelPrinter2(OrderPrintInfo orderInfo, BarPrinter barPrinter) {
        this.orderInfo = orderInfo;
        this.barPrinter = barPrinter;
    }

    /**
     * Returns true once every drawing call and the final print call have run without throwing, and
     * false otherwise; true does not confirm anything the printer reports back.
     */
    public boolean printTemplate() {

        // Debug toast showing the whole order serialized as JSON before any field is read.
        ToastUtils.showToastDebug("22222" + JSON.toJSONString(orderInfo));

        try {


            String senderPhone = "";


            // A non-empty sender mobile wins over the landline; a null mobile throws here and the
            // method ends with false.
            if (orderInfo.getSenderMobile().length() > 0) {
                senderPhone = orderInfo.getSenderMobile();
            } else {
                senderPhone = orderInfo.getSenderPhone();
            }

            String receiverPhone = orderInfo.getReceiverPhone();
            // Both receiver numbers are joined with three spaces; string concatenation turns a
            // null value into the text "null".
            receiverPhone += "   " + orderInfo.getReceiverMobile();


            String startSite = "始发网点：" + orderInfo.getStart_site();
            String orderNum, barCode, orderWeight, receiverName, receiverDistrict, receiverDistDet;
            String senderName, senderDistrict, senderCompany;

            orderNum = orderInfo.getSelectpack();
            barCode = orderInfo.getMailno();
            // The weight is suffixed with a kg unit, e.g. 2.5 becomes "2.5kg".
            orderWeight = orderInfo.getWeight() + "kg";

            receiverName = "收件人：" + orderInfo.getReceiverName();

            receiverDistDet = "收件人电话：" + receiverPhone;
            receiverDistrict = orderInfo.getReceiver_recOfAddress();

            senderName = "寄件人：" + orderInfo.getSenderName();
            senderDistrict = "寄件人电话：" + senderPhone;


            senderCompany = "寄件人地址：" + orderInfo.getSender_sendAddress();

            SimpleDateFormat sfData = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat sfTime = new SimpleDateFormat("HH:mm:ss");


            // The print direction and continuous paper mode are set on the printer before any
            // content is added to the label.
            barPrinter.labelConfig().setPrintDirection(PrinterDirection.Normal);

            barPrinter.labelConfig().setPaperMode(PaperMode.Continue);

            ILabelEdit labelEdit = barPrinter.labelEdit();
            labelEdit.setColumn(1, 0);


            // Sets the canvas size, then outlines the whole label with a one-unit-thick frame
            // starting 4 units in from the left edge.
            labelEdit.setLabelSize(1000, 1624);
            labelEdit.printRectangle(4, 0, 1000, 1624, 1);

            labelEdit.selectPrinterCodepage(26);
            // Each separator is drawn twice on adjacent rows (380/381, 550/551 and so on), which
            // doubles its thickness and marks the boundaries between the label's boxes.
            labelEdit.printLine(4, 380, 996, 380, 2);

            labelEdit.printLine(4, 381, 996, 381, 2);

            labelEdit.printLine(4, 550, 996, 550, 2);

            labelEdit.printLine(4, 551, 996, 551, 2);
            labelEdit.printLine(4, 650, 996, 650, 2);

            labelEdit.printLine(4, 651, 996, 651, 2);
            labelEdit.printLine(4, 690, 996, 690, 2);

            labelEdit.printLine(4, 691, 996, 691, 2);
            labelEdit.printLine(4, 850, 996, 850, 2);
            labelEdit.printLine(4, 851, 996, 851, 2);


            labelEdit.printLine(4, 1305, 996, 1305, 2);
            labelEdit.printLine(4, 1306, 996, 1306, 2);

            labelEdit.printLine(4, 1588, 996, 1588, 2);
            labelEdit.printLine(4, 1589, 996, 1589, 2);

            // A vertical rule at x 460 splits the section between the 1306 and 1588 separators;
            // cus_area2 is later printed starting at that x.
            labelEdit.printLine(460, 1306, 460, 1588, 3);

            // In Bluetooth mode the raw commands are sent before the remaining label content is
            // drawn; a waybill starting with "38" or "39" also gets an extra raw command carrying
            // getNum_now.
            if (1 == connectMode) {
                if (barCode.startsWith("38") || barCode.startsWith("39")) {
                    bluetoothConnect.write("^FO150,100^FPH,30^A0,200,200^FQT^FD" + orderInfo.getNum_now() + "^FS");
                }
                bluetoothConnect.write(printCommand);
            }
            //第一个框*****************
            labelEdit.printText(30, 35, "SIMSUN.FNT", startSite, Rotation.Rotation0, 0, 0, 0);
            // Sender name and phone lines are drawn 25 units apart in the top box.
            labelEdit.printText(30, 60, "SIMSUN.FNT", senderName, Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(30, 85, "SIMSUN.FNT", senderDistrict, Rotation.Rotation0, 0, 0, 0);

            // Weight and order type are each drawn twice, one unit apart diagonally, which
            // thickens the glyphs.
            labelEdit.printText(410, 50, "SIMSUN.FNT", orderWeight, Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(411, 51, "SIMSUN.FNT", orderWeight, Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(410, 80, "SIMSUN.FNT", orderInfo.getOrdertype(), Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(411, 81, "SIMSUN.FNT", orderInfo.getOrdertype(), Rotation.Rotation0, 0, 0, 0);

            labelEdit.printText(510, 65, "SIMSUN.FNT", orderInfo.getTime(), Rotation.Rotation0, 0, 0, 0);

            labelEdit.printText(510, 40, "SIMSUN.FNT", "体积: ", Rotation.Rotation0, 0, 0, 0);


            senderCompany = orderInfo.getSender_company();
            // A missing company, the literal text "null" or an empty value all become empty, so
            // only the prefix is printed.
            if (senderCompany == null || senderCompany.equals("null") || senderCompany.equals("")) {
                senderCompany = "";
            }
            labelEdit.printText(30, 110, "SIMSUN.FNT", "寄件公司:" + senderCompany, Rotation.Rotation0, 0, 0, 0);
            //寄件人地址换行
            senderCompany = orderInfo.getSender_recOfAddress();
            // The tilde and caret are replaced before printing, and the same replacement is
            // repeated for each address block below.
            senderCompany = senderCompany.replace("~", "-");
            senderCompany = senderCompany.replace("^", " ");
            // Addresses longer than 28 characters wrap once; for example, 40 characters print 0–27
            // after the prefix and 28–39 on a second line, with no further cap.
            if (senderCompany.length() > 28) {
                labelEdit.printText(30, 135, "SIMSUN.FNT", "寄件人地址:" + senderCompany.substring(0, 28), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 158, "SIMSUN.FNT", senderCompany.substring(28, senderCompany.length()), Rotation.Rotation0, 0, 0, 0);

            } else {

                labelEdit.printText(30, 135, "SIMSUN.FNT", "寄件人地址:" + senderCompany, Rotation.Rotation0, 0, 0, 0);

            }
            //第二个框*****************
            labelEdit.printText(30, 195, "SIMSUN.FNT", "送达", Rotation.Rotation0, 0, 0, 0);
            // The "送达" and "地址:" captions are drawn twice one unit apart vertically to make them
            // heavier.
            labelEdit.printText(30, 194, "SIMSUN.FNT", "送达", Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(30, 225, "SIMSUN.FNT", "地址:", Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(30, 224, "SIMSUN.FNT", "地址:", Rotation.Rotation0, 0, 0, 0);
            // Receiver name and phone are drawn twice one unit apart horizontally for a bolder
            // look.
            labelEdit.printText(100, 195, "SIMSUN.FNT", receiverName, Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(101, 195, "SIMSUN.FNT", receiverName, Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(100, 220, "SIMSUN.FNT", receiverDistDet, Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(101, 220, "SIMSUN.FNT", receiverDistDet, Rotation.Rotation0, 0, 0, 0);


            //收件人地址换行
            receiverDistrict = orderInfo.getReceiver_recOfAddress();
            receiverDistrict = receiverDistrict.replace("~", "-");
            receiverDistrict = receiverDistrict.replace("^", " ");
            // Logs the cleaned receiver address next to the two raw receiver address fields for
            // debugging.
            LogUtils2.i("--", "--- pc打印机 String receiveAddress:" + receiverDistrict + "...." + orderInfo.getReceiver_sendAddress() + "...." + orderInfo.getReceiver_recOfAddress());
            int strLengthRe = receiverDistrict.length();
            // The receiver address wraps at 24 and 53 characters; a 60-character address prints
            // 0–23 at y 245, 24–52 at 271 and 53–59 at 297.
            if (strLengthRe > 24 && strLengthRe <= 53) {
                labelEdit.printText(100, 245, "SIMSUN.FNT", "收件人地址:" + receiverDistrict.substring(0, 24), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(101, 245, "SIMSUN.FNT", "收件人地址:" + receiverDistrict.substring(0, 24), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(100, 271, "SIMSUN.FNT", receiverDistrict.substring(24, strLengthRe), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(101, 271, "SIMSUN.FNT", receiverDistrict.substring(24, strLengthRe), Rotation.Rotation0, 0, 0, 0);
            } else if (strLengthRe > 53) {
                labelEdit.printText(100, 245, "SIMSUN.FNT", "收件人地址:" + receiverDistrict.substring(0, 24), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(101, 245, "SIMSUN.FNT", "收件人地址:" + receiverDistrict.substring(0, 24), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(100, 271, "SIMSUN.FNT", receiverDistrict.substring(24, 53), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(101, 271, "SIMSUN.FNT", receiverDistrict.substring(24, 53), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(100, 297, "SIMSUN.FNT", receiverDistrict.substring(53, strLengthRe), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(101, 297, "SIMSUN.FNT", receiverDistrict.substring(53, strLengthRe), Rotation.Rotation0, 0, 0, 0);

            } else {
                // An address of 24 characters or fewer fits on the prefixed line; an empty address
                // prints only the prefix.
                labelEdit.printText(100, 245, "SIMSUN.FNT", "收件人地址:" + receiverDistrict, Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(101, 245, "SIMSUN.FNT", "收件人地址:" + receiverDistrict, Rotation.Rotation0, 0, 0, 0);
            }


            // The order number is printed large at 40 by 40, doubled one unit apart, just above
            // the first separator at y 380.
            labelEdit.printText(30, 340, "SIMSUN.FNT", orderNum, Rotation.Rotation0, 40, 40, 0);
            labelEdit.printText(31, 341, "SIMSUN.FNT", orderNum, Rotation.Rotation0, 40, 40, 0);
            // This Code128 bar has no human-readable line, so the same number is printed as text
            // beside it; an unsupported charset name would throw and end the method with false.
            labelEdit.printBarcode1D(570, 315, BarCodeType.Code128, Rotation.Rotation0, orderInfo.getBarcodenum().getBytes("GB18030"), 35, HRIPosition.None, 2, 5);
            labelEdit.printText(620, 360, "SIMSUN.FNT", orderInfo.getBarcodenum(), Rotation.Rotation0, 20, 20, 20);
            // The start address, current number and lattice mouth number are printed as three
            // large columns at x 30, 330 and 630, each doubled two units up and left.
            labelEdit.printText(30, 440, "SIMSUN.FNT", orderInfo.getStart_address(), Rotation.Rotation0, 80, 90, 90);
            labelEdit.printText(28, 438, "SIMSUN.FNT", orderInfo.getStart_address(), Rotation.Rotation0, 80, 90, 90);
            labelEdit.printText(330, 440, "SIMSUN.FNT", orderInfo.getNum_now(), Rotation.Rotation0, 80, 90, 90);
            labelEdit.printText(328, 438, "SIMSUN.FNT", orderInfo.getNum_now(), Rotation.Rotation0, 80, 90, 90);
            labelEdit.printText(630, 440, "SIMSUN.FNT", orderInfo.getLattice_mouth_no(), Rotation.Rotation0, 80, 90, 90);
            labelEdit.printText(628, 438, "SIMSUN.FNT", orderInfo.getLattice_mouth_no(), Rotation.Rotation0, 80, 90, 90);
            // The waybill number label sits in the strip between the 650 and 690 separators, and
            // its Code128 bar is drawn in the box above at y 560.
            labelEdit.printText(30, 665, "SIMSUN.FNT", "运单编号:" + barCode, Rotation.Rotation0, 40, 30, 0);
            labelEdit.printText(29, 664, "SIMSUN.FNT", "运单编号:" + barCode, Rotation.Rotation0, 40, 30, 0);
            labelEdit.printBarcode1D(200, 560, BarCodeType.Code128, Rotation.Rotation0, orderInfo.getMailno().getBytes("GB18030"), 80, HRIPosition.None, 2, 5);

            // The signer and sign-date fields are printed as blank captions for writing by hand.
            labelEdit.printText(30, 730, "SIMSUN.FNT", "收件人/代签人:", Rotation.Rotation0, 40, 30, 0);

            labelEdit.printText(30, 800, "SIMSUN.FNT", "签收日期:     年   月   日", Rotation.Rotation0, 40, 30, 0);
            // The QR code encodes the mail number preceded by three spaces, using high error
            // correction.
            labelEdit.printBarcodeQR(660, 730, Rotation.Rotation0, "   " + orderInfo.getMailno(), QRLevel.QR_LEVEL_H.getLevel(), 5, QRMode.QR_MODE_ENHANCED.getMode());
            //自定义区域1每32个字符换行
            int strLength = orderInfo.getCus_area1().length();
            // Each else-if adds one line per extra 32 characters; exactly 32 characters falls into
            // the next branch and prints an empty second line.
            if (strLength < 32) {
                labelEdit.printText(30, 865, "SIMSUN.FNT", orderInfo.getCus_area1(), Rotation.Rotation0, 0, 0, 0);
            } else if (strLength < 64) {
                labelEdit.printText(30, 865, "SIMSUN.FNT", orderInfo.getCus_area1().substring(0, 32), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 905, "SIMSUN.FNT", orderInfo.getCus_area1().substring(32, strLength), Rotation.Rotation0, 0, 0, 0);
            } else if (strLength < 96) {
                labelEdit.printText(30, 865, "SIMSUN.FNT", orderInfo.getCus_area1().substring(0, 32), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 905, "SIMSUN.FNT", orderInfo.getCus_area1().substring(32, 64), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 945, "SIMSUN.FNT", orderInfo.getCus_area1().substring(64, strLength), Rotation.Rotation0, 0, 0, 0);
            } else if (strLength < 128) {
                labelEdit.printText(30, 865, "SIMSUN.FNT", orderInfo.getCus_area1().substring(0, 32), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 905, "SIMSUN.FNT", orderInfo.getCus_area1().substring(32, 64), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 945, "SIMSUN.FNT", orderInfo.getCus_area1().substring(64, 96), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 985, "SIMSUN.FNT", orderInfo.getCus_area1().substring(96, strLength), Rotation.Rotation0, 0, 0, 0);
            } else if (strLength < 160) {
                labelEdit.printText(30, 865, "SIMSUN.FNT", orderInfo.getCus_area1().substring(0, 32), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 905, "SIMSUN.FNT", orderInfo.getCus_area1().substring(32, 64), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 945, "SIMSUN.FNT", orderInfo.getCus_area1().substring(64, 96), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 985, "SIMSUN.FNT", orderInfo.getCus_area1().substring(96, 128), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1025, "SIMSUN.FNT", orderInfo.getCus_area1().substring(128, strLength), Rotation.Rotation0, 0, 0, 0);
            } else if (strLength < 192) {
                labelEdit.printText(30, 865, "SIMSUN.FNT", orderInfo.getCus_area1().substring(0, 32), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 905, "SIMSUN.FNT", orderInfo.getCus_area1().substring(32, 64), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 945, "SIMSUN.FNT", orderInfo.getCus_area1().substring(64, 96), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 985, "SIMSUN.FNT", orderInfo.getCus_area1().substring(96, 128), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1025, "SIMSUN.FNT", orderInfo.getCus_area1().substring(128, 160), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1065, "SIMSUN.FNT", orderInfo.getCus_area1().substring(160, strLength), Rotation.Rotation0, 0, 0, 0);
            } else if (strLength < 224) {
                labelEdit.printText(30, 865, "SIMSUN.FNT", orderInfo.getCus_area1().substring(0, 32), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 905, "SIMSUN.FNT", orderInfo.getCus_area1().substring(32, 64), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 945, "SIMSUN.FNT", orderInfo.getCus_area1().substring(64, 96), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 985, "SIMSUN.FNT", orderInfo.getCus_area1().substring(96, 128), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1025, "SIMSUN.FNT", orderInfo.getCus_area1().substring(128, 160), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1065, "SIMSUN.FNT", orderInfo.getCus_area1().substring(160, 192), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1105, "SIMSUN.FNT", orderInfo.getCus_area1().substring(192, strLength), Rotation.Rotation0, 0, 0, 0);
            } else {
                labelEdit.printText(30, 865, "SIMSUN.FNT", orderInfo.getCus_area1().substring(0, 32), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 905, "SIMSUN.FNT", orderInfo.getCus_area1().substring(32, 64), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 945, "SIMSUN.FNT", orderInfo.getCus_area1().substring(64, 96), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 985, "SIMSUN.FNT", orderInfo.getCus_area1().substring(96, 128), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1025, "SIMSUN.FNT", orderInfo.getCus_area1().substring(128, 160), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1065, "SIMSUN.FNT", orderInfo.getCus_area1().substring(160, 192), Rotation.Rotation0, 0, 0, 0);
                // Seven lines fill the area above the 已 验 视 frame, so text past 224 is left out.
                labelEdit.printText(30, 1105, "SIMSUN.FNT", orderInfo.getCus_area1().substring(192, 224), Rotation.Rotation0, 0, 0, 0);
            }

            // A box with a five-unit border holds the "已 验 视" caption, placed just below the
            // seventh cus_area1 line at y 1105.
            labelEdit.printRectangle(580, 1130, 210, 60, 5);
            labelEdit.printText(585, 1145, "SIMSUN.FNT", "已 验 视", Rotation.Rotation0, 40, 30, 0);

            //第三个框*****************
            labelEdit.printText(30, 1275, "SIMSUN.FNT", barCode, Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(31, 1276, "SIMSUN.FNT", barCode, Rotation.Rotation0, 0, 0, 0);
            labelEdit.printBarcode1D(230, 1260, BarCodeType.Code128, Rotation.Rotation0, orderInfo.getMailno().getBytes("GB18030"), 40, HRIPosition.None, 2, 5);
            // Sender name and phone reuse the strings built at the top, so both copies always
            // match.
            labelEdit.printText(30, 1315, "SIMSUN.FNT", senderName, Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(30, 1340, "SIMSUN.FNT", senderDistrict, Rotation.Rotation0, 0, 0, 0);

            //寄件人地址换行
            senderCompany = orderInfo.getSender_recOfAddress();
            senderCompany = senderCompany.replace("~", "-");
            senderCompany = senderCompany.replace("^", " ");
            // The narrower bottom block wraps the sender address at 12 and 30 characters; 40
            // characters print 0–11 after the prefix, 12–29 at y 1388 and 30–39 at y 1413.
            int strLengthSe = senderCompany.length();
            if (strLengthSe > 12 && strLengthSe <= 30) {

                labelEdit.printText(30, 1365, "SIMSUN.FNT", "寄件人地址:" + senderCompany.substring(0, 12), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1388, "SIMSUN.FNT", senderCompany.substring(12, strLengthSe), Rotation.Rotation0, 0, 0, 0);

            } else if (strLengthSe > 30) {


                labelEdit.printText(30, 1365, "SIMSUN.FNT", "寄件人地址:" + senderCompany.substring(0, 12), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1388, "SIMSUN.FNT", senderCompany.substring(12, 30), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(30, 1413, "SIMSUN.FNT", senderCompany.substring(30, strLengthSe), Rotation.Rotation0, 0, 0, 0);

            } else {

                labelEdit.printText(30, 1365, "SIMSUN.FNT", "寄件人地址:" + senderCompany, Rotation.Rotation0, 0, 0, 0);
            }

            // The receiver lines are indented to x 50 and reuse the cleaned receiverDistrict from
            // the second box, so strLengthRe still equals its length.
            labelEdit.printText(50, 1440, "SIMSUN.FNT", receiverName, Rotation.Rotation0, 0, 0, 0);
            labelEdit.printText(50, 1465, "SIMSUN.FNT", receiverDistDet, Rotation.Rotation0, 0, 0, 0);
            // The bottom receiver address wraps at 14, 33 and 52 characters with a 23–25 unit
            // pitch; a 60-character address fills four lines ending at y 1561.
            if ((receiverDistrict.length() > 14) && (receiverDistrict.length() <= 33)) {
                labelEdit.printText(50, 1490, "SIMSUN.FNT", "收件人地址:" + receiverDistrict.substring(0, 14), Rotation.Rotation0, 0, 0, 0);
                labelEdit.printText(50, 1513, "SIMSUN.FNT", receiverDistrict.substring(14, strLengthRe), Rotation.Rotation0, 0, 0, 0);
            } else if ((receiverDistrict.length() > 33) && (receiverDistrict.length() <= 52)) {
                // Three-line branch: 0–13 after the prefix, 14–32, then the rest from 33.
                labelEdit.printText(50, 1490, "SIMSUN.FNT", "收件人地址:" + receiverDistrict.substring(0, 14), Rotation.Rotation0, 0, 0, 0);
                LogUtils2.i("--", "---receiveAddress.length() > 28：receiveAddress.substring(0, 14)" + receiverDistrict.substring(0, 14));
                labelEdit.printText(50, 1513, "SIMSUN.FNT", receiverDistrict.substring(14, 33), Rotation.Rotation0, 0, 0, 0);
                LogUtils2.i("--", "---receiveAddress.length() > 28：receiveAddress.substring(14, 28)" + receiverDistrict.substring(14, 28));
                labelEdit.printText(50, 1536, "SIMSUN.FNT", receiverDistrict.substring(33, strLengthRe), Rotation.Rotation0, 0, 0, 0);
                LogUtils2.i("--", "---receiveAddress.length() > 28：receiveAddress.substring(28, strLengthRe)" + receiverDistrict.substring(28, strLengthRe));
            } else if (receiverDistrict.length() > 52) {
                // Four-line branch for addresses over 52 characters; the last line takes
                // everything from 52 to the end with no cap.
                labelEdit.printText(50, 1490, "SIMSUN.FNT", "收件人地址:" + receiverDistrict.substring(0, 14), Rotation.Rotation0, 0, 0, 0);
                receiverDistrict.substring(0, 14);
                labelEdit.printText(50, 1513, "SIMSUN.FNT", receiverDistrict.substring(14, 33), Rotation.Rotation0, 0, 0, 0);
                receiverDistrict.substring(14, 28);
                labelEdit.printText(50, 1536, "SIMSUN.FNT", receiverDistrict.substring(33, 52), Rotation.Rotation0, 0, 0, 0);
                receiverDistrict.substring(28, strLengthRe);
                labelEdit.printText(50, 1561, "SIMSUN.FNT", receiverDistrict.substring(52, strLengthRe), Rotation.Rotation0, 0, 0, 0);
            } else {
                labelEdit.printText(50, 1490, "SIMSUN.FNT", "收件人地址:" + receiverDistrict, Rotation.Rotation0, 0, 0, 0);
            }

            String num_now = orderInfo.getCus_area2();
            // A null value or the text "null" in any case is printed as empty rather than as the
            // word.
            if (num_now == null || "null".equalsIgnoreCase(num_now)) {
                num_now = "";
            }
            labelEdit.printText(460, 1320, "SIMSUN.FNT", num_now, Rotation.Rotation0, 0, 0, 0);

            // The footer line of fixed text is printed below the final separator at y 1588.
            labelEdit.printText(24, 1598, "SIMSUN.FNT", "官方网址: http://www.courier.example 客服热线: 12345          收货人联", Rotation.Rotation0, 0, 0, 0);
            // Sends the composed label to the printer; this comes after all editing calls, so
            // nothing drawn after it would be part of this label.
            barPrinter.labelControl().print(1, 1);

            return true;

        } catch (Exception e) {
            // On any failure the method shows a connection-check toast, writes the stack trace and
            // returns false; return false cannot throw, so the loop finishes on its first pass.
            Exception error = e;
            while (true) {
                ToastUtils.showToastDebug("打印失败，请检查连接！");
                error.printStackTrace();
                try {
                    return false;
                } catch (Exception e1) {
                    error = e1;
                }
            }
        }
    }


}
