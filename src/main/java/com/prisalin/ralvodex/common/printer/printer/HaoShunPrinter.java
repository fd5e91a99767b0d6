/*
 * Turns label-drawing calls into printer command strings and passes them to the inherited
 * sendData, for a Bluetooth label printer. The constructor binds an HSPrinter to whatever device
 * the inherited Bluetooth manager reports as connected. printOrder is the entry point: it picks a
 * layout from the model type and a stored setting, hands this object to CommonModel to draw on,
 * and then calls print once per label. Boxes are built from four drawLine calls plus, in most
 * cases, one drawText call, with corners offset from the start point or sized by the text length.
 * Text sizes come from the FontSize key mapping.
 */
package com.prisalin.ralvodex.common.printer.printer;

import android.bluetooth.BluetoothDevice;

import com.android.print.sdk.Hysoon.HysoonPrinter;
import com.android.print.sdk.LabelPrint;
import com.android.print.sdk.PrinterInstance;
import com.ralvodex.print.base.YDPrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.interfaze.PrinterType;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.printer.printer.manager.CommonModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;

public class HaoShunPrinter extends YDPrinter {
    /**
     * Model type keys matched by printOrder; the two sign-return keys are also passed on to
     * CommonModel.drawModel.
     */
    public static final String COMMON = "common";
    public static final String PRINT_SIGN_RETURN = "print_sign_return";
    public static final String PRINT_SIGN_RETURN_SUB = "print_sign_return_sub";
    public static final String SENDLEAGUE = "sendleague";
    public static final String PRINT_CARD_EXCLUSIVE = "print_card_exclusive";
    public static final String SIGN_PRINT_BACKORCHANGE = "sign_print_backorchange";

    /**
     * Stays null when no device was connected at construction time.
     */
    private HSPrinter mPrinter;
    /**
     * Read again from the stored settings on every printOrder call, so a changed setting applies
     * to the next order.
     */
    private boolean mIsOpenOneOrder;

    public HaoShunPrinter() {
        // The device lookup happens only here, so a printer connected after construction is not
        // bound to this instance.
        BluetoothDevice blueDev = mBluetoothManager.getConnectedDevice();
        if (blueDev != null) {
            mPrinter = new HSPrinter();
            // The printer type is derived from the Bluetooth device name through
            // PrinterType.getType.
            mType = PrinterType.getType(blueDev.getName());
            mPrinter.setPrinterInstance(blueDev);
        }
    }

    /**
     * Gives the outer class a way to assign the inherited prn field a PrinterInstance built for
     * the chosen device.
     */
    public class HSPrinter extends HysoonPrinter {
        public void setPrinterInstance(BluetoothDevice blueDev) {
            prn = new PrinterInstance(blueDev);
        }
    }

    /**
     * 页面设置
     */
    @Override
    public void pageSetUp(int width, int height) {
        // The third argument to label_set_page is always 0 here.
        sendData(LabelPrint.label_set_page(width, height, 0));
    }

    /**
     * 画线
     */
    @Override
    public void drawLine(int width, int startX, int startY, int endX, int endY, boolean shadow) {
        sendData(LabelPrint.label_put_lines(width, startX, startY, endX, endY, shadow));
    }

    /**
     * 画矩形
     */
    @Override
    public void drawRectangle(int width, int startX, int startY, String cleaningOrAging, boolean doubleDirection) {
        // The left edge follows startX, and the right edge sits at startX plus text length times 40
        // plus 22; for example, startX 100, startY 50 and 3 characters give x 78 to 242
        // and y 40 to 80.
        drawLine(width, startX - 22, startY - 10, startX + cleaningOrAging.length() * 40 + 22, startY - 10, doubleDirection);
        drawLine(width, startX - 22, startY + 30, startX + cleaningOrAging.length() * 40 + 22, startY + 30, doubleDirection);
        drawLine(width, startX - 22, startY - 10, startX - 22, startY + 30, doubleDirection);
        drawLine(width, startX + cleaningOrAging.length() * 40 + 22, startY - 10, startX + cleaningOrAging.length() * 40 + 22, startY + 30, doubleDirection);
        // The text is always printed with size key 2, unrotated and not bold.
        drawText(startX, startY, cleaningOrAging, 2, 0, 0, false, false);
    }

