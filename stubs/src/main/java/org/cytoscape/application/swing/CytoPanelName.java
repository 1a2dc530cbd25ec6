/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.application.swing): only the members that the app calls, written from its callers.
 */
package org.cytoscape.application.swing;

public enum CytoPanelName {
	WEST, EAST, SOUTH
}
