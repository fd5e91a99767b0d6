package com.milavan.pickview.adapter;

public interface WheelAdapter<T extends PickerItem> {

	int getItemsCount();

	T getItem(int index);

	int indexOf(T object);
}
