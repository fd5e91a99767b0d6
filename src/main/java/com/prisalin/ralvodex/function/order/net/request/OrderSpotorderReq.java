/*
 * Builds the request body for submitting a batch of orders. `OrderSpotorderReq` fixes the body
 * type of `RequestBean` to `OrderSpotorderRequest`. That body holds company, user, anyidi and a
 * list of `OrdersEntity`. Each `OrdersEntity` carries one order's identifiers, sender, receiver,
 * weight, charges, remarks and item list. Every class is a plain holder with getters and setters
 * and does no checks, so callers are responsible for filling in the values the service expects.
 */
package com.prisalin.ralvodex.function.order.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.function.order.net.biz.ItemsEntity;
import com.prisalin.ralvodex.function.order.net.biz.ReceiverEntity;
import com.prisalin.ralvodex.function.order.net.biz.SenderEntity;

import java.util.List;

/**
 * The generic argument ties this request type to `OrderSpotorderRequest` as its body.
 */
public class OrderSpotorderReq extends RequestBean<OrderSpotorderReq.OrderSpotorderRequest> {

    /**
     * Has no defaults; any field left unset or passed as null stays null.
     */
    public static class OrderSpotorderRequest {

        private String company;
        private String user;
        private List<OrdersEntity> orders;
        private String anyidi;

        /**
         * The parameter order is company, user, anyidi, orders, which differs from the field
         * order, so anyidi must be the third argument. The orders list is stored by reference, so
         * later edits to the caller's list show up in this body.
         */
        public OrderSpotorderRequest(String _company, String _user, String _anyidi, List<OrdersEntity> _orders){
            this.company = _company;
            this.user = _user;
            this.anyidi = _anyidi;
            this.orders = _orders;
        }

        public String getAnyidi() {
            return anyidi;
        }

        public void setAnyidi(String anyidi) {
            this.anyidi = anyidi;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setOrders(List<OrdersEntity> orders) {
            this.orders = orders;
        }

        public String getCompany() {
            return company;
        }

        public String getUser() {
            return user;
        }

        public List<OrdersEntity> getOrders() {
            return orders;
        }
    }

    /**
     * Holds one order in the batch. `size`, `value`, `freight`, `collection_value`, `remark`,
     * `cus_area1`, `cus_area2`, `callback_id` and `wave_no` start as empty strings. All other
     * fields start null until their setter runs.
     */
    public static class OrdersEntity {
        /**
         * 订单流水号
         */
        private String order_serial_no;
        /**
         * 客户订单号
         */
        private String khddh;
        /**
         * 内部参考号
         */
        private String nbckh;
        /**
         * 订单类型
         */
        private String order_type;
        /**
         * 快递类型
         */
        private String server_type;
        /**
         * 运单信息
         */
        private SenderEntity sender;
        /**
         * Like `sender`, this stays null until `setReceiver` is called.
         */
        private ReceiverEntity receiver;
        /**
         * 重量
         */
        private String weight;
        /**
         * 箱型
         */
        private String size = "";
        /**
         * 保值金额
         */
        private String value = "";
        /**
         * 运费
         */
        private String freight = "";
        /**
         * 代收货款
         */
        private String collection_value = "";
        /**
         * 特殊要求
         */
        private String special;
        /**
         * 备注
         */
        private String remark = "";
        /**
         * 扩展字段1
         */
        private String cus_area1 = "";
        /**
         * 扩展字段2
         */
        private String cus_area2 = "";
        /**
         * 同步调用号
         */
        private String callback_id = "";
        /**
         * Defaults to an empty string, so `getWave_no` returns "" rather than null when it was
         * never set.
         */
        private String wave_no = "";
        /**
         * 物品信息
         */
        private List<ItemsEntity> items;

        public String getFreight() {
            return freight;
        }

        /**
         * Accepts null with no check; passing null replaces the "" default, and `getFreight` then
         * returns null.
         */
        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setOrder_serial_no(String order_serial_no) {
            this.order_serial_no = order_serial_no;
        }

        public void setKhddh(String khddh) {
            this.khddh = khddh;
        }

        public void setNbckh(String nbckh) {
            this.nbckh = nbckh;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setServer_type(String server_type) {
            this.server_type = server_type;
        }

        public void setSender(SenderEntity sender) {
            this.sender = sender;
        }

        public void setReceiver(ReceiverEntity receiver) {
            this.receiver = receiver;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * The setters for the fields with "" defaults store their argument as given, so a null
         * argument removes the default.
         */
        public void setSize(String size) {
            this.size = size;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setCollection_value(String collection_value) {
            this.collection_value = collection_value;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setCus_area1(String cus_area1) {
            this.cus_area1 = cus_area1;
        }

        public void setCus_area2(String cus_area2) {
            this.cus_area2 = cus_area2;
        }

        public void setCallback_id(String callback_id) {
            this.callback_id = callback_id;
        }

        public void setWave_no(String wave_no) {
            this.wave_no = wave_no;
        }

        /**
         * Stores the list by reference; changes the caller makes later appear in this order.
         */
        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        /**
         * The getters return fields exactly as stored, with no formatting, trimming or defaulting
         * beyond the field initialisers.
         */
        public String getOrder_serial_no() {
            return order_serial_no;
        }

        public String getKhddh() {
            return khddh;
        }

        public String getNbckh() {
            return nbckh;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getServer_type() {
            return server_type;
        }

        public SenderEntity getSender() {
            return sender;
        }

        public ReceiverEntity getReceiver() {
            return receiver;
        }

        public String getWeight() {
            return weight;
        }

        public String getSize() {
            return size;
        }

        public String getValue() {
            return value;
        }

        public String getCollection_value() {
            return collection_value;
        }

        public String getSpecial() {
            return special;
        }

        public String getRemark() {
            return remark;
        }

        public String getCus_area1() {
            return cus_area1;
        }

        public String getCus_area2() {
            return cus_area2;
        }

        public String getCallback_id() {
            return callback_id;
        }

        public String getWave_no() {
            return wave_no;
        }

        /**
         * Returns the same list passed to `setItems`, or null if it was never called.
         */
        public List<ItemsEntity> getItems() {
            return items;
        }
    }
}
