package com.milavan.wireless.adapter.share;

/**
 * 一次分享的内容；shareType 见 ShareType：0 网页（标题、正文、链接、图片），1 纯文本，2 纯图片
 */
public class ShareContent {

    public String title;

    public String content;

    public String url;

    public String imageUrl;

    /**
     * 本地图片路径
     */
    public String imagePath;

    public int shareType;
}
