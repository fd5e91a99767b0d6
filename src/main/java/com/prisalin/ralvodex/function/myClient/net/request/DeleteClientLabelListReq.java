/*
 * Holds a request payload of one tag id and a YwyInfo, both supplied together through the
 * constructor.
 */
package com.prisalin.ralvodex.function.myClient.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 删除标签单个的
 */
public class DeleteClientLabelListReq extends RequestBean<DeleteClientLabelListReq.DeleteClientLabelListRequest>{

    public static class DeleteClientLabelListRequest{

        /**
         * This is the only constructor, so both values must be given when the request is built.
         * The setters can replace either value later, and null is not rejected.
         */
        public DeleteClientLabelListRequest(String tagId, YwyInfo ywyInfo) {
            this.tagId = tagId;
            this.ywyInfo = ywyInfo;
        }

        private String tagId;
        private YwyInfo ywyInfo;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public YwyInfo getYwyInfo() {
            return ywyInfo;
        }

        public void setYwyInfo(YwyInfo ywyInfo) {
            this.ywyInfo = ywyInfo;
        }

    }
}
