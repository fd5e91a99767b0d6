package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class MailNoInfoRes extends ResponseBean<MailNoInfoRes.MailNoResponse> {

    public static class MailNoResponse {
        private boolean result;
        private MailNoInfoRes.MailNoResponse.MailNoBean data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public MailNoInfoRes.MailNoResponse.MailNoBean getData() {
            return data;
        }

        public void setData(MailNoInfoRes.MailNoResponse.MailNoBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {

            public static class StepsBean {

                public static class StepBean {
                    private String weight;
                    private String time;
                    private String action;
                    private String description;
                    private String sealNum;
                    private String station;

                    public String getWeight() {
                        return weight;
                    }

                    public void setWeight(String weight) {
                        this.weight = weight;
                    }

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getAction() {
                        return action;
                    }

                    public void setAction(String action) {
                        this.action = action;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public String getSealNum() {
                        return sealNum;
                    }

                    public void setSealNum(String sealNum) {
                        this.sealNum = sealNum;
                    }

                    public String getStation() {
                        return station;
                    }

                    public void setStation(String station) {
                        this.station = station;
                    }
                }
            }
        }

        public static class MailNoBean {
            private List<MailNoInfoBean> steps;
            private String senCityName;
            private String recCityName;

            public List<MailNoInfoBean> getSteps() {
                return steps;
            }

            public void setSteps(List<MailNoInfoBean> steps) {
                this.steps = steps;
            }

            public String getSenCityName() {
                return senCityName;
            }

            public void setSenCityName(String senCityName) {
                this.senCityName = senCityName;
            }

            public String getRecCityName() {
                return recCityName;
            }

            public void setRecCityName(String recCityName) {
                this.recCityName = recCityName;
            }
        }
    }
}
