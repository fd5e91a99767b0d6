package com.milavan.wireless.zbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可识别的条码格式
 */
public class BarcodeFormat {

    public static final BarcodeFormat EAN8 = new BarcodeFormat(com.google.zxing.BarcodeFormat.EAN_8, "EAN8");
    public static final BarcodeFormat UPCE = new BarcodeFormat(com.google.zxing.BarcodeFormat.UPC_E, "UPCE");
    public static final BarcodeFormat EAN13 = new BarcodeFormat(com.google.zxing.BarcodeFormat.EAN_13, "EAN13");
    public static final BarcodeFormat UPCA = new BarcodeFormat(com.google.zxing.BarcodeFormat.UPC_A, "UPCA");
    public static final BarcodeFormat CODABAR = new BarcodeFormat(com.google.zxing.BarcodeFormat.CODABAR, "CODABAR");
    public static final BarcodeFormat CODE39 = new BarcodeFormat(com.google.zxing.BarcodeFormat.CODE_39, "CODE39");
    public static final BarcodeFormat CODE93 = new BarcodeFormat(com.google.zxing.BarcodeFormat.CODE_93, "CODE93");
    public static final BarcodeFormat CODE128 = new BarcodeFormat(com.google.zxing.BarcodeFormat.CODE_128, "CODE128");
    public static final BarcodeFormat I25 = new BarcodeFormat(com.google.zxing.BarcodeFormat.ITF, "I25");
    public static final BarcodeFormat PDF417 = new BarcodeFormat(com.google.zxing.BarcodeFormat.PDF_417, "PDF417");
    public static final BarcodeFormat QRCODE = new BarcodeFormat(com.google.zxing.BarcodeFormat.QR_CODE, "QRCODE");

    public static final List<BarcodeFormat> ALL_FORMATS = Collections.unmodifiableList(new ArrayList<BarcodeFormat>() {{
        add(EAN8);
        add(UPCE);
        add(EAN13);
        add(UPCA);
        add(CODABAR);
        add(CODE39);
        add(CODE93);
        add(CODE128);
        add(I25);
        add(PDF417);
        add(QRCODE);
    }});

    private final com.google.zxing.BarcodeFormat format;

    private final String name;

    private BarcodeFormat(com.google.zxing.BarcodeFormat format, String name) {
        this.format = format;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    com.google.zxing.BarcodeFormat getFormat() {
        return format;
    }

    static BarcodeFormat of(com.google.zxing.BarcodeFormat format) {
        for (BarcodeFormat barcodeFormat : ALL_FORMATS) {
            if (barcodeFormat.format == format) {
                return barcodeFormat;
            }
        }
        return null;
    }
}
