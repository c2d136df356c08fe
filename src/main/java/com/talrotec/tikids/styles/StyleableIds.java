/*
 * Groups fixed integer id arrays as public constants; attrsOctet and attrsQuadAlt start with the
 * same value, and final fixes only each array reference, not its elements.
 */
package com.talrotec.tikids.styles;

public final class StyleableIds {
	public static final int[] attrsSingle = { 16842828 };

	public static final int[] attrsOctet = { 2130771968, 2130771969,
			2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
			2130771975 };

	public static final int[] attrsQuad = { 2130771976, 2130771977,
			2130771978, 2130771979 };

	public static final int[] attrsPair = { 2130771989, 2130771990 };

	public static final int[] attrsQuadAlt = { 2130771968, 2130771980,
			2130771981, 2130771982 };
}
