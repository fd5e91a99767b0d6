// Stand-in for ShareSDK's WeChat app message content (its extra info).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
