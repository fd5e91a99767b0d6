/*
 * Builds label commands for the HaoShun printer and pushes each one through the inherited sendData
 * as soon as it is built. The constructor binds an HSPrinter to whichever Bluetooth device is
 * already connected. After a page set-up, the drawing calls for text, lines, QR codes and bar
 * codes queue commands, and print then triggers output. printOrder lets CommonModelNew call these
 * drawing methods on this object and always ends with one print call. Some commands come from the
 * SDK's LabelPrint helpers, while the QR and bar code commands are assembled here as
 * CRLF-terminated text.
 */
package com.ralvodex.print.printer;

import android.bluetooth.BluetoothDevice;

import com.android.print.sdk.Hysoon.HysoonPrinter;
import com.android.print.sdk.LabelPrint;
import com.android.print.sdk.PrinterInstance;
import com.ralvodex.print.base.BasePrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.interfaze.PrinterType;

public class HaoShunPrinterNew extends BasePrinter {
    /**
     * Stays null when no device was connected at construction.
     */
    public PrinterType mType;
    private HSPrinter mPrinter;

    public static final String COMMON = "common";

    public HaoShunPrinterNew() {
        // When no device is connected here, mPrinter and mType stay null, and nothing in this
        // class sets them later.
        BluetoothDevice device = mBluetoothManager.getConnectedDevice();
        if (device != null) {
            mPrinter = new HSPrinter();
            mType = PrinterType.getType(device.getName());
            mPrinter.setPrinterInstance(device);
        }
    }

    public void pageSetUp(int rotation, int length) {
        sendData(LabelPrint.label_set_page(rotation, length, 0));
    }

    public void drawLine(int startX, int startY, int endX, int endY, int width, boolean reverse) {
        sendData(LabelPrint.label_put_lines(startX, startY, endX, endY, width, reverse));
    }

    /**
     * FontSize resolves the font code into the SDK's font and size pair. inverse is sent as 2 or 0
     * and overstriking as 1 or 0, so inverse=true with overstriking=false gives 2 and 0.
     */
    public void drawText(int x, int y, String data, int font, int xMutiplication, int yMutiplication,
                         boolean overstriking, boolean inverse) {
        FontSize fontSize = new FontSize();
        fontSize.getFontAndSize(font);
        sendData(LabelPrint.label_put_text(x, y, data, fontSize.getFont(), fontSize.getSize(),
                xMutiplication, yMutiplication, inverse ? 2 : 0, overstriking ? 1 : 0));
    }

    public void drawQrCode(int x, int y, String data, int inverse,
                           int qRversion, int errCorrection) {
        // An inverse of 0 selects the plain prefix B, and any other value selects VB, the same
        // rule label_put_barcode uses.
        String inverseStr = inverse == 0 ? "B" : "VB";
        // Unknown error correction levels fall back to "M"
        String errCorrectionStr = "M";
        if (errCorrection == 0)
            errCorrectionStr = "L";
        else if (errCorrection == 1)
            errCorrectionStr = "M";
        else if (errCorrection == 2)
            errCorrectionStr = "Q";
        else if (errCorrection == 3)
            errCorrectionStr = "H";

        // For example, x=10, y=20, errCorrection=2, data "abc" and inverse 0 give three lines: "B
        // QR 10 20 M 2 U 6", "QA,abc" and "ENDQR".
        String QRData = inverseStr + " QR " + x + " " + y + " M 2 U 6\r\n" +
                errCorrectionStr + "A," + data + "\r\n" + "ENDQR\r\n";

        sendData(QRData);
    }

    public void drawBarCode(int x, int y, String data, int codeType, int inverse, int barcode_length_unit, int barcodeHeight) {
        String codeTypeStr = null;
        // Codes 0 to 8 select a symbology name, and any other code leaves codeTypeStr null.
        switch (codeType) {
            case 0:
                codeTypeStr = "39";
                break;
            case 1:
                codeTypeStr = "128";
                break;
            case 2:
                codeTypeStr = "93";
                break;
            case 3:
                codeTypeStr = "CODABAR";
                break;
            case 4:
                codeTypeStr = "EAN8";
                break;
            case 5:
                codeTypeStr = "EAN13";
                break;
            case 6:
                codeTypeStr = "UPCA";
                break;
            case 7:
                codeTypeStr = "UPCE";
                break;
            case 8:
                codeTypeStr = "ITF";
                break;
        }

        // The width field is one less than the caller's unit, so a barcode_length_unit of 3 is
        // sent as 2.
        sendData(label_put_barcode(x, y, data, codeTypeStr, inverse, barcode_length_unit - 1, barcodeHeight));
    }

    public static String label_put_barcode(int x, int y, String data, String type, int inverse, int width, int height) {
        // Fields are space-separated in the order type, width, a fixed 2, height, x, y, data,
        // ending in CRLF. For example, type "128", width 2, height 50, x 0, y 0 and data "A1" give
        // "B 128 2 2 50 0 0 A1".
        return (inverse != 0 ? "VB" : "B") + " " + type + " " + width + " 2 " + height + " "
                + x + " " + y + " " + data + "\r\n";
    }

    public void print(int offset, int quantity) {
        sendData(LabelPrint.label_print(offset, quantity));
    }

    /**
     * Always reports failure, because this printer is bound only through the constructor's
     * setPrinterInstance call.
     */
    @Override
    public boolean connectPrinter(BluetoothDevice device) {
        return false;
    }

    /**
     * 打印小票时候的数据格式
     */
    @Override
    public boolean printOrder(OrderPrintInfo printInfo, String modelType) {

        // Returns false without sending anything when the base class reports the printer as
        // unavailable.
        if (!isPrinterEnable())
            return false;

        // Only the COMMON model draws content. Any other modelType skips drawing but still reaches
        // print(0, 1), so one label is printed either way.
        switch (modelType) {
            case COMMON:
                new CommonModelNew().drawModel(this, printInfo);
                break;
        }
        print(0, 1);
        return true;
    }

    /**
     * 打印字体和字形
     */
    public class FontSize {

        public int size;
        public int font;

        /**
         * Maps font codes 1 to 7 to an SDK font and size pair; for example, 5 gives font 24 and
         * size 6. Any unlisted code falls back to font 24 and size 0, the same as code 2.
         */
        public void getFontAndSize(int font) {
            switch (font) {
                case 1:
                    this.font = 55;
                    this.size = 0;
                    break;
                case 2:
                    this.font = 24;
                    this.size = 0;
                    break;
                case 3:
                    this.font = 55;
                    this.size = 3;
                    break;
                case 4:
                    this.font = 24;
                    this.size = 3;
                    break;
                case 5:
                    this.font = 24;
                    this.size = 6;
                    break;
                case 6:
                    this.font = 24;
                    this.size = 11;
                    break;
                case 7:
                    this.font = 24;
                    this.size = 22;
                    break;
                default:
                    this.font = 24;
                    this.size = 0;
                    break;
            }
        }

        public int getSize() {
            return size;
        }

        public int getFont() {
            return font;
        }
    }

    /**
     * Exposes the inherited prn field so that it can be bound to a given Bluetooth device.
     */
    public class HSPrinter extends HysoonPrinter {
        public void setPrinterInstance(BluetoothDevice device) {
            prn = new PrinterInstance(device);
        }
    }
}
