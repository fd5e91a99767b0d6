package com.prisalin.ralvodex.common.app;

/**
 * 宽高尺寸
 */
public class Dimension {
    private int width;
    private int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
