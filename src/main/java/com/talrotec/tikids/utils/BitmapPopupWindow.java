/*
 * A PopupWindow that fills its parent and recycles its bitmap once dismissed, so the bitmap must
 * not be drawn afterwards.
 */
package com.talrotec.tikids.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

final class BitmapPopupWindow extends PopupWindow
{
	private final Bitmap popupBitmap;

	BitmapPopupWindow(View popupView, Bitmap popupBitmap)
	{
		super(popupView, -1, -1);
		this.popupBitmap = popupBitmap;
	}

	@Override
	public final void dismiss()
	{
		super.dismiss();
		popupBitmap.recycle();
		System.gc();
	}
}
