package com.prisalin.ralvodex.function.payment.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetQRCodeOrderDetailsRes extends ResponseBean<GetQRCodeOrderDetailsRes.GetQRCodeOrderDetailsResponse> {

    public static class GetQRCodeOrderDetailsResponse {

        private QRCodeOrderDetailsModel data;
        private boolean result;
        private String remark;

        public QRCodeOrderDetailsModel getData() {
            return data;
        }

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }
    }

    public static class OrderDetailsModel {

        private String freight;
        private String mailno;
        private String paytime;
        private String paytype;

        public String getFreight() {
            return freight;
        }

        public String getMailno() {
            return mailno;
        }

        public String getPaytime() {
            return paytime;
        }

        public String getPaytype() {
            return paytype;
        }
    }

    public static class QRCodeOrderDetailsModel {

        private String allfreight;
        private List<OrderDetailsModel> rows;
        private String total;

        public String getAllfreight() {
            return allfreight;
        }

        public List<OrderDetailsModel> getRows() {
            return rows;
        }

        public String getTotal() {
            return total;
        }
    }
}