    /**
     * 画矩形
     */
    @Override
    public void drawRectangleBlod(int width, int startX, int startY, String cleaningOrAging, boolean doubleDirection, int isDoubleWorld) {
        // Only texts of length 4 or 2 get a box; for any other length nothing is drawn, not even
        // the text.
        if (cleaningOrAging.length() == 4) {
            // The four-character box always passes true for the shadow flag rather than
            // doubleDirection; for example, startX 100, startY 50 gives x 95 to 199 and y 45 to
            // 72.
            drawLine(width, startX - 5, startY - 5, startX + 99, startY - 5, true);
            drawLine(width, startX - 5, startY + 22, startX + 99, startY + 22, true);
            drawLine(width, startX - 5, startY - 5, startX - 5, startY + 22, true);
            drawLine(width, startX + 99, startY - 5, startX + 99, startY + 22, true);
            drawText(startX, startY, cleaningOrAging, 2, 0, 0, false, false);
        } else if (cleaningOrAging.length() == 2) {
            // The right edge works out to startX plus 70; for example, startX 100, startY 50 gives
            // x 93 to 170 and y 43 to 90, and the text size key comes from isDoubleWorld.
            drawLine(width, startX - 7, startY - 7, startX + 80 - 30 + 20, startY - 7, doubleDirection);
            drawLine(width, startX - 7, startY + 40, startX + 80 - 30 + 20, startY + 40, doubleDirection);
            drawLine(width, startX - 7, startY - 7, startX - 7, startY + 40, doubleDirection);
            drawLine(width, startX + 80 - 30 + 20, startY - 7, startX + 80 - 30 + 20, startY + 40, doubleDirection);
            drawText(startX, startY, cleaningOrAging, isDoubleWorld, 0, 0, false, false);
        }
    }

    /**
     * 补打矩形画框
     */
    public void drawRePrint() {
        // A box at a fixed position, x 460 to 540 and y 177 to 207, drawn with line width 3; the
        // text starts 20 to the right and 10 below the top-left corner, at size key 1.
        drawLine(3, 460, 177,540,177,true);
        drawLine(3, 460, 177+30,540,177+30,true);
        drawLine(3, 460, 177,460,177+30,true);
        drawLine(3, 540, 177,540,177+30,true);
        drawText(480, 177+10, "补打", 1, 0, 0, false, false);
    }

    /**
     * 画矩形双行数据
     */
    @Override
    public void drawTwoLineRectangle(int width, String cleaningOrAging, String cleaningAging, int startX, int startY) {
        // The frame spans startX-5 to startX+99 and startY-5 to startY+43; the first line is
        // printed at startY with size key 2 and the second 25 lower with size key 1.
        drawLine(width, startX - 5, startY - 5, startX + 99, startY - 5, true);
        drawLine(width, startX - 5, startY + 43, startX + 99, startY + 43, true);
        drawLine(width, startX - 5, startY - 5, startX - 5, startY + 43, true);
        drawLine(width, startX + 99, startY - 5, startX + 99, startY + 43, true);
        drawText(startX, startY, cleaningOrAging, 2, 0, 0, false, false);
        drawText(startX, startY + 25, cleaningAging, 1, 0, 0, false, false);
    }

    @Override
    public void drawSignReturnRectangle(int width, String cleaningOrAging, String cleaningAging, int startX, int startY) {
        // Draws the same frame as drawTwoLineRectangle; only the second line is moved 10 to the
        // right.
        drawLine(width, startX - 5, startY - 5, startX + 99, startY - 5, true);
        drawLine(width, startX - 5, startY + 43, startX + 99, startY + 43, true);
        drawLine(width, startX - 5, startY - 5, startX - 5, startY + 43, true);
        drawLine(width, startX + 99, startY - 5, startX + 99, startY + 43, true);
        drawText(startX, startY, cleaningOrAging, 2, 0, 0, false, false);
        drawText(startX + 10, startY + 25, cleaningAging, 1, 0, 0, false, false);
    }

    @Override
    public void drawRectangleThree(int width, int startX, int startY, String cleaningOrAging, boolean doubleDirection) {
        // The frame has a fixed width; for example, startX 100 and startY 50 give x 78 to 190 and
        // y 40 to 80.
        drawLine(width, startX - 22, startY - 10, startX + 90, startY - 10, doubleDirection);
        drawLine(width, startX - 22, startY + 30, startX + 90, startY + 30, doubleDirection);
        drawLine(width, startX - 22, startY - 10, startX - 22, startY + 30, doubleDirection);
        drawLine(width, startX + 90, startY - 10, startX + 90, startY + 30, doubleDirection);
        drawText(startX, startY, cleaningOrAging, 2, 0, 0, false, false);
    }

