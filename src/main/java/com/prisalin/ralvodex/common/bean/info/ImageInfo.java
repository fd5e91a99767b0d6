package com.prisalin.ralvodex.common.bean.info;

/**
 * 待上传图片：单号与图片路径
 */
public class ImageInfo {
    private String no;
    private String path;

    public String getNo() {
        return no;
    }

    public String getPath() {
        return path;
    }
}
