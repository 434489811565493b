/*
 * Finishes the given activity when the dialog it listens to is cancelled, so dismissing the Play
 * services error dialog closes that screen.
 */
package com.sydelio.workplacetimesheet.util;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

	private Activity activity;

	FinishOnCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
	
}
