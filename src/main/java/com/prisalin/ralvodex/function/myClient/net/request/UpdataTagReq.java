/*
 * Holds a request payload made of a numeric tag id, a TagInfoBean with its own tId, name and user
 * id list, and a YwyInfo. Both nested classes are filled through all-argument constructors, and
 * their setters can replace any value afterwards. The outer class binds RequestBean to
 * UpdataTagRequest.
 */
package com.prisalin.ralvodex.function.myClient.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

/**
 * 客户标签 更改标签
 */
public class UpdataTagReq extends RequestBean<UpdataTagReq.UpdataTagRequest> {

    public static class UpdataTagRequest{


        /**
         * This is the only constructor, so no instance exists without all three values. Any of
         * them may still be null.
         */
        public UpdataTagRequest(long tagId, TagInfoBean tagInfo, YwyInfo ywyInfo) {
            this.tagId = tagId;
            this.tagInfo = tagInfo;
            this.ywyInfo = ywyInfo;
        }

        /**
         * A long, while TagInfoBean holds its tId as a String. Nothing here keeps the two in
         * agreement.
         */
        private long tagId;
        private TagInfoBean tagInfo;
        private YwyInfo ywyInfo;

        public long getTagId() {
            return tagId;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }

        public TagInfoBean getTagInfo() {
            return tagInfo;
        }

        public void setTagInfo(TagInfoBean tagInfo) {
            this.tagInfo = tagInfo;
        }

        public YwyInfo getYwyInfo() {
            return ywyInfo;
        }

        public void setYwyInfo(YwyInfo ywyInfo) {
            this.ywyInfo = ywyInfo;
        }

        public static class TagInfoBean {
            public TagInfoBean(String tId, String tagName, List<String> userIds) {
                this.tId = tId;
                this.tagName = tagName;
                this.userIds = userIds;
            }

            private String tId;
            private String tagName;
            /**
             * Holds the list that was passed in, not a copy, so changes made to it later show up
             * in the request.
             */
            private List<String> userIds;

            public String getTId() {
                return tId;
            }

            public void setTId(String tId) {
                this.tId = tId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public List<String> getUserIds() {
                return userIds;
            }

            public void setUserIds(List<String> userIds) {
                this.userIds = userIds;
            }
        }

    }
}
