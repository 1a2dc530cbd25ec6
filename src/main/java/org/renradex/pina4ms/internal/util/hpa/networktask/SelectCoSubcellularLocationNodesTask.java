/*
 * Task that triggers the controller's co-expression handler; unlike its siblings, it passes no
 * frame and queues the call on the Swing event thread.
 */
package org.renradex.pina4ms.internal.util.hpa.networktask;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskMonitor;
import org.renradex.pina4ms.internal.AppController;

/**
 * select nodes with tissue and cancer co-expressions for current selected nodes.
 * 
 * 
 */
public class SelectCoSubcellularLocationNodesTask extends AbstractSelectHpaNodesTask {

	public SelectCoSubcellularLocationNodesTask(AppController controller, JFrame frame, CyNetwork net) {
		super(controller, frame, net);
	}

	@Override
	public void run(TaskMonitor tm) throws Exception {
		tm.setProgress(0);
		// invokeLater returns at once, so progress reaches 1 before onCoExpression runs, and the
		// task neither waits for it nor receives its exceptions.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				controller.onCoExpression();
			}
		});
		tm.setProgress(1);
	}

}
