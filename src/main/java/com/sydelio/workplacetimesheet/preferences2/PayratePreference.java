/*
 * Reuses EmailPreference's save and restore code unchanged and overrides only the state factory.
 * Its saved state is therefore parcelled through a separate creator, while the text still travels
 * in the value field inherited from the parent's SavedState.
 */
package com.sydelio.workplacetimesheet.preferences2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

/**
 * Text preference for the pay rate, kept across the screen's recreation like EmailPreference's
 * value, in a SavedState of its own.
 */
public class PayratePreference extends EmailPreference {

	public PayratePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	SavedState newState(Parcelable superState) {
		return new SavedState(superState);
	}

	static class SavedState extends EmailPreference.SavedState {
		public static final Parcelable.Creator CREATOR = new PayrateSavedStateCreator();

		SavedState(Parcel source) {
			super(source);
		}

		SavedState(Parcelable superState) {
			super(superState);
		}
	}
}
