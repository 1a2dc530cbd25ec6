/*
 * Base Cytoscape network task for the HPA actions: it holds the controller and a parent frame for
 * its subclasses, each of which overrides run to call one controller handler.
 */
package org.renradex.pina4ms.internal.util.hpa.networktask;

import javax.swing.JFrame;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.task.AbstractNetworkTask;
import org.cytoscape.work.TaskMonitor;
import org.renradex.pina4ms.internal.AppController;

/**
 * select genes/protein with same property of current selected genes.
 * 
 * 
 */

public class AbstractSelectHpaNodesTask extends AbstractNetworkTask {

protected final AppController controller;
protected final JFrame frame;

	public AbstractSelectHpaNodesTask(AppController controller, JFrame frame, CyNetwork net) {
		super(net);
		this.controller = controller;
		this.frame = frame;
	}

	/**
	 * The empty body means running this base class directly changes nothing and reports no
	 * progress.
	 */
	@Override
	public void run(TaskMonitor tm) throws Exception {
		
	}
	
	
	
}
