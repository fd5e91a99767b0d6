/*
 * Turns the shared printer drawing calls into CPCL commands held in one CpclCommand buffer and
 * sends them over Bluetooth. pageSetUp and the draw methods append to that buffer; print() or
 * drawBitmap() adds the closing commands, converts the buffer to bytes, sends it through sendData
 * and clears it. The box-and-text helpers build their shapes from drawBox and drawText, so their
 * offsets depend on each other. printOrder hands the whole order to PrintModelManager with this
 * instance, and the HSPrinter inner class binds the SDK printer to the device that is already
 * connected.
 */
package com.prisalin.ralvodex.common.printer.printer;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.print.sdk.Hysoon.HysoonPrinter;
import com.android.print.sdk.PrinterInstance;
import com.ralvodex.print.base.YDPrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.interfaze.PrinterType;
import com.ralvodex.print.printer.FontSize;
import com.ralvodex.print.util.EnumUtil;
import com.smart.command.CpclCommand;
import com.prisalin.ralvodex.common.printer.printer.manager.PrintModelManager;
import com.prisalin.ralvodex.common.utils.LogUtils;

/**
 * haoshunPrinter
 * <p>
 * 说明: 通过CPCL指令集实现打印；
 * </p>
 */
public class RebuildHaoShunPrinter extends YDPrinter {
    private static final String TAG = "RebuildHaoShunPrinter";

    /**
     * Created once and reused for every label, so commands from several calls build up until
     * print() or drawBitmap() clears it.
     */
    private final CpclCommand cpclCommand;
    private HSPrinter mPrinter;

    /**
     * 标记一单打印
     */
    private boolean mIsOpenOneOrder = false;

    public RebuildHaoShunPrinter() {
        // 设置打印机
        BluetoothDevice connectedDevice = mBluetoothManager.getConnectedDevice();

        // With no connected device, mPrinter and mType stay unset; the command buffer is still
        // created, so draw calls keep working.
        if (connectedDevice != null) {
            mPrinter = new HSPrinter();
            mType = PrinterType.getType(connectedDevice.getName());
            // The SDK printer is bound to the device that is already connected, which is why
            // connectPrinter() can simply return false.
            mPrinter.setPrinterInstance(connectedDevice);
        }

        cpclCommand = new CpclCommand();
    }

    public static final String COMMON = "common";// 通用板
    public static final String PRINT_CARD_EXCLUSIVE = "print_card_exclusive";
    public static final String PRINT_SIGN_RETURN = "print_sign_return";// 揽件签回打印模板
    public static final String PRINT_SIGN_RETURN_SUB = "print_sign_return_sub";//揽件签回打印模板第二部分
    public static final String SENDLEAGUE = "sendleague";
    public static final String SIGN_PRINT_BACKORCHANGE = "sign_print_backorchange";//签回打印备注退件或换单打印

    @Override
    public void pageSetUp(int width, int height) {
        // Initialization is added before the page width, so call this first on an empty buffer,
        // before any draw call for the label.
        cpclCommand.addInitializePrinter(height, 1);
        cpclCommand.addPageWidth(width);

        LogUtils.d(TAG, "pageSetUp--->" + width + "---" + height);
    }

    /**
     * 画线函数
     *
     * @param lineWidth 线宽
     * @param x1        起点X坐标
     * @param y1        起点Y坐标
     * @param x2        终点X坐标
     * @param y2        终点Y坐标
     * @param ifVertical 是否垂直
     */
    @Override
    public void drawLine(int lineWidth, int x1, int y1, int x2, int y2, boolean ifVertical) {
        // ifVertical is not passed on; the orientation comes only from the two end points.
        cpclCommand.addLine(x1, y1, x2, y2, lineWidth);

        LogUtils.d(TAG, "drawLine--->" + lineWidth + "---" + x1 + "---" + y1 + "----" + x2 + "----" + y2);
    }

    /**
     * 画文字函数
     *
     * @param x     起点X坐标
     * @param y     起点Y坐标
     * @param text  打印文字
     * @param font  字体
     * @param level 字体大小
     * @param angle 旋转方向：1为90度，2为180度，3为270度，其他不旋转
     * @param bold  加粗类型
     */
    @Override
    public void drawText(int x, int y, String text, int font, int level, int angle, int bold) {
        LogUtils.d(TAG, "drawText--->" + x + "---" + y + "---" + text + "----" + font
                + "----" + level + "---" + angle);

        // Empty or null text is logged, then dropped, so no bold or text command is added.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        int intAngle = angle;
        String strBold = String.valueOf(bold);//加粗类型
        // The bold setting is appended as its own command before the text, and it is set again by
        // every drawText call.
        cpclCommand.addSetbold(EnumUtil.getBoldEnumType(strBold));
        String strFont = String.valueOf(font);
        // Any angle other than 1, 2 or 3 falls to the default branch and prints unrotated text.
        switch (intAngle) {
            case 0:
            default:
                cpclCommand.addText(EnumUtil.getTextEnumType(strFont), level, x, y, text);
                break;
            case 1:
                cpclCommand.addText90(EnumUtil.getTextEnumType(strFont), level, x, y, text);
                break;
            case 2:
                cpclCommand.addText180(EnumUtil.getTextEnumType(strFont), level, x, y, text);
                break;
            case 3:
                cpclCommand.addText270(EnumUtil.getTextEnumType(strFont), level, x, y, text);
                break;
        }

    }


