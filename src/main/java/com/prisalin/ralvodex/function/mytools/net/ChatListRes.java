package com.prisalin.ralvodex.function.mytools.net;

import com.milavan.wireless.cdss.data.Response;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.function.newsign.net.ThirdInfoRes;

public class ChatListRes extends ResponseBean<ChatListRes.ChatListResBean> {

    public static class ChatListResBean {
        private String remark;
        private ThirdInfoRes.Response.Data data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ThirdInfoRes.Response.Data getData() {
            return data;
        }

        public void setData(ThirdInfoRes.Response.Data data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataDTO {
            private CommContactListDTO commContactList;

            public CommContactListDTO getCommContactList() {
                return commContactList;
            }

            public void setCommContactList(CommContactListDTO commContactList) {
                this.commContactList = commContactList;
            }

            public static class CommContactListDTO {
                private String contactName;
                private String contactNo;
                private String contactType;

                public String getContactName() {
                    return contactName;
                }

                public void setContactName(String contactName) {
                    this.contactName = contactName;
                }

                public String getContactNo() {
                    return contactNo;
                }

                public void setContactNo(String contactNo) {
                    this.contactNo = contactNo;
                }

                public String getContactType() {
                    return contactType;
                }

                public void setContactType(String contactType) {
                    this.contactType = contactType;
                }
            }
        }
    }
}
