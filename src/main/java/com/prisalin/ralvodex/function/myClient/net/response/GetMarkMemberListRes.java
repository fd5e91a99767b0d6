package com.prisalin.ralvodex.function.myClient.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.io.Serializable;
import java.util.List;

public class GetMarkMemberListRes extends ResponseBean<GetMarkMemberListRes.Reponse> {

    public static class Reponse {
        private GetMarkMemberListRes.Reponse.DataBean data;
        private String remark;

        public GetMarkMemberListRes.Reponse.DataBean getData() {
            return data;
        }

        public void setData(GetMarkMemberListRes.Reponse.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private List<GetMarkMemberListRes.Reponse.RecordsBean> records;
            private int total;

            public List<GetMarkMemberListRes.Reponse.RecordsBean> getRecords() {
                return records;
            }

            public void setRecords(List<GetMarkMemberListRes.Reponse.RecordsBean> records) {
                this.records = records;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        public static class RecordsBean implements Serializable {
            private String name;
            private String cellphone;
            private String cityCode;
            private String countyCode;
            private String provinceCode;
            private String address;
            private String pjbq;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCellphone() {
                return cellphone;
            }

            public void setCellphone(String cellphone) {
                this.cellphone = cellphone;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCountyCode() {
                return countyCode;
            }

            public void setCountyCode(String countyCode) {
                this.countyCode = countyCode;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPjbq() {
                return pjbq;
            }

            public void setPjbq(String pjbq) {
                this.pjbq = pjbq;
            }
        }
    }
}
