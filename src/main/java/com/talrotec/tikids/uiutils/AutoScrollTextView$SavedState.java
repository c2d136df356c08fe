/*
 * Carries an AutoScrollTextView's scrolling flag and scroll offset through a save and restore,
 * writing them to a Parcel after the parent view state and reading them back in the same order.
 */
package com.talrotec.tikids.uiutils;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class AutoScrollTextView$SavedState extends View.BaseSavedState {

	public boolean scrolling = false;
	public float scrollOffset = 0.0f;
	
	AutoScrollTextView$SavedState(Parcelable superState) {
	    super(superState);
	}

	AutoScrollTextView$SavedState(Parcel in) {
	    super(in);
	    boolean[] values = new boolean[1];
	    // The flag goes through a one-element boolean array, so the reader must allocate exactly
	    // one slot and read the fields in this order: super state, flag, then offset.
	    in.readBooleanArray(values);
	    scrolling = values[0];
	    scrollOffset = in.readFloat();
	}

	@Override public void writeToParcel(Parcel out, int flags) {
	    super.writeToParcel(out, flags);
	    boolean[] values = new boolean[1];
	    values[0] = scrolling;
	    out.writeBooleanArray(values);
	    out.writeFloat(scrollOffset);
	}

	public static final Parcelable.Creator CREATOR = new SavedStateCreator();
}
