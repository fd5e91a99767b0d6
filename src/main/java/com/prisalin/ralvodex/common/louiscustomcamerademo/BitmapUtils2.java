package com.prisalin.ralvodex.common.louiscustomcamerademo;

import com.prisalin.ralvodex.common.utils.PictureUtils;

/**
 * 与 common.utils.PictureUtils 为同一个图片工具类，供以此名引用的调用方使用
 */
public class BitmapUtils2 extends PictureUtils {
}
