/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.application.swing): only the members that the app calls, written from its callers.
 */
package org.cytoscape.application.swing;

import java.awt.Component;

public interface CytoPanel {
	int indexOfComponent(Component component);
	void setSelectedIndex(int index);
}
