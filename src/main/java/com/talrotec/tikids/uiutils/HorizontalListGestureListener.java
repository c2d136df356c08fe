/*
 * Turns gestures on HorizontialListView into list actions. A down stops scrolling, a fling passes
 * its horizontal velocity to the list, and a scroll adds its distance to scrollX. Long presses and
 * confirmed taps go to the item listeners for the first child whose on-screen box holds the touch.
 * Child index i maps to adapter position i + leftViewIndex + 1.
 */
package com.talrotec.tikids.uiutils;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	final HorizontialListView listView;

	HorizontalListGestureListener(final HorizontialListView listView) {
		this.listView = listView;
	}

	/**
	 * getRawX and getRawY are screen coordinates, so the box is built from getLocationOnScreen
	 * plus the view's size. A view at (100, 200) sized 50x40 covers x 100 to 149 and y 200 to 239,
	 * because Rect.contains excludes the right and bottom edges.
	 */
	private static boolean isTouchInside(final MotionEvent motionEvent,
			final View view) {
		final Rect rect = new Rect();
		final int[] location = new int[2];
		view.getLocationOnScreen(location);
		final int left = location[0];
		final int right = location[0] + view.getWidth();
		final int top = location[1];
		final int bottom = location[1] + view.getHeight();
		rect.set(left, top, right, bottom);
		return rect.contains((int) motionEvent.getRawX(),
				(int) motionEvent.getRawY());
	}

	public final boolean onDown(final MotionEvent motionEvent) {
		return listView.stopScroll();
	}

	public boolean onFling(final MotionEvent motionEvent1,
			final MotionEvent motionEvent2, final float f, final float f1) {
		return listView.fling(f);
	}

	public void onLongPress(final MotionEvent motionEvent) {
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = listView.getChildAt(i);
			if (isTouchInside(motionEvent, child)) {
				if (listView.itemLongClickListener != null) {
					// With leftViewIndex 4, the third child (i = 2) maps to adapter position 7.
					final long itemId = listView.adapter.getItemId(i
							+ listView.leftViewIndex + 1);
					listView.itemLongClickListener
							.onItemLongClick(listView, child,
									i + listView.leftViewIndex + 1, itemId);
				}
				break;
			}
		}
		return;
	}

	public boolean onScroll(final MotionEvent motionEvent1,
			final MotionEvent motionEvent2, final float distanceX,
			final float distanceY) {

		synchronized (listView) {
			// The list's monitor is held here, the same one the data observer holds while
			// resetting. The int cast truncates a fractional distance.
			listView.scrollX += (int) distanceX;
		}
		listView.requestLayout();
		return true;
	}

	public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			if (isTouchInside(motionEvent, child)) {
				if (listView.itemClickListener != null) {
					long itemId = listView.adapter.getItemId(i
							+ listView.leftViewIndex + 1);
					listView.itemClickListener.onItemClick(listView, child, i
							+ listView.leftViewIndex + 1, itemId);
				}
				// A single tap fires both the item-click and the item-selected listeners, with the
				// click listener first.
				if (listView.itemSelectedListener != null) {
					long itemId = listView.adapter.getItemId(i
							+ listView.leftViewIndex + 1);
					listView.itemSelectedListener.onItemSelected(listView,
							child, i + listView.leftViewIndex + 1, itemId);
				}
				break;
			}

		}

		return true;
	}

}
