/*
 * Adapts an ArrayList of picker items to a wheel: the count and item lookup read the list
 * directly, and indexOf relies on the list's own equality search.
 */
package com.milavan.pickview.adapter;

import java.util.ArrayList;

/**
 * 简单的列表类型的 wheel adapter
 */
public class ArrayWheelAdapter<T extends PickerItem> implements WheelAdapter<T> {

	private ArrayList<T> items;
	private int length;

    public static final int DEFAULT_LENGTH = 4;
	/**
	 * Constructor
	 * @param items the items
	 * @param length the max items length
	 */
	public ArrayWheelAdapter(ArrayList<T> items, int length) {
		this.items = items;
		this.length = length;
	}

	public ArrayWheelAdapter(ArrayList<T> items) {
        this(items, DEFAULT_LENGTH);
	}

	@Override
	public T getItem(int index){
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		}
		// An index outside the list returns an empty placeholder item instead of throwing, so the
		// wheel can ask for slots past either end.
		return (T) new PickerItem.EmptyPickItem();
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

    @Override
    public int indexOf(T object) {
        return items.indexOf(object);
    }
}
