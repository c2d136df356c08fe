/*
 * Orders NewCommonWord items by isSelect from highest to lowest. Left 1 and right 0 gives -1,
 * which puts the left word first.
 */
package com.talrotec.tikids.utils;

import com.talrotec.tikids.bean.information.NewCommonWord;

import java.util.Comparator;

public final class SelectedWordComparator implements Comparator
{
	@Override
	public final int compare(Object lhs, Object rhs)
	{
		NewCommonWord left = (NewCommonWord) lhs;
		NewCommonWord right = (NewCommonWord) rhs;
		Integer selected_one = left.isSelect;
		Integer selected_two = right.isSelect;
		return selected_one == selected_two ? 0 : selected_one < selected_two ? 1 : -1;
	}
}
