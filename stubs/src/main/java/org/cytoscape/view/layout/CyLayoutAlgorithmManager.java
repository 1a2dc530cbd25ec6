/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.layout): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.layout;

public interface CyLayoutAlgorithmManager {
}
