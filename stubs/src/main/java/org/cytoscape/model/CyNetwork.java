/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.model): only the members that the app calls, written from its callers.
 */
package org.cytoscape.model;

import java.util.List;

public interface CyNetwork extends CyIdentifiable {
	String NAME = "name";

	CyRow getRow(CyIdentifiable entry);
	List<CyNode> getNodeList();
	List<CyEdge> getEdgeList();
	CyNode addNode();
	CyEdge addEdge(CyNode source, CyNode target, boolean isDirected);
	CyTable getDefaultNetworkTable();
	CyTable getDefaultNodeTable();
	CyTable getDefaultEdgeTable();
}
