package com.prisalin.ralvodex.function.realname.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.ArrayList;

public class UploadRealInfoReq extends RequestBean<UploadRealInfoReq.UploadRealInfoRequest> {

    public static class UploadRealInfoRequest {

        private String company;

        private String devsn;

        private String mobile;

        private ArrayList<UploadRealInfoReq.UploadRealInfoRequest.RealnameInfosBean> realname_infos;

        private String user;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public ArrayList<UploadRealInfoReq.UploadRealInfoRequest.RealnameInfosBean> getRealname_infos() {
            return realname_infos;
        }

        public void setRealname_infos(ArrayList<UploadRealInfoReq.UploadRealInfoRequest.RealnameInfosBean> realname_infos) {
            this.realname_infos = realname_infos;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public static class RealnameInfosBean {

            private String birthday;

            private String card_address;

            private String card_from;

            private String encrypt_id_card;

            private String finally_six_id_card;

            private String id_card;

            private String id_card_type;

            private String name;

            private String sex;

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getCard_address() {
                return card_address;
            }

            public void setCard_address(String card_address) {
                this.card_address = card_address;
            }

            public String getCard_from() {
                return card_from;
            }

            public void setCard_from(String card_from) {
                this.card_from = card_from;
            }

            public String getEncrypt_id_card() {
                return encrypt_id_card;
            }

            public void setEncrypt_id_card(String encrypt_id_card) {
                this.encrypt_id_card = encrypt_id_card;
            }

            public String getFinally_six_id_card() {
                return finally_six_id_card;
            }

            public void setFinally_six_id_card(String finally_six_id_card) {
                this.finally_six_id_card = finally_six_id_card;
            }

            public String getId_card() {
                return id_card;
            }

            public void setId_card(String id_card) {
                this.id_card = id_card;
            }

            public String getId_card_type() {
                return id_card_type;
            }

            public void setId_card_type(String id_card_type) {
                this.id_card_type = id_card_type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }
        }
    }
}
