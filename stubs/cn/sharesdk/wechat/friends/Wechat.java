// Stand-in for ShareSDK's Wechat platform: its name.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
