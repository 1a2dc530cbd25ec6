/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.task): only the members that the app calls, written from its callers.
 */
package org.cytoscape.task;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.AbstractTask;

public abstract class AbstractNodeViewTask extends AbstractTask {
	protected final View<CyNode> nodeView;
	protected final CyNetworkView netView;

	public AbstractNodeViewTask(View<CyNode> nodeView, CyNetworkView netView) {
		this.nodeView = nodeView;
		this.netView = netView;
	}
}
