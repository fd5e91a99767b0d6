package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 查询短信模板请求
 */
public class GetYwySelfTemReq extends RequestBean<GetYwySelfTemReq.GetYwySelfTemReqBean> {

    public static class GetYwySelfTemReqBean {

        private String mobile;
        private String appId;
        private String page;
        private String rows;
        private String sort;
        private String order;

        public GetYwySelfTemReqBean(String mobile, String appId, String page, String rows, String sort, String order) {
            this.mobile = mobile;
            this.appId = appId;
            this.page = page;
            this.rows = rows;
            this.sort = sort;
            this.order = order;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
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
    }
}
