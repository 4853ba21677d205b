/*
 * Adapts an array to the calls WheelView makes: the count, the text at one index (null outside the
 * array, which WheelView skips when drawing), and the longest text length used to size the column.
 */
package com.demo.ChuangGo;

/**
 * Wheel adapter showing the text of the items of an array.
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private T[] items;

	/**
	 * @param items the items, shown by their toString()
	 */
	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].toString();
	}

	public int getMaximumLength() {
		int max = 0;
		for (T item : items) {
			// Example: items {"5", "10", "Off"} give 3, the length of "Off".
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}
