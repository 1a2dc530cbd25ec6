/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.application.events): only the members that the app calls, written from its callers.
 */
package org.cytoscape.application.events;

import org.cytoscape.model.CyNetwork;

public final class SetCurrentNetworkEvent {
	private final Object source;
	private final CyNetwork network;

	public SetCurrentNetworkEvent(Object source, CyNetwork network) {
		this.source = source;
		this.network = network;
	}

	public Object getSource() { return source; }

	public CyNetwork getNetwork() { return network; }
}
