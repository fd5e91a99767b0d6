package com.milavan.pickview.adapter;

/**
 * 滚轮上的一项
 */
public interface PickerItem {

	String getDisplayText();

	/**
	 * 空白项：下标越界时使用
	 */
	class EmptyPickItem implements PickerItem {
		@Override
		public String getDisplayText() {
			return "";
		}
	}
}
