/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.application): only the members that the app calls, written from its callers.
 */
package org.cytoscape.application;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;

public interface CyApplicationManager {
	CyNetwork getCurrentNetwork();
	void setCurrentNetwork(CyNetwork network);
	CyNetworkView getCurrentNetworkView();
	void setCurrentNetworkView(CyNetworkView view);
}
