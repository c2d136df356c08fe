/*
 * A TabWidget laid out top to bottom whose tabs, when added through the single-argument addView,
 * each fill the width and share the height equally with weight 1.
 */
package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabWidget;

public class VerticalTabWigdet extends TabWidget {

	Resources resources;

	public VerticalTabWigdet(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.resources = context.getResources(); 
		setOrientation(VERTICAL);
	}
	@Override
	public void addView(View child) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT, 1
		);
		// Margins are zeroed so the weighted tabs sit flush against each other.
		params.setMargins(0, 0, 0, 0);
		child.setLayoutParams(params);
		super.addView(child);
	}
}
