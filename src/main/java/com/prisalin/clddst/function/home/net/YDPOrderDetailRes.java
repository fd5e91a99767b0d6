package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;
import java.io.Serializable;

/**
 * 订单详情返回，Response 作为页面参数传递
 */
public class YDPOrderDetailRes extends YDPPubResponse<YDPBaseResponse<YDPOrderDetailRes.Response>> {

    public static class Response implements Serializable {
        private String order_id;
        private String order_status;
        private String order_from;
        private String origin_id;
        private String shop_id;
        private String order_time;
        private String order_infm;
        private String order_remark;
        private String cargo_type;
        private String cargo_weight;
        private String cargo_price;
        private String deliveryTotal;
        private String sender_name;
        private String sender_phone;
        private String sender_address;
        private String receiver_name;
        private String receiver_phone;
        private String receiver_address;
        private double pick_up_latitude;
        private double pick_up_longitude;
        private double receive_latitude;
        private double receive_longitude;
        private double confirm_latitude;
        private double confirm_longitude;
        private double receive_to_pick;
        private double pick_to_confirm;
        private String receive_time;
        private String arrival_time;
        private String pick_up_time;
        private String confirm_receive_time;
        private String estimated_arrive_time;
        private String is_timely;
        private String is_overtime;
        private int is_complaint;
        private int delivery_status;
        private int initiator_type;
        private int is_excep_handle;
        private String abnormal_type;
        private String handling;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getOrder_from() {
            return order_from;
        }

        public void setOrder_from(String order_from) {
            this.order_from = order_from;
        }

        public String getOrigin_id() {
            return origin_id;
        }

        public void setOrigin_id(String origin_id) {
            this.origin_id = origin_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getOrder_infm() {
            return order_infm;
        }

        public void setOrder_infm(String order_infm) {
            this.order_infm = order_infm;
        }

        public String getOrder_remark() {
            return order_remark;
        }

        public void setOrder_remark(String order_remark) {
            this.order_remark = order_remark;
        }

        public String getCargo_type() {
            return cargo_type;
        }

        public void setCargo_type(String cargo_type) {
            this.cargo_type = cargo_type;
        }

        public String getCargo_weight() {
            return cargo_weight;
        }

        public void setCargo_weight(String cargo_weight) {
            this.cargo_weight = cargo_weight;
        }

        public String getCargo_price() {
            return cargo_price;
        }

        public void setCargo_price(String cargo_price) {
            this.cargo_price = cargo_price;
        }

        public String getDeliveryTotal() {
            return deliveryTotal;
        }

        public void setDeliveryTotal(String deliveryTotal) {
            this.deliveryTotal = deliveryTotal;
        }

        public String getSender_name() {
            return sender_name;
        }

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }

        public String getSender_phone() {
            return sender_phone;
        }

        public void setSender_phone(String sender_phone) {
            this.sender_phone = sender_phone;
        }

        public String getSender_address() {
            return sender_address;
        }

        public void setSender_address(String sender_address) {
            this.sender_address = sender_address;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getReceiver_phone() {
            return receiver_phone;
        }

        public void setReceiver_phone(String receiver_phone) {
            this.receiver_phone = receiver_phone;
        }

        public String getReceiver_address() {
            return receiver_address;
        }

        public void setReceiver_address(String receiver_address) {
            this.receiver_address = receiver_address;
        }

        public double getPick_up_latitude() {
            return pick_up_latitude;
        }

        public void setPick_up_latitude(double pick_up_latitude) {
            this.pick_up_latitude = pick_up_latitude;
        }

        public double getPick_up_longitude() {
            return pick_up_longitude;
        }

        public void setPick_up_longitude(double pick_up_longitude) {
            this.pick_up_longitude = pick_up_longitude;
        }

        public double getReceive_latitude() {
            return receive_latitude;
        }

        public void setReceive_latitude(double receive_latitude) {
            this.receive_latitude = receive_latitude;
        }

        public double getReceive_longitude() {
            return receive_longitude;
        }

        public void setReceive_longitude(double receive_longitude) {
            this.receive_longitude = receive_longitude;
        }

        public double getConfirm_latitude() {
            return confirm_latitude;
        }

        public void setConfirm_latitude(double confirm_latitude) {
            this.confirm_latitude = confirm_latitude;
        }

        public double getConfirm_longitude() {
            return confirm_longitude;
        }

        public void setConfirm_longitude(double confirm_longitude) {
            this.confirm_longitude = confirm_longitude;
        }

        public double getReceive_to_pick() {
            return receive_to_pick;
        }

        public void setReceive_to_pick(double receive_to_pick) {
            this.receive_to_pick = receive_to_pick;
        }

        public double getPick_to_confirm() {
            return pick_to_confirm;
        }

        public void setPick_to_confirm(double pick_to_confirm) {
            this.pick_to_confirm = pick_to_confirm;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(String receive_time) {
            this.receive_time = receive_time;
        }

        public String getArrival_time() {
            return arrival_time;
        }

        public void setArrival_time(String arrival_time) {
            this.arrival_time = arrival_time;
        }

        public String getPick_up_time() {
            return pick_up_time;
        }

        public void setPick_up_time(String pick_up_time) {
            this.pick_up_time = pick_up_time;
        }

        public String getConfirm_receive_time() {
            return confirm_receive_time;
        }

        public void setConfirm_receive_time(String confirm_receive_time) {
            this.confirm_receive_time = confirm_receive_time;
        }

        public String getEstimated_arrive_time() {
            return estimated_arrive_time;
        }

        public void setEstimated_arrive_time(String estimated_arrive_time) {
            this.estimated_arrive_time = estimated_arrive_time;
        }

        public String getIs_timely() {
            return is_timely;
        }

        public void setIs_timely(String is_timely) {
            this.is_timely = is_timely;
        }

        public String getIs_overtime() {
            return is_overtime;
        }

        public void setIs_overtime(String is_overtime) {
            this.is_overtime = is_overtime;
        }

        public int getIs_complaint() {
            return is_complaint;
        }

        public void setIs_complaint(int is_complaint) {
            this.is_complaint = is_complaint;
        }

        public int getDelivery_status() {
            return delivery_status;
        }

        public void setDelivery_status(int delivery_status) {
            this.delivery_status = delivery_status;
        }

        public int getInitiator_type() {
            return initiator_type;
        }

        public void setInitiator_type(int initiator_type) {
            this.initiator_type = initiator_type;
        }

        public int getIs_excep_handle() {
            return is_excep_handle;
        }

        public void setIs_excep_handle(int is_excep_handle) {
            this.is_excep_handle = is_excep_handle;
        }

        public String getAbnormal_type() {
            return abnormal_type;
        }

        public void setAbnormal_type(String abnormal_type) {
            this.abnormal_type = abnormal_type;
        }

        public String getHandling() {
            return handling;
        }

        public void setHandling(String handling) {
            this.handling = handling;
        }
    }
}
