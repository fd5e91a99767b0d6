package com.milavan.wireless.locus;

/**
 * 单次定位结果回调
 */
public interface OnLocationListener {
    void onLocation(SimpleLocation simpleLocation);
}
