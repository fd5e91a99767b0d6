package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * Response envelope for a transfer-code query: ResponseBean carries a Response payload holding a
 * success flag, a code, a remark and a list of order records. Each record is a flat DataBean made
 * only of String fields, with a plain getter and setter per field and no validation or conversion,
 * so every numeric, flag or time value arrives as text the caller must parse. Fields start as
 * null, or false for result, and stay that way for anything the reply leaves out.
 */
public class GetTransferCodeDataRes extends ResponseBean<GetTransferCodeDataRes.Response> {
    /**
     * Declared static so it can be built with a plain new, without an enclosing
     * GetTransferCodeDataRes instance.
     */
    public static class Response {

        /**
         * Defaults to false, so a reply that lacks this flag reads as a failure through isResult.
         */
        private boolean result;
        /**
         * code and remark are kept as received; nothing here ties them to result, so callers have
         * to check each one separately.
         */
        private String code;
        private String remark;
        private List<DataBean> data;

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

        /**
         * Returns the stored list itself, which is null when no data was filled in; guard before
         * iterating, and note that edits made through it change this object.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * up here.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Static for the same reason as Response; each entry in data is one of these records.
         */
        public static class DataBean {

            /**
             * Latitude and Longitude keep a leading capital unlike the other fields, so any
             * mapping done by field name must match that exact spelling.
             */
            private String Latitude;
            /**
             * The time fields, such as sendendtime, pick_upload_time, create_time and
             * modified_time, are Strings with no format check, so comparing or ordering them needs
             * parsing first.
             */
            private String sendendtime;
            private String sender_company;
            private String receiver_name;
            private String position;
            /**
             * size and weight are text, so values like "1.5" or "" are stored exactly as given;
             * convert them and handle format errors before doing arithmetic.
             */
            private String size;
            /**
             * Flag-like fields such as isjdorder, isInterParts, isProtectPrivacy and isPrinted are
             * Strings rather than booleans, so checks must compare text values and cannot rely on
             * a default of false.
             */
            private String isjdorder;
            private String bands;
            private String pick_upload_time;
            private String bigpen_code;
            private String receiver_country;
            private String goods_name;
            private String product_type;
            private String sender_city;
            private String order_type;
            private String receiver_company;
            private String grabbill_time;
            private String withdrawtype;
            /**
             * orderid, ordercode and mailno are held as text, which keeps leading zeros and long
             * digit runs that a numeric type could lose.
             */
            private String orderid;
            private String lattice_mouth_no;
            private String create_time;
            private String isInterParts;
            private String isProtectPrivacy;
            private String sendstarttime;
            private String tagCode;
            private String ordercode;
            /**
             * Phone and mobile fields are Strings, so leading zeros and symbols survive unchanged.
             */
            private String receiver_mobile;
            private String weight;
            private String band_time;
            private String modified_time;
            private String idcard;
            private String status;
            private String isPrinted;
            private String Longitude;
            private String embrace_people;
            private String extra_requirement;
            private String smileOrderType;
            private String sender_phone;
            private String start_site;
            private String receiver_address;
            private String sender_country;
            private String sender_name;
            private String receiver_phone;
            private String settlement_method;
            private String mailno;
            private String sender_address;
            private String receiver_city;
            private String sender_mobile;
            private String pick_scan_time;

            /**
             * Returns the raw coordinate text, null when absent; it must be parsed, for example
             * with Double.parseDouble, before any numeric use.
             */
            public String getLatitude() {
                return Latitude;
            }

            /**
             * The parameter shares the field's capitalised name, so the this. prefix is what makes
             * the assignment reach the field instead of the parameter.
             */
            public void setLatitude(String Latitude) {
                this.Latitude = Latitude;
            }

            public String getSendendtime() {
                return sendendtime;
            }

            public void setSendendtime(String sendendtime) {
                this.sendendtime = sendendtime;
            }

            public String getSender_company() {
                return sender_company;
            }

