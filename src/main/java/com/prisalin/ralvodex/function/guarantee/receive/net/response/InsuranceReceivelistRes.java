package com.prisalin.ralvodex.function.guarantee.receive.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class InsuranceReceivelistRes extends ResponseBean<InsuranceReceivelistRes.InsuranceReceivelistResponse> {

    public static class InsuranceReceivelistResponse {

        private List<DataBean> orders;

        public List<DataBean> getOrders() {
            return orders;
        }

        public void setOrders(List<DataBean> orders) {
            this.orders = orders;
        }

        public static class DataBean {

            private List<ArticleListBean> article_list;

            private String article_total_weight;

            private String create_time;

            private String exception_type;

            private String extra_requirement;

            private String insuranceCoverage;

            private String insuranceType;

            private String isDelete;

            private String isPrinted;

            private String modified_time;

            private String order_serial_no;

            private String order_type;

            private String ordercode;

            private String orderid;

            private String package_wdjc;

            private String pick_scan_time;

            private String pick_upload_time;

            private String print_time;

            private String product_type;

            private String receiver_address;

            private String receiver_area_ids;

            private String receiver_city;

            private String receiver_company;

            private String receiver_county;

            private String receiver_mobile;

            private String receiver_name;

            private String receiver_phone;

            private String sender_address;

            private String sender_area_ids;

            private String sender_branch_jc;

            private String sender_city;

            private String sender_company;

            private String sender_county;

            private String sender_mobile;

            private String sender_name;

            private String sender_phone;

            private String ship_id;

            private String task_create_time;

            private String task_no;

            private String three_segment_code_one;

            private String three_segment_code_three;

            private String three_segment_code_two;

            private String type;

            public List<ArticleListBean> getArticle_list() {
                return article_list;
            }

            public void setArticle_list(List<ArticleListBean> article_list) {
                this.article_list = article_list;
            }

            public String getArticle_total_weight() {
                return article_total_weight;
            }

            public void setArticle_total_weight(String article_total_weight) {
                this.article_total_weight = article_total_weight;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getException_type() {
                return exception_type;
            }

            public void setException_type(String exception_type) {
                this.exception_type = exception_type;
            }

            public String getExtra_requirement() {
                return extra_requirement;
            }

            public void setExtra_requirement(String extra_requirement) {
                this.extra_requirement = extra_requirement;
            }

            public String getInsuranceCoverage() {
                return insuranceCoverage;
            }

            public void setInsuranceCoverage(String insuranceCoverage) {
                this.insuranceCoverage = insuranceCoverage;
            }

            public String getInsuranceType() {
                return insuranceType;
            }

            public void setInsuranceType(String insuranceType) {
                this.insuranceType = insuranceType;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public String getIsPrinted() {
                return isPrinted;
            }

            public void setIsPrinted(String isPrinted) {
                this.isPrinted = isPrinted;
            }

            public String getModified_time() {
                return modified_time;
            }

            public void setModified_time(String modified_time) {
                this.modified_time = modified_time;
            }

            public String getOrder_serial_no() {
                return order_serial_no;
            }

            public void setOrder_serial_no(String order_serial_no) {
                this.order_serial_no = order_serial_no;
            }

            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public String getOrdercode() {
                return ordercode;
            }

            public void setOrdercode(String ordercode) {
                this.ordercode = ordercode;
            }

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getPackage_wdjc() {
                return package_wdjc;
            }

            public void setPackage_wdjc(String package_wdjc) {
                this.package_wdjc = package_wdjc;
            }

            public String getPick_scan_time() {
                return pick_scan_time;
            }

            public void setPick_scan_time(String pick_scan_time) {
                this.pick_scan_time = pick_scan_time;
            }

            public String getPick_upload_time() {
                return pick_upload_time;
            }

            public void setPick_upload_time(String pick_upload_time) {
                this.pick_upload_time = pick_upload_time;
            }

            public String getPrint_time() {
                return print_time;
            }

            public void setPrint_time(String print_time) {
                this.print_time = print_time;
            }

            public String getProduct_type() {
                return product_type;
            }

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            public String getReceiver_address() {
                return receiver_address;
            }

            public void setReceiver_address(String receiver_address) {
                this.receiver_address = receiver_address;
            }

            public String getReceiver_area_ids() {
                return receiver_area_ids;
            }

            public void setReceiver_area_ids(String receiver_area_ids) {
                this.receiver_area_ids = receiver_area_ids;
            }

            public String getReceiver_city() {
                return receiver_city;
            }

            public void setReceiver_city(String receiver_city) {
                this.receiver_city = receiver_city;
            }

            public String getReceiver_company() {
                return receiver_company;
            }

            public void setReceiver_company(String receiver_company) {
                this.receiver_company = receiver_company;
            }

            public String getReceiver_county() {
                return receiver_county;
            }

            public void setReceiver_county(String receiver_county) {
                this.receiver_county = receiver_county;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public void setReceiver_mobile(String receiver_mobile) {
                this.receiver_mobile = receiver_mobile;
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

            public String getSender_address() {
                return sender_address;
            }

            public void setSender_address(String sender_address) {
                this.sender_address = sender_address;
            }

            public String getSender_area_ids() {
                return sender_area_ids;
            }

            public void setSender_area_ids(String sender_area_ids) {
                this.sender_area_ids = sender_area_ids;
            }

            public String getSender_branch_jc() {
                return sender_branch_jc;
            }

            public void setSender_branch_jc(String sender_branch_jc) {
                this.sender_branch_jc = sender_branch_jc;
            }

            public String getSender_city() {
                return sender_city;
            }

            public void setSender_city(String sender_city) {
                this.sender_city = sender_city;
            }

            public String getSender_company() {
                return sender_company;
            }

            public void setSender_company(String sender_company) {
                this.sender_company = sender_company;
            }

            public String getSender_county() {
                return sender_county;
            }

            public void setSender_county(String sender_county) {
                this.sender_county = sender_county;
            }

            public String getSender_mobile() {
                return sender_mobile;
            }

            public void setSender_mobile(String sender_mobile) {
                this.sender_mobile = sender_mobile;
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

            public String getShip_id() {
                return ship_id;
            }

            public void setShip_id(String ship_id) {
                this.ship_id = ship_id;
            }

            public String getTask_create_time() {
                return task_create_time;
            }

            public void setTask_create_time(String task_create_time) {
                this.task_create_time = task_create_time;
            }

            public String getTask_no() {
                return task_no;
            }

            public void setTask_no(String task_no) {
                this.task_no = task_no;
            }

            public String getThree_segment_code_one() {
                return three_segment_code_one;
            }

            public void setThree_segment_code_one(String three_segment_code_one) {
                this.three_segment_code_one = three_segment_code_one;
            }

            public String getThree_segment_code_three() {
                return three_segment_code_three;
            }

            public void setThree_segment_code_three(String three_segment_code_three) {
                this.three_segment_code_three = three_segment_code_three;
            }

            public String getThree_segment_code_two() {
                return three_segment_code_two;
            }

            public void setThree_segment_code_two(String three_segment_code_two) {
                this.three_segment_code_two = three_segment_code_two;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public static class ArticleListBean {

                private String article_name;

                private String article_number;

                private String article_weight;

                public String getArticle_name() {
                    return article_name;
                }

                public void setArticle_name(String article_name) {
                    this.article_name = article_name;
                }

                public String getArticle_number() {
                    return article_number;
                }

                public void setArticle_number(String article_number) {
                    this.article_number = article_number;
                }

                public String getArticle_weight() {
                    return article_weight;
                }

                public void setArticle_weight(String article_weight) {
                    this.article_weight = article_weight;
                }
            }
        }
    }
}
