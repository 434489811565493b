/*
 * Opens JobDetailActivity for the tapped row, taking the job id from the EntryItem at that
 * position in the fragment's jobs list.
 */
package com.sydelio.workplacetimesheet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydelio.workplacetimesheet.list.EntryItem;

final class EntryItemClickListener implements AdapterView.OnItemClickListener {

    private EntriesListFragment fragment;

    EntryItemClickListener(EntriesListFragment entriesListFragment) {
        this.fragment = entriesListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes jobs directly, so adapter rows must line up one to one with that
        // list, and the element at each tapped position must be an EntryItem or the cast fails.
        this.fragment.startActivity(
                new Intent(fragment.getActivity(), JobDetailActivity.class)
                        .putExtra("jobid", ((EntryItem) fragment.jobs.get(position)).getJobId())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
    }
}
