package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 发送历史请求：condition 为货号，queryCriteria 为发送状态
 */
public class GetSmsContentReq extends RequestBean<GetSmsContentReq.GetSmsContentReqBean> {

    public static class GetSmsContentReqBean {

        private String appId;
        private String mobile;
        private String page;
        private String rows;
        private String sort;
        private String order;
        private String condition;
        private String queryCriteria;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getRows() {
            return rows;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getQueryCriteria() {
            return queryCriteria;
        }

        public void setQueryCriteria(String queryCriteria) {
            this.queryCriteria = queryCriteria;
        }
    }
}
