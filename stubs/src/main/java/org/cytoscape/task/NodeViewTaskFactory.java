/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.task): only the members that the app calls, written from its callers.
 */
package org.cytoscape.task;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;

public interface NodeViewTaskFactory {
	TaskIterator createTaskIterator(View<CyNode> nodeView, CyNetworkView networkView);
	boolean isReady(View<CyNode> nodeView, CyNetworkView networkView);
}
