/*
 * Response for a paged list of orders: the YDPBaseResponse payload is Response, which holds total
 * and pages counts plus a list of RowsBean, one per order row. Each RowsBean mixes strings,
 * doubles, ints and untyped Object fields, so a reader must know a field's declared type before
 * comparing or computing with it. Every class here is a plain mutable holder: no getter computes,
 * converts or copies anything, and nothing checks that total, pages and the row count agree.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

import java.util.List;

public class YDPNotReceiverOrderListRes extends YDPPubResponse<YDPBaseResponse<YDPNotReceiverOrderListRes.Response>> {

    /**
     * Page wrapper. Its primitive counts default to 0 when never set, so a total of 0 cannot be
     * told apart from a missing one here.
     */
    public static class Response{
        /**
         * Separate from rows.size(); no code here derives one from the other, so a caller that
         * needs the number of rows actually held should use the list.
         */
        private int total;
        /**
         * Stored as given and never computed from total here; if a caller needs it derived, for
         * example 25 rows at 10 per page, it must work out ceil(25/10) = 3 itself.
         */
        private int pages;
        /**
         * A null here means the list was never set; getRows hands back this field as it is, so a
         * for-each loop over it throws NullPointerException when it is null.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * Returns the stored list reference, not a copy, so changes made through it are seen by
         * every holder of this Response.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Stores the given reference without copying; later changes to the caller's list show up
         * here too.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One order row. String fields read null and numeric fields 0 or 0.0 when never set, so a
         * row with coordinates of 0.0 may simply lack them.
         */
        public static class RowsBean {
            /**
             * Flags such as this and isTimely are strings, so test them with equals; isComplaint,
             * by contrast, is an int.
             */
            private String isOvertime;
            private String isTimely;
            /**
             * Remaining time is kept as text, so any countdown arithmetic needs parsing first.
             */
            private String leftTime;
            /**
             * A string amount; adding two with + joins them, "12" + "3" giving "123", so parse
             * before summing.
             */
            private String deliveryTotal;
            /**
             * Same name and string type as in the arrival request, so the value can be passed
             * across unchanged.
             */
            private String estimatedArriveTime;
            private String orderId;
            private String shopId;
            private String senderName;
            private String senderPhone;
            private String senderAddress;
            /**
             * Sender coordinates are doubles, unlike the string coordinates of the arrival
             * request; convert with String.valueOf, so 120.15 becomes "120.15".
             */
            private double senderLongitude;
            private double senderLatitude;
            /**
             * Distance as delivered; nothing here computes it from the coordinates, so it is only
             * as current as the data that set it.
             */
            private double senderDistance;
            private String deliveryId;
            private String deliveryManId;
            private String receiverName;
            private String receiverPhone;
            /**
             * Typed Object, so its runtime class depends on whatever set it; check with instanceof
             * before casting.
             */
            private Object receiverTel;
            /**
             * Region codes are untyped Objects as well, so the same instanceof check applies
             * before use.
             */
            private Object provinceCode;
            private Object cityCode;
            private Object countryCode;
            private String receiverAddress;
            /**
             * Receiver position as doubles; 0.0 in both reads the same for an unset value and for
             * a real point at 0,0.
             */
            private double receiverLongitude;
            private double receiverLatitude;
            private double receiverDistance;
            private String cargoType;
            /**
             * Order details, payment, order time and pay status are untyped Objects, so nothing
             * here fixes their shape.
             */
            private Object orderInfm;
            private Object deliveryPayment;
            private Object orderTime;
            /**
             * Order status is a string while deliveryStatus below is an int, so compare each with
             * its own kind of equality.
             */
            private String orderStatus;
            private Object orderPaystatus;
            /**
             * Fee kept as a string; as with deliveryTotal, parse it before any arithmetic.
             */
            private String receiverFee;
            private String orderFrom;
            private String orderRemark;
            private Object confirmReceiveTime;
            /**
             * receiveLongitude and receiveLatitude are separate Object fields, distinct from the
             * double receiverLongitude and receiverLatitude above; nothing keeps them in step.
             */
            private Object receiveLongitude;
            private Object receiveLatitude;
            /**
             * Int flag; its default of 0 is also what an unset row shows.
             */
            private int isComplaint;
            /**
             * An int here, while YDPCertificationStatusRes keeps a deliveryStatus as a string;
             * comparing the two needs a conversion, as in Integer.parseInt("2") == 2.
             */
            private int deliveryStatus;
            private String orderType;
            /**
             * Weight as text; no unit or numeric form is enforced.
             */
            private String cargoWeight;

            /**
             * Each getter below returns its field unchanged and each setter overwrites it without
             * checks, so null or any string is accepted.
             */
            public String getIsOvertime() {
                return isOvertime;
            }

            public void setIsOvertime(String isOvertime) {
                this.isOvertime = isOvertime;
            }

            public String getIsTimely() {
                return isTimely;
            }

            public void setIsTimely(String isTimely) {
                this.isTimely = isTimely;
            }

            public String getLeftTime() {
                return leftTime;
            }

            public void setLeftTime(String leftTime) {
                this.leftTime = leftTime;
            }

            public String getDeliveryTotal() {
                return deliveryTotal;
            }

            public void setDeliveryTotal(String deliveryTotal) {
                this.deliveryTotal = deliveryTotal;
            }

            public String getEstimatedArriveTime() {
                return estimatedArriveTime;
            }

            public void setEstimatedArriveTime(String estimatedArriveTime) {
                this.estimatedArriveTime = estimatedArriveTime;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getSenderName() {
                return senderName;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public String getSenderPhone() {
                return senderPhone;
            }

            public void setSenderPhone(String senderPhone) {
                this.senderPhone = senderPhone;
            }

            public String getSenderAddress() {
                return senderAddress;
            }

            public void setSenderAddress(String senderAddress) {
                this.senderAddress = senderAddress;
            }

            /**
             * Returns a primitive, so it can never be null; an absent value reads as 0.0.
             */
            public double getSenderLongitude() {
                return senderLongitude;
            }

            public void setSenderLongitude(double senderLongitude) {
                this.senderLongitude = senderLongitude;
            }

            public double getSenderLatitude() {
                return senderLatitude;
            }

            public void setSenderLatitude(double senderLatitude) {
                this.senderLatitude = senderLatitude;
            }

            public double getSenderDistance() {
                return senderDistance;
            }

            public void setSenderDistance(double senderDistance) {
                this.senderDistance = senderDistance;
            }

            public String getDeliveryId() {
                return deliveryId;
            }

            public void setDeliveryId(String deliveryId) {
                this.deliveryId = deliveryId;
            }

            public String getDeliveryManId() {
                return deliveryManId;
            }

            public void setDeliveryManId(String deliveryManId) {
                this.deliveryManId = deliveryManId;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getReceiverPhone() {
                return receiverPhone;
            }

            public void setReceiverPhone(String receiverPhone) {
                this.receiverPhone = receiverPhone;
            }

            /**
             * Returns Object, so callers must cast, and a cast throws ClassCastException if the
             * stored value has another type.
             */
            public Object getReceiverTel() {
                return receiverTel;
            }

            public void setReceiverTel(Object receiverTel) {
                this.receiverTel = receiverTel;
            }

            public Object getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(Object provinceCode) {
                this.provinceCode = provinceCode;
            }

            public Object getCityCode() {
                return cityCode;
            }

            public void setCityCode(Object cityCode) {
                this.cityCode = cityCode;
            }

            public Object getCountryCode() {
                return countryCode;
            }

            public void setCountryCode(Object countryCode) {
                this.countryCode = countryCode;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public double getReceiverLongitude() {
                return receiverLongitude;
            }

            public void setReceiverLongitude(double receiverLongitude) {
                this.receiverLongitude = receiverLongitude;
            }

            public double getReceiverLatitude() {
                return receiverLatitude;
            }

            public void setReceiverLatitude(double receiverLatitude) {
                this.receiverLatitude = receiverLatitude;
            }

            public double getReceiverDistance() {
                return receiverDistance;
            }

            public void setReceiverDistance(double receiverDistance) {
                this.receiverDistance = receiverDistance;
            }

            public String getCargoType() {
                return cargoType;
            }

            public void setCargoType(String cargoType) {
                this.cargoType = cargoType;
            }

            public Object getOrderInfm() {
                return orderInfm;
            }

            public void setOrderInfm(Object orderInfm) {
                this.orderInfm = orderInfm;
            }

            public Object getDeliveryPayment() {
                return deliveryPayment;
            }

            public void setDeliveryPayment(Object deliveryPayment) {
                this.deliveryPayment = deliveryPayment;
            }

            public Object getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(Object orderTime) {
                this.orderTime = orderTime;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public Object getOrderPaystatus() {
                return orderPaystatus;
            }

            public void setOrderPaystatus(Object orderPaystatus) {
                this.orderPaystatus = orderPaystatus;
            }

            public String getReceiverFee() {
                return receiverFee;
            }

            public void setReceiverFee(String receiverFee) {
                this.receiverFee = receiverFee;
            }

            public String getOrderFrom() {
                return orderFrom;
            }

            public void setOrderFrom(String orderFrom) {
                this.orderFrom = orderFrom;
            }

            public String getOrderRemark() {
                return orderRemark;
            }

            public void setOrderRemark(String orderRemark) {
                this.orderRemark = orderRemark;
            }

            public Object getConfirmReceiveTime() {
                return confirmReceiveTime;
            }

            public void setConfirmReceiveTime(Object confirmReceiveTime) {
                this.confirmReceiveTime = confirmReceiveTime;
            }

            public Object getReceiveLongitude() {
                return receiveLongitude;
            }

            public void setReceiveLongitude(Object receiveLongitude) {
                this.receiveLongitude = receiveLongitude;
            }

            public Object getReceiveLatitude() {
                return receiveLatitude;
            }

            public void setReceiveLatitude(Object receiveLatitude) {
                this.receiveLatitude = receiveLatitude;
            }

            /**
             * Primitive int, never null, so absence and 0 read the same.
             */
            public int getIsComplaint() {
                return isComplaint;
            }

            public void setIsComplaint(int isComplaint) {
                this.isComplaint = isComplaint;
            }

            public int getDeliveryStatus() {
                return deliveryStatus;
            }

            public void setDeliveryStatus(int deliveryStatus) {
                this.deliveryStatus = deliveryStatus;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getCargoWeight() {
                return cargoWeight;
            }

            public void setCargoWeight(String cargoWeight) {
                this.cargoWeight = cargoWeight;
            }
        }
    }
}
