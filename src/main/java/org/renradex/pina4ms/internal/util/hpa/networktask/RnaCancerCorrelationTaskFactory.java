/*
 * Factory that builds a fresh RnaCancerCorrelationTask on each call, giving it the controller, the
 * network and the main frame taken from the stash; readiness comes from the base class.
 */
package org.renradex.pina4ms.internal.util.hpa.networktask;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskIterator;
import org.renradex.pina4ms.internal.AppController;
import org.renradex.pina4ms.internal.util.LeStash;

public class RnaCancerCorrelationTaskFactory extends AbstractSelectHpaNodesTaskFactory {

	public RnaCancerCorrelationTaskFactory(AppController controller, LeStash stash) {
		super(controller, stash);
	}

	@Override
	public TaskIterator createTaskIterator(CyNetwork net) {
		return new TaskIterator(new RnaCancerCorrelationTask(controller, stash.getSwingApplication().getJFrame(), net));
	}

}