    /**
     * 画一维条码函数
     *
     * @param x                   起点X坐标
     * @param y                   起点Y坐标
     * @param code                打印条码
     * @param barcodeType         条码类型
     * @param ifVertical          是否垂直打印
     * @param lineWidth           线宽
     * @param barHeight           条码高度
     */
    @Override
    public void drawBarCode(int x, int y, String code, int barcodeType, int ifVertical,
                            int lineWidth, int barHeight) {
        LogUtils.d(TAG, "drawBarCode--->" + x + "---" + y + "---" + code + "----"
                + barcodeType + "----" + barHeight + "---" + ifVertical + "---" + lineWidth);

        // Empty or null codes add nothing to the buffer.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String barType = PrintModelManager.getBarCodeType(barcodeType);
        int vbType = ifVertical;

        // Any non-zero ifVertical selects the vertical barcode command; only 0 prints it
        // horizontally.
        CpclCommand.COMMAND command = vbType != 0 ? CpclCommand.COMMAND.VBARCODE : CpclCommand.COMMAND.BARCODE;
        // The module width sent to CPCL is one less than the given line width, e.g. lineWidth 3
        // gives bar width 2.
        int barWidth = lineWidth - 1;

        cpclCommand.addBarcode(command, EnumUtil.getBarCodeEnumType(barType), barWidth, CpclCommand.BARCODERATIO.ThpointZ1, barHeight, x, y, code);
    }


    /**
     * @param x             二维条码起点X坐标
     * @param y             二维条码起点Y坐标
     * @param code          打印条码
     * @param ifVertical    是否垂直打印
     * @param model         二维条码模式
     * @param level         二维条码纠错等级
     * @param lineWidth     二维条码单元宽度
     */
    @Override
    public void drawQrCode(int x, int y, String code, int ifVertical, int model, int level, int lineWidth) {
        LogUtils.d(TAG, "drawBarCode--->" + x + "---" + y + "---" + code + "----"
                + model + "----" + level + "---" + ifVertical);

        if (TextUtils.isEmpty(code)) {
            return;
        }
        String qrcodeType = "M";
        // Error-correction levels 0 to 3 map to L, M, Q and H; any other level keeps the default
        // M.
        switch (level) {
            case 0:
                qrcodeType = "L";
                break;
            case 1:
                qrcodeType = "M";
                break;
            case 2:
                qrcodeType = "Q";
                break;
            case 3:
                qrcodeType = "H";
                break;
            default:
                break;
        }
        CpclCommand.MODE mode = CpclCommand.MODE.A;
        // The unit element is fixed at 2, and the caller's lineWidth is passed as the next
        // argument after it.
        int unitElement = 2;
        int vbType = ifVertical;
        // As with barcodes, any non-zero ifVertical selects the vertical QR command.
        if (vbType != 0) {
            cpclCommand.addVBQrcode(EnumUtil.getQrCodeLevelTYpe(qrcodeType), mode, x, y, unitElement, lineWidth, code);
        } else {
            cpclCommand.addBQrcode(EnumUtil.getQrCodeLevelTYpe(qrcodeType), mode, x, y, unitElement, lineWidth, code);
        }
    }


    /**
     * 画框函数
     *
     * @param left   内方框的左上角点的X坐标
     * @param top    内方框的左上角点的Y坐标
     * @param right  内方框的右下角的X坐标
     * @param bottom 内方框的右下角的Y坐标
     * @param width  线宽
     */
    @Override
    public void drawBox(int left, int top, int right, int bottom, int width) {
        cpclCommand.addBox(left, top, right, bottom, width);
    }

    /**
     * 画小框函数
     *
     * @param linewidth 线宽
     * @param x         起点X坐标
     * @param y         起点Y坐标
     * @param text      框内文字
     * @param bold      是否加粗
     */
    @Override
    public void drawRectangle(final int linewidth, final int x, final int y, final String text, final boolean bold) {
        final int y_margin = 40;
        final int font = 2;
        // The right edge is x + text.length() * 40 + 22, and the other edges are offsets from x
        // and y.
        drawBox(x - 22, y - 10, x + text.length() * y_margin + 22, y + 30, linewidth);
        drawText(x, y, text, font, 0, 0, false, false);
    }

