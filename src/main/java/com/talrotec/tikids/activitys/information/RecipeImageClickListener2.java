/*
 * Opens the full image for a tapped recipe picture. It passes the URL at the tapped position in
 * breakfastItems to RecipeShow.loadOriginImage.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.AdapterView;

final class RecipeImageClickListener2 implements AdapterView.OnItemClickListener {
	
	final RecipeShow activity;

	RecipeImageClickListener2(RecipeShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
		final String url = this.activity.breakfastItems.get(arg2);
		this.activity.loadOriginImage(url);
	}

}
