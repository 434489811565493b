/*
 * Receives the query result for PurchaseRestoreFragment and sets the pro flag from whether the
 * returned l holds an entry for productId. A failed query leaves the stored flag untouched. A
 * successful query without the entry sets the flag to false.
 */
package com.sydelio.workplacetimesheet.billing;

import a.a.a.j;
import a.a.a.k;
import a.a.a.l;
import a.a.a.m;

import com.sydelio.workplacetimesheet.BillingSecurity;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;

final class RestoreQueryListener implements j 
{
	private PurchaseRestoreFragment owner;

	RestoreQueryListener(PurchaseRestoreFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void a(k result,           
			l inventory) 
	{
		if (owner.mHelper == null) return;

		// If result not successful for any reason, quit
		if (!result.c()) {
			return;
		}

		// See if purchase for Pro App Version can be restored
		m proGet = inventory.a(BillingSecurity.productId);
		// Only the presence of the entry is checked here; the payload is not passed through
		// isPurchaseVerified on restore.
		boolean isPremium = (proGet != null);
		AppPreferences.getInstance().setProVersion(isPremium);

		// Recreates only when the flag ended up true, so a user without the purchase is not
		// restarted.
		if (AppPreferences.getInstance().isProVersion()) {
			owner.getActivity().recreate();
		}
	}

}
