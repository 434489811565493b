/*
 * Hides or shows the host's toolbar according to the scroll direction of the entry list. While the
 * same item stays first, it compares that item's current top offset with the one last stored in
 * the fragment: a larger top means the content moved down, and a smaller top means it moved up.
 * When the first item changes, it only records the new item and offset.
 */
package com.sydelio.workplacetimesheet.ui;

import android.view.View;
import android.widget.AbsListView;

final class EntriesScrollListener implements AbsListView.OnScrollListener {

    private EntriesListFragment fragment;

    EntriesScrollListener(EntriesListFragment entriesListFragment) {
        this.fragment = entriesListFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem == this.fragment.firstVisibleItem) {

            final int currentFirstItemTop = listView.getChildAt(0).getTop();

            if (currentFirstItemTop > this.fragment.firstItemTop &&  // Scrolling down
                    Math.abs(currentFirstItemTop - this.fragment.firstItemTop) > 0) {

                // toolbarHidden ensures stop and start fire once per change of direction, not on
                // every scroll event.
                if (this.fragment.toolbarHidden) {
                    this.fragment.toolbarHidden = false;
                    this.fragment.listener.stop();
                }
            } else if (currentFirstItemTop < this.fragment.firstItemTop && // Scrolling Up
                    Math.abs(currentFirstItemTop - this.fragment.firstItemTop) > 0) {

                // Example: the stored top is -40 and the new top is -60, which is smaller, so the
                // toolbar is marked hidden and start is called.
                if (!this.fragment.toolbarHidden) {
                    this.fragment.toolbarHidden = true;
                    this.fragment.listener.start();
                }
            }

            // Storing the new offset makes the next comparison relative to this event, so
            // direction is measured step by step.
            this.fragment.firstItemTop = currentFirstItemTop;

        } else {
            // Remember the new first visible item and its offset
            View topChild = listView.getChildAt(0);

            // With no child views there is nothing to record, and the previous item index stays.
            if (topChild != null) {
                this.fragment.firstVisibleItem = firstVisibleItem;
                this.fragment.firstItemTop = topChild.getTop();
            }
        }
    }

}
