/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.task): only the members that the app calls, written from its callers.
 */
package org.cytoscape.task;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.AbstractTask;

public abstract class AbstractNetworkTask extends AbstractTask {
	protected final CyNetwork network;

	public AbstractNetworkTask(CyNetwork network) {
		this.network = network;
	}
}
