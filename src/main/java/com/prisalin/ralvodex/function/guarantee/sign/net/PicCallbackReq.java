/*
 * Holds a picture callback request: a nested bean carries a ship id, a type string and a list of
 * picture entries, each pairing a URL string with a positive string, and the outer class passes
 * that bean as RequestBean's type argument.
 */
package com.prisalin.ralvodex.function.guarantee.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

/**
 * 功能描述：图片回调接口请求Bean
 *
 */

public class PicCallbackReq extends RequestBean<PicCallbackReq.PicCallbackReqBean>{

    public static class PicCallbackReqBean{

        private String ship_id;
        private String type;
        /**
         * The list reference is stored and returned as given, not copied, so changes the caller
         * makes later show through the getter; it stays null until set.
         */
        private List<PicUrlListBean> pic_url_list;

        public String getShip_id() {
            return ship_id;
        }

        public void setShip_id(String ship_id) {
            this.ship_id = ship_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<PicUrlListBean> getPic_url_list() {
            return pic_url_list;
        }

        public void setPic_url_list(List<PicUrlListBean> pic_url_list) {
            this.pic_url_list = pic_url_list;
        }

        public static class PicUrlListBean {

            private String pic_url;
            /**
             * Like every field here, this is a plain String with no fixed set of values, so any
             * text or null is accepted.
             */
            private String positive;

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getPositive() {
                return positive;
            }

            public void setPositive(String positive) {
                this.positive = positive;
            }
        }
    }
}
