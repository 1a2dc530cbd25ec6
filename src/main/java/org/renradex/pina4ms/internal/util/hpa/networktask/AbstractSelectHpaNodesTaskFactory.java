/*
 * Base network task factory for the HPA actions: it shares the controller and stash with
 * subclasses, which override createTaskIterator to build their own task with the stash's
 * application frame.
 */
package org.renradex.pina4ms.internal.util.hpa.networktask;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.task.NetworkTaskFactory;
import org.cytoscape.work.TaskIterator;
import org.renradex.pina4ms.internal.AppController;
import org.renradex.pina4ms.internal.util.LeStash;

/**
 * Base factory for the HPA network tasks.
 * 
 * 
 */
public class AbstractSelectHpaNodesTaskFactory implements NetworkTaskFactory {

	protected final AppController controller;
	/**
	 * Subclasses read the Swing application's JFrame from this stash each time they create a task.
	 */
	protected final LeStash stash;

	public AbstractSelectHpaNodesTaskFactory(AppController controller, LeStash stash) {
		this.controller = controller;
		this.stash = stash;
	}

	@Override
	public TaskIterator createTaskIterator(CyNetwork net) {
		return null;
	}
	
	/**
	 * 
	 * Enables the menu option only for PINA networks
	 * 
	 */
	@Override
	public boolean isReady(CyNetwork net) {
		
		// Readiness rests solely on the controller's PINA check of the given network, so every
		// subclass inherits the same gate.
		if (controller.isPinaNetwork(net))
		{
			return true;
		}
		return false;
	
	}

}
