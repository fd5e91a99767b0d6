package com.prisalin.ralvodex.common.app;

/**
 * 打印机字体信息：字体名、字符尺寸（点）与放大倍数
 */
public class FontInfo {
    private String fontName;
    private Dimension fontSize;
    private int magnification = 1;

    public FontInfo(String fontName) {
        this.fontName = fontName;
    }

    public FontInfo(String fontName, Dimension fontSize) {
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    public FontInfo(String fontName, Dimension fontSize, int magnification) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.magnification = magnification;
    }

    public String getFontName() {
        return fontName;
    }
}
