/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.model): only the members that the app calls, written from its callers.
 */
package org.cytoscape.model;

public interface CyEdge extends CyIdentifiable {
	String INTERACTION = "interaction";

	CyNode getSource();
	CyNode getTarget();
	boolean isDirected();
}
