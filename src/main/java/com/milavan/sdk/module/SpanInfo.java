package com.milavan.sdk.module;

/**
 * A coloured range of a text: start inclusive, end exclusive.
 */
public class SpanInfo {
    private int startIndex;
    private int endIndex;
    private int color;

    public SpanInfo(int startIndex, int endIndex, int color) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.color = color;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getColor() {
        return color;
    }
}
