package com.talrotec.tikids.whell;

import java.util.List;

/**
 * The items of a WheelView, shown as their text.
 */
public class ListWheelAdapter {

	private final List items;

	/** Width of the wheel in characters; 0 sizes it to its longest item. */
	private final int maxLength;

	public ListWheelAdapter(List items, byte maxLength) {
		this.items = items;
		this.maxLength = maxLength;
	}

	public int getItemsCount() {
		return items.size();
	}

	/** Text of the item at index, or null outside the items. */
	public String getItem(int index) {
		if (index < 0 || index >= items.size()) {
			return null;
		}
		return String.valueOf(items.get(index));
	}

	public int getMaximumLength() {
		if (maxLength > 0) {
			return maxLength;
		}
		int longest = 0;
		for (int i = 0; i < items.size(); i++) {
			longest = Math.max(longest, getItem(i).length());
		}
		return longest;
	}
}
