/*
 * Holds the reply to a single work order lookup as plain typed data: the outer bean carries the
 * success flag, message and remark, and its nested data bean carries the order record itself.
 * ResponseBean is parameterised with WorkOrderResBean, so whatever fills or reads this response
 * works with that type as its body. Nothing here validates or converts anything; every getter
 * returns exactly what was last stored, and every string, including times, weights and scores,
 * stays unparsed text.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * The generic argument names the nested WorkOrderResBean, so renaming or moving that class changes
 * the body type that every user of this response receives.
 */
public class GetWorkOrderToSeeRes extends ResponseBean<GetWorkOrderToSeeRes.WorkOrderResBean> {

    /**
     * Outer body of the reply: a status flag, a message, a remark and one order record in data,
     * each reached only through its own getter and setter.
     */
    public static class WorkOrderResBean {
        /**
         * remark : null
         * result : true
         * msg : 处理成功！
         */

        private String remark;
        /**
         * Primitive boolean, so a flag that was never set reads false; isResult cannot tell an
         * absent flag from a reported failure.
         */
        private boolean result;
        /**
         * Stays null until set, so getData may return null and callers must check it before
         * reading fields such as getOrder_no.
         */
        private DataBean data;
        /**
         * Free text such as the sample message above; it is stored separately from result, so
         * nothing here keeps the two consistent.
         */
        private String msg;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * The boolean getter uses the is prefix, so its property name is result, matching the
         * field.
         */
        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Returns the stored reference itself, so changes made through it are seen by every other
         * holder of this response.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Flat record of one work order. Field names use snake_case and every accessor repeats
         * that spelling after get or set, for example deal_site gives getDeal_site, so renaming a
         * field means renaming its pair of accessors in step. Int fields read 0 and strings and
         * the picture array read null whenever they were never set.
         */
        public static class DataBean {
            /**
             * The deal_ fields here and the registration_ fields further down share the same
             * suffixes (gh, mc, sheng, szd, up, user, site) but are separate values with separate
             * accessors; reading one in place of the other compiles and silently shows the wrong
             * side.
             */
            private String deal_gh;
            private String deal_mc;
            private String deal_sheng;
            private String deal_szd;
            private String deal_up;
            private String deal_user;
            /**
             * The only int key of the record, so an id of 0 cannot be told apart from one that was
             * never filled; order_no and freight_no stay strings, keeping any leading zeros or
             * letters intact.
             */
            private int id;
            private String order_type;
            private String order_no;
            /**
             * order_state, status and order_status further down are three distinct fields; none is
             * derived from another, so each must be read through its own getter.
             */
            private String order_state;
            private String send_name;
            private String send_detail;
            /**
             * The send_ and rece_ fields mirror each other for the two parties; the province, city
             * and area for each party are kept in separate fields further down and are never
             * merged into send_detail or rece_detail here.
             */
            private String send_phone;
            private String rece_name;
            private String rece_detail;
            private String rece_phone;
            private String registration_user;
            private String registration_gh;

            private String registration_sheng;
            private String registration_szd;
            private String registration_site;
            private String registration_mc;
            private String registration_up;
            /**
             * deal_site_bm is a separate string from deal_site, and their accessors sit at
             * opposite ends of the class.
             */
            private String deal_site;
            private String deal_site_bm;
            private String deal_method;

            private String cancel_user;
            private String cancel_regist_reason;
            /**
             * Every time value, including limit_respond_time, create_time, update_time and
             * convert_time, is a plain string that nothing here parses, so ordering or comparing
             * them depends on the text format the server sends.
             */
            private String limit_respond_time;
            private String create_time;
            private String update_time;

            private String freight_no;
            /**
             * regist_site_deal and deal_site_deal are ints that read 0 when unset, so a 0 cannot
             * be distinguished from a missing value.
             */
            private int regist_site_deal;
            private int deal_site_deal;
            private String convert_station;
            private String convert_time;
            private String status;

