/*
 * Extends EditTextPreference so that the edited text is written into a parcelable state on save
 * and set back on restore. The state object comes from newState, an overridable factory. A
 * subclass can therefore supply its own SavedState type and Parcelable.Creator while reusing the
 * save and restore logic here unchanged.
 */
package com.sydelio.workplacetimesheet.preferences2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * Text preference for the reports e-mail address. Its value is kept across the screen's
 * recreation in its SavedState. PayratePreference works the same way with a SavedState of its own.
 */
public class EmailPreference extends EditTextPreference {

	public EmailPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = newState(super.onSaveInstanceState());
		state.value = getText();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast relies on the state having come from onSaveInstanceState above. A subclass's
		// SavedState also passes because it extends this class, and the text is read back from the
		// same inherited value field.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		setText(savedState.value);
	}

	SavedState newState(Parcelable superState) {
		return new SavedState(superState);
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new EmailSavedStateCreator();

		String value;

		SavedState(Parcel source) {
			super(source);
			value = source.readString();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(value);
		}
	}
}