    @Override
    public void drawRectangleBlod(int linewidth, int x, int y, String text, boolean bold, int font) {

        // Only 4- and 2-character texts are drawn; any other length adds no box and no text.
        if (text.length() == 4) {
            drawBox(x - 5, y - 5, x + 99, y + 22, linewidth);

            // Four-character text always uses font 2 and ignores the font argument; only the
            // two-character branch uses it.
            drawText(x, y, text, 2, 0, 0, false, false);
        } else if (text.length() == 2) {

            // The box runs from (x - 7, y - 7) to (x + 70, y + 40).
            drawBox(x - 7, y - 7, x + ((80 - 30) + 20), y + 40, linewidth);

            drawText(x, y, text, font, 0, 0, false, false);
        }
    }

    /**
     * 画补打小框函数
     */
    public void drawRePrint() {
        int y_margin2 = 36;

        // The box sits at a fixed place: (460, 177) to (540, 207) once the 36-dot margin is taken
        // off.
        drawBox(460, (213 - y_margin2), 540, (243 - y_margin2), 3);
        drawText(480, (223 - y_margin2), "补打", 1, 0, 0, false, false);
    }

    /**
     * 小框两行字
     *
     * @param linewidth 线宽
     * @param word      第一行文字
     * @param status    第二行文字
     * @param x         起点X坐标
     * @param y         起点Y坐标
     */
    @Override
    public void drawTwoLineRectangle(int linewidth, String word, String status, int x, int y) {
        final int fontWord = 2;
        final int fontStatus = 1;
        final int y_margin = 25;

        // The box spans (x - 5, y - 5) to (x + 99, y + 43), which covers both lines; the second
        // line starts 25 dots below the first.
        drawBox(x - 5, y - 5, x + (20 * 3) + 39, y + (25 * 1) + 18, linewidth);

        drawText(x, y, word, fontWord, 0, 0, false, false);
        drawText(x, y + y_margin, status, fontStatus, 0, 0, false, false);
    }


    @Override
    public void drawSignReturnRectangle(int linewidth, String word, String status, int x, int y) {
        final int fontWord = 2;
        final int fontStatus = 1;
        final int y_margin = 25;

        drawBox(x - 5, y - 5, x + (20 * 3) + 39, y + (25 * 1) + 18, linewidth);

        drawText(x, y, word, fontWord, 0, 0, false, false);
        // Matches drawTwoLineRectangle, except the second line is indented 10 dots.
        drawText(x + 10, y + y_margin, status, fontStatus, 0, 0, false, false);
    }

    /**
     * 画小框函数
     *
     * @param linewidth 线宽
     * @param x         起点X坐标
     * @param y         起点Y坐标
     * @param text      框内文字
     * @param bold      是否加粗
     */
    @Override
    public void drawRectangleThree(final int linewidth, final int x, final int y, final String text, final boolean bold) {
        final int font = 2;

        // The box spans (x - 22, y - 10) to (x + 90, y + 30) for any text length.
        drawBox(x - 22, y - 10, x + 90, y + 30, linewidth);

        drawText(x, y, text, font, 0, 0, false, false);
    }

    @Override
    public void drawSendRectangle(int linewidth, int x, int y, String text, boolean bold) {
        // Same box as drawRectangleThree(), but the text starts 10 dots further left
        final int font = 2;

        drawBox(x - 22, y - 10, x + 90, y + 30, linewidth);

        drawText(x - 10, y, text, font, 0, 0, false, false);
    }


    @Override
    public boolean printOrder(OrderPrintInfo orderPrintInfo, String extra) {
        // All layout choices for an order are left to PrintModelManager; this method only returns
        // its result.
        return PrintModelManager.printOrder(this, orderPrintInfo, extra);
    }

