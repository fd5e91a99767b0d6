package com.prisalin.ralvodex.common.event;

/**
 * 标题 + 内容的 EventBus 事件，与 TitledContent 是同一事件：继承它，订阅 TitledContent 的页面也能收到
 *
 * @param <T> 内容对象类型
 */
public class MessageEvent<T> extends TitledContent<T> {

	public MessageEvent(String title, T content) {
		super(title, content);
	}

}
