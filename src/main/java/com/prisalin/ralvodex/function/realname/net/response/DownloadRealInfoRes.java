package com.prisalin.ralvodex.function.realname.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class DownloadRealInfoRes extends ResponseBean<DownloadRealInfoRes.DownloadRealInfoResponse> {

    public static class DownloadRealInfoResponse {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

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