    @Override
    public void drawSendRectangle(int width, int startX, int startY, String cleaningOrAging, boolean doubleDirection) {
        // Draws the same frame as drawRectangleThree, but the text starts 10 to the left of
        // startX.
        drawLine(width, startX - 22, startY - 10, startX + 90, startY - 10, doubleDirection);
        drawLine(width, startX - 22, startY + 30, startX + 90, startY + 30, doubleDirection);
        drawLine(width, startX - 22, startY - 10, startX - 22, startY + 30, doubleDirection);
        drawLine(width, startX + 90, startY - 10, startX + 90, startY + 30, doubleDirection);
        drawText(startX - 10, startY, cleaningOrAging, 2, 0, 0, false, false);
    }

    /**
     * 打印文本类
     *
     * @param locationX   X坐标
     * @param locationY   y坐标
     * @param temperture  输出内容
     * @param fonSize     文本大小
     * @param direction   文本方向
     * @param lineHeight  行高
     * @param isRotating  是否旋转
     * @param doubleWorld 是否加粗
     */
    @Override
    public void drawText(int locationX, int locationY, String temperture, int fonSize, int direction, int lineHeight, boolean isRotating, boolean doubleWorld) {
        // fonSize is a key that FontSize maps to a font number and a size value; keys it does not
        // list fall back to its default branch.
        FontSize size = new FontSize();
        size.getFontAndSize(fonSize);
        // The two booleans become the integers the command expects: bold sends 2 or else 0, and
        // rotating sends 1 or else 0.
        sendData(LabelPrint.label_put_text(locationX, locationY, temperture, size.getFont(), size.getSize(), direction, lineHeight,
                doubleWorld == true ? 2 : 0, isRotating == false ? 0 : 1));
    }

    /**
     * 打印二维码
     */
    @Override
    public void drawQrCode(int x, int y, String content, int direction, int scale, int errorLevel, int mode) {
        String aus = "";
        String errLevel = "M";
        // Levels 0 to 3 select L, M, Q and H; any other value keeps M.
        switch (errorLevel) {
            case 0:
                errLevel = "L";
                break;
            case 1:
                errLevel = "M";
                break;
            case 2:
                errLevel = "Q";
                break;
            case 3:
                errLevel = "H";
                break;
        }
        // Direction 0 keeps B; any other value selects VB.
        String barCode = direction == 0 ? "B" : "VB";
        // A scale of -1 leaves the scale field out. For example, x 10, y 20, scale -1 and level 1
        // yield "B QR 10 20 M 2 U 6", then a line of MA, a comma and the content, then ENDQR, with
        // each line ended by CR LF.
        if (scale != -1) {
            barCode = barCode + " QR " + x + " " + y + " " + scale + " M 2 U 6\r\n" + errLevel + "A," + content + "\r\nENDQR\r\n";
        } else {
            barCode = barCode + " QR " + x + " " + y + " M 2 U 6\r\n" + errLevel + "A," + content + "\r\nENDQR\r\n";
        }
        aus = barCode;
        sendData(aus);
    }

    /**
     * 打印条形码
     *
     * @param startX  X坐标
     * @param startY  Y坐标
     * @param content 输出内容
     * @param type    条码类型
     * @param level   条码方向
     * @param code    窄条宽度（发送时减 1）
     * @param bar     条码高度
     */
    @Override
    public void drawBarCode(int startX, int startY, String content, int type, int level, int code, int bar) {
        String valueType = null;
        // Type keys 0 to 8 select the symbology name that is placed in the command.
        switch (type) {
            case 0:
                valueType = "39";
                break;
            case 1:
                valueType = "128";
                break;
            case 2:
                valueType = "93";
                break;
            case 3:
                valueType = "CODABAR";
                break;
            case 4:
                valueType = "EAN8";
                break;
            case 5:
                valueType = "EAN13";
                break;
            case 6:
                valueType = "UPCA";
                break;
            case 7:
                valueType = "UPCE";
                break;
            case 8:
                valueType = "ITF";
                break;
        }

        sendData(label_put_barcode(startX, startY, content, valueType, level, code - 1, bar));
    }

    /**
     * Builds a one-line command and also logs it. For example, x 30, y 40, code 123, type 128, dir
     * 0, narrow 1 and height 80 give "B 128 1 2 80 30 40 123" followed by CR LF, and the 2 after
     * the narrow field is always fixed.
     */
    public static String label_put_barcode(int x, int y, String code, String type, int dir, int narrow, int height) {
        String barCode = dir == 0 ? "B" : "VB";
        barCode = barCode + " " + type + " " + narrow + " 2 " + height + " " + x + " " + y + " " + code + "\r\n";
        LogUtils.i("fdh", barCode);
        return barCode;
    }

