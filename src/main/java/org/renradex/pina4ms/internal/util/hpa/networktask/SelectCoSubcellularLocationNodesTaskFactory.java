/*
 * Factory that builds a fresh SelectCoSubcellularLocationNodesTask on each call, giving it the
 * controller, the network and the main frame taken from the stash.
 */
package org.renradex.pina4ms.internal.util.hpa.networktask;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskIterator;
import org.renradex.pina4ms.internal.AppController;
import org.renradex.pina4ms.internal.util.LeStash;

/**
 * select nodes with sub-cellular locations co-expressions for current selected nodes.
 * 
 * 
 */
public class SelectCoSubcellularLocationNodesTaskFactory extends AbstractSelectHpaNodesTaskFactory {

	public SelectCoSubcellularLocationNodesTaskFactory(AppController controller, LeStash stash) {
		super(controller, stash);
	}

	@Override
	public TaskIterator createTaskIterator(CyNetwork net) {
		// The frame is fetched from the stash even though this task's run does not pass it on;
		// readiness still comes from the base class's PINA check.
		return new TaskIterator(new SelectCoSubcellularLocationNodesTask(controller, stash.getSwingApplication()
				.getJFrame(), net));
	}

}
