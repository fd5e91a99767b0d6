package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class SearchTodoListRes extends ResponseBean<SearchTodoListRes.Response> {

    public static class Response {
        private boolean result;
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private int status;
            private String content;
            private String deadline;
            private int id;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
