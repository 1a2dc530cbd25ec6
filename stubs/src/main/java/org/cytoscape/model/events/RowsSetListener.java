/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.model.events): only the members that the app calls, written from its callers.
 */
package org.cytoscape.model.events;

public interface RowsSetListener {
	void handleEvent(RowsSetEvent e);
}