    /**
     * Maps a size key to a font number and a size value, which are read back through getFont and
     * getSize. Keys 31 and 32 give the same result as key 4, and unlisted keys such as 88 give the
     * same result as key 2.
     */
    public class FontSize {
        public int font;
        public int size;

        public void getFontAndSize(int num) {
            switch (num) {
                case 1:
                    font = 55;
                    size = 0;
                    break;
                case 2:
                    font = 24;
                    size = 0;
                    break;
                case 3:
                    font = 55;
                    size = 3;
                    break;
                case 4:
                    font = 24;
                    size = 3;
                    break;
                case 5:
                    font = 24;
                    size = 6;
                    break;
                case 6:
                    font = 24;
                    size = 11;
                    break;
                case 7:
                    font = 24;
                    size = 22;
                    break;
                case 31:
                    font = 24;
                    size = 3;
                    break;
                case 32:
                    font = 24;
                    size = 3;
                    break;
                default:
                    font = 24;
                    size = 0;
                    break;
            }
        }

        public int getSize() {
            return this.size;
        }

        public int getFont() {
            return font;
        }
    }

    /**
     * 打印
     *
     * @param count  打印份数
     * @param spaces 走纸距离
     */
    public void print(int count, int spaces) {
        // Sends the command built by LabelPrint.label_print; printOrder always calls it with count
        // 0 and spaces 1, once after each layout it draws.
        sendData(LabelPrint.label_print(count, spaces));
    }

    @Override
    public void drawText(int locationX, int locationY, String temperture, int fontSize, int direction, int lineHeight, int isDoubleWorld) {

    }

    @Override
    public void drawBox(int cleaningAging, int yellowReward, int blueReward, int turnoverPrivilege1, int turnoverPrivilege2) {

    }

    @Override
    public void print() {

    }

    @Override
    public boolean connectPrinter(BluetoothDevice device) {
        return false;
    }

    /**
     * 打印面单
     */
    @Override
    public boolean printOrder(OrderPrintInfo orderPrintInfo, String modelType) {
        // Returns false only when isPrinterEnable fails. Every other path returns true even if
        // nothing was printed, including an unmatched modelType or SENDLEAGUE with the setting
        // off. modelType must not be null, because switching on a null String throws
        // NullPointerException.
        if (!isPrinterEnable()) return false;
        // The stored setting counts as true when it is absent.
        mIsOpenOneOrder = SPController.getInstance().getBooleanValue("is_open_one_order_set", true);
        // A new CommonModel is made on each call and receives this printer to draw the chosen
        // layout on.
        CommonModel commonModel = new CommonModel();
        switch (modelType) {
            case PRINT_CARD_EXCLUSIVE:
                commonModel.drawCardExclusiveModel(this, orderPrintInfo);
                print(0x00, 0x01);
                break;
            case COMMON:
                if (mIsOpenOneOrder) {
                    // A sign-return order prints a main label and then, only when a sign-return
                    // mail number is present, a second label, with a separate print call after
                    // each.
                    if (orderPrintInfo.getSignReturn()) {
                        commonModel.drawOneOrderModel(this, orderPrintInfo);
                        print(0x00, 0x01);
                        if (CommonUtil.notNull(orderPrintInfo.getSignReturnMailNo())) {
                            commonModel.drawSignReturnModel(this, orderPrintInfo);
                            print(0x00, 0x01);

                        }
                    } else {
                        // isOriginalsingle picks one of the two one-order layouts, and both are
                        // followed by a single print call.
                        if (orderPrintInfo.isOriginalsingle()) {
                            commonModel.drawOneOrderModelOriginal(this, orderPrintInfo);
                        } else {
                            commonModel.drawOneOrderModel(this, orderPrintInfo);
                        }
                        print(0x00, 0x01);
                    }
                } else {
                    // With the one-order setting off, the same sign-return split goes through
                    // drawModel using the model keys, and ordinary orders pass an empty key.
                    if (orderPrintInfo.getSignReturn()) {
                        commonModel.drawModel(this, orderPrintInfo, PRINT_SIGN_RETURN);
                        print(0x00, 0x01);
                        if (CommonUtil.notNull(orderPrintInfo.getSignReturnMailNo())) {
                            commonModel.drawModel(this, orderPrintInfo, PRINT_SIGN_RETURN_SUB);
                            print(0x00, 0x01);
                        }
                    } else {
                        commonModel.drawModel(this, orderPrintInfo, "");
                        print(0x00, 0x01);
                    }

                }
                break;
            case SENDLEAGUE:
                // This layout prints only when the one-order setting is on; otherwise nothing is
                // sent.
                if (mIsOpenOneOrder) {
                    commonModel.drawSendModel(this, orderPrintInfo);
                    print(0x00, 0x01);
                }
                break;
            case SIGN_PRINT_BACKORCHANGE:
                commonModel.drawSignPrintModel(this, orderPrintInfo);
                print(0x00, 0x01);
                break;
        }
        return true;
    }

