package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class PictureDataRes extends ResponseBean<PictureDataRes.PictureDataResponse> {

    public static class PictureDataResponse {
        private boolean result;
        private PictureDataRes.PictureDataResponse.DataBean data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public PictureDataRes.PictureDataResponse.DataBean getData() {
            return data;
        }

        public void setData(PictureDataRes.PictureDataResponse.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private List<PictureDataRes.PictureDataResponse.DataBean.ImagesBean> images;
            private String contactKefuUrl;

            public List<PictureDataRes.PictureDataResponse.DataBean.ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<PictureDataRes.PictureDataResponse.DataBean.ImagesBean> images) {
                this.images = images;
            }

            public String getContactKefuUrl() {
                return contactKefuUrl;
            }

            public void setContactKefuUrl(String contactKefuUrl) {
                this.contactKefuUrl = contactKefuUrl;
            }

            public static class ImagesBean {
                private String image;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }
        }
    }
}
