/*
 * Picks which library backs the helper that YDPImageManager.createHelper builds.
 */
package com.prisalin.clddst.basecommon.image;

/**
 * 图片加载方式枚举
 */
public enum YDPImageHelperType {
    Glide,
    Picasso
}
