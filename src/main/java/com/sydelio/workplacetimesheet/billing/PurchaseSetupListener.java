/*
 * Setup callback for PurchaseFragment's helper. Success sets billingReady, which startPurchase
 * requires. Failure only logs result.b() and leaves the flag false, so purchase attempts keep
 * showing the unavailable toast.
 */
package com.sydelio.workplacetimesheet.billing;

import a.a.a.i;
import a.a.a.k;

import android.util.Log;

final class PurchaseSetupListener implements i 
{
    private PurchaseFragment owner;

    PurchaseSetupListener(PurchaseFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void a(k result) 
    {                       
        // Skips callbacks that arrive after onDestroy has nulled billingHelper.
        if (owner.billingHelper == null) return;
        
        // If result not successful for any reason, log details
        if (!result.c()) {
            Log.d(owner.getActivity().getApplicationInfo().name,
                  "Problem setting up in-app billing: " + result.b());
        } else {                  
        	owner.billingReady = true;
        }
    }
}
