/*
 * Supplies one of four label-printer drivers behind the common ExpressPrinter interface, each
 * driving a different vendor SDK. Each driver prints an express waybill from an Order, and all but
 * SnbcPrinter also print a short task label from an Oderdetile. A single shared factory, built
 * lazily by a holder class, keeps the Context given to init for Toast messages and remembers the
 * type key last passed to getPrinter, which HysoonPrinterAdapter reads back while printing.
 * Callers are expected to call init, then getPrinter with a type key, then connect with a device
 * address, and only then printExpress; each driver keeps its own connection objects in fields
 * between those calls. Most printExpress methods place text, rules, barcodes and QR codes at fixed
 * dot coordinates and return a boolean success flag.
 */
package com.prisalin.ralvodex.common;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.print.sdk.Hysoon.HysoonPrinter;
import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.jpl.Barcode;
import com.jq.printer.jpl.JPL;
import com.jq.printer.jpl.Page;
import com.jq.printer.jpl.Text;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.IBarInstruction.ILabelEdit;
import com.snbc.sdk.barcode.enumeration.BarCodeType;
import com.snbc.sdk.barcode.enumeration.HRIPosition;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.barcode.enumeration.PaperMode;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;
import com.snbc.sdk.barcode.enumeration.QRLevel;
import com.snbc.sdk.barcode.enumeration.QRMode;
import com.snbc.sdk.barcode.enumeration.Rotation;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;
import com.snbc.sdk.exception.BarFunctionNoSupportException;
import com.prisalin.ralvodex.io.order.Oderdetile;
import com.prisalin.ralvodex.io.order.Order;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;

/**
 * 打印机适配器
 */
public class PrinterFactory extends Activity {
    /**
     * Set by every getPrinter call, before the switch, so it also holds keys that match no case;
     * HysoonPrinterAdapter compares it while printing to choose font sizes, so the value in force
     * is whichever key was requested last, not necessarily the one this driver was created with.
     */
    private String printerType;//打印机类型
    /**
     * Null until init is called; JplPrinter, SnbcPrinter and BtpPrinter pass it to Toast.makeText,
     * so init must run before any of their failure paths are reached.
     */
    private Context context;
    /**
     * Added to the y coordinate of the whole receiver block in SnbcPrinter.printExpress; with the
     * value 20 the receiver name lands at y 195 (20 + 175), so changing this one field moves that
     * block as a unit.
     */
    int yOffset = 20; //标签文字的纵向偏移

    /**
     * Private so that the only instance is the one created in InstanceHolder.
     */
    private PrinterFactory() {
    }

    /**
     * The holder class is initialised by the JVM on the first call to this method, so the shared
     * instance is created once, lazily, and without explicit locking.
     */
    public static PrinterFactory getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Stores the context used for Toast messages; calling it again replaces the context for every
     * driver created from this factory, including ones already handed out, because the inner
     * classes read the outer field.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * 获取打印机实例
     * @param taskType 打印机类型
     * @return ExpressPrinter
     */
    public ExpressPrinter getPrinter(String taskType) {
        // Stays null when the key matches no case, so callers must check the result before calling
        // connect. A null key is stored in printerType first and then throws NullPointerException
        // at the switch, as Java does for switching on a null String.
        ExpressPrinter printer = null;
        printerType = taskType;
        switch (taskType) {
            case "JLP":
                // The "JLP" key always builds the JLP351 model; the other three keys take no model
                // argument.
                printer = new JplPrinter(Printer_define.PRINTER_MODEL.JLP351);
                break;
            case "SNBC":
                printer = new SnbcPrinter();
                break;
            case "L31":
                printer = new HysoonPrinterAdapter();
                break;
            case "BTP":
                printer = new BtpPrinter();
                break;
        }
        return printer;
    }

    /**
     * Initialisation-on-demand holder: its static field is built only when getInstance first
     * touches this class.
     */
    private static class InstanceHolder {
        private static final PrinterFactory instance = new PrinterFactory();
    }

    /**
     * 杰琦打印机
     */
    public class JplPrinter implements ExpressPrinter {
        /**
         * Replaced with a fresh JQPrinter on every isPrinterEnable call, so any state held by the
         * previous instance is discarded before each print.
         */
        private JQPrinter printer = null;
        /**
         * Remembered by connect so that isPrinterEnable can reopen the same device without the
         * caller passing the address again.
         */
        private String address;

        /**
         * Creates the SDK object for the requested model; isPrinterEnable later replaces it with a
         * JLP351 instance whatever model was passed here.
         */
        public JplPrinter(Printer_define.PRINTER_MODEL mode) {
            printer = new JQPrinter(mode);
        }

        /**
         * Reopens the connection and then reads the status flags from the fresh JQPrinter. result
         * starts true and each failed check sets it false without returning early, so all checks
         * run; the printer counts as usable only when it is open, its cover is closed and it has
         * paper.
         */
        @Override
        public boolean isPrinterEnable() {
            boolean result = true;
            if (printer == null) {
                result = false;
            }

            // Closing and rebuilding before reconnecting means the isOpen, isCoverOpen and
            // isNoPaper flags read below come from this new open, not from an earlier session.
            printer.close();
            printer = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
            // Reuses the address saved by the last connect call, so connect must have been called
            // at least once before the first print.
            connect(address);

            // Set by the SDK during open; false here means the reconnect just above did not
            // succeed.
            if (!printer.isOpen) {
                result = false;
            }

            // A cover reported open makes the printer unusable for this print.
            if (printer.isCoverOpen) {
                result = false;
            }
            // Reported lack of paper also blocks printing.
            if (printer.isNoPaper) {
                result = false;
            }
            return result;
        }

        /**
         * Saves the address, closes any previous session on the current JQPrinter, then opens the
         * new address and wakes the device; nothing is returned, so callers learn whether it
         * worked only through isPrinterEnable.
         */
        @Override
        public void connect(String info) {
            // Saved before opening so that a later isPrinterEnable retries this address even if
            // this open fails.
            address = info;
            if (printer != null) {
                printer.close();
            }
            // On a failed open the method just stops; the failure shows up later as isOpen being
            // false.
            if (!printer.open(info)) {
                return;
            }

            // Sends the wake-up request after a successful open; its result does not change what
            // the method does afterwards.
            if (printer.wakeUp()) {
                return;
            }
        }

