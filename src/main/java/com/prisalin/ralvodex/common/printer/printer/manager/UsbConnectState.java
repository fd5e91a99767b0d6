package com.prisalin.ralvodex.common.printer.printer.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.IBarInstruction.ILabelQuery;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.connect.connectImpl.USBConnect;
import com.prisalin.ralvodex.common.app.Dimension;
import com.prisalin.ralvodex.common.app.FontInfo;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;

import java.util.Set;

import org.json.JSONObject;

/**
 * 打印机设置
 */

public class UsbConnectState {

    // 系统默认的Image名字
    public static String[] defaultImageFiles = {"lion.bmp", "dragon.bmp", "color.bmp", "color.jpg"};

    // 方法： 更新应用各项与Printer相关的特定设置
    // 描述: 参数传入的printer必须是已经连接上实际Printer的printer
    // 输入： applicationSettings, printer
    public static void updateOSFSetting(PrisaLinRALVODEX applicationSettings, BarPrinter printer) {
        // StoredBuiltinFontArray只取决于printer的Language
        updateStoredBuiltinFontArray(applicationSettings, printer);
        // OSFontFileArray取决于printer的Language
        updateOSFontFileArray(applicationSettings, printer);
        // OSFormatFileArray取决于printer的Language
        updateOSFormatFileArray(applicationSettings, printer);
        // DiskSymbol取决于printer的Language
        updateDiskSymbol(applicationSettings, printer);
        // OSImageFileForPrintArray使用系统默认的Image名字
        updateOSImageFileForPrintArray(applicationSettings);

        // These four query the printer's stored contents over the live connection. They must stay
        // after updateStoredBuiltinFontArray, because updateStoredCustomFontArray subtracts the
        // built-in font array that step has just rebuilt.
        updateStoredCustomFontArray(applicationSettings, printer);
        updateStoredImageArray(applicationSettings, printer);
        updateStoredFormatArray(applicationSettings, printer);
        updateOSImageFileArray(applicationSettings, printer);

        //tip 连接上打印机
        ToastUtils.showToastSafe(UiMessages.printerUsbConnected);
    }

    /**
     * The layout is made visible in both branches and only the text differs. The else branch reads
     * the device name from BluetoothManager's connected device.
     */
    public static void showPrinterConnectToast(boolean isPrinterConnected, TextView toast_tv, LinearLayout toast_ll){

        if (!isPrinterConnected) {
            toast_ll.setVisibility(View.VISIBLE);
            toast_tv.setText("请先连接蓝牙");
        }else {
            toast_ll.setVisibility(View.VISIBLE);
            toast_tv.setText("已连接设备:" + BluetoothManager.getInstance().getConnectedDevice().getName());
        }
    }

    /**
     * A null EditText skips its check. Whitespace-only input counts as empty. The waybill is
     * checked first, so at most one toast is shown per call.
     */
    public static boolean checkInputDataValid(EditText editText_waybill,EditText editText_ad_type) {

        if (null != editText_waybill && StringUtils2.isEmpty(editText_waybill.getText().toString().trim())) {
            // 检查运单号输入是否为空
            ToastUtils.showToastSafe(UiMessages.waybillEmpty);
            return false;
        }
        if (null != editText_ad_type && StringUtils2.isEmpty(editText_ad_type.getText().toString().trim())) {
            // 检查广告类型输入是否为空
            ToastUtils.showToastSafe("广告类型不能为空");
            return false;
        }
        return true;
    }

