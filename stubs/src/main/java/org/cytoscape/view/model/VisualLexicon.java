/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.model): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.model;

public interface VisualLexicon {
	VisualProperty<?> lookup(Class<?> type, String identifier);
}
