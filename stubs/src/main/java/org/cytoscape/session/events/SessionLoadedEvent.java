/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.session.events): only the members that the app calls, written from its callers.
 */
package org.cytoscape.session.events;

import org.cytoscape.session.CySession;

public final class SessionLoadedEvent {
	private final CySession session;

	public SessionLoadedEvent(CySession session) {
		this.session = session;
	}

	public CySession getLoadedSession() { return session; }
}
