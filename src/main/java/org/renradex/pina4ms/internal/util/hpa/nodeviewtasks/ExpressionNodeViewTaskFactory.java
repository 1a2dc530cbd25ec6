/*
 * Factory behind the detailed expression node menu item: it builds one ExpressionNodeViewTask per
 * request, and isReady decides whether the item can be used for the clicked node.
 */
package org.renradex.pina4ms.internal.util.hpa.nodeviewtasks;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.task.AbstractNodeViewTaskFactory;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;
import org.renradex.pina4ms.internal.AppController;
import org.renradex.pina4ms.internal.util.LeStash;

public class ExpressionNodeViewTaskFactory extends AbstractNodeViewTaskFactory {

    private final AppController controller;
    /**
     * Needed only by isReady to reach the application manager; creating tasks uses just the
     * controller.
     */
    private final LeStash stash;

    public ExpressionNodeViewTaskFactory(AppController controller, LeStash stash) {
        this.controller = controller;
        this.stash = stash;
    }

    @Override
    public TaskIterator createTaskIterator(View<CyNode> nodeView, CyNetworkView networkView) {
        return new TaskIterator(new ExpressionNodeViewTask(nodeView, networkView, controller));
    }

    @Override
    public boolean isReady(View<CyNode> nodeView, CyNetworkView networkView) {
        CyNetwork currentNet = stash.getApplicationManager().getCurrentNetwork();
        if (controller.isPinaNetwork(currentNet)) {
            return true;
        }
        return false;
    }

}
