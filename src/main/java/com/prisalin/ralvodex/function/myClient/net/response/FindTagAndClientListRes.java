package com.prisalin.ralvodex.function.myClient.net.response;

public class FindTagAndClientListRes {

    public static class FindClientLabelListResponse {

        public static class DataBean {

            public static class CustomerBean {
                private String custid;
                private String headColor;
                private String name;

                public String getCustid() {
                    return custid;
                }

                public void setCustid(String custid) {
                    this.custid = custid;
                }

                public String getHeadColor() {
                    return headColor;
                }

                public void setHeadColor(String headColor) {
                    this.headColor = headColor;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
