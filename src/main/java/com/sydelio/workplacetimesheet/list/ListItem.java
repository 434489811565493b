/*
 * Marks a list row as either a section header or a regular entry.
 */
package com.sydelio.workplacetimesheet.list;

public interface ListItem {

    boolean isHeader();
}
