package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetHoneyOrderListRes extends ResponseBean<GetHoneyOrderListRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private List<Data> data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public List<Data> getData() {
            return data;
        }

        public static class Data {

            private int price;
            private String productName;
            private String productCode;
            private String productDesc;
            private String realPrice;

            public int getPrice() {
                return price;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductCode() {
                return productCode;
            }

            public String getProductDesc() {
                return productDesc;
            }

            public String getRealPrice() {
                return realPrice;
            }
        }
    }
}