            /**
             * receive_type is an int code, stored and returned unchanged with no range check.
             */
            private int receive_type;
            private String notify_site;
            private String notify_mc;
            /**
             * is_delete, like is_complain and is_process below, is an int rather than a boolean,
             * so any number passes straight through; callers decide which values count as set.
             */
            private int is_delete;
            private String notify_up;

            /**
             * score_reason pairs with order_score and order_star below, all three kept as text
             * with no link enforced between them.
             */
            private String score_reason;
            private String depart_prove;
            private String carriage_type;

            /**
             * order_enclosure is a single string, separate from the order_pic array further down.
             */
            private String order_enclosure;

            /**
             * These descriptive order_ fields are all text as received; order_weight in particular
             * is a string, so any arithmetic on it needs an explicit parse that can fail on empty
             * or malformed input.
             */
            private String order_pack;
            private String order_shape;
            private String order_weight;
            private String order_brand;
            private String order_texture;
            private String order_size;
            private String order_color;
            /**
             * The only array in the record; it stays null when no pictures were set, so check for
             * null before taking its length or looping over it.
             */
            private String[] order_pic;

            /**
             * Address parts for each party are held one per field, with no combined address built
             * from them here.
             */
            private String send_prov;
            private String send_city;
            private String send_area;
            private String rece_prov;
            private String rece_city;
            private String rece_area;

            /**
             * order_score and order_star are strings even though they read like numbers, so
             * comparing them as numbers needs a parse first.
             */
            private String order_score;
            private String order_star;

            /**
             * order_code and order_intervention are ints that default to 0, while order_type and
             * order_state are strings, so comparisons across these fields need a conversion.
             */
            private int order_code;
            private String order_resource;//来源
            private String mail_type;//邮件类型
            private int order_intervention;

            /**
             * order_claim is plain text, stored and returned unchanged.
             */
            private String order_claim;
            private String order_status;//订单状态
            private int is_complain;//是否投诉
            private int is_process;//是否处理


            /**
             * Accessors are declared in a different order from the fields; each one only reads or
             * writes its own field and has no side effects.
             */
            public String getDeal_site() {
                return deal_site;
            }

            public void setDeal_site(String deal_site) {
                this.deal_site = deal_site;
            }



            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getOrder_state() {
                return order_state;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }

            public String getSend_name() {
                return send_name;
            }

            public void setSend_name(String send_name) {
                this.send_name = send_name;
            }

            public String getSend_detail() {
                return send_detail;
            }

            public void setSend_detail(String send_detail) {
                this.send_detail = send_detail;
            }

            public String getSend_phone() {
                return send_phone;
            }

            public void setSend_phone(String send_phone) {
                this.send_phone = send_phone;
            }

            public String getRece_name() {
                return rece_name;
            }

            public void setRece_name(String rece_name) {
                this.rece_name = rece_name;
            }

            public String getRece_detail() {
                return rece_detail;
            }

            public void setRece_detail(String rece_detail) {
                this.rece_detail = rece_detail;
            }

            public String getRece_phone() {
                return rece_phone;
            }

            public void setRece_phone(String rece_phone) {
                this.rece_phone = rece_phone;
            }

            public String getRegistration_user() {
                return registration_user;
            }

            public void setRegistration_user(String registration_user) {
                this.registration_user = registration_user;
            }

            public String getRegistration_gh() {
                return registration_gh;
            }

            public void setRegistration_gh(String registration_gh) {
                this.registration_gh = registration_gh;
            }

