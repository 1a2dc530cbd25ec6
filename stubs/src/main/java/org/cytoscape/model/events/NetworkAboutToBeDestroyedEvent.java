/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.model.events): only the members that the app calls, written from its callers.
 */
package org.cytoscape.model.events;

import org.cytoscape.model.CyNetwork;

public final class NetworkAboutToBeDestroyedEvent {
	private final CyNetwork network;

	public NetworkAboutToBeDestroyedEvent(CyNetwork network) {
		this.network = network;
	}

	public CyNetwork getNetwork() { return network; }
}
