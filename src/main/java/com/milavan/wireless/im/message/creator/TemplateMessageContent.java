package com.milavan.wireless.im.message.creator;

/**
 * 模板消息内容：标题、描述、图片，router 为点击打开的页面
 */
public class TemplateMessageContent {

    private String title;

    private String description;

    private String imageUrl;

    private String router;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }
}
