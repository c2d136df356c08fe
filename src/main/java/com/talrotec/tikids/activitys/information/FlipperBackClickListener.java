package com.talrotec.tikids.activitys.information;

import android.view.View;

final class FlipperBackClickListener implements android.view.View.OnClickListener {
	
	final AlbumViewListener owner;

	FlipperBackClickListener(AlbumViewListener listener) {
		super();
		owner = listener;
	}

	@Override
	public final void onClick(View v)
    {
       // The album state is reset before the flipper returns to its first child.
       owner.activity.resetAlbumState();
       owner.activity.flipper.setDisplayedChild(0);
    }
}
