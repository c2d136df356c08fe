/*
 * Lets the Android parcel system recreate saved text view state: createFromParcel builds one state
 * object from the parcel, and newArray allocates an empty array of that type.
 */
package com.talrotec.tikids.uiutils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds AutoScrollTextView$SavedState from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator {
	
	SavedStateCreator() {
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return new AutoScrollTextView$SavedState(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		return new AutoScrollTextView$SavedState[i];
	}
}
