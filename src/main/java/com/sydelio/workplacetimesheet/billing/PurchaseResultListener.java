/*
 * Handles the outcome of a purchase started by PurchaseFragment. It ignores late results and
 * results with code -1005, logs failures, and rejects payloads that BillingSecurity cannot verify.
 * For a verified purchase of productId it stores the pro flag and recreates the activity.
 */
package com.sydelio.workplacetimesheet.billing;

import a.a.a.h;
import a.a.a.k;
import a.a.a.m;

import android.util.Log;
import android.widget.Toast;

import com.sydelio.workplacetimesheet.BillingSecurity;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;

final class PurchaseResultListener implements h
{
	private PurchaseFragment owner;

	PurchaseResultListener(PurchaseFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void a(k result, m purchase)
	{        
		// Returns quietly when the helper has been released or the result code is -1005; neither
		// case is logged.
		if (owner.billingHelper == null || 
				result.a() == -1005) return;

		// If unsuccessful purchase, log details
		if (!result.c()) {
			Log.d(owner.getActivity().getApplicationInfo().name,
					"Error purchasing: " + result.b());
			return;
		}

		// Don't update status if purchase could not be verified
		if (!BillingSecurity.isPurchaseVerified(purchase)) {
			Log.d(owner.getActivity().getApplicationInfo().name,
					"Error purchasing. Authenticity verification failed.");
			return;
		} else if (purchase.a().equals(BillingSecurity.productId)) {
			// Only when purchase completely successful
			Toast.makeText(owner.getActivity(), 
					       "Congratulations, you are now ad-free!", Toast.LENGTH_LONG).show();
			// The flag is set only after both the payload check and the purchase.a() match on
			// productId pass. recreate then restarts the activity after the preference is saved.
			AppPreferences.getInstance().setProVersion(true);
			owner.getActivity().recreate();
		}
	}

}
