/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.task): only the members that the app calls, written from its callers.
 */
package org.cytoscape.task;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskIterator;

public interface NetworkTaskFactory {
	TaskIterator createTaskIterator(CyNetwork network);
	boolean isReady(CyNetwork network);
}
