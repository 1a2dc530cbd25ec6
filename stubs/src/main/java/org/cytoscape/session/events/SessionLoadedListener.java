/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.session.events): only the members that the app calls, written from its callers.
 */
package org.cytoscape.session.events;

public interface SessionLoadedListener {
	void handleEvent(SessionLoadedEvent e);
}