    /**
     * 把JSON请求返回的数据构造成对象，方便打印
     *
     * @param orderInfo JSON返回的数据
     */
    public static OrderPrintInfo convertNetInfoToPrintInfo(JSONObject orderInfo) {
        OrderPrintInfo info = null;
        // getString throws on any missing key, and the catch below then returns the partly filled
        // object, not null. The "time" value must be at least 19 characters: for "yyyy-MM-dd
        // HH:mm:ss" the date becomes "yyyy-MM-dd" and the time becomes " HH:mm:ss", keeping the
        // separator at index 10.
        try {
            info = new OrderPrintInfo();
            // 运单号
            info.setBarcodenum(orderInfo.getString("package_wd"));
            // 启运地
            info.setStart_site(orderInfo.getString("sender_branch_jc"));
            // 包裹号
            info.setSelectpack(orderInfo.getString("package_wdjc"));
            // 收件人
            info.setReceiverName(orderInfo.getString("receiver_name"));
            // 收件人电话
            info.setReceiverPhone(orderInfo.getString("receiver_phone"));
            // 收件人手机号
            info.setReceiverMobile(orderInfo.getString("receiver_mobile"));
            // 收件人地址
            info.setReceiver_sendAddress(orderInfo.getString("receiver_area_names"));
            // 收件人详细地址
            info.setReceiver_recOfAddress(orderInfo.getString("receiver_address"));
            // 发件人
            info.setSenderName(orderInfo.getString("sender_name"));
            // 发件人电话
            info.setSenderPhone(orderInfo.getString("sender_phone"));
            // 发件人手机号
            info.setSenderMobile(orderInfo.getString("sender_mobile"));
            // 发件人地址
            info.setSender_sendAddress(orderInfo.getString("sender_area_names"));
            // 发件人详细地址
            info.setSender_recOfAddress(orderInfo.getString("sender_address"));
            // 日期格式处理
            info.setPrintDate(orderInfo.getString("time").substring(0, 10));
            // 日期格式处理
            info.setPrintTime(orderInfo.getString("time").substring(10, 19));
            // 重量
            info.setWeight(orderInfo.getString("weight"));
            // 产品类型
            if (orderInfo.getString("mailno").length() > 2 && orderInfo.getString("mailno").substring(0, 2).equalsIgnoreCase("39")) {
                // Only mail numbers longer than two characters that start with "39" get an empty
                // order type. A mail number that is exactly "39" takes the else branch.
                info.setOrdertype(OrderType.getDes(""));
                info.setOrder_type("");
            } else {
                info.setOrdertype(OrderType.getDes(orderInfo.getString("order_type")));
                info.setOrder_type(orderInfo.getString("order_type"));
            }
            // 普通运单号
            info.setMailno(orderInfo.getString("mailno"));
            // 笼车号
            info.setNum_now(orderInfo.getString("bigpen_code"));
            // 配送地址
            info.setStart_address(orderInfo.getString("position"));
            // 发件人公司
            info.setSender_company(orderInfo.getString("sender_company"));
            // 收件人公司
            info.setReceiver_company(orderInfo.getString("receiver_company"));
            // 打印日期时间
            info.setTime(orderInfo.getString("time"));
            // 大头笔(二维码)
            info.setQrcode(orderInfo.getString("qrcode"));
            // 条形码
            info.setMailno_barcode(orderInfo.getString("mailno_barcode"));

            // 客户代码
            info.setCus_area1(orderInfo.getString("cus_area1"));
            // 格口号
            info.setLattice_mouth_no(orderInfo.getString("lattice_mouth_no"));
            // 打单配置信息
            info.setCus_area2(orderInfo.getString("cus_area2"));
        } catch (Exception e) {
            // This is only a debug toast. Fields read before the failing key stay set and later
            // ones keep their defaults.
            ToastUtils.showToastDebug("convertNetInfoToPrintInfo异常");
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 测试打印机的状态
     */
    public static boolean isUsbPrinterConnected() {
        // Any exception while querying the printer counts as not connected.
        try {
            BarPrinter printer = PrisaLinRALVODEX.getInstance().getPrinter();
            ILabelQuery labelQuery = printer.labelQuery();
            // For BPLA over a non-USB connection this only shows a toast in debug mode. The status
            // query below still runs.
            if (labelQuery.getPrinterLanguage() == InstructionType.BPLA && !(PrisaLinRALVODEX.getInstance().getConnect() instanceof USBConnect) && CommonUtils2.isDebugMode()){
                ToastUtils.showToastSafe("Sorry, BPLA instruction can't support this function");

            }

            boolean headTooHotStatus = labelQuery.isHeadTooHot();
            int printerStatus = labelQuery.getPrinterStatus();

            // Only status 0 counts as connected; every other status returns false.
            return 0 == printerStatus;
        } catch (Exception e) {
            LogUtils2.e("TAG", "print status error", e);
            return false;
        }
    }


    /**
     * The array is cleared first, so a language matched by no case leaves it null rather than
     * holding the previous printer's fonts.
     */
    public static void updateStoredBuiltinFontArray(PrisaLinRALVODEX applicationSettings, BarPrinter printer) {
        if (null != applicationSettings.getStoredBuildinFontArray())
            applicationSettings.setStoredBuildinFontArray(null);

        switch (printer.labelQuery().getPrinterLanguage()) {
            case BPLZ:
                // Duplicate entries are kept as listed.
                applicationSettings.setStoredBuildinFontArray(new FontInfo[]{
                        new FontInfo("SIMSUN.FNT", new Dimension(5, 9)),
                        new FontInfo("55", new Dimension(7, 11)),
                        new FontInfo("55", new Dimension(10, 18)),
                        new FontInfo("55", new Dimension(10, 21)),
                        new FontInfo("55", new Dimension(15, 28)),
                        new FontInfo("SIMSUN.FNT", new Dimension(20, 42)),
                        new FontInfo("SIMSUN.FNT", new Dimension(20, 42)),
                        new FontInfo("SIMSUN.FNT", new Dimension(13, 26)),
                        new FontInfo("SIMSUN.FNT", new Dimension(40, 60)),
                        new FontInfo("SIMSUN.FNT", new Dimension(11, 17)),
                        new FontInfo("SIMSUN.FNT", new Dimension(13, 21)),
                        new FontInfo("SIMSUN.FNT", new Dimension(22, 34)),
                        new FontInfo("SIMSUN.FNT", new Dimension(22, 34)),
                        new FontInfo("SIMSUN.FNT", new Dimension(18, 20)),
                        new FontInfo("SIMSUN.FNT", new Dimension(24, 28)),
                        new FontInfo("SIMSUN.FNT", new Dimension(31, 35)),
                        new FontInfo("SIMSUN.FNT", new Dimension(35, 40)),
                        new FontInfo("SIMSUN.FNT", new Dimension(42, 48)),
                        new FontInfo("SIMSUN.FNT", new Dimension(53, 59)),
                        new FontInfo("SIMSUN.FNT", new Dimension(71, 80)),
                        new FontInfo("SIMSUN.FNT", new Dimension(12, 15))
                });
                break;

            case BPLE:
                applicationSettings.setStoredBuildinFontArray(new FontInfo[]{
                        new FontInfo("1", new Dimension(8, 12), 2),
                        new FontInfo("2", new Dimension(10, 16), 2),
                        new FontInfo("3", new Dimension(12, 20), 2),
                        new FontInfo("4", new Dimension(14, 24), 2),
                        new FontInfo("5", new Dimension(32, 48), 2)});
                break;

            case BPLT:
                applicationSettings.setStoredBuildinFontArray(new FontInfo[]{
                        new FontInfo("0"),
                        new FontInfo("1", new Dimension(8, 12)),
                        new FontInfo("2", new Dimension(12, 20)),
                        new FontInfo("3", new Dimension(16, 24)),
                        new FontInfo("4", new Dimension(24, 32)),
                        new FontInfo("5", new Dimension(32, 48)), new FontInfo("6", new Dimension(14, 19)),
                        new FontInfo("7", new Dimension(21, 27)),
                        new FontInfo("8", new Dimension(14, 25)),
                        new FontInfo("ROMAN.TTF")
                });
                break;

            case BPLC:
                applicationSettings.setStoredBuildinFontArray(new FontInfo[]{
                        new FontInfo("0"),
                        new FontInfo("1"),
                        new FontInfo("2"),
                        new FontInfo("4"),
                        new FontInfo("5"),
                        new FontInfo("6"),
                        new FontInfo("7"),});
                break;

            case BPLA:
                applicationSettings.setStoredBuildinFontArray(new FontInfo[]{
                        new FontInfo("0"),
                        new FontInfo("1"),
                        new FontInfo("2"),
                        new FontInfo("3"),
                        new FontInfo("4"),
                        new FontInfo("5"),
                        new FontInfo("6"),
                        new FontInfo("7"),
                        new FontInfo("8"),
                        new FontInfo("000"),
                        new FontInfo("001"),
                        new FontInfo("002"),
                        new FontInfo("003"),
                        new FontInfo("004"),
                        new FontInfo("005"),
                        new FontInfo("006"),
                        new FontInfo("007"),
                        new FontInfo("P08"),
                        new FontInfo("P10"),
                        new FontInfo("P12"),
                        new FontInfo("P14"),
                        new FontInfo("P18")
                });
                break;
            default:
                break;

        }
    }

    /**
     * Unlike the built-in fonts, an unmatched language leaves the previous image list in place.
     * BPLE and BPLC get only the pcx file.
     */
    public static void updateOSImageFileArray(PrisaLinRALVODEX applicationFiles, BarPrinter printer) {
        switch (printer.labelQuery().getPrinterLanguage()) {
            case BPLZ:
                applicationFiles.setOsImageFileArray(new String[]{"lion.bmp", "dragon.bmp", "color.bmp", "color.jpg"});
                break;

            case BPLE:
                applicationFiles.setOsImageFileArray(new String[]{"bw.pcx"});
                break;

            case BPLT:
                applicationFiles.setOsImageFileArray(new String[]{"lion.bmp", "dragon.bmp", "color.bmp", "color.jpg",
                        "bw.pcx"});
                break;

            case BPLC:
                applicationFiles.setOsImageFileArray(new String[]{"bw.pcx"});
                break;

            case BPLA:
                applicationFiles.setOsImageFileArray(new String[]{"lion.bmp", "dragon.bmp", "color.bmp", "color.jpg",
                        "bw.pcx"});
                break;

            default:
                break;
        }
    }


    /**
     * BPLA has no case here, so its previous value is kept. BPLE gets a one-element array holding
     * an empty name, not an empty array.
     */
    public static void updateOSFontFileArray(PrisaLinRALVODEX applicationSettings, BarPrinter printer) {
        switch (printer.labelQuery().getPrinterLanguage()) {
            case BPLZ:
                applicationSettings.setOsFontFileArray(new String[]{"arial.ttf", "timesi.ttf"});
                break;

            case BPLE:
                applicationSettings.setOsFontFileArray(new String[]{""});
                break;

            case BPLT:
                applicationSettings.setOsFontFileArray(new String[]{"arial.ttf", "timesi.ttf"});
                break;

            case BPLC:
                applicationSettings.setOsFontFileArray(new String[]{"arial.ttf", "timesi.ttf"});
                break;

            default:
                break;
        }
    }

    /**
     * BPLA has no case here, so its previous value is kept. BPLT gets a one-element array holding
     * an empty name.
     */
    public static void updateOSFormatFileArray(PrisaLinRALVODEX applicationRes, BarPrinter printer) {
        switch (printer.labelQuery().getPrinterLanguage()) {
            case BPLZ:
                applicationRes.setOsFormatFileArray(new String[]{"formatBPLZ1.fmt", "formatBPLZ2.fmt"});
                break;

            case BPLE:
                applicationRes.setOsFormatFileArray(new String[]{"formatBPLE1.fmt", "formatBPLE2.fmt"});
                break;

            case BPLT:
                applicationRes.setOsFormatFileArray(new String[]{""});
                break;

            case BPLC:
                applicationRes.setOsFormatFileArray(new String[]{"formatBPLC1.fmt", "formatBPLC2.fmt"});
                break;

            default:
                break;
        }
    }

    /**
     * The escaped backslash makes the stored symbols "R:\" and "E:\". BPLE and BPLC get empty
     * symbols.
     */
    public static void updateDiskSymbol(PrisaLinRALVODEX applicationRes, BarPrinter printer) {
        switch (printer.labelQuery().getPrinterLanguage()) {
            case BPLZ:
                applicationRes.setRamDiskSymbol("R:\\");// 独立内存
                applicationRes.setFlashDiskSymbol("E:\\");
                break;

            case BPLE:
                applicationRes.setRamDiskSymbol("");// 独立内存
                applicationRes.setFlashDiskSymbol("");
                break;

            case BPLT:
                applicationRes.setRamDiskSymbol("R:\\");// 独立内存
                applicationRes.setFlashDiskSymbol("E:\\");
                break;

            case BPLC:
                applicationRes.setRamDiskSymbol("");// 独立内存
                applicationRes.setFlashDiskSymbol("");
                break;

            case BPLA:
                applicationRes.setRamDiskSymbol("R:\\");// 独立内存
                applicationRes.setFlashDiskSymbol("E:\\");
                break;

            default:
                break;
        }

    }

    /**
     * This list does not depend on the printer language.
     */
    public static void updateOSImageFileForPrintArray(PrisaLinRALVODEX applicationSettings) {
        applicationSettings.setOsImageFileForPrintArray(defaultImageFiles);
    }

    public static void updateStoredCustomFontArray(PrisaLinRALVODEX applicationSettings, BarPrinter printer) {
        try {
            ILabelQuery labelQuery = printer.labelQuery();
            // For BPLA over a non-USB connection the printer is not queried and the custom font
            // list is set to null. Any failure shows printerError and leaves the previous value.
            if (labelQuery.getPrinterLanguage() == InstructionType.BPLA && !(applicationSettings.getConnect() instanceof USBConnect)) {
                applicationSettings.setStoredCustomFontArray(null);
            } else {
                // This set is changed in place: every name also present in the built-in array is
                // removed, so only fonts beyond the built-in ones remain.
                Set<String> fontFileNameSet = labelQuery.getFontFileName();

                FontInfo[] builtinFontArray = applicationSettings.getStoredBuildinFontArray();
                for (FontInfo eachBuiltinFont : builtinFontArray) {
                    if (fontFileNameSet.contains(eachBuiltinFont.getFontName())) {
                        fontFileNameSet.remove(eachBuiltinFont.getFontName());
                    }
                }

                String[] customFontArray = fontFileNameSet.toArray(new String[fontFileNameSet.size()]);
                applicationSettings.setStoredCustomFontArray(customFontArray);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToastSafe(UiMessages.printerError);
        }
    }

    public static void updateStoredImageArray(PrisaLinRALVODEX applicationSettings, BarPrinter printer) {
        try {
            ILabelQuery labelQuery = printer.labelQuery();
            if (labelQuery.getPrinterLanguage() == InstructionType.BPLA && !(applicationSettings.getConnect() instanceof USBConnect)) {
                // For BPLA over a non-USB connection a fixed list is stored instead of querying
                // the printer.
                applicationSettings.setStoredImageArray(new String[]{"lion", "bw"});
            } else {
                Set<String> imageFileNameSet = labelQuery.getImageFileName();
                String[] storedImageArray = imageFileNameSet.toArray(new String[imageFileNameSet.size()]);
                applicationSettings.setStoredImageArray(storedImageArray);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToastSafe(UiMessages.printerError);
        }
    }

    public static void updateStoredFormatArray(PrisaLinRALVODEX applicationSettings, BarPrinter printer) {
        try {
            ILabelQuery labelQuery = printer.labelQuery();
            // BPLA returns here on every connection type, so the stored format array keeps
            // whatever value it had before.
            if (labelQuery.getPrinterLanguage() == InstructionType.BPLA)
                return;

            Set<String> formatFileNameSet = labelQuery.getFormatFileName();
            String[] storedFormatArray = formatFileNameSet.toArray(new String[formatFileNameSet.size()]);
            applicationSettings.setStoredFormatArray(storedFormatArray);

        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToastSafe(UiMessages.printerError);
        }
    }
}