            public void setSender_company(String sender_company) {
                this.sender_company = sender_company;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getIsjdorder() {
                return isjdorder;
            }

            public void setIsjdorder(String isjdorder) {
                this.isjdorder = isjdorder;
            }

            public String getBands() {
                return bands;
            }

            public void setBands(String bands) {
                this.bands = bands;
            }

            public String getPick_upload_time() {
                return pick_upload_time;
            }

            public void setPick_upload_time(String pick_upload_time) {
                this.pick_upload_time = pick_upload_time;
            }

            public String getBigpen_code() {
                return bigpen_code;
            }

            public void setBigpen_code(String bigpen_code) {
                this.bigpen_code = bigpen_code;
            }

            public String getReceiver_country() {
                return receiver_country;
            }

            public void setReceiver_country(String receiver_country) {
                this.receiver_country = receiver_country;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getProduct_type() {
                return product_type;
            }

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            public String getSender_city() {
                return sender_city;
            }

            public void setSender_city(String sender_city) {
                this.sender_city = sender_city;
            }

            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public String getReceiver_company() {
                return receiver_company;
            }

            public void setReceiver_company(String receiver_company) {
                this.receiver_company = receiver_company;
            }

            public String getGrabbill_time() {
                return grabbill_time;
            }

            public void setGrabbill_time(String grabbill_time) {
                this.grabbill_time = grabbill_time;
            }

            public String getWithdrawtype() {
                return withdrawtype;
            }

            public void setWithdrawtype(String withdrawtype) {
                this.withdrawtype = withdrawtype;
            }

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getLattice_mouth_no() {
                return lattice_mouth_no;
            }

            public void setLattice_mouth_no(String lattice_mouth_no) {
                this.lattice_mouth_no = lattice_mouth_no;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getIsInterParts() {
                return isInterParts;
            }

            public void setIsInterParts(String isInterParts) {
                this.isInterParts = isInterParts;
            }

            public String getIsProtectPrivacy() {
                return isProtectPrivacy;
            }

            public void setIsProtectPrivacy(String isProtectPrivacy) {
                this.isProtectPrivacy = isProtectPrivacy;
            }

            public String getSendstarttime() {
                return sendstarttime;
            }

            public void setSendstarttime(String sendstarttime) {
                this.sendstarttime = sendstarttime;
            }

            public String getTagCode() {
                return tagCode;
            }

            public void setTagCode(String tagCode) {
                this.tagCode = tagCode;
            }

            public String getOrdercode() {
                return ordercode;
            }

            public void setOrdercode(String ordercode) {
                this.ordercode = ordercode;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public void setReceiver_mobile(String receiver_mobile) {
                this.receiver_mobile = receiver_mobile;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getBand_time() {
                return band_time;
            }

            public void setBand_time(String band_time) {
                this.band_time = band_time;
            }

            /**
             * modified_time is stored independently of create_time; nothing here checks that one
             * comes after the other.
             */
            public String getModified_time() {
                return modified_time;
            }

            public void setModified_time(String modified_time) {
                this.modified_time = modified_time;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            /**
             * status is free text; no set of allowed values is enforced in this class.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIsPrinted() {
                return isPrinted;
            }

            public void setIsPrinted(String isPrinted) {
                this.isPrinted = isPrinted;
            }

            /**
             * Paired with getLatitude; both are set separately, so a record may hold one
             * coordinate without the other.
             */
            public String getLongitude() {
                return Longitude;
            }

            public void setLongitude(String Longitude) {
                this.Longitude = Longitude;
            }

            public String getEmbrace_people() {
                return embrace_people;
            }

            public void setEmbrace_people(String embrace_people) {
                this.embrace_people = embrace_people;
            }

            public String getExtra_requirement() {
                return extra_requirement;
            }

            public void setExtra_requirement(String extra_requirement) {
                this.extra_requirement = extra_requirement;
            }

            public String getSmileOrderType() {
                return smileOrderType;
            }

            public void setSmileOrderType(String smileOrderType) {
                this.smileOrderType = smileOrderType;
            }

            public String getSender_phone() {
                return sender_phone;
            }

            public void setSender_phone(String sender_phone) {
                this.sender_phone = sender_phone;
            }

            public String getStart_site() {
                return start_site;
            }

            public void setStart_site(String start_site) {
                this.start_site = start_site;
            }

            public String getReceiver_address() {
                return receiver_address;
            }

            public void setReceiver_address(String receiver_address) {
                this.receiver_address = receiver_address;
            }

            public String getSender_country() {
                return sender_country;
            }

            public void setSender_country(String sender_country) {
                this.sender_country = sender_country;
            }

            public String getSender_name() {
                return sender_name;
            }

            public void setSender_name(String sender_name) {
                this.sender_name = sender_name;
            }

            public String getReceiver_phone() {
                return receiver_phone;
            }

            public void setReceiver_phone(String receiver_phone) {
                this.receiver_phone = receiver_phone;
            }

            /**
             * settlement_method is kept as free text with no fixed set of values checked here.
             */
            public String getSettlement_method() {
                return settlement_method;
            }

            public void setSettlement_method(String settlement_method) {
                this.settlement_method = settlement_method;
            }

            public String getMailno() {
                return mailno;
            }

            public void setMailno(String mailno) {
                this.mailno = mailno;
            }

            public String getSender_address() {
                return sender_address;
            }

            public void setSender_address(String sender_address) {
                this.sender_address = sender_address;
            }

            public String getReceiver_city() {
                return receiver_city;
            }

            public void setReceiver_city(String receiver_city) {
                this.receiver_city = receiver_city;
            }

            public String getSender_mobile() {
                return sender_mobile;
            }

            public void setSender_mobile(String sender_mobile) {
                this.sender_mobile = sender_mobile;
            }

            public String getPick_scan_time() {
                return pick_scan_time;
            }

            /**
             * Like every setter in this record, it stores the value as given, including null, with
             * no trimming or checks.
             */
            public void setPick_scan_time(String pick_scan_time) {
                this.pick_scan_time = pick_scan_time;
            }
        }
    }

}
