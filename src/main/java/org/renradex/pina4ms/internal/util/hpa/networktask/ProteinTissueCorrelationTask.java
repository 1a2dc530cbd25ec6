/*
 * Task that forwards the protein–tissue correlation action to the controller with the parent
 * frame.
 */
package org.renradex.pina4ms.internal.util.hpa.networktask;

import javax.swing.JFrame;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskMonitor;
import org.renradex.pina4ms.internal.AppController;

public class ProteinTissueCorrelationTask extends AbstractSelectHpaNodesTask {

	public ProteinTissueCorrelationTask(AppController controller, JFrame frame, CyNetwork net) {
		super(controller, frame, net);
	}

	@Override
	public void run(TaskMonitor tm) throws Exception {
		tm.setProgress(0);
		// Called on the task's own thread, and progress reaches 1 only after this call returns.
		controller.onProteinTissueCorrelation(frame);
		tm.setProgress(1);
	}

}
