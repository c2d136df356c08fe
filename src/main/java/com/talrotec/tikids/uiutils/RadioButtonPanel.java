/*
 * A horizontal row of CheckBox children in which focus selects one: focusing a child unchecks the
 * previously checked one and checks it, and focusing the panel itself passes focus on to the
 * checked child. When a divider drawable is set, children are taken to alternate checkbox and
 * divider, so only even child positions count as options.
 */
package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.styles.StyleableIds;

public class RadioButtonPanel extends LinearLayout implements
		View.OnFocusChangeListener {

	private ViewMarker listener;
	/**
	 * Option index, not child index; starts at the first option.
	 */
	private int checkedIndex = 0;
	private Drawable dividerDrawable;
	private int dividerSize;
	
	public RadioButtonPanel(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.gdSegmentedBarStyle);
	}

	public RadioButtonPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setFocusable(true);
		setOnFocusChangeListener(this);
		// Index 0 of the attribute pair is read as the divider drawable and index 1 as its size in
		// pixels, defaulting to 0.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrsPair, defStyle, 0);
		dividerDrawable = typedArray.getDrawable(0);
		dividerSize = typedArray.getDimensionPixelSize(1, 0);
		typedArray.recycle();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Every added child, dividers included, reports focus changes back to this panel.
		child.setOnFocusChangeListener(this);
	}

	private int getCheckableCount() {
		int count = getChildCount();
		if (dividerDrawable != null) {
			// Example: 5 children with dividers give (5 + 1) / 2 = 3 options at child positions 0,
			// 2 and 4.
			count = (count + 1) / 2;
		}
		return count;
	}

	private View getCheckableAt(int index) {
		return getChildAt(dividerDrawable != null ? index * 2 : index);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (view != this) {
				int count = getCheckableCount();
				for (int i = 0; i < count; i++) {
					if (getCheckableAt(i) == view) {
						if (i >= 0 && i < getCheckableCount()) {
							((CheckBox) getCheckableAt(checkedIndex)).setChecked(false);
							checkedIndex = i;
							((CheckBox) getCheckableAt(checkedIndex)).setChecked(true);
						}
						if (listener != null) {
							ViewMarker current = listener;
						}
						break;
					}
				}
			} else {
				// The panel itself gained focus, so focus is handed to the checked option instead.
				View checkableView = getCheckableAt(checkedIndex);
				if (checkableView != null)
					checkableView.requestFocus();
			}
		}
	}

	@Override
	public void setDividerDrawable(Drawable drawable) {
		dividerDrawable = drawable;
	}
}
