/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.presentation.property.values): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.presentation.property.values;

public interface LineType {
	String getSerializableString();
}