    /**
     * 画图函数
     *
     * @param bitmap    Bitmap图像资源
     */
    @Override
    public void drawBitmap(Bitmap bitmap) {
        // Clears the buffer first, so any commands added before this call are dropped and the
        // image prints on its own.
        cpclCommand.clrCommand();
        int cpclp = 250;
        // The page height is the bitmap height minus a margin that grows with the size band, e.g.
        // a 1000-dot bitmap gives 1000 - 250 = 750, and a 2000-dot bitmap gives 2000 - 300 - 250 =
        // 1450.
        if (bitmap.getHeight() < 1400) {
            pageSetUp(600, bitmap.getHeight() - cpclp);
            LogUtils.d("drawBitmap", "" + bitmap.getHeight());
        } else if ((bitmap.getHeight()) >= 1400 && (bitmap.getHeight() < 2400)) {
            cpclp = 300;
            pageSetUp(600, bitmap.getHeight() - cpclp - 250);
            LogUtils.d("drawBitmap", "" + bitmap.getHeight());
        } else if (bitmap.getHeight() >= 2400 && (bitmap.getHeight() < 3400)) {
            cpclp = 600;
            pageSetUp(600, bitmap.getHeight() - cpclp - 350);
            LogUtils.d("drawBitmap", "" + bitmap.getHeight());
        } else if (bitmap.getHeight() >= 3400 && (bitmap.getHeight() < 4400)) {
            cpclp = 1400;
            pageSetUp(600, bitmap.getHeight() - cpclp);
            LogUtils.d("drawBitmap", "" + bitmap.getHeight());
        } else if (bitmap.getHeight() >= 4400 && (bitmap.getHeight() < 5400)) {
            cpclp = 1750;
            pageSetUp(600, bitmap.getHeight() - cpclp);
            LogUtils.d("drawBitmap", "" + bitmap.getHeight());
        } else if (bitmap.getHeight() >= 5400) {
            cpclp = 2200;
            pageSetUp(600, bitmap.getHeight() - cpclp);
            LogUtils.d("drawBitmap", "" + bitmap.getHeight());
        }


        // The graphic is always placed at (1, 1) with width 560 and height 180, whatever the size
        // of the bitmap.
        cpclCommand.addCGraphics(1, 1, 560, 180, bitmap);

        cpclCommand.addStrToCommand("GAP 0 mm\r\n" + "PRINT\r\n");

        // 执行打印
        sendData(PrintModelManager.convertVectorByteToBytes(cpclCommand.getCommand()));

        // Clearing after sending leaves the buffer empty for the next label.
        cpclCommand.clrCommand();

    }

    /**
     * 打印输出函数
     */
    @Override
    public void print() {
        // 打印
        cpclCommand.addStrToCommand("PR 2\r\n" + "FORM\r\n" + "PRINT\r\n");

        sendData(PrintModelManager.convertVectorByteToBytes(cpclCommand.getCommand()));

        // The buffer must be cleared after sending, or the next label would print this one's
        // commands again.
        cpclCommand.clrCommand();
    }


    @Override
    public boolean connectPrinter(BluetoothDevice device) {
        // Always returns false and opens no connection; the link is set up in the constructor.
        return false;
    }

    @Override
    public void drawRectangleWithFontSize(int linewidth, int x, int y, String text, boolean bold, int fontSize, float zoom_x, float zoom_y) {
        FontSize fontSize1 = new FontSize();
        fontSize1.getFontAndSize(fontSize);
        int font = fontSize1.getFont();

        // Font size 3 overrides the font from FontSize with 20.
        if (fontSize == 3) {
            font = 20;
        }
        int right = 0;
        int down = 0;

        // 根据文字个数和字号计算框的右边距和下边距
        switch (text.length()) {
            case 1:
                if (fontSize == 3) {
                    down = 9;
                    right = 1;
                } else {
                    down = 20;
                    right = 8;
                }
                break;
            case 2:
                right = 8;
                down = 14;
                break;
            case 3:
                if (fontSize == 3) {
                    down = 9;
                    right = 1;
                } else if (fontSize == 88) {
                    down = 18;
                    right = 14;
                } else {
                    down = 5;
                    right = 14;
                }
                break;
            case 4:
                if (fontSize == 3) {
                    down = 10;
                    right = 1;
                } else {
                    down = 14;
                    right = 16;
                }
                break;
            case 5:
                right = 18;
                down = 14;
                break;
            default:
                right = 10;
                down = 14;
                break;
        }
        // Each edge is scaled after the padding is applied, so the padding scales as well.
        int x_zore = changePx(zoom_x, x - 5);
        int y_zore = changePx(zoom_y, y - 5);
        // Despite the names, y_down holds the scaled right edge and x_right the scaled bottom
        // edge, and each uses the other axis's zoom factor; they are passed to drawBox in that
        // order.
        int y_down = changePx(zoom_x, x + (text.length() * font) + right);
        int x_right = changePx(zoom_y, y + font + down);

        drawBox(x_zore, y_zore, y_down, x_right, linewidth);
    }

    public int changePx(float zoom, int value) {
        // The cast truncates toward zero, e.g. zoom 1.5 and value 101 give 151.
        return (int) (zoom * value);
    }

    /**
     * Hysoon Printer
     */
    public class HSPrinter extends HysoonPrinter {
        /**
         * 设置打印机参数
         *
         * @param device 连接的蓝牙设备
         */
        public void setPrinterInstance(BluetoothDevice device) {
            // Sets the inherited prn field, so the Hysoon SDK works through this PrinterInstance
            // for the given device.
            prn = new PrinterInstance(device);
        }
    }
}
