/*
 * Models the server's reply to a QR-code order request. GetQRCodeOrderResponse holds a success
 * flag, a code and a remark, and its data field nests a QROrderModel that describes the created
 * trade. That model in turn lists per-waybill QRUserModel rows. GetQRCodeOrderResponse is the
 * payload type given to ResponseBean. Times, counts and amounts all arrive as strings, and nothing
 * here parses or checks them.
 */
package com.prisalin.ralvodex.function.payment.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

public class GetQRCodeOrderRes extends ResponseBean<GetQRCodeOrderRes.GetQRCodeOrderResponse> {
    public static class GetQRCodeOrderResponse {
        /**
         * A primitive boolean defaults to false, so a reply that never sets this flag reads as not
         * successful.
         */
        private boolean result;   // 是否申请成功
        private String code;     // 响应编码
        private String remark;   // 响应信息
        /**
         * Stays null unless setData is called, so a reply that carries no data returns null from
         * getData.
         */
        private QROrderModel data;   // 响应数据

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public QROrderModel getData() {
            return data;
        }

        public void setData(QROrderModel data) {
            this.data = data;
        }
    }

    public static class QROrderModel {
        /**
         * A count kept as text. It is not compared with the size of rows anywhere here.
         */
        private String total;           // 运单条数
        private String returnflowid;    // 返回批次号
        private String tradeendtime;    // 交易关闭时间
        /**
         * QR code content is stored exactly as received. Turning it into an image or a payment
         * link happens outside this class.
         */
        private String qrcodes;         // 交易二维码
        private String qrcodescreatetime;  // 交易二维码生成时间
        /**
         * Waybill details echoed back for the order. The list is null when the reply leaves it
         * out.
         */
        private List<QRUserModel> rows;      // 运单明细

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getReturnflowid() {
            return returnflowid;
        }

        public void setReturnflowid(String returnflowid) {
            this.returnflowid = returnflowid;
        }

        public String getTradeendtime() {
            return tradeendtime;
        }

        public void setTradeendtime(String tradeendtime) {
            this.tradeendtime = tradeendtime;
        }

        public String getQrcodes() {
            return qrcodes;
        }

        public void setQrcodes(String qrcodes) {
            this.qrcodes = qrcodes;
        }

        public String getQrcodescreatetime() {
            return qrcodescreatetime;
        }

        public void setQrcodescreatetime(String qrcodescreatetime) {
            this.qrcodescreatetime = qrcodescreatetime;
        }

        public List<QRUserModel> getRows() {
            return rows;
        }

        public void setRows(List<QRUserModel> rows) {
            this.rows = rows;
        }
    }

    /**
     * Separate from GetQRCodeOrderReq.QRUserModel despite the shared name. Here the waybill field
     * is mailNo with a capital N, so moving data between the two means copying it field by field.
     */
    public static class QRUserModel {
        private String seq;     // 序号
        private String mailNo;  // 运单号
        private String freight; // 运费(元)

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }
    }


}
