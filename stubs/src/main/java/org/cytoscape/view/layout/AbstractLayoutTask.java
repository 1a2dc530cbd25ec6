/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.layout): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.layout;

import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;
import org.cytoscape.work.undo.UndoSupport;

public abstract class AbstractLayoutTask extends AbstractTask {
	protected final String displayName;
	protected final CyNetworkView networkView;
	protected final Set<View<CyNode>> nodesToLayOut;
	protected final String layoutAttribute;
	protected final UndoSupport undo;

	public AbstractLayoutTask(String displayName, CyNetworkView networkView, Set<View<CyNode>> nodesToLayOut,
			String layoutAttribute, UndoSupport undo) {
		this.displayName = displayName;
		this.networkView = networkView;
		this.nodesToLayOut = nodesToLayOut;
		this.layoutAttribute = layoutAttribute;
		this.undo = undo;
	}

	/**
	 * Only calls doLayout here; Cytoscape's version also records node positions for undo and
	 * updates the view afterward.
	 */
	@Override
	public void run(TaskMonitor taskMonitor) {
		doLayout(taskMonitor);
	}

	protected abstract void doLayout(TaskMonitor taskMonitor);
}
