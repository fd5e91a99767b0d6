package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetThirdSignListRes extends ResponseBean<GetThirdSignListRes.GetSignListResponse> {

    public static class GetSignListResponse {

        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public static class Data {

            private ThridSignData datas;

            private String flag;

            private String lastTime;

            public ThridSignData getDatas() {
                return datas;
            }

            public void setDatas(ThridSignData datas) {
                this.datas = datas;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getLastTime() {
                return lastTime;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }
        }
    }

    public static class ThridSignData {

        private List<ThridData> data;

        public List<ThridData> getData() {
            return data;
        }

        public void setData(List<ThridData> data) {
            this.data = data;
        }

        public static class ThridData {

            private List<DetailBean> detail;

            private String mailNo;

            public List<DetailBean> getDetail() {
                return detail;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public static class DetailBean {

                private PropertyBean property;

                private String label;

                public PropertyBean getProperty() {
                    return property;
                }

                public void setProperty(PropertyBean property) {
                    this.property = property;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public static class PropertyBean {

                    private String udf2;

                    private String udf4;

                    private long scanTm;

                    private String recipientName;

                    private String recipientAddress;

                    public String getUdf2() {
                        return udf2;
                    }

                    public void setUdf2(String udf2) {
                        this.udf2 = udf2;
                    }

                    public String getUdf4() {
                        return udf4;
                    }

                    public void setUdf4(String udf4) {
                        this.udf4 = udf4;
                    }

                    public long getScanTm() {
                        return scanTm;
                    }

                    public void setScanTm(long scanTm) {
                        this.scanTm = scanTm;
                    }

                    public String getRecipientName() {
                        return recipientName;
                    }

                    public void setRecipientName(String recipientName) {
                        this.recipientName = recipientName;
                    }

                    public String getRecipientAddress() {
                        return recipientAddress;
                    }

                    public void setRecipientAddress(String recipientAddress) {
                        this.recipientAddress = recipientAddress;
                    }
                }
            }
        }
    }
}
