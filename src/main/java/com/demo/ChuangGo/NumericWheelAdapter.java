/*
 * Gives WheelView the integers min to max as text: index i shows min + i, indexes outside the
 * range give null, and the width is the longer of the two end texts.
 */
package com.demo.ChuangGo;

/**
 * Wheel adapter showing the numbers min..max as text.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int min;
	private int max;

	/**
	 * @param min the first value, shown at index 0
	 * @param max the last value
	 */
	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		// Example: min 0 and max 59 give 60 items, and index 5 shows "5". If max is below min the
		// count is zero or negative and every index gives null.
		return max - min + 1;
	}

	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(min + index);
	}

	public int getMaximumLength() {
		// Only the end values are compared; for -5..10 both "-5" and "10" have 2 characters.
		return Math.max(Integer.toString(min).length(), Integer.toString(max).length());
	}
}
