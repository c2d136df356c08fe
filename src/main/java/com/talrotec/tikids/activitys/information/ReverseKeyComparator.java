/*
 * Orders Integer values from smallest to largest by subtraction. compare(3, 7) returns -4, which
 * puts 3 first.
 */
package com.talrotec.tikids.activitys.information;

import java.util.Comparator;

final class ReverseKeyComparator implements Comparator {
	final RemindSendPage page;

	ReverseKeyComparator(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final int compare(Object obj, Object obj1) {
		Integer integer1 = (Integer) obj;
		Integer integer = (Integer) obj1;
		return integer1.intValue() - integer.intValue();
	}
}
