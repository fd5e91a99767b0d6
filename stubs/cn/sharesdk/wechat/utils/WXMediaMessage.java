// Stand-in for ShareSDK's WeChat message handed to the WeChat callback activity.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
