/*
 * Request envelope for a progress query, whose payload carries only one form id string.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 客服中心---进度查询Request
 */

public class GetWorkOrderToSeeReq extends RequestBean<GetWorkOrderToSeeReq.WorkOrderReqBean> {

    public static class WorkOrderReqBean {
        private String formid;

        /**
         * The id must be given when the bean is built, because there is no no-argument
         * constructor.
         */
        public WorkOrderReqBean(String formid) {
            this.formid = formid;
        }

        /**
         * The accessors are named getForm_id and setForm_id, but they read and write the field
         * formid.
         */
        public String getForm_id() {
            return formid;
        }

        public void setForm_id(String formid) {
            this.formid = formid;
        }
    }

}
