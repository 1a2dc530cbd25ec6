/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.model.events): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.model.events;

import org.cytoscape.view.model.CyNetworkView;

public final class NetworkViewAddedEvent {
	private final CyNetworkView view;

	public NetworkViewAddedEvent(CyNetworkView view) {
		this.view = view;
	}

	public CyNetworkView getNetworkView() { return view; }
}
