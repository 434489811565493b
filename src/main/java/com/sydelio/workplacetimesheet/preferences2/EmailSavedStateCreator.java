/*
 * Parcelable creator that rebuilds EmailPreference.SavedState objects from a Parcel and allocates
 * typed arrays of them.
 */
package com.sydelio.workplacetimesheet.preferences2;

import android.os.Parcel;
import android.os.Parcelable;

final class EmailSavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new EmailPreference.SavedState(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new EmailPreference.SavedState[size];
	}
}
