/*
 * Holds a request payload made of one TagInfoBean, which carries a tag's tId, its name and a list
 * of user ids, plus a YwyInfo. The outer class binds RequestBean to that payload type.
 */
package com.prisalin.ralvodex.function.myClient.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

public class AddTagAndClientReq extends RequestBean<AddTagAndClientReq.AddTagAndClientRequest> {

    public static class AddTagAndClientRequest{

        private TagInfoBean tagInfo;
        private YwyInfo ywyInfo;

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

        /**
         * Has only the implicit no-argument constructor, so its fields are filled through setters.
         * UpdataTagReq declares its own TagInfoBean with the same fields.
         */
        public static class TagInfoBean {

            private String tId;
            private String tagName;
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

            /**
             * Stores the caller's list itself, so later changes to that list show up in this
             * request.
             */
            public void setUserIds(List<String> userIds) {
                this.userIds = userIds;
            }
        }


    }

}
