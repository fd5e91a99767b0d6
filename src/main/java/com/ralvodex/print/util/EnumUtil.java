package com.ralvodex.print.util;

import com.smart.command.CpclCommand;

/**
 * 把打印模板中的字号、加粗、条码类型、二维码纠错等级文字转成 CPCL 指令的枚举
 */
public class EnumUtil {

    /**
     * @param font 字体编号，如 "24"；未知时用 24 号字体
     */
    public static CpclCommand.FONT getTextEnumType(String font) {
        for (CpclCommand.FONT value : CpclCommand.FONT.values()) {
            if (value.code.equals(font)) {
                return value;
            }
        }
        return CpclCommand.FONT.FONT_24;
    }

    /**
     * @param bold 加粗等级 "0" 到 "5"；未知时不加粗
     */
    public static CpclCommand.BOLD getBoldEnumType(String bold) {
        for (CpclCommand.BOLD value : CpclCommand.BOLD.values()) {
            if (value.code.equals(bold)) {
                return value;
            }
        }
        return CpclCommand.BOLD.BOLD_0;
    }

    /**
     * @param type 条码类型，如 "128"、"39"、"EAN13"；未知时用 Code128
     */
    public static CpclCommand.BARCODETYPE getBarCodeEnumType(String type) {
        for (CpclCommand.BARCODETYPE value : CpclCommand.BARCODETYPE.values()) {
            if (value.code.equals(type)) {
                return value;
            }
        }
        return CpclCommand.BARCODETYPE.CODE128;
    }

    /**
     * @param level 纠错等级 L、M、Q、H；未知时用 M
     */
    public static CpclCommand.QRLEVEL getQrCodeLevelTYpe(String level) {
        for (CpclCommand.QRLEVEL value : CpclCommand.QRLEVEL.values()) {
            if (value.name().equals(level)) {
                return value;
            }
        }
        return CpclCommand.QRLEVEL.M;
    }
}
