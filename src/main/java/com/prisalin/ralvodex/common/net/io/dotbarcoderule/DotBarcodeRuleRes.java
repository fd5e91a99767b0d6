package com.prisalin.ralvodex.common.net.io.dotbarcoderule;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 网点条码规则响应
 */
public class DotBarcodeRuleRes extends ResponseBean<DotBarcodeRuleRes.DotBarcodeRuleResBean> {
    public static class DotBarcodeRuleResBean {
        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String lastTime;
            private List<BarCodeRulesBean> barCodeRules;

            public String getLastTime() {
                return lastTime;
            }

            public List<BarCodeRulesBean> getBarCodeRules() {
                return barCodeRules;
            }

            public static class BarCodeRulesBean {
                private String startNum;
                private String endNum;
                private String startTime;
                private String endTime;

                public String getStartNum() {
                    return startNum;
                }

                public String getEndNum() {
                    return endNum;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }
            }
        }
    }
}
