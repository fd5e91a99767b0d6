/*
 * Holds a title string alongside a content object of any type; both are set at construction and
 * can be replaced later through setters.
 */
package com.prisalin.ralvodex.common.event;

/**
 * 包含标题的内容类
 * 
 * @param <T> 内容对象类型
 */
public class TitledContent<T> {
	/**
	 * Fields have package access, so code in the same package can change them without the setters.
	 */
	String title;
	T content;

	public TitledContent(String title, T content) {
		super();
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public T getContent() {
		return content;
	}

	public void setContent(T content) {
		this.content = content;
	}

}
