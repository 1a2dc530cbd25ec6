/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.util.swing): only the members that the app calls, written from its callers.
 */
package org.cytoscape.util.swing;

public interface OpenBrowser {
	boolean openURL(String url);
}
