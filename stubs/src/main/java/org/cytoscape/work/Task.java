/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.work): only the members that the app calls, written from its callers.
 */
package org.cytoscape.work;

public interface Task {
	void run(TaskMonitor taskMonitor) throws Exception;
	void cancel();
}
