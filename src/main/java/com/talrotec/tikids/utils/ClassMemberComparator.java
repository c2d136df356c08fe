/*
 * Orders IClassesOrStudent items by a string key of two flag digits followed by the name, compared
 * lexicographically.
 */
package com.talrotec.tikids.utils;

import com.talrotec.tikids.bean.IClassesOrStudent;

import java.util.Comparator;

public final class ClassMemberComparator implements Comparator
{
	@Override
	public final int compare(Object lhs, Object rhs)
	{
		IClassesOrStudent left = (IClassesOrStudent) lhs;
		IClassesOrStudent right = (IClassesOrStudent) rhs;
		// selected first, then members, then by name
		int leftValue = left.isSelected() - 1;
		// With flags of 0 or 1, a value of 1 maps to digit 0 and sorts first. A selected member
		// Ann gives 00Ann, and an unselected non-member Bob gives 11Bob.
		String tn1 = Math.abs(leftValue) + "";
		leftValue = left.getIsmenber() - 1;
		tn1 += Math.abs(leftValue) + "";
		tn1 += left.getName();
		int rightValue = right.isSelected() - 1;
		String tn2 = Math.abs(rightValue) + "";
		rightValue = right.getIsmenber() - 1;
		tn2 += Math.abs(rightValue) + "";
		tn2 += right.getName();
		return tn1.compareTo(tn2);
	}
}
