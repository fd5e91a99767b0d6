/*
 * Request body for checking a user's flags with the server: the inner Request carries device, user
 * and company identifiers plus a single waybill number or a list of them. It has only setters, so
 * callers fill it field by field and hand it over inside the RequestBean wrapper; nothing here
 * reads the values back.
 */
package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：校验用户的主体信息请求实体
 */
public class CheckUserMarkInfoReq extends RequestBean<CheckUserMarkInfoReq.Request> implements Serializable {

    public static class Request {
        /**
         * deliveryCodeFlag, appkey and auth are stored exactly as passed; this class applies no
         * check or default to any field.
         */
        private String deliveryCodeFlag;
        private String appkey;
        private String auth;
        private String mailNo;              //运单号
        private List<String> mailNos;       //运单号集合
        private String mobile;              //手机号
        private String deviceNo;            //手机设备号
        private String userNo;              //用户号
        private String companyNo;           //公司号

        public void setDeliveryCodeFlag(String deliveryCodeFlag) {
            this.deliveryCodeFlag = deliveryCodeFlag;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public void setMailNos(List<String> mailNos) {
            this.mailNos = mailNos;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

    }

}
