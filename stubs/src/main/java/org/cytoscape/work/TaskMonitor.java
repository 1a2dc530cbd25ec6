/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.work): only the members that the app calls, written from its callers.
 */
package org.cytoscape.work;

public interface TaskMonitor {
	void setTitle(String title);
	void setProgress(double progress);
	void setStatusMessage(String message);
}
