/*
 * Shows saved entries, grouped by EntryLoader, in a list; tapping a row opens its job's details,
 * and scrolling drives the host activity through the Startable interface. The fields
 * firstVisibleItem, firstItemTop and toolbarHidden are state shared with EntriesScrollListener,
 * and EntryItemClickListener reads jobs by list position.
 */
package com.sydelio.workplacetimesheet.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydelio.workplacetimesheet.R;
import com.sydelio.workplacetimesheet.callbacks.Startable;
import com.sydelio.workplacetimesheet.list.EntryAdapter;
import com.sydelio.workplacetimesheet.util.EntryLoader;

import java.util.ArrayList;

public final class EntriesListFragment extends Fragment {

    Startable listener;

    ArrayList jobs = new ArrayList();

    private ListView listView = null;

    /**
     * A value of -1 means no item has been recorded yet, so the first scroll callback only records
     * a position.
     */
    int firstVisibleItem = -1;

    int firstItemTop = -1;

    boolean toolbarHidden;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must implement Startable, or this cast throws ClassCastException.
        this.listener = (Startable) this.getActivity();

        View view = inflater.inflate(R.layout.fragment_entries_list, container, false);

        if (view != null) {
            listView = (ListView) view.findViewById(R.id.list_fragment_entries_list);
        }

        jobs = EntryLoader.loadGroupedEntries(getActivity());

        EntryAdapter adapter = new EntryAdapter(getActivity(), jobs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EntryItemClickListener(this));

        listView.setOnScrollListener(new EntriesScrollListener(this));

        return view;
    }
}
