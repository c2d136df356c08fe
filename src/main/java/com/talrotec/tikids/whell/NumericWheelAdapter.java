package com.talrotec.tikids.whell;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole numbers from minValue to maxValue, two digits at least ("05").
 */
public class NumericWheelAdapter extends ListWheelAdapter {

	/** Minute wheel: minValue up to 59. */
	public NumericWheelAdapter(int minValue) {
		this(minValue, 59);
	}

	public NumericWheelAdapter(int minValue, int maxValue) {
		super(numbers(minValue, maxValue), (byte) 0);
	}

	private static List numbers(int minValue, int maxValue) {
		List list = new ArrayList();
		for (int value = minValue; value <= maxValue; value++) {
			list.add(String.format("%02d", value));
		}
		return list;
	}
}
