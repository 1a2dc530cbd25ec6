/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.model): only the members that the app calls, written from its callers.
 */
package org.cytoscape.model;

public interface CyRow {
	<T> T get(String columnName, Class<? extends T> type);
	<T> void set(String columnName, T value);
}