            /**
             * id is returned as a primitive, so it can never be null here.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRegistration_sheng() {
                return registration_sheng;
            }

            public void setRegistration_sheng(String registration_sheng) {
                this.registration_sheng = registration_sheng;
            }

            public String getRegistration_szd() {
                return registration_szd;
            }

            public void setRegistration_szd(String registration_szd) {
                this.registration_szd = registration_szd;
            }

            public String getRegistration_site() {
                return registration_site;
            }

            public void setRegistration_site(String registration_site) {
                this.registration_site = registration_site;
            }

            public String getRegistration_mc() {
                return registration_mc;
            }

            public void setRegistration_mc(String registration_mc) {
                this.registration_mc = registration_mc;
            }

            public String getRegistration_up() {
                return registration_up;
            }

            public void setRegistration_up(String registration_up) {
                this.registration_up = registration_up;
            }

            public String getDeal_sheng() {
                return deal_sheng;
            }

            public void setDeal_sheng(String deal_sheng) {
                this.deal_sheng = deal_sheng;
            }

            public String getDeal_szd() {
                return deal_szd;
            }

            public void setDeal_szd(String deal_szd) {
                this.deal_szd = deal_szd;
            }

            public String getDeal_mc() {
                return deal_mc;
            }

            public void setDeal_mc(String deal_mc) {
                this.deal_mc = deal_mc;
            }

            public String getDeal_up() {
                return deal_up;
            }

            public void setDeal_up(String deal_up) {
                this.deal_up = deal_up;
            }

            public int getReceive_type() {
                return receive_type;
            }

            public void setReceive_type(int receive_type) {
                this.receive_type = receive_type;
            }

            public String getNotify_site() {
                return notify_site;
            }

            public void setNotify_site(String notify_site) {
                this.notify_site = notify_site;
            }

            public String getNotify_mc() {
                return notify_mc;
            }

            public void setNotify_mc(String notify_mc) {
                this.notify_mc = notify_mc;
            }

            public String getNotify_up() {
                return notify_up;
            }

            public void setNotify_up(String notify_up) {
                this.notify_up = notify_up;
            }


            public String getDeal_user() {
                return deal_user;
            }

            public void setDeal_user(String deal_user) {
                this.deal_user = deal_user;
            }

            public String getDeal_gh() {
                return deal_gh;
            }

            public void setDeal_gh(String deal_gh) {
                this.deal_gh = deal_gh;
            }


            public int getOrder_code() {
                return order_code;
            }

            public void setOrder_code(int order_code) {
                this.order_code = order_code;
            }

            public String getMail_type() {
                return mail_type;
            }

            public void setMail_type(String mail_type) {
                this.mail_type = mail_type;
            }


            public int getOrder_intervention() {
                return order_intervention;
            }

            public void setOrder_intervention(int order_intervention) {
                this.order_intervention = order_intervention;
            }

            public String getOrder_resource() {
                return order_resource;
            }

            public void setOrder_resource(String order_resource) {
                this.order_resource = order_resource;
            }


            public String getOrder_claim() {
                return order_claim;
            }

            public void setOrder_claim(String order_claim) {
                this.order_claim = order_claim;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public int getIs_complain() {
                return is_complain;
            }

            public void setIs_complain(int is_complain) {
                this.is_complain = is_complain;
            }

            public int getIs_process() {
                return is_process;
            }

            public void setIs_process(int is_process) {
                this.is_process = is_process;
            }


            public String getOrder_score() {
                return order_score;
            }

            public void setOrder_score(String order_score) {
                this.order_score = order_score;
            }

            public String getScore_reason() {
                return score_reason;
            }

            public void setScore_reason(String score_reason) {
                this.score_reason = score_reason;
            }

            public String getOrder_star() {
                return order_star;
            }

            public void setOrder_star(String order_star) {
                this.order_star = order_star;
            }

            public String getSend_prov() {
                return send_prov;
            }

            public void setSend_prov(String send_prov) {
                this.send_prov = send_prov;
            }

            public String getSend_city() {
                return send_city;
            }

            public void setSend_city(String send_city) {
                this.send_city = send_city;
            }

            public String getSend_area() {
                return send_area;
            }

            public void setSend_area(String send_area) {
                this.send_area = send_area;
            }

            public String getRece_prov() {
                return rece_prov;
            }

            public void setRece_prov(String rece_prov) {
                this.rece_prov = rece_prov;
            }

            public String getRece_city() {
                return rece_city;
            }

            public void setRece_city(String rece_city) {
                this.rece_city = rece_city;
            }

            public String getRece_area() {
                return rece_area;
            }

            public void setRece_area(String rece_area) {
                this.rece_area = rece_area;
            }

            public String getOrder_pack() {
                return order_pack;
            }

            public void setOrder_pack(String order_pack) {
                this.order_pack = order_pack;
            }

            public String getOrder_shape() {
                return order_shape;
            }

            public void setOrder_shape(String order_shape) {
                this.order_shape = order_shape;
            }

            public String getOrder_weight() {
                return order_weight;
            }

            public void setOrder_weight(String order_weight) {
                this.order_weight = order_weight;
            }

            public String getOrder_brand() {
                return order_brand;
            }

            public void setOrder_brand(String order_brand) {
                this.order_brand = order_brand;
            }

            public String getOrder_texture() {
                return order_texture;
            }

            public void setOrder_texture(String order_texture) {
                this.order_texture = order_texture;
            }

            public String getOrder_size() {
                return order_size;
            }

            public void setOrder_size(String order_size) {
                this.order_size = order_size;
            }

            public String getOrder_color() {
                return order_color;
            }

            public void setOrder_color(String order_color) {
                this.order_color = order_color;
            }

            /**
             * Returns the stored array itself, not a copy, so writing into the result changes this
             * record.
             */
            public String[] getOrder_pic() {
                return order_pic;
            }

