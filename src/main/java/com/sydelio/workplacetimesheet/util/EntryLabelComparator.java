/*
 * Orders jobs by job name using case-sensitive String comparison; it is used to sort the list for
 * name grouping.
 */
package com.sydelio.workplacetimesheet.util;

import com.sydelio.workplacetimesheet.data.Job;

import java.util.Comparator;

final class EntryLabelComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		Job j1 = (Job) o1;
		Job j2 = (Job) o2;
		return j1.getJobName().compareTo(j2.getJobName());
	}
}
