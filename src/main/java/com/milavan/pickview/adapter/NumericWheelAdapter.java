package com.milavan.pickview.adapter;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter<NumericWheelAdapter.NumberPickerItem> {

	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	// Values
	private int minValue;
	private int maxValue;

	/**
	 * Default constructor
	 */
	public NumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public NumberPickerItem getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Index 0 maps to minValue: with min 5, index 3 shows 8.
			final int value = minValue + index;
			return new NumberPickerItem(value);
		}
		// Outside the range the item shows 0, whatever minValue is.
		return new NumberPickerItem(0);
	}

	@Override
    public int getItemsCount() {
		// Both bounds are inclusive: min 0 and max 9 give 10 items. If maxValue is below minValue
		// the count is zero or negative, and getItem returns only the fallback.
		return maxValue - minValue + 1;
	}

    @Override
    public int indexOf(NumberPickerItem object) {
        // This reverses getItem with no range check, so a value outside min..max gives an index
        // outside the item count.
        return object.value - minValue;
    }

    public static class NumberPickerItem implements PickerItem{

        int value;

        public NumberPickerItem(int val) {
            value = val;
        }

        @Override
        public String getDisplayText() {
            return String.valueOf(value);
        }
    }
}
