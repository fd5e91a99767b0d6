package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class DownloadImgRes extends ResponseBean<DownloadImgRes.ImageCodeBean> {

    private String code;
    private List<ImageCodeBean> imageCode;

    public String getCode() {
        return code;
    }

    public List<ImageCodeBean> getImageCode() {
        return imageCode;
    }

    public static class ImageCodeBean {

        private boolean result;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }
    }
}
