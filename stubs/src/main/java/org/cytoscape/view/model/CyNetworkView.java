/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.model): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.model;

import java.util.Collection;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public interface CyNetworkView extends View<CyNetwork> {
	View<CyNode> getNodeView(CyNode node);
	View<CyEdge> getEdgeView(CyEdge edge);
	Collection<View<CyNode>> getNodeViews();
	Collection<View<CyEdge>> getEdgeViews();
	void updateView();
	void fitContent();
}
