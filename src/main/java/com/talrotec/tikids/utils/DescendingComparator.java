/*
 * Sorts AlbumPhoto items by date in reverse of its natural order, so the greater date comes first.
 */
package com.talrotec.tikids.utils;

import com.talrotec.tikids.media.AlbumPhoto;

import java.util.Comparator;

public final class DescendingComparator implements Comparator
{
	@Override
	public final int compare(Object lhs, Object rhs)
	{
		AlbumPhoto left = (AlbumPhoto) lhs;
		AlbumPhoto right = (AlbumPhoto) rhs;
		return left.date.compareTo(right.date) * -1;
	}
}
