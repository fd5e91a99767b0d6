package com.prisalin.ralvodex.function.main.net;

import java.util.List;

/**
 * 下载扫描图片的响应：code 为 200 时 imageCode 为图片列表
 */
public class DownloadImgRes {

    private int code;
    private List<ImageCodeBean> imageCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ImageCodeBean> getImageCode() {
        return imageCode;
    }

    public void setImageCode(List<ImageCodeBean> imageCode) {
        this.imageCode = imageCode;
    }

    public static class ImageCodeBean {

        /** 图片类型，如 jjdtp */
        private String type;
        /** Base64 图片 */
        private String image;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
