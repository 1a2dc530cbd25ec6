package org.renradex.pina4ms.internal.util.hpa.nodeviewtasks;

import org.cytoscape.model.CyNode;
import org.cytoscape.task.AbstractNodeViewTask;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskMonitor;
import org.renradex.pina4ms.internal.AppController;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties;

/**
 * Node context task that asks the controller for the external HPA link of one node with the
 * CELLLINE data type, using the views captured when the task was created.
 */
public class HpaRnaNodeViewTask extends AbstractNodeViewTask {

    private final AppController controller;
    /**
     * The views are kept so run can pass them unchanged to the controller.
     */
    private final View<CyNode> nodeView;
    private final CyNetworkView networkView;

    public HpaRnaNodeViewTask(View<CyNode> nodeView, CyNetworkView networkView, AppController controller) {
        super(nodeView, networkView);
        this.controller = controller;
        this.nodeView = nodeView;
        this.networkView = networkView;
    }

    @Override
    public void run(TaskMonitor tm) throws Exception {
        // Progress goes from 0 to 1.0 around a synchronous controller call on the task thread.
        tm.setProgress(0);
        // This CELLLINE type matches the one HpaRnaNodeViewTaskFactory checks in isReady, so the
        // menu item is enabled only for nodes the controller found an Ensembl id for under that
        // type.
        controller.onHpaExternalLink(networkView, nodeView, HpaProperties.HpaDataType.CELLLINE);
        tm.setProgress(1.0);
    }
}
