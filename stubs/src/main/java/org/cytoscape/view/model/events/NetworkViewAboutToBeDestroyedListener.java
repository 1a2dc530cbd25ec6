/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.model.events): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.model.events;

public interface NetworkViewAboutToBeDestroyedListener {
	void handleEvent(NetworkViewAboutToBeDestroyedEvent e);
}
