/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.model): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.model;

import java.util.Collection;

import org.cytoscape.model.CyNetwork;

public interface CyNetworkViewManager {
	void addNetworkView(CyNetworkView view);
	Collection<CyNetworkView> getNetworkViews(CyNetwork network);
	void destroyNetworkView(CyNetworkView view);
}
