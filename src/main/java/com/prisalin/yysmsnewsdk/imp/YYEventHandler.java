package com.prisalin.yysmsnewsdk.imp;

import com.prisalin.yysmsnewsdk.interfaze.EventCallback;

/**
 * EventCallback 的默认实现基类，接入方继承后处理 SDK 事件。
 */
public abstract class YYEventHandler implements EventCallback {
}
