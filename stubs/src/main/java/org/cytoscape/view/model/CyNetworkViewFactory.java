/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.model): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.model;

import org.cytoscape.model.CyNetwork;

public interface CyNetworkViewFactory {
	CyNetworkView createNetworkView(CyNetwork network);
}
