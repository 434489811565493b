/*
 * Retained fragment that owns the purchase helper for its lifetime and starts the in-app purchase.
 * onCreate builds the helper with the assembled public key and registers PurchaseSetupListener,
 * which sets billingReady on success; startPurchase will not run until then. Results come back
 * through onActivityResult to the helper and then to PurchaseResultListener, which checks the
 * payload built here. onDestroy releases the helper and nulls it, and the listeners check for that
 * null to ignore late callbacks.
 */
package com.sydelio.workplacetimesheet.billing;

import a.a.a.d;
import a.a.a.h;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import org.b.g.a.a_2;

import com.sydelio.workplacetimesheet.BillingSecurity;

/**
 * Keeps track of purchase activity and results.
 */
public final class PurchaseFragment extends Fragment
{
	// Is billing/purchase service ready and functional?
	boolean billingReady;
	// Used for purchase and billing from Google Play
	d billingHelper;
	// Purchase result listener
	private h purchaseListener = new PurchaseResultListener(this);

	/**
	 * Start the purchase from Google Play.
	 */
	public void startPurchase()
	{
		// Until PurchaseSetupListener sets this flag, the user gets a toast instead of a purchase
		// flow.
		if (!billingReady) {
			Toast.makeText(getActivity(), "Purchase requires Google Play Store " +
										  "(billing) on your Android.", 
					       Toast.LENGTH_LONG).show();
			return;
		}

		a_2 crypter = new a_2();
		// Same seed as BillingSecurity.keySeed; the payload is accepted later only if
		// isPurchaseVerified recovers productId from it with that seed.
		crypter.a("exampleapps");

		String encryptedPayload = crypter.b(BillingSecurity.productId);    
		if (billingHelper != null) {
			billingHelper.b();
		}

		if (billingHelper != null) {
			try {
				// An IllegalStateException from the helper here is treated as a passing condition,
				// and the user is asked to retry instead of the app failing.
				billingHelper.a(getActivity(),
						                  BillingSecurity.productId,
						                  "inapp", BillingSecurity.requestCode,
						                  purchaseListener, encryptedPayload);                   
			} catch (IllegalStateException e) {
				Toast.makeText(getActivity(), 
						       "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
			}
		}
	}    

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// See if result can be handled by billing        
		if (billingHelper == null || 
				billingHelper.a(requestCode, resultCode, data)) return;

		// Reached only when there is no helper or the helper returned false for this request, so
		// other activity results still get the default handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps billingHelper across configuration changes, and the null
		// check below then skips creating a second helper.
		setRetainInstance(true);

		if (billingHelper == null) {
			// Start in-app billing
			billingHelper = new d(getActivity(),
							BillingSecurity.getPublicKey());
			billingHelper.a(new PurchaseSetupListener(PurchaseFragment.this));
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// End billing service
		if (billingHelper != null) billingHelper.a();
		// Nulling the field tells both listeners, which return early when billingHelper is null.
		billingHelper = null;
	}

}
