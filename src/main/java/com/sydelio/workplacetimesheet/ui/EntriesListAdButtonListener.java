/*
 * Click handler bound to the list screen it was created with; it reads that screen's removeAdsTask
 * field on every click, so the field must be set before the first click.
 */
package com.sydelio.workplacetimesheet.ui;

import android.view.View;

final class EntriesListAdButtonListener implements View.OnClickListener {

    private EntriesListActivity activity;

    EntriesListAdButtonListener(EntriesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The remove-ads button starts the purchase through the host activity's billing fragment.
        activity.removeAdsTask.startPurchase();
    }

}