            /**
             * Keeps the caller's array reference, so later changes the caller makes to that array
             * also show up here.
             */
            public void setOrder_pic(String[] order_pic) {
                this.order_pic = order_pic;
            }

            public String getCarriage_type() {
                return carriage_type;
            }

            public void setCarriage_type(String carriage_type) {
                this.carriage_type = carriage_type;
            }

            public String getDepart_prove() {
                return depart_prove;
            }

            public void setDepart_prove(String depart_prove) {
                this.depart_prove = depart_prove;
            }

            public String getOrder_enclosure() {
                return order_enclosure;
            }

            public void setOrder_enclosure(String order_enclosure) {
                this.order_enclosure = order_enclosure;
            }

            /**
             * Returns the raw int flag; nothing here maps it to true or false.
             */
            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public String getDeal_method() {
                return deal_method;
            }

            public void setDeal_method(String deal_method) {
                this.deal_method = deal_method;
            }

            public String getCancel_user() {
                return cancel_user;
            }

            public void setCancel_user(String cancel_user) {
                this.cancel_user = cancel_user;
            }

            public String getCancel_regist_reason() {
                return cancel_regist_reason;
            }

            public void setCancel_regist_reason(String cancel_regist_reason) {
                this.cancel_regist_reason = cancel_regist_reason;
            }

            public String getLimit_respond_time() {
                return limit_respond_time;
            }

            public void setLimit_respond_time(String limit_respond_time) {
                this.limit_respond_time = limit_respond_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getFreight_no() {
                return freight_no;
            }

            public void setFreight_no(String freight_no) {
                this.freight_no = freight_no;
            }

            public int getRegist_site_deal() {
                return regist_site_deal;
            }

            public void setRegist_site_deal(int regist_site_deal) {
                this.regist_site_deal = regist_site_deal;
            }

            public int getDeal_site_deal() {
                return deal_site_deal;
            }

            public void setDeal_site_deal(int deal_site_deal) {
                this.deal_site_deal = deal_site_deal;
            }

            public String getConvert_station() {
                return convert_station;
            }

            public void setConvert_station(String convert_station) {
                this.convert_station = convert_station;
            }

            public String getConvert_time() {
                return convert_time;
            }

            public void setConvert_time(String convert_time) {
                this.convert_time = convert_time;
            }

            /**
             * Reads status, which is independent of getOrder_state and getOrder_status.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returns deal_site_bm, not deal_site; the two are set independently.
             */
            public String getDeal_site_bm() {
                return deal_site_bm;
            }

            public void setDeal_site_bm(String deal_site_bm) {
                this.deal_site_bm = deal_site_bm;
            }
        }
    }
}