    /**
     * 画矩形
     *
     * @param width             线条宽度
     * @param startX            起始X座标
     * @param startY            起始Y座标
     * @param text              矩形内的文字
     * @param doubleDirection   是否双向打印
     * @param fontSize          文字字号
     * @param magnifyXAxis      放大X轴
     * @param magnifyYAxis      放大Y轴
     */
    @Override
    public void drawRectangleWithFontSize(int width, int startX, int startY, String text, boolean doubleDirection, int fontSize, float magnifyXAxis, float magnifyYAxis) {
        //框的左边界是起始X - 5
        FontSize size = new FontSize();
        // font starts from the FontSize mapping, but key 3 is forced to 20 instead of 55; below,
        // ext pads the right edge and hor pads the bottom edge according to the text length.
        size.getFontAndSize(fontSize);
        int font = size.getFont();
        int ext = 1;
        int hor = 14;
        if (fontSize == 3) {
            font = 20;
        }
        // For example, 2 characters with key 2 (font 24), startX 100, startY 50 and magnify 1 give
        // hor 14 and ext 8, so the box runs from left 95 to right 100+48+8=156 and from top 45 to
        // bottom 50+24+14=88.
        switch (text.length()) {
            case 1:
                if (fontSize == 3) {
                    hor = 9;
                } else {
                    hor = 20;
                    ext = 8;
                }
                break;
            case 2:
                hor = 14;
                ext = 8;
                break;
            case 3:
                if (fontSize == 3) {
                    hor = 9;
                } else {
                    // Key 88 has no FontSize case, so it uses font 24, but it gets a bigger bottom
                    // pad here.
                    if (fontSize == 88) {
                        hor = 18;
                    } else {
                        hor = 5;
                    }
                    ext = 14;
                }
                break;
            case 4:
                if (fontSize == 3) {
                    hor = 10;
                } else {
                    ext = 16;
                }
                break;
            case 5:
                hor = 14;
                ext = 18;
                break;
            // Lengths above 5, and an empty text of length 0, keep hor 14 and take ext 10.
            default:
                ext = 10;
                break;
        }

        // Each coordinate is scaled by its own axis factor after the offsets are added. Only the
        // frame is drawn; no text is printed.
        drawLine(width, changePx(magnifyXAxis, startX - 5), changePx(magnifyYAxis, startY - 5),
                changePx(magnifyXAxis, startX + text.length() * font + ext), changePx(magnifyYAxis, startY - 5),
                doubleDirection);
        drawLine(width, changePx(magnifyXAxis, startX - 5), changePx(magnifyYAxis, startY + font + hor),
                changePx(magnifyXAxis, startX + text.length() * font + ext), changePx(magnifyYAxis, startY + font + hor),
                doubleDirection);
        drawLine(width, changePx(magnifyXAxis, startX - 5), changePx(magnifyYAxis, startY - 5),
                changePx(magnifyXAxis, startX - 5), changePx(magnifyYAxis, startY + font + hor),
                doubleDirection);
        drawLine(width, changePx(magnifyXAxis, startX + text.length() * font + ext), changePx(magnifyYAxis, startY - 5),
                changePx(magnifyXAxis, startX + text.length() * font + ext), changePx(magnifyYAxis, startY + font + hor),
                doubleDirection);
    }

    /**
     * 按放大倍率换算坐标
     *
     * @param magnify         放大倍率
     * @param startCoordinate 初始坐标
     * @return 换算后的坐标
     */
    public int changePx(float magnify, int startCoordinate) {
        // The cast truncates toward zero; for example, 95 times 1.5 is 142.5, which becomes 142.
        return (int) (startCoordinate * magnify);
    }
}
