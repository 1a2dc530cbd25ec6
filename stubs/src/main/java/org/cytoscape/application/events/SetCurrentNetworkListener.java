/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.application.events): only the members that the app calls, written from its callers.
 */
package org.cytoscape.application.events;

public interface SetCurrentNetworkListener {
	void handleEvent(SetCurrentNetworkEvent e);
}
