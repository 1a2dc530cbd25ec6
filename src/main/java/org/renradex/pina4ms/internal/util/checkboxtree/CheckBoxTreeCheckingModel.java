/*
 * Spreads a node's checked state across a TreeModel according to a TreeCheckingMode, with
 * checkPath as the entry point. SIMPLE changes nothing beyond what the caller already set. SINGLE
 * clears the whole tree from the root and then sets only the given node. Both PROPAGATE modes
 * apply the state to the node and every descendant, and PROPAGATE_PRESERVING_UNCHECK also walks up
 * through the ancestors.
 */
package org.renradex.pina4ms.internal.util.checkboxtree;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class CheckBoxTreeCheckingModel {

	public static enum TreeCheckingMode {
		PROPAGATE, PROPAGATE_PRESERVING_UNCHECK, SIMPLE, SINGLE
	};

	protected TreeCheckingMode leMode;
	protected TreeModel leModel;

	public CheckBoxTreeCheckingModel(TreeModel model, TreeCheckingMode mode) {
		leMode = mode;
		leModel = model;
	}

	public void setCheckingMode(TreeCheckingMode mode) {
		leMode = mode;
	}

	public void checkPath(TreePath path, boolean isSelected) {
		// Call Setsubtree method only when not simple

		if (leMode == TreeCheckingMode.SIMPLE)
			return;
		else if (leMode == TreeCheckingMode.SINGLE) {
			setSubTree(getRootPath(path), false);
			setNode(path, isSelected);
		} else {
			setSubTree(path, isSelected);
		}

		if (leMode == TreeCheckingMode.PROPAGATE_PRESERVING_UNCHECK)
			setParentTree(path, isSelected);
	}

	/**
	 * Depth-first over the children as the model reports them; non-checkable nodes keep their
	 * state, but their children are still visited.
	 */
	public void setSubTree(TreePath path, boolean isSelected) {
		Object node = path.getLastPathComponent();
		if (node instanceof CheckableResource) {
			CheckableResource resource = (CheckableResource) node;
			resource.setSelected(isSelected);
		}

		int nChild = leModel.getChildCount(node);

		for (int i = 0; i < nChild; i++) {
			TreePath childPath = path.pathByAddingChild(leModel.getChild(node,
					i));
			setSubTree(childPath, isSelected);
		}
	}

	/**
	 * ancestors[0] is the path itself and each next entry is its parent, so for root/A/B the loop
	 * visits root/A and then root. Non-checkable ancestors are skipped without stopping the walk.
	 * An ancestor stays checked on uncheck while any of its direct children is still selected.
	 */
	public void setParentTree(TreePath path, boolean isSelected) {
		TreePath[] ancestors = new TreePath[path.getPathCount()];

		ancestors[0] = path;
		for (int i = 1; i < ancestors.length; i++) {
			ancestors[i] = ancestors[i - 1].getParentPath();
			Object parentNode = ancestors[i].getLastPathComponent();
			if (parentNode instanceof CheckableResource) {

				CheckableResource parentResource = (CheckableResource) parentNode;
				// Stop once a parent already has the requested state

				if (parentResource.isSelected() == isSelected)
					return;
				else if (isSelected)
					parentResource.setSelected(isSelected);
				else if (!hasSelectedDescendants(parentNode))
					parentResource.setSelected(false);
			}
		}
	}

	private boolean hasSelectedDescendants(Object node) {
		int nChild = leModel.getChildCount(node);

		for (int i = 0; i < nChild; i++) {
			Object childNode = leModel.getChild(node, i);
			if (childNode instanceof CheckableResource) {
				CheckableResource childResource = (CheckableResource) childNode;
				if (childResource.isSelected())
					return true;
			}
		}
		return false;
	}

	private TreePath getRootPath(TreePath path) {
		TreePath rootPath = path;
		// Steps up getPathCount() - 1 times, leaving a path that holds only the root; a depth-3
		// path climbs twice.
		for (int i = 1; i < path.getPathCount(); i++) {
			rootPath = rootPath.getParentPath();
		}
		return rootPath;
	}

	private void setNode(TreePath path, boolean isSelected) {
		Object node = path.getLastPathComponent();
		if (node instanceof CheckableResource) {
			CheckableResource resource = (CheckableResource) node;
			resource.setSelected(isSelected);
		}
	}
}
