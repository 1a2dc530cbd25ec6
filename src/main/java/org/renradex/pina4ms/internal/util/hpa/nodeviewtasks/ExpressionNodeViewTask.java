/*
 * Node context task that asks the controller to show detailed expression for one node, passing
 * along the network view and node view captured when the factory created it.
 */
package org.renradex.pina4ms.internal.util.hpa.nodeviewtasks;

import org.cytoscape.model.CyNode;
import org.cytoscape.task.AbstractNodeViewTask;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskMonitor;
import org.renradex.pina4ms.internal.AppController;

public class ExpressionNodeViewTask extends AbstractNodeViewTask {

    /**
     * Receives the action when the task runs; supplied by the factory that builds this task.
     */
    private final AppController controller;
    private final View<CyNode> nodeView;
    private final CyNetworkView networkView;

    public ExpressionNodeViewTask(View<CyNode> nodeView, CyNetworkView networkView, AppController controller) {
        super(nodeView, networkView);
        this.controller = controller;
        this.nodeView = nodeView;
        this.networkView = networkView;
    }

    /**
     * Implements the inherited Task run method even without the annotation; progress moves from 0
     * to 1.0 around the synchronous controller call.
     */
    public void run(TaskMonitor tm) throws Exception {
        tm.setProgress(0);
        controller.onDetailedExpression(networkView, nodeView);
        tm.setProgress(1.0);
    }
}
