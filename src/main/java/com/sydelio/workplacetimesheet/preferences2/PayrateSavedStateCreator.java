/*
 * Parcelable creator for PayratePreference.SavedState: createFromParcel hands the Parcel to its
 * constructor, and newArray sizes a typed array.
 */
package com.sydelio.workplacetimesheet.preferences2;

import android.os.Parcel;
import android.os.Parcelable;

final class PayrateSavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new PayratePreference.SavedState(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new PayratePreference.SavedState[size];
	}
}
