/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.model): only the members that the app calls, written from its callers.
 */
package org.cytoscape.model;

public interface CyTable {
	CyColumn getColumn(String columnName);
	<T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable);
	<T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable, T defaultValue);
}