        /**
         * Prints the full waybill. After the readiness check and entry into page mode, drawing
         * steps run in order through nested else-if chains: the first checked call that returns
         * false sets re to false and skips every later step, including page.end, print and
         * exitGPL. Some calls are unchecked, so their failures do not stop the layout. When every
         * checked step succeeds, the returned value is only the result of exitGPL.
         */
        @Override
        public boolean printExpress(Order order) {
            // Stays true unless a checked step fails; the last assignment, from exitGPL, decides
            // the outcome on the full success path.
            boolean re = true;
            // Each print goes through isPrinterEnable, which reopens the connection, so every
            // waybill uses a fresh session.
            if (!isPrinterEnable()) {
                re = false;
                return re;
            }
            // Enters page mode before the JPL support check, using the same timeout argument that
            // exitGPL is given at the end of a successful print.
            printer.jpl.intoGPL(1000);
            // Without JPL support the method shows a Toast and returns false at once, without
            // calling exitGPL.
            if (!printer.getJPLsupport()) {
                Toast.makeText(context, "不支持JPL，请设置正确的打印机型号！", Toast.LENGTH_SHORT).show();
                re = false;
                return re;
            }

            // Local alias for the SDK's page-mode object; every drawing call below goes through
            // it.
            JPL jpl = printer.jpl;
            // Two formatters, each used twice: once in the header block at x 448 and again in the
            // lower stub at x 420, both stamping the current time at the moment of printing.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("");
            SimpleDateFormat dateFormat = new SimpleDateFormat("");
            // Opens a page 576 dots wide and 1295 high with no rotation; if this fails nothing
            // else is drawn and the method returns false.
            if (!jpl.page.start(0, 0, 576, 1295, Page.PAGE_ROTATE.x0)) {
                re = false;
            } else if (!jpl.text.drawOut(12, 8, "", 8, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                re = false;
            } else if (!jpl.text.drawOut(112, 8, order.getStart_site(), 8, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                re = false;
            } else if (!jpl.text.drawOut(80, 40, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                re = false;
            } else if (!jpl.text.drawOut(140, 40, order.getReceiverName(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                re = false;
            } else {
                // These two calls draw the receiver mobile row at y 60 and are not checked, so a
                // failure here does not stop the layout.
                jpl.text.drawOut(80, 60, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                jpl.text.drawOut(140, 60, order.getReceiverMobile(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                if (!jpl.text.drawOut(80, 80, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    re = false;
                } else {
                    //地址分两行显示
                    jpl.text.drawOut(160, 80, order.getReceiver_sendAddress(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                    // Continuation of the receiver address one row below (y 100), starting further
                    // left at x 78 than the first part at x 160.
                    jpl.text.drawOut(78, 100, order.getReceiver_recOfAddress(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                    // Field at the top right (x 448, y 8); the date stamps are placed under it at
                    // y 28 and 48.
                    if (!jpl.text.drawOut(448, 8, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                        re = false;
                    } else {
                        // Horizontal rules at y 192, 448, 512, 775 and 1173 split the page into
                        // the header, routing, signing, middle-stub and bottom-stub sections; the
                        // rules at 448 and 512 stop at x 440 so they do not cross the right
                        // column.
                        jpl.graphic.line(6, 192, 576, 192, 1);
                        jpl.graphic.line(6, 448, 440, 448, 1);
                        jpl.graphic.line(6, 512, 440, 512, 1);
                        jpl.graphic.line(6, 775, 576, 775, 1);
                        jpl.graphic.line(6, 1173, 576, 1173, 1);

                        // Vertical rule at x 440 from y 192 to 670 separates the right-hand column
                        // that holds the rotated mail-number barcode.
                        jpl.graphic.line(440, 192, 440, 670, 1);
                        // Two bold size-24 fields at y 28 and 58 on the left of the header.
                        if (!jpl.text.drawOut(12, 28, "", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                            re = false;
                        } else if (!jpl.text.drawOut(12, 58, "", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                            re = false;
                        } else {
                            // Package selection, bold size 24, at y 160, just above the first
                            // horizontal rule at 192; this call is not checked.
                            jpl.text.drawOut(6, 160, order.getSelectpack(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                            // Weight and the field after it share y 8 near the right edge (x 310
                            // and 380), and the order type sits under them at y 33.
                            if (!jpl.text.drawOut(310, 8, order.getWeight(), 20, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                re = false;
                            } else if (!jpl.text.drawOut(380, 8, "", 20, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                re = false;
                            } else {
                                jpl.text.drawOut(328, 33, order.getOrdertype(), 20, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                // Current time rendered by the two formatters at y 28 and y 48
                                // under the top-right field.
                                jpl.text.drawOut(448, 28, sDateFormat.format(System.currentTimeMillis()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                jpl.text.drawOut(448, 48, dateFormat.format(System.currentTimeMillis()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                // Mail-number row inside the band between the rules at 448 and 512
                                // (y 470), label at x 24 and value at x 150.
                                jpl.text.drawOut(24, 470, "", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                jpl.text.drawOut(150, 470, order.getMailno(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                // QR code of the mail number at (16, 228) with low error
                                // correction and a 4x module size; a failure here skips everything
                                // after it, including the print.
                                if (!jpl.barcode.QRCode(16, 228, 0, Barcode.QRCODE_ECC.LEVEL_L, Barcode.BAR_UNIT.x4, JPL.ROTATE.x0, order.getMailno())) {
                                    re = false;
                                } else {
                                    // Centre-aligned overload of drawOut; num_now and, on the next
                                    // line, start_address are drawn bold at size 56, the largest
                                    // text on the label, and neither call is checked.
                                    jpl.text.drawOut(Printer_define.ALIGN.CENTER, 0, 600, 228, order.getNum_now(), 56, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                    jpl.text.drawOut(Printer_define.ALIGN.CENTER, 0, 16, 358, order.getStart_address(), 56, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                    // Code 128 barcode of barcodenum, followed by its digits as
                                    // centred text on the next line so the value stays readable.
                                    if (!jpl.barcode.code128(Printer_define.ALIGN.CENTER, 0, 820, 118, 48, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, order.getBarcodenum())) {
                                        re = false;
                                    } else {
                                        jpl.text.drawOut(Printer_define.ALIGN.CENTER, 0, 820, 165, order.getBarcodenum(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                        // Second Code 128 of the mail number, with the number
                                        // itself drawn as text just after it.
                                        if (!jpl.barcode.code128(Printer_define.ALIGN.CENTER, 20, 10, 720, 50, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, order.getMailno())) {
                                            re = false;
                                        } else {
                                            jpl.text.drawOut(Printer_define.ALIGN.CENTER, 0, 900, 730, order.getMailno(), 28, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                            // Third mail-number barcode, rotated 90 degrees so it
                                            // runs vertically.
                                            if (!jpl.barcode.code128(Printer_define.ALIGN.CENTER, 0, 1320, 320, 70, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_90, order.getMailno())) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(32, 600, "收件人/代签人:", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(32, 634, "签收时间:     年   月   日", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(6, 790, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(80, 790, order.getSenderName(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(12, 815, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(92, 815, order.getSenderMobile(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(6, 835, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(86, 835, order.getSender_sendAddress(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(6, 855, order.getSender_recOfAddress(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(12, 875, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(92, 875, order.getReceiverName(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(6, 895, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(86, 895, order.getReceiverMobile(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(12, 915, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(92, 915, order.getReceiver_sendAddress(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(12, 935, order.getReceiver_recOfAddress(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(6, 990, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(80, 990, order.getSenderName(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(12, 1010, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(92, 1010, order.getSenderMobile(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(6, 1030, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(86, 1030, order.getSender_sendAddress(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(6, 1050, order.getSender_recOfAddress(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(12, 1070, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(92, 1070, order.getReceiverName(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(6, 1090, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(86, 1090, order.getReceiverMobile(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(12, 1110, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(92, 1110, order.getReceiver_sendAddress(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(12, 1130, order.getReceiver_recOfAddress(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(430, 1050, order.getWeight(), 20, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(490, 1050, "", 20, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else if (!jpl.text.drawOut(448, 1080, order.getOrdertype(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                re = false;
                                            } else {
                                                // Same current-time stamps as the header, repeated
                                                // in the bottom stub and not checked.
                                                jpl.text.drawOut(420, 1110, sDateFormat.format(System.currentTimeMillis()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                                jpl.text.drawOut(420, 1130, dateFormat.format(System.currentTimeMillis()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                                if (!jpl.text.drawOut(3, 1150, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                    re = false;
                                                } else {
                                                    // Mail number in the bottom stub at size 24; this
                                                    // call is not checked.
                                                    jpl.text.drawOut(140, 1150, order.getMailno(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                                                    // Footer row at y 1181, just below the rule at 1173,
                                                    // made of five fixed text pieces.
                                                    if (!jpl.text.drawOut(6, 1181, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                        re = false;
                                                    } else if (!jpl.text.drawOut(100, 1181, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                        re = false;
                                                    } else if (!jpl.text.drawOut(300, 1181, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                        re = false;
                                                    } else if (!jpl.text.drawOut(400, 1181, "95546", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                        re = false;
                                                    } else if (!jpl.text.drawOut(450, 1181, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                                                        re = false;
                                                    } else {

                                                        // Closes the page, prints it, feeds back by 48,
                                                        // moves to the start of the next label and leaves
                                                        // page mode; only exitGPL's result is kept, so a
                                                        // failed print call with a successful exit still
                                                        // returns true.
                                                        jpl.page.end();
                                                        jpl.page.print();
                                                        jpl.feedBack(48);
                                                        jpl.feedNextLabelBegin();
                                                        re = printer.jpl.exitGPL(1000);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // False whenever readiness, page setup or any checked drawing step failed.
            return re;
        }

        /**
         * Prints the short task label: a QR code of the task name with the waybill number under
         * it. It uses nested else branches instead of early returns, but the flow is the same as
         * the Order variant: readiness check, page mode, JPL support check, drawing, then page
         * end, print, feed, and exitGPL decides the result.
         */
        @Override
        public boolean printExpress(Oderdetile order) {
            boolean re = true;
            if (!isPrinterEnable()) {
                re = false;
            } else {
                printer.jpl.intoGPL(1000);
                if (!printer.getJPLsupport()) {
                    Toast.makeText(context, "不支持JPL，请设置正确的打印机型号！", Toast.LENGTH_SHORT).show();
                    // Unlike the Order variant, this does not return here; re stays false and the
                    // method drops through to the final return without calling exitGPL.
                    re = false;
                } else {

                    JPL jpl = printer.jpl;
                    // Page 576 by 1300 dots, slightly taller than the 1295 used for the waybill.
                    if (!jpl.page.start(0, 0, 576, 1300, Page.PAGE_ROTATE.x0)) {
                        re = false;
                    } else if (!jpl.barcode.QRCode(35, 230, 0, Barcode.QRCODE_ECC.LEVEL_L, Barcode.BAR_UNIT.x4, JPL.ROTATE.x0, order.getTaskname())) {
                        re = false;
                    } else if (!jpl.text.drawOut(35, 500, "", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                        re = false;
                    } else if (!jpl.text.drawOut(150, 500, order.getYundannumber(), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                        re = false;
                    } else {

                        jpl.page.end();
                        jpl.page.print();
                        jpl.feedBack(48);
                        jpl.feedNextLabelBegin();
                        // As in the Order variant, success on this path is decided only by
                        // exitGPL.
                        re = printer.jpl.exitGPL(1000);
                    }
                }
            }
            return re;
        }
    }

    /**
     * Driver for HysoonPrinter. It builds a page in memory with pageSetup and draw calls, then
     * sends it with print. Unlike the other drivers, it never checks printer status and never
     * reports a failure to the caller.
     */
    public class HysoonPrinterAdapter implements ExpressPrinter {
        /**
         * Null until connect runs; calling printExpress earlier throws NullPointerException at the
         * first draw call.
         */
        HysoonPrinter printer = null;

        /**
         * Always reports ready without contacting the device.
         */
        @Override
        public boolean isPrinterEnable() {
            return true;
        }

        /**
         * Makes a new HysoonPrinter on every call, dropping the previous one; the connect result
         * is only logged, because the interface method returns nothing.
         */
        @Override
        public void connect(String info) {
            printer = new HysoonPrinter();
            boolean boolconnect = printer.connect(info);
            Log.i("--", "--- boolean printExpress(Order order)0:boolconnect:" + boolconnect);
        }

        /**
         * Draws the waybill in the same section layout as JplPrinter on a 576 by 1256 page, then
         * prints one copy. re is never changed, so the method returns true whenever no exception
         * is thrown.
         */
        @Override
        public boolean printExpress(Order order) {
            boolean re = true;
            // 文字 2D码 打印
            printer.pageSetup(576, 1256);
            // Horizontal rules at y 192, 448, 512, 785 and 1162, plus a vertical rule at x 440
            // from 192 to 670; this is the same grid as JplPrinter except that the lower two rules
            // sit at 785 and 1162.
            printer.drawLine(1, 4, 192, 576, 192, true);
            printer.drawLine(1, 4, 448, 440, 448, true);
            printer.drawLine(1, 4, 512, 440, 512, true);
            printer.drawLine(1, 4, 785, 576, 785, true);
            printer.drawLine(1, 4, 1162, 576, 1162, true);

            printer.drawLine(1, 440, 192, 440, 670, true);

            SimpleDateFormat sDateFormat = new SimpleDateFormat("");
            SimpleDateFormat dateFormat = new SimpleDateFormat("");

            // In drawText the fourth argument varies from field to field: 1 for most body text, 2
            // for headline fields such as weight, order type and package selection, and larger
            // values for the routing fields further down.
            printer.drawText(24, 8, "", 1, 0, 0, false, false);
            printer.drawText(112, 8, order.getStart_site(), 1, 0, 0, false, false);
            printer.drawText(24, 33, "", 2, 0, 0, false, false);
            printer.drawText(24, 68, "", 2, 0, 0, false, false);
            printer.drawText(24, 68, "", 2, 0, 0, false, false);
            printer.drawText(80, 40, "", 1, 0, 0, false, false);
            printer.drawText(160, 40, order.getReceiverName(), 1, 0, 0, false, false);
            printer.drawText(80, 60, "", 1, 0, 0, false, false);
            // Receiver mobile is printed in the header here and again in the middle and bottom
            // stubs.
            String mobile = order.getReceiverMobile();

            printer.drawText(140, 60, mobile, 1, 0, 0, false, false);
            printer.drawText(80, 80, "", 1, 0, 0, false, false);
            // String concatenation turns a null part into the text "null" instead of failing, so a
            // missing address part prints literally.
            String receiveAddress = order.getReceiver_sendAddress() + order.getReceiver_recOfAddress();
            Log.i("--", "---浩顺打印：String receiveAddress" + receiveAddress);
            // Wraps at 25 characters. For a 40-character address, characters 0 to 24 go at (80,
            // 80) and the remaining 15 at (160, 95); an address of 25 characters or fewer is
            // printed whole at (160, 80).
            int strLengthRe = receiveAddress.length();
            if (strLengthRe > 25) {
                printer.drawText(80, 80, receiveAddress.substring(0, 25), 1, 0, 0, false, false);
                printer.drawText(160, 95, receiveAddress.substring(25, strLengthRe), 1, 0, 0, false, false);
            } else {
                printer.drawText(160, 80, receiveAddress, 1, 0, 0, false, false);
            }

            // Right-hand header fields: the weight at (320, 8), the field after it at (375, 8) and
            // the order type at (342, 38), all in the larger size 2.
            printer.drawText(448, 8, "", 1, 0, 0, false, false);
            printer.drawText(320, 8, order.getWeight(), 2, 0, 0, false, false);
            printer.drawText(375, 8, "", 2, 0, 0, false, false);
            printer.drawText(342, 38, order.getOrdertype(), 2, 0, 0, false, false);

            // Current time from the two formatters at y 32 and 53, under the top-right field.
            printer.drawText(440, 32, sDateFormat.format(System.currentTimeMillis()), 1, 0, 0, false, false);
            printer.drawText(440, 53, dateFormat.format(System.currentTimeMillis()), 1, 0, 0, false, false);
            printer.drawText(20, 160, order.getSelectpack(), 2, 0, 0, false, false);
            // Code 128 of barcodenum at (300, 115), with its digits printed separately below at
            // (365, 160).
            printer.drawBarCode(300, 115, order.getBarcodenum(), 0, 0, 2, 40);
            printer.drawText(365, 160, order.getBarcodenum(), 2, 0, 0, false, false);

            printer.drawText(16, 470, "", 2, 0, 0, false, false);
            printer.drawText(120, 470, order.getMailno(), 2, 0, 0, false, false);
            // QR code of the mail number at (35, 210); num_now is then placed to its right at x
            // 250.
            printer.drawQrCode(35, 210, order.getMailno(), 0, 5, 5);
            // Chooses the size for num_now by comparing printerType, the key last given to
            // getPrinter; if none of the branches matches, num_now is not drawn at all.
            if (printerType.equals("")) {
                printer.drawText(250, 210, order.getNum_now(), 4, 0, 0, false, false);
            } else if (printerType.equals("")) {
                printer.drawText(250, 210, order.getNum_now(), 3, 0, 0, false, false);

            } else if (printerType.equals("")) {
                printer.drawText(250, 210, order.getNum_now(), 6, 0, 0, false, false);

            }
            // The same printerType comparison picks the size and row (y 380 or 370) for
            // start_address; if nothing matches, that field is also left out.
            if (printerType.equals("")) {

                printer.drawText(35, 380, order.getStart_address(), 4, 0, 0, false, false);
            } else if (printerType.equals("")) {

                printer.drawText(35, 370, order.getStart_address(), 3, 0, 0, false, false);

            } else if (printerType.equals("")) {
                printer.drawText(35, 370, order.getStart_address(), 6, 0, 0, false, false);

            }
            printer.drawBarCode(475, 650, order.getMailno(), 0, 1, 3, 60);

            // Signing fields, with the signature and date left blank for hand-writing.
            printer.drawText(30, 580, "收件人/代签人: ", 1, 0, 0, false, false);
            printer.drawText(30, 620, "签收日期:     年   月   日", 1, 0, 0, false, false);
            // Mail-number barcode across the band above the rule at 785.
            printer.drawBarCode(25, 715, order.getMailno(), 0, 0, 3, 50);
            // Middle stub: each label/value pair is a separate call, sender rows from y 790 and
            // receiver rows from 865; the sender address parts are joined with a space.
            printer.drawText(2, 790, "", 1, 0, 0, false, false);
            printer.drawText(100, 790, order.getSenderName(), 1, 0, 0, false, false);
            printer.drawText(12, 815, "", 1, 0, 0, false, false);
            printer.drawText(80, 815, order.getSenderMobile(), 1, 0, 0, false, false);
            printer.drawText(2, 840, "", 1, 0, 0, false, false);
            printer.drawText(100, 840, order.getSender_sendAddress() + " " + order.getSender_recOfAddress(), 1, 0, 0, false, false);
            printer.drawText(12, 865, "", 1, 0, 0, false, false);
            printer.drawText(100, 865, order.getReceiverName(), 1, 0, 0, false, false);
            printer.drawText(2, 890, "", 1, 0, 0, false, false);
            printer.drawText(80, 890, order.getReceiverMobile(), 1, 0, 0, false, false);
            printer.drawText(12, 915, "", 1, 0, 0, false, false);

            // Middle-stub receiver address uses the same 25-character split as the header, with
            // both lines at x 100 and the second one at y 930.
            if (strLengthRe > 25) {
                printer.drawText(100, 915, receiveAddress.substring(0, 25), 1, 0, 0, false, false);
                printer.drawText(100, 930, receiveAddress.substring(25, strLengthRe), 1, 0, 0, false, false);
            } else {
                printer.drawText(100, 915, receiveAddress, 1, 0, 0, false, false);
            }
            // Bottom stub repeats sender and receiver from y 1000 to 1125 without wrapping, so
            // long addresses run on as a single line.
            printer.drawText(2, 1000, "", 1, 0, 0, false, false);
            printer.drawText(80, 1000, order.getSenderName(), 1, 0, 0, false, false);
            printer.drawText(12, 1025, "", 1, 0, 0, false, false);
            printer.drawText(80, 1025, order.getSenderMobile(), 1, 0, 0, false, false);
            printer.drawText(2, 1050, "", 1, 0, 0, false, false);
            printer.drawText(80, 1050, order.getSender_sendAddress() + " " + order.getSender_recOfAddress(), 1, 0, 0, false, false);
            printer.drawText(12, 1075, "", 1, 0, 0, false, false);
            printer.drawText(80, 1075, order.getReceiverName(), 1, 0, 0, false, false);
            printer.drawText(2, 1100, "", 1, 0, 0, false, false);
            printer.drawText(80, 1100, order.getReceiverMobile(), 1, 0, 0, false, false);
            printer.drawText(12, 1125, "", 1, 0, 0, false, false);
            printer.drawText(80, 1125, order.getReceiver_sendAddress() + " " + order.getReceiver_recOfAddress(), 1, 0, 0, false, false);
            // Weight and order type in the bottom stub's right column, in size 2.
            printer.drawText(440, 1040, order.getWeight(), 2, 0, 0, false, false);
            printer.drawText(492, 1040, "", 2, 0, 0, false, false);
            printer.drawText(440, 1070, order.getOrdertype(), 2, 0, 0, false, false);

            // Current time again, offset slightly (x 450 and 460) from the header stamps.
            printer.drawText(450, 1095, sDateFormat.format(System.currentTimeMillis()), 1, 0, 0, false, false);
            printer.drawText(460, 1110, dateFormat.format(System.currentTimeMillis()), 1, 0, 0, false, false);

            // Mail number and the fixed footer row at y 1145 and 1170, between the rule at 1162
            // and the bottom of the page.
            printer.drawText(12, 1145, "", 1, 0, 0, false, false);
            printer.drawText(100, 1145, order.getMailno(), 1, 0, 0, false, false);
            printer.drawText(6, 1170, "", 1, 0, 0, false, false);
            printer.drawText(90, 1170, "", 1, 0, 0, false, false);
            printer.drawText(300, 1170, "", 1, 0, 0, false, false);
            printer.drawText(380, 1170, "95546", 1, 0, 0, false, false);
            printer.drawText(450, 1170, "", 1, 0, 0, false, false);
            Log.i("--", "---最底部文字:官方网址1");

            // Sends the page built since pageSetup to the device; the log lines before and after
            // show whether this call returned.
            printer.print(0, 1);
            Log.i("--", "---最底部文字:官方网址2");

            return re;
        }

        /**
         * Short task label on the same 576 by 1256 page: a QR code of the task name at (35, 210)
         * and the waybill number at (150, 500); like the Order variant it always returns true
         * unless an exception escapes.
         */
        @Override
        public boolean printExpress(Oderdetile order) {
            boolean re = true;
            // 文字 2D码 打印
            printer.pageSetup(576, 1256);
            printer.drawQrCode(35, 210, order.getTaskname(), 0, 5, 5);
            printer.drawText(35, 500, "", 2, 0, 0, false, false);
            printer.drawText(150, 500, order.getYundannumber(), 2, 0, 0, false, false);
            printer.print(0, 1);
            return re;
        }
    }

    /**
     * Driver for BarPrinter over Bluetooth. connect builds the BluetoothConnect and wraps it in a
     * BarPrinter; the status check talks to the raw connection directly; printing configures the
     * label, draws through ILabelEdit and submits through labelControl. Text is made bold by
     * drawing it twice, one dot apart.
     */
    public class SnbcPrinter implements ExpressPrinter {
        /**
         * Raw Bluetooth link, used for the status query and for the bytes written at the start of
         * printExpress.
         */
        private BluetoothConnect connection = null;
        /**
         * Built from connection by the SDK builder; stays null, or keeps an earlier value, if
         * connect throws before the build finishes.
         */
        private BarPrinter barPrinter = null;

        /**
         * Sends the command bytes in cmd, reads up to 64 bytes of reply and tests two bit
         * patterns. Example: if buf[2] is 0x0E, then 0x0E & 0x0C equals 0x0C, so status becomes 1
         * and the result is false; if buf[2] is 0x04, the test fails and only bit 0x20 of buf[0]
         * can still block. The result is true only when neither pattern is present.
         */
        @Override
        public boolean isPrinterEnable() {
            boolean flag = false;

            // Without a connection it shows a Toast and reports not ready.
            if (connection == null) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    int status = 0;
                    byte buf[] = new byte[64];

                    byte cmd[] = {};

                    try {
                        connection.write(cmd);
                        connection.read(buf);
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                        return flag;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return flag;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return flag;
                    }
                    if ((buf[2] & 0x0C) == 0x0C) {
                        status = 1;
                    }
                    // A set 0x20 bit in the first byte overrides status 1 with status 2; both
                    // values block printing.
                    if ((buf[0] & 0x20) == 0x20) {
                        status = 2;
                    }
                    if ((status != 1) && (status != 2)) {
                        flag = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return flag;
        }

        /**
         * Opens the Bluetooth link through the default adapter, sets UTF-8 decoding, connects,
         * then builds the BarPrinter from that link. Only IOException is caught, so other
         * exceptions reach the caller; on an IOException connection keeps the new object while
         * barPrinter keeps its previous value.
         */
        @Override
        public void connect(String info) {
            try {
                connection = new BluetoothConnect(BluetoothAdapter.getDefaultAdapter(), info);
                connection.DecodeType("UTF-8");
                connection.connect();
                BarPrinter.BarPrinterBuilder barbuild = new BarPrinter.BarPrinterBuilder();
                barbuild.buildDeviceConnenct(connection);
                barbuild.buildInstruction(InstructionType.valueOf(""));
                barPrinter = barbuild.getBarPrinter();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Prints the waybill on a 1000 by 1624 label. The steps are: write a fixed UTF-8 byte
         * sequence to the link, set direction and non-continuous paper, draw the border and double
         * rules, lay out the text, barcodes and QR code, then submit one copy. Any exception
         * inside the main block, including a NullPointerException from a null order field, returns
         * false; otherwise the method returns true once print has been called.
         */
        @Override
        public boolean printExpress(Order order) {
            // Starts empty so that, if encoding fails, an empty array is written instead of null.
            byte buf[] = new byte[0];
            try {
                buf = "".getBytes("UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // Failures of this first write are only printed; the method goes on to build the label
            // anyway.
            try {
                connection.write(buf);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                // An empty sender mobile falls back to the landline number; a null mobile throws
                // here, is caught at the end of the method and makes it return false.
                String senderPhone = order.getSenderMobile().length() > 0 ? order.getSenderMobile() : order.getSenderPhone();
                // Landline and mobile joined by three spaces. Appending "" to the other fields
                // turns a null into the text "null" instead of throwing.
                String receiverPhone = order.getReceiverPhone() + "   " + order.getReceiverMobile();
                String warehousename = order.getStart_site() + "";
                String selectpack = order.getSelectpack();
                String mailno = order.getMailno();
                String orderWeight = order.getWeight() + "";
                String receiverName = order.getReceiverName() + "";
                String receiverPhone1 = "收件人电话：" + receiverPhone;
                String receiveraddress = order.getReceiver_recOfAddress();

                String sendername = order.getSenderName() + "";
                String senderPhone1 = "寄件人电话：" + senderPhone;
                String senderaddress = "寄件人地址：" + order.getSender_sendAddress();

                SimpleDateFormat sDateFormat = new SimpleDateFormat("");
                SimpleDateFormat dateFormat = new SimpleDateFormat("");
                // Direction and paper mode are set on the configuration object before the editor
                // is fetched.
                barPrinter.labelConfig().setPrintDirection(PrinterDirection.Normal);
                barPrinter.labelConfig().setPaperMode(PaperMode.NotContinue);
                ILabelEdit label = barPrinter.labelEdit();
                // Label 1000 by 1624 dots with a one-unit border around the whole label; the
                // codepage is selected before any text is drawn.
                label.setColumn(1, 0);
                label.setLabelSize(1000, 1624);
                label.printRectangle(4, 0, 1000, 1624, 1);
                label.selectPrinterCodepage(26);

                // Each rule is drawn as two lines one dot apart (380 and 381, and so on), so it
                // prints as one heavier line; the pairs at 380, 550, 650, 690, 850, 1305 and 1588
                // mark the section boundaries.
                label.printLine(4, 380, 996, 380, 2);
                label.printLine(4, 381, 996, 381, 2);

                label.printLine(4, 550, 996, 550, 2);
                label.printLine(4, 551, 996, 551, 2);

                label.printLine(4, 650, 996, 650, 2);
                label.printLine(4, 651, 996, 651, 2);

                label.printLine(4, 690, 996, 690, 2);
                label.printLine(4, 691, 996, 691, 2);

                label.printLine(4, 850, 996, 850, 2);
                label.printLine(4, 851, 996, 851, 2);

                label.printLine(4, 1305, 996, 1305, 2);
                label.printLine(4, 1306, 996, 1306, 2);

                label.printLine(4, 1588, 996, 1588, 2);
                label.printLine(4, 1589, 996, 1589, 2);

                // Vertical divider at x 460 in the bottom stub, from 1306 to 1588, separating the
                // address text from the cus_area2 field on the right.
                label.printLine(460, 1306, 460, 1588, 3);

                // Writes the same byte sequence again after the rules are drawn and before the
                // first text.
                connection.write(buf);
                // Sender header block: warehouse or start site, sender name and sender phone at y
                // 35, 60 and 85.
                label.printText(30, 35, "SIMSUN.FNT", warehousename, Rotation.Rotation0, 0, 0, 0);
                label.printText(30, 60, "SIMSUN.FNT", sendername, Rotation.Rotation0, 0, 0, 0);
                label.printText(30, 85, "SIMSUN.FNT", senderPhone1, Rotation.Rotation0, 0, 0, 0);

                // Drawing the same text again one dot right and one dot down makes it print bold;
                // the same trick is used for every doubled call below.
                label.printText(410, 50, "SIMSUN.FNT", orderWeight, Rotation.Rotation0, 0, 0, 0);
                label.printText(411, 51, "SIMSUN.FNT", orderWeight, Rotation.Rotation0, 0, 0, 0);

                // Converts the numeric order type into display text through OrderTypeUtil rather
                // than using the order's own text field as the other drivers do.
                String ordertype = OrderTypeUtil.getOrderType(order.getOrder_type());
                label.printText(410, 80, "SIMSUN.FNT", ordertype, Rotation.Rotation0, 0, 0, 0);
                label.printText(411, 81, "SIMSUN.FNT", ordertype, Rotation.Rotation0, 0, 0, 0);

                // Uses the time stored on the order rather than the current clock, unlike the
                // other drivers.
                label.printText(510, 65, "SIMSUN.FNT", order.getTime(), Rotation.Rotation0, 0, 0, 0);
                label.printText(510, 40, "SIMSUN.FNT", "", Rotation.Rotation0, 0, 0, 0);
                String company = order.getSender_company();
                // A null company, the literal text "null" or an empty string is replaced before
                // printing, so the text "null" never appears in this field.
                if (company == null || company.equals("null") || company.equals("")) {
                    company = "";
                }
                label.printText(30, 110, "SIMSUN.FNT", "" + company, Rotation.Rotation0, 0, 0, 0);
                String senderRecOfAddress = order.getSender_recOfAddress();
                // Wraps at 28 characters. A 40-character address prints characters 0 to 27 at y
                // 135 and the remaining 12 at y 158; a null address throws and ends the method
                // with false.
                int strsender_recOfAddressLength = senderRecOfAddress.length();
                if (strsender_recOfAddressLength > 28) {
                    label.printText(30, 135, "SIMSUN.FNT", "" + senderRecOfAddress.substring(0, 28), Rotation.Rotation0, 0, 0, 0);

                    label.printText(30, 135 + 23, "SIMSUN.FNT", senderRecOfAddress.substring(28, strsender_recOfAddressLength), Rotation.Rotation0, 0, 0, 0);
                } else {
                    label.printText(30, 135, "SIMSUN.FNT", "" + senderRecOfAddress, Rotation.Rotation0, 0, 0, 0);
                }
                // Receiver labels drawn at rows 174 and 175 (and 204 and 205) with yOffset 20,
                // giving the same one-dot bold effect vertically.
                label.printText(30, yOffset + 175, "SIMSUN.FNT", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(30, yOffset + 174, "SIMSUN.FNT", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(30, yOffset + 205, "SIMSUN.FNT", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(30, yOffset + 204, "SIMSUN.FNT", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(100, yOffset + 175, "SIMSUN.FNT", receiverName, Rotation.Rotation0, 0, 0, 0);
                label.printText(101, yOffset + 175, "SIMSUN.FNT", receiverName, Rotation.Rotation0, 0, 0, 0);
                label.printText(100, yOffset + 200, "SIMSUN.FNT", receiverPhone1, Rotation.Rotation0, 0, 0, 0);
                label.printText(101, yOffset + 200, "SIMSUN.FNT", receiverPhone1, Rotation.Rotation0, 0, 0, 0);
                // Concatenating the two parts turns a null part into "null"; the length computed
                // below decides how many lines are used here and in the stub.
                String receiveAddress = order.getReceiver_sendAddress() + order.getReceiver_recOfAddress();
                Log.i("--", "--- pc打印机 String receiveAddress:" + receiveAddress);
                int strLengthRe = receiveAddress.length();
                // Up to 26 characters fit on one line; 27 to 51 use two lines (26 and the rest);
                // more than 51 use three (26, 25 and the rest). With yOffset 20, a 60-character
                // address prints at y 245, 271 and 297, and continuation lines start with 11
                // spaces so they line up under the first line.
                if (strLengthRe > 26 && strLengthRe <= 51) {
                    label.printText(100, yOffset + 250 - 25, "SIMSUN.FNT", "" + receiveAddress.substring(0, 26), Rotation.Rotation0, 0, 0, 0);
                    label.printText(101, yOffset + 250 - 25, "SIMSUN.FNT", ""
                            + receiveAddress.substring(0, 26), Rotation.Rotation0, 0, 0, 0);
                    label.printText(100, yOffset + 276 - 25, "SIMSUN.FNT", "           "
                            + receiveAddress.substring(26, strLengthRe), Rotation.Rotation0, 0, 0, 0);
                    label.printText(101, yOffset + 276 - 25, "SIMSUN.FNT", "           "
                            + receiveAddress.substring(26, strLengthRe), Rotation.Rotation0, 0, 0, 0);
                } else if (strLengthRe > 51) {
                    label.printText(100, yOffset + 250 - 25, "SIMSUN.FNT", "" + receiveAddress.substring(0, 26), Rotation.Rotation0, 0, 0, 0);
                    label.printText(101, yOffset + 250 - 25, "SIMSUN.FNT", "" + receiveAddress.substring(0, 26), Rotation.Rotation0, 0, 0, 0);
                    label.printText(100, yOffset + 276 - 25, "SIMSUN.FNT", "           " + receiveAddress.substring(26, 51), Rotation.Rotation0, 0, 0, 0);
                    label.printText(101, yOffset + 276 - 25, "SIMSUN.FNT", "           " + receiveAddress.substring(26, 51), Rotation.Rotation0, 0, 0, 0);
                    label.printText(100, yOffset + 302 - 25, "SIMSUN.FNT", "           " + receiveAddress.substring(51, strLengthRe), Rotation.Rotation0, 0, 0, 0);
                    label.printText(101, yOffset + 302 - 25, "SIMSUN.FNT", "           " + receiveAddress.substring(51, strLengthRe), Rotation.Rotation0, 0, 0, 0);
                } else {
                    label.printText(100, yOffset + 250 - 25, "SIMSUN.FNT", "" + receiveAddress, Rotation.Rotation0, 0, 0, 0);
                    label.printText(101, yOffset + 250 - 25, "SIMSUN.FNT", "" + receiveAddress, Rotation.Rotation0, 0, 0, 0);
                }
                // Package selection in a large size (40 by 40) at y 340 with yOffset 20, doubled
                // one dot right and down.
                label.printText(30, yOffset + 300 + 30 - 10, "SIMSUN.FNT", selectpack, Rotation.Rotation0, 40, 40, 0);
                label.printText(31, yOffset + 301 + 30 - 10, "SIMSUN.FNT", selectpack, Rotation.Rotation0, 40, 40, 0);

                // Code 128 of barcodenum with no human-readable text from the SDK; the digits are
                // printed separately at (620, 360).
                label.printBarcode1D(570, 315, BarCodeType.Code128, Rotation.Rotation0, order.getBarcodenum().getBytes(""), 35, HRIPosition.None, 2, 5);

                label.printText(620, 360, "SIMSUN.FNT", order.getBarcodenum(), Rotation.Rotation0, 20, 20, 20);
                // Routing fields in size 80 on one row at y 440: start address at x 30, num_now at
                // 400 and the lattice mouth number at 600.
                label.printText(30, 440, "SIMSUN.FNT", order.getStart_address(), Rotation.Rotation0, 80, 80, 80);
                label.printText(400, 440, "SIMSUN.FNT", order.getNum_now(), Rotation.Rotation0, 80, 80, 80);
                Log.i("--", order.getLattice_mouth_no() + "");
                label.printText(600, 440, "SIMSUN.FNT", order.getLattice_mouth_no(), Rotation.Rotation0, 80, 80, 80);

                // Mail number as bold text at y 665, under its 80-dot-high Code 128 barcode placed
                // at (200, 560).
                label.printText(30, 665, "SIMSUN.FNT", mailno + "", Rotation.Rotation0, 40, 30, 0);
                label.printText(29, 664, "SIMSUN.FNT", mailno + "", Rotation.Rotation0, 40, 30, 0);
                label.printBarcode1D(200, 560, BarCodeType.Code128, Rotation.Rotation0, order.getMailno().getBytes(""), 80, HRIPosition.None, 2, 5);

                // Signing fields in size 40 by 30, left blank for hand-writing.
                label.printText(30, 730, "SIMSUN.FNT", "收件人/代签人:", Rotation.Rotation0, 40, 30, 0);
                label.printText(30, 800, "SIMSUN.FNT", "签收日期:     年   月   日", Rotation.Rotation0, 40, 30, 0);

                // QR code at (660, 730) with high error correction; three spaces are put in front
                // of the mail number before encoding.
                label.printBarcodeQR(660, 730, Rotation.Rotation0, "   " + order.getMailno(), QRLevel.QR_LEVEL_H.getLevel(), 5, QRMode.QR_MODE_ENHANCED.getMode());
                label.printText(30, 865, "SIMSUN.FNT", order.getCus_area1(), Rotation.Rotation0, 0, 0, 0);

                // Boxed field at (580, 1130), 210 by 60 with border width 5, with its text placed
                // inside at (585, 1145).
                label.printRectangle(580, 1130, 210, 60, 5);
                label.printText(585, 1145, "SIMSUN.FNT", "", Rotation.Rotation0, 40, 30, 0);
                // Stub mail number, bold, at y 1275, with its barcode at (230, 1260).
                label.printText(30, 1275, "SIMSUN.FNT", mailno, Rotation.Rotation0, 0, 0, 0);
                label.printText(31, 1276, "SIMSUN.FNT", mailno, Rotation.Rotation0, 0, 0, 0);
                label.printBarcode1D(230, 1260, BarCodeType.Code128, Rotation.Rotation0, order.getMailno().getBytes(""), 40, HRIPosition.None, 2, 5);

                // Bottom-stub sender name and phone at y 1315 and 1340, left of the divider at x
                // 460.
                label.printText(30, 1315, "SIMSUN.FNT", sendername, Rotation.Rotation0, 0, 0, 0);
                label.printText(30, 1315 + 25, "SIMSUN.FNT", senderPhone1, Rotation.Rotation0, 0, 0, 0);

                String senderAddress = order.getSender_recOfAddress();
                // Narrow column: up to 12 characters use one line; 13 to 30 use two lines (12 and
                // the rest); more than 30 use three (12, 18 and the rest). A 35-character address
                // prints at y 1365, 1388 and 1413.
                int strLength = senderAddress.length();
                if (strLength > 12 && strLength <= 30) {
                    label.printText(30, 1365, "SIMSUN.FNT", "" + senderAddress.substring(0, 12), Rotation.Rotation0, 0, 0, 0);
                    label.printText(30, 1365 + 23, "SIMSUN.FNT", senderAddress.substring(12, strLength), Rotation.Rotation0, 0, 0, 0);
                } else if (strLength > 30) {
                    label.printText(30, 1365, "SIMSUN.FNT", "" + senderAddress.substring(0, 12), Rotation.Rotation0, 0, 0, 0);
                    label.printText(30, 1365 + 23, "SIMSUN.FNT", senderAddress.substring(12, 30), Rotation.Rotation0, 0, 0, 0);
                    label.printText(30, 1365 + 48, "SIMSUN.FNT", senderAddress.substring(30, strLength), Rotation.Rotation0, 0, 0, 0);
                } else {
                    label.printText(30, 1365, "SIMSUN.FNT", "" + senderAddress, Rotation.Rotation0, 0, 0, 0);
                }

                label.printText(50, 1440, "SIMSUN.FNT", receiverName, Rotation.Rotation0, 0, 0, 0);
                label.printText(50, 1465, "SIMSUN.FNT", receiverPhone1, Rotation.Rotation0, 0, 0, 0);

                // Receiver address in the stub: up to 14 characters use one line; 15 to 33 two
                // lines (14 and the rest); 34 to 52 three (14, 19 and the rest); more than 52 four
                // lines at y 1490, 1513, 1536 and 1561. receiveAddress.length() is the same value
                // as strLengthRe.
                if (receiveAddress.length() > 14 && receiveAddress.length() <= 33) {
                    label.printText(50, 1490, "SIMSUN.FNT", "" + receiveAddress.substring(0, 14), Rotation.Rotation0, 0, 0, 0);
                    label.printText(50, 1490 + 23, "SIMSUN.FNT", receiveAddress.substring(14, strLengthRe), Rotation.Rotation0, 0, 0, 0);
                } else if (receiveAddress.length() > 33 && receiveAddress.length() <= 52) {
                    label.printText(50, 1490, "SIMSUN.FNT", "" + receiveAddress.substring(0, 14), Rotation.Rotation0, 0, 0, 0);
                    Log.i("--", "---receiveAddress.length() > 28：receiveAddress.substring(0, 14)" + receiveAddress.substring(0, 14));
                    label.printText(50, 1490 + 23, "SIMSUN.FNT", receiveAddress.substring(14, 33), Rotation.Rotation0, 0, 0, 0);
                    Log.i("--", "---receiveAddress.length() > 28：receiveAddress.substring(14, 28)" + receiveAddress.substring(14, 28));

                    label.printText(50, 1490 + 23 + 23, "SIMSUN.FNT", receiveAddress.substring(33, strLengthRe), Rotation.Rotation0, 0, 0, 0);
                    Log.i("--", "---receiveAddress.length() > 28：receiveAddress.substring(28, strLengthRe)" + receiveAddress.substring(28, strLengthRe));
                } else if (receiveAddress.length() > 52) {
                    label.printText(50, 1490, "SIMSUN.FNT", "" + receiveAddress.substring(0, 14), Rotation.Rotation0, 0, 0, 0);
                    receiveAddress.substring(0, 14);
                    label.printText(50, 1490 + 23, "SIMSUN.FNT", receiveAddress.substring(14, 33), Rotation.Rotation0, 0, 0, 0);
                    receiveAddress.substring(14, 28);
                    label.printText(50, 1490 + 23 + 23, "SIMSUN.FNT", receiveAddress.substring(33, 52), Rotation.Rotation0, 0, 0, 0);
                    receiveAddress.substring(28, strLengthRe);
                    label.printText(50, 1490 + 23 + 23 + 25, "SIMSUN.FNT", receiveAddress.substring(52, strLengthRe), Rotation.Rotation0, 0, 0, 0);
                } else {
                    label.printText(50, 1490, "SIMSUN.FNT", "" + receiveAddress, Rotation.Rotation0, 0, 0, 0);
                }

                // A null cus_area2, or the word "null" in any letter case, prints as an empty
                // field in the right column at (460, 1320).
                String cus_area2 = order.getCus_area2();
                if (order.getCus_area2() == null || "null".equalsIgnoreCase(order.getCus_area2())) {
                    cus_area2 = "";
                }
                label.printText(460, 1320, "SIMSUN.FNT", cus_area2, Rotation.Rotation0, 0, 0, 0);
                label.printText(24, 1598, "SIMSUN.FNT", "", Rotation.Rotation0, 0, 0, 0);

                // Submits the label built by the editor; if this or any earlier step throws, the
                // catch returns false.
                barPrinter.labelControl().print(1, 1);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * Task labels are not supported by this driver: it always returns false without contacting
         * the printer.
         */
        @Override
        public boolean printExpress(Oderdetile order) {
            return false;
        }
    }

    /**
     * Second BarPrinter driver over Bluetooth. It lays out the waybill with the same coordinates
     * as HysoonPrinterAdapter on a 576 by 1256 label and passes short font arguments to printText
     * instead of SIMSUN.FNT.
     */
    public class BtpPrinter implements ExpressPrinter {
        private BluetoothConnect connection = null;
        private BarPrinter barPrinter = null;

        @Override
        public boolean isPrinterEnable() {
            // Same query, bit tests and outcomes as SnbcPrinter.isPrinterEnable, written with
            // early returns: status 1 or 2, any I/O error or any other exception returns false,
            // and flag is set to true only after a clean read with neither pattern present.
            boolean flag = false;
            Log.i("---", "--- MySBNCPrinter():isPrinterEnable()1");
            if (connection == null) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    int status = 0;
                    byte buf[] = new byte[64];

                    byte cmd[] = {};

                    try {
                        connection.write(cmd);
                        connection.read(buf);
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                        return flag;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return flag;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return flag;
                    }
                    if ((buf[2] & 0x0C) == 0x0C) {
                        status = 1;
                    }
                    if ((buf[0] & 0x20) == 0x20) {
                        status = 2;
                    }
                    // Either blocking pattern returns at once with flag still false.
                    if ((status == 1) || (status == 2)) {
                        return flag;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return flag;
                }
                Log.i("---", "--- MySBNCPrinter():isPrinterEnable()2");
                flag = true;
            }
            return flag;
        }

        /**
         * Same connection steps as SnbcPrinter.connect, but every exception is caught and printed,
         * so a failed connect never reaches the caller and leaves barPrinter null or unchanged.
         */
        @Override
        public void connect(String info) {
            Log.i("--", "---MySNBC:connect(String ip)1");
            try {
                connection = new BluetoothConnect(BluetoothAdapter.getDefaultAdapter(), info);
                connection.DecodeType("");
                connection.connect();
                BarPrinter.BarPrinterBuilder barbuild = new BarPrinter.BarPrinterBuilder();
                barbuild.buildDeviceConnenct(connection);
                barbuild.buildInstruction(InstructionType.valueOf(""));
                barPrinter = barbuild.getBarPrinter();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("--", "---MySNBC:connect(String ip)2");
        }

        /**
         * Draws the waybill and submits one copy; result becomes true only after print returns.
         * Any exception, including a NullPointerException when connect did not build barPrinter,
         * is swallowed without a log and the method returns false.
         */
        @Override
        public boolean printExpress(Order order) {
            boolean result = false;
            try {
                barPrinter.labelConfig().setPrintDirection(PrinterDirection.Normal);
                ILabelEdit label = barPrinter.labelEdit();
                barPrinter.labelConfig().setPaperMode(PaperMode.NotContinue);
                // The label size and border match the 576 by 1256 page used by
                // HysoonPrinterAdapter, so the coordinates below follow that layout.
                label.setLabelSize(576, 1256);
                label.printRectangle(0, 0, 576, 1256, 1);

                // 8 + 568 is 576, the full label width; the same end point is used for the rules
                // at 785 and 1162.
                label.printLine(4, 192, 8 + 568, 192, 1); //直线

                label.printLine(4, 448, 440, 448, 1);
                label.printLine(4, 512, 440, 512, 1);
                label.printLine(4, 785, 8 + 568, 785, 1);
                label.printLine(4, 1162, 8 + 568, 1162, 1);
                label.printLine(440, 192, 440, 670, 1);
                SimpleDateFormat sDateFormat = new SimpleDateFormat("");
                SimpleDateFormat dateFormat = new SimpleDateFormat("");
                // The third printText argument is the font; this layout uses the short values
                // shown for it, mostly "55" for body text and "8" for weight and order type.
                label.printText(24, 8, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(112, 8, "55", order.getStart_site(), Rotation.Rotation0, 0, 0, 0);

                label.printText(24, 33, "24", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(24, 68, "24", "", Rotation.Rotation0, 0, 0, 0);

                label.printText(80, 40, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(160, 40, "55", order.getReceiverName(), Rotation.Rotation0, 0, 0, 0);
                label.printText(80, 60, "55", "", Rotation.Rotation0, 0, 0, 0);
                String sendPhone = order.getReceiverMobile();

                label.printText(140, 60, "55", sendPhone, Rotation.Rotation0, 0, 0, 0);
                label.printText(80, 80, "55", "", Rotation.Rotation0, 0, 0, 0);
                String receiverAddress = order.getReceiver_sendAddress() + order.getReceiver_recOfAddress();
                int strLength = receiverAddress.length();
                // Wraps at 25 characters like HysoonPrinterAdapter, but both lines start at x 160.
                // Example: a 30-character address prints 25 characters at y 80 and 5 at y 95.
                if (strLength > 25) {
                    label.printText(160, 80, "55", receiverAddress.substring(0, 25), Rotation.Rotation0, 0, 0, 0);
                    label.printText(160, 95, "55", receiverAddress.substring(25, strLength), Rotation.Rotation0, 0, 0, 0);
                } else {
                    label.printText(160, 80, "55", receiverAddress, Rotation.Rotation0, 0, 0, 0);
                }
                label.printText(448, 8, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(320, 8, "8", order.getWeight(), Rotation.Rotation0, 0, 0, 0);

                label.printText(375, 8, "8", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(342, 38, "8", order.getOrdertype(), Rotation.Rotation0, 0, 0, 3);

                label.printText(440, 32, "55", sDateFormat.format(System.currentTimeMillis()), Rotation.Rotation0, 0, 0, 0);
                label.printText(440, 53, "55", dateFormat.format(System.currentTimeMillis()), Rotation.Rotation0, 0, 0, 0);

                // Package selection with scale arguments 2, 2, 2 so it prints larger than body
                // text.
                label.printText(20, 160, "55", order.getSelectpack(), Rotation.Rotation0, 2, 2, 2);
                // Unlike SnbcPrinter, this asks the SDK to print the barcode digits centred under
                // the bars, so no separate text call follows.
                label.printBarcode1D(290, 115, BarCodeType.Code128, Rotation.Rotation0, order.getBarcodenum().getBytes(""), 40, HRIPosition.AlignCenter, 2, 5);

                label.printText(16, 470, "8", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(110, 470, "8", order.getMailno(), Rotation.Rotation0, 0, 0, 0);

                // QR code of the mail number at (35, 210), high error correction.
                label.printBarcodeQR(35, 210, Rotation.Rotation0, order.getMailno(), QRLevel.QR_LEVEL_H.getLevel(), 5, QRMode.QR_MODE_ENHANCED.getMode());

                // Mail-number barcode rotated 90 degrees in the right column, beside the vertical
                // rule at x 440.
                label.printBarcode1D(475, 600, BarCodeType.Code128, Rotation.Rotation90, order.getMailno().getBytes(""), 50, HRIPosition.None, 2, 5);

                // num_now and start_address printed enlarged through the scale arguments (6 and 5)
                // rather than through a different font.
                label.printText(250, 230, "55", order.getNum_now(), Rotation.Rotation0, 6, 6, 5);
                label.printText(45, 380, "55", order.getStart_address(), Rotation.Rotation0, 5, 5, 5);

                label.printText(30, 580, "55", "收件人/代签人:", Rotation.Rotation0, 0, 0, 0);
                label.printText(30, 620, "55", "签收时间:     年   月   日", Rotation.Rotation0, 0, 0, 0);

                label.printBarcode1D(25, 700, BarCodeType.Code128, Rotation.Rotation0, order.getMailno().getBytes(""), 50, HRIPosition.None, 2, 5);

                // Middle-stub sender and receiver rows, each made of a label call and a value
                // call.
                label.printText(2, 790, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(100, 790, "55", order.getSenderName(), Rotation.Rotation0, 0, 0, 0);
                label.printText(12, 815, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(80, 815, "55", order.getSenderMobile(), Rotation.Rotation0, 0, 0, 0);
                label.printText(2, 840, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(100, 840, "55", order.getSender_sendAddress() + " " + order.getSender_recOfAddress(), Rotation.Rotation0, 0, 0, 0);
                label.printText(12, 865, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(100, 865, "55", order.getReceiverName(), Rotation.Rotation0, 0, 0, 0);
                label.printText(2, 890, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(80, 890, "55", order.getReceiverMobile(), Rotation.Rotation0, 0, 0, 0);
                label.printText(12, 915, "55", "", Rotation.Rotation0, 0, 0, 0);

                // Middle-stub receiver address reuses strLength and the same 25-character split,
                // with the second line at y 930.
                if (strLength > 25) {
                    label.printText(100, 915, "55", receiverAddress.substring(0, 25), Rotation.Rotation0, 0, 0, 0);
                    label.printText(100, 930, "55", receiverAddress.substring(25, strLength), Rotation.Rotation0, 0, 0, 0);
                } else {
                    label.printText(100, 915, "55", receiverAddress, Rotation.Rotation0, 0, 0, 0);
                }

                // Bottom stub repeats sender and receiver without wrapping.
                label.printText(2, 1000, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(80, 1000, "55", order.getSenderName(), Rotation.Rotation0, 0, 0, 0);
                label.printText(12, 1025, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(80, 1025, "55", order.getSenderMobile(), Rotation.Rotation0, 0, 0, 0);
                label.printText(2, 1050, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(80, 1050, "55", order.getSender_sendAddress() + " " + order.getSender_recOfAddress(), Rotation.Rotation0, 0, 0, 0);
                label.printText(12, 1075, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(80, 1075, "55", order.getReceiverName(), Rotation.Rotation0, 0, 0, 0);
                label.printText(2, 1100, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(80, 1100, "55", order.getReceiverMobile(), Rotation.Rotation0, 0, 0, 0);
                label.printText(12, 1125, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(80, 1125, "55", order.getReceiver_sendAddress() + " " + order.getReceiver_recOfAddress(), Rotation.Rotation0, 0, 0, 0);
                // Weight and order type in the stub's right column at x 440 and 492.
                label.printText(440, 1040, "55", order.getWeight(), Rotation.Rotation0, 0, 0, 3);
                label.printText(492, 1040, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(492, 1070, "55", order.getOrdertype(), Rotation.Rotation0, 0, 0, 0);

                // Current time, stamped again in the bottom stub.
                label.printText(440, 1095, "55", sDateFormat.format(System.currentTimeMillis()), Rotation.Rotation0, 0, 0, 0);
                label.printText(450, 1110, "55", dateFormat.format(System.currentTimeMillis()), Rotation.Rotation0, 0, 0, 0);

                label.printText(2, 1145, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(100, 1145, "55", order.getMailno(), Rotation.Rotation0, 0, 0, 0);
                label.printText(6, 1170, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(90, 1170, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(300, 1170, "55", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(380, 1170, "55", "95546", Rotation.Rotation0, 0, 0, 0);
                label.printText(450, 1170, "55", "", Rotation.Rotation0, 0, 0, 0);
                // Submits one copy of the built label; result is set only after this returns.
                barPrinter.labelControl().print(1, 1);
                result = true;
            } catch (Exception e) {
            }
            return result;
        }

        /**
         * Short task label on a 600 by 1256 label: a QR code of the task name at (35, 230) and the
         * waybill number at (150, 490). Only IOException, InterruptedException and
         * BarFunctionNoSupportException are caught; any other exception, such as a
         * NullPointerException when barPrinter was never built, reaches the caller.
         */
        @Override
        public boolean printExpress(Oderdetile order) {
            try {
                barPrinter.labelConfig().setPrintDirection(PrinterDirection.Normal);
                ILabelEdit label = barPrinter.labelEdit();
                // The paper mode is not set here, so whatever mode the configuration already holds
                // is used.
                label.setLabelSize(600, 1256);
                label.printRectangle(4, 0, 600, 1256, 1);

                SimpleDateFormat sDateFormat = new SimpleDateFormat("");
                SimpleDateFormat dateFormat = new SimpleDateFormat("");

                label.printBarcodeQR(35, 230, Rotation.Rotation0, order.getTaskname(), QRLevel.QR_LEVEL_H.getLevel(), 5, QRMode.QR_MODE_ENHANCED.getMode());
                label.printText(35, 500, "0", "", Rotation.Rotation0, 0, 0, 0);
                label.printText(150, 490, "1", order.getYundannumber(), Rotation.Rotation0, 0, 0, 0);
                barPrinter.labelControl().print(1, 1);

                // Reached only after print returns without one of the caught exceptions.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (BarFunctionNoSupportException e) {
                e.printStackTrace();
            }
            // Any of the caught exceptions ends here with false after its stack trace is printed.
            return false;
        }
    }
}
