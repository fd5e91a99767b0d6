package com.ralvodex.print.info;

/**
 * 打印指令中的一个绘制元素（PrintSheetCommandInfo 各联的 JSON 数组项）
 */
public class PrintDataInfo {

    // 元素类型：line、box、QrCode、text、BarCode
    private String type;
    private int start_x;
    private int start_y;
    private int end_x;
    private int end_y;
    // 线、框的线宽
    private int lineWidth;
    private boolean isFullLine;
    private int text_x;
    private int text_y;
    // 文字或条码、二维码内容
    private String text;
    private int font;
    private int size;
    private int rotate;
    private int bold;
    // 二维码版本、纠错等级、单元宽度
    private int ver;
    private int lel;
    private int width;
    // 一维码类型、线宽、高度
    private int codeType;
    private int linewidth;
    private int height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStart_x() {
        return start_x;
    }

    public void setStart_x(int start_x) {
        this.start_x = start_x;
    }

    public int getStart_y() {
        return start_y;
    }

    public void setStart_y(int start_y) {
        this.start_y = start_y;
    }

    public int getEnd_x() {
        return end_x;
    }

    public void setEnd_x(int end_x) {
        this.end_x = end_x;
    }

    public int getEnd_y() {
        return end_y;
    }

    public void setEnd_y(int end_y) {
        this.end_y = end_y;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isFullLine() {
        return isFullLine;
    }

    public void setFullLine(boolean isFullLine) {
        this.isFullLine = isFullLine;
    }

    public int getText_x() {
        return text_x;
    }

    public void setText_x(int text_x) {
        this.text_x = text_x;
    }

    public int getText_y() {
        return text_y;
    }

    public void setText_y(int text_y) {
        this.text_y = text_y;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getLel() {
        return lel;
    }

    public void setLel(int lel) {
        this.lel = lel;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getLinewidth() {
        return linewidth;
    }

    public void setLinewidth(int linewidth) {
        this.linewidth = linewidth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
