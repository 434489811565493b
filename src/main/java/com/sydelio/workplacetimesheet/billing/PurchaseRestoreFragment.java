/*
 * Retained fragment that, on creation, builds a helper with the assembled public key and hands
 * setup to BillingSetupListener. That listener then queries through RestoreQueryListener to
 * restore the pro flag. mHelper is shared with both listeners, which ignore callbacks once
 * onDestroy has released and nulled it.
 */
package com.sydelio.workplacetimesheet.billing;

import a.a.a.d;

import com.sydelio.workplacetimesheet.BillingSecurity;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Used for determining whether a purchase has been made.
 */
public final class PurchaseRestoreFragment extends Fragment
{
	// Used for purchase restore from Google Play
	d mHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Keeps mHelper across configuration changes, so the null check below prevents a second
		// setup.
		setRetainInstance(true);

		if (mHelper == null) {
			// Start in-app billing
			mHelper = new d(getActivity(),
							BillingSecurity.getPublicKey());							
			mHelper.a(new BillingSetupListener(PurchaseRestoreFragment.this));
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// End billing service
		if (mHelper != null) mHelper.a();
		mHelper = null;
	}

}
