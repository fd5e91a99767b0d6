package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetquestionlistRes extends ResponseBean<GetquestionlistRes.Response> {

    public static class Response {

        private List<DataBean.RowsBean> data;

        private String remark;

        public List<DataBean.RowsBean> getData() {
            return data;
        }

        public void setData(List<DataBean.RowsBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {

            public static class RowsBean {

                private List<ListBean> list;

                private String time;

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
