/*
 * Places children left to right in rows, starting a new row when the next child would pass the
 * right edge. onLayout records its left and right bounds. onMeasure reuses them to work out the
 * height the rows need, so wrapping only counts toward the height after a first layout. Until then
 * layoutRight is 0 and the height comes from the tallest child.
 */
package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyViewGroup extends ViewGroup {

	public MyViewGroup(Context context) {
		super(context);
	}
	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}

	/**
	 * Bounds from the last onLayout, read by onMeasure and 0 until the first layout.
	 */
	int layoutLeft=0, layoutRight=0;
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutLeft = l;
		layoutRight = r;
		int childCount = getChildCount();
		int row = 0, xpos = l, ypos = 0;
		for (int index = 0; index < childCount; ++index) {
			final View child = getChildAt(index);
			if ( child.getVisibility() == GONE ){
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			final int childHeight = child.getMeasuredHeight();
			// A child at least as wide as r is narrowed to r - 4 so it still fits a row.
			if ( childWidth >= r ){
				childWidth = r - 4;
			}
			// xpos becomes this child's right edge, and ypos its row's bottom, row*(h+2)+2+h+5.
			// Row 1 with h 40 gives 89, so the child spans y 49 to 89.
			xpos += childWidth + 2;
			ypos = row * (childHeight + 2) + 2 + childHeight + 5;
			// Past the right edge, the child moves to the start of the next row.
			if (xpos > r) {
				xpos = childWidth  + 2 + l;
				row++;
				ypos = row * (childHeight+2) + 2 + childHeight + 5;
			}
			child.layout(xpos - childWidth, 
     			   		 ypos - childHeight,
     			   		 xpos, 
     			   		 ypos);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		int maxHeight = 0,
			maxWidth = 0,
			row = 0, 
			xpos = layoutLeft;
		for (int index = 0; index < childCount; ++index) {
			final View child = getChildAt(index);
			if ( child.getVisibility() != GONE ){
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				int childWidth = child.getMeasuredWidth();
				final int childHeight = child.getMeasuredHeight();
				
				maxWidth = Math.max(maxWidth, childWidth);
				maxHeight = Math.max(maxHeight, childHeight + 2);

				// With known bounds, maxHeight is replaced each time by the current child's row
				// bottom, leaving out the 5 px layout gap, so the last visible child's row sets
				// the height.
				if ( layoutRight != 0 ){
					xpos += childWidth + 2;
					maxHeight = row * (childHeight + 2) + 2 + childHeight;
					
					if ( childWidth >= layoutRight ){
						childWidth = layoutRight - 4;
					}
					if ( xpos > layoutRight  ){
						xpos = childWidth  + 2 + layoutLeft;
						row++;
						maxHeight = row * (childHeight+2) + 2 + childHeight;
					}
				}
			}
		}
		
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
		
		// resolveSize keeps the wanted size under an AT_MOST limit and uses an EXACTLY size as
		// given.
		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
		resolveSize(maxHeight + 8, heightMeasureSpec));
	}
}
