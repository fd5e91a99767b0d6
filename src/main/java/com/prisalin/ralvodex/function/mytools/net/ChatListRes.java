package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ChatListRes extends ResponseBean<ChatListRes.ChatListResBean> {

    public static class ChatListResBean {
        private String remark;
        private ChatListRes.ChatListResBean.DataDTO data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ChatListRes.ChatListResBean.DataDTO getData() {
            return data;
        }

        public void setData(ChatListRes.ChatListResBean.DataDTO data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataDTO {
            private List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> commContactList;

            public List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> getCommContactList() {
                return commContactList;
            }

            public void setCommContactList(List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> commContactList) {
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
