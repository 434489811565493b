/*
 * Setup callback for PurchaseRestoreFragment's helper. On failure it logs result.b(); on success
 * it starts the query on mHelper with a RestoreQueryListener, so restoring begins only after setup
 * reports success.
 */
package com.sydelio.workplacetimesheet.billing;

import a.a.a.i;
import a.a.a.k;

import android.util.Log;

final class BillingSetupListener implements i 
{
	private PurchaseRestoreFragment owner;

	BillingSetupListener(PurchaseRestoreFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void a(k result) 
	{                       
		// mHelper is nulled in onDestroy, so a callback that arrives after the fragment is
		// destroyed is dropped.
		if (owner.mHelper == null) return;

		// If result not successful for any reason, log details
		if (!result.c()) {
			Log.e(owner.getActivity().getApplicationInfo().name,
					"Problem setting up in-app billing: " + result.b());
		} else {
			// Get user's purchase(s)
			owner.mHelper.a(true, null, new RestoreQueryListener(owner));
		}
	}

}
