/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.vizmap): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.vizmap;

public interface VisualMappingFunctionFactory {
}
