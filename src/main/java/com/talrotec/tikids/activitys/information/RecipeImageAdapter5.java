/*
 * Supplies one image row per URL in the recipe screen's extraLunchItems list. Each row's image
 * view is passed with the row to RecipeShow.loadImage, which fills it. Item and id are just the
 * position.
 */
package com.talrotec.tikids.activitys.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrotec.tikids.assistant.unicom.R;

final class RecipeImageAdapter5 extends BaseAdapter {
	
	final RecipeShow activity;

	RecipeImageAdapter5(RecipeShow activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.extraLunchItems.size();

	}

	@Override
	public final Object getItem(int arg0) {
		return Integer.valueOf(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int position, View arg1, ViewGroup arg2) {
		// A new menu_detail_img layout is inflated on every call; the recycled view is ignored.
		LinearLayout ll = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.menu_detail_img, null);
		ImageView imageView = (ImageView) ll.findViewById(R.id.menuxianshi);
		String imageUrl = this.activity.extraLunchItems.get(position);
		this.activity.loadImage(imageUrl, imageView, ll);
		return ll;
	}
}
