/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.model): only the members that the app calls, written from its callers.
 */
package org.cytoscape.model;

import java.util.Set;

public interface CyNetworkManager {
	void addNetwork(CyNetwork network);
	Set<CyNetwork> getNetworkSet();
	void destroyNetwork(CyNetwork network);
}
