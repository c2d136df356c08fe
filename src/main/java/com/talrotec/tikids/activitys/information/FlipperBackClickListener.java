/*
 * Back button on the album's flipper: it resets the album activity's selected items, then shows
 * the flipper's first child.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class FlipperBackClickListener implements android.view.View.OnClickListener {
	
	final ClearAlbumClickListener owner;

	FlipperBackClickListener(ClearAlbumClickListener listener) {
		super();
		owner = listener;
	}

	@Override
	public final void onClick(View v)
    {
       AlbumActivity.resetSelectedItems(owner.activity);
       owner.activity.flipper.setDisplayedChild(0);
    }
}
