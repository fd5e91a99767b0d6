package com.prisalin.ralvodex.function.getui.net;

public class TextMessageJx {

    private String msgid;
    private TextBean text;
    private String businesstype;
    private String createtime;
    private String type;
    private String primaryCategory;

    public String getMsgid() {
        return msgid;
    }

    public TextBean getText() {
        return text;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getType() {
        return type;
    }

    public String getPrimaryCategory() {
        return primaryCategory;
    }

    public static class TextBean {

        private String content;
        private String url;
        private String title;
        private String extend;
        private String picurl;
        private String secondCategory;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getExtend() {
            return extend;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getSecondCategory() {
            return secondCategory;
        }
    }
}
