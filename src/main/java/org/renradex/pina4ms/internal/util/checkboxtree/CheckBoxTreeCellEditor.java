/*
 * Makes checkable tree nodes editable by clicking their check box. isCellEditable admits only
 * mouse events that land on a CheckableResource. getTreeCellEditorComponent hands out the private
 * renderer's shared panel with a one-time item listener, so toggling the box ends editing at once.
 * getCellEditorValue then copies the panel's state into the node and, when a checking model is
 * set, spreads it through the tree.
 */
package org.renradex.pina4ms.internal.util.checkboxtree;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class CheckBoxTreeCellEditor extends AbstractCellEditor implements
		TreeCellEditor {

	protected CheckBoxTreeCellRenderer renderer = new CheckBoxTreeCellRenderer();
	protected JTree leTree;
	protected CheckBoxTreeCheckingModel checkingModel = null;
	protected boolean isListening = false;

	/**
	 * No checking model is created here, so only the clicked node changes until setCheckingModel
	 * is called.
	 */
	public CheckBoxTreeCellEditor(JTree tree) {
		leTree = tree;
	}

	public CheckBoxTreeCellEditor(JTree tree, TreeModel model,
			CheckBoxTreeCheckingModel.TreeCheckingMode mode) {
		leTree = tree;
		checkingModel = new CheckBoxTreeCheckingModel(model, mode);
	}

	public void setCheckingModel(CheckBoxTreeCheckingModel model) {
		checkingModel = model;
	}

	@Override
	public Object getCellEditorValue() {
		// Returns null when no path is being edited or its last node is not a CheckableResource;
		// the tree is repainted only when a path exists.
		TreePath treePath = leTree.getEditingPath();
		CheckableResource resource = null;
		if (treePath != null) {
			Object node = treePath.getLastPathComponent();
			if (node != null && node instanceof CheckableResource) {
				CheckBoxNodePanel cbnPanel = renderer
						.getRendereringComponent();
				resource = (CheckableResource) node;
				boolean isChecked = cbnPanel.isSelected();
				// Set the node value as checked/unchecked
				resource.setSelected(isChecked);
				// Propagate the value according to the checking mode
				if (checkingModel != null)
					checkingModel.checkPath(treePath, isChecked);
			}
			leTree.treeDidChange();
		}
		return resource;
	}

	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {
		// Rendered as selected and focused, so the cell being edited keeps the selection colours.
		Component rendererComponent = renderer.getTreeCellRendererComponent(
				tree, value, true, expanded, leaf, row, true);

		ItemListener itemListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (stopCellEditing())
					fireEditingStopped();
			}
		};

		// the renderer hands out the same panel every time, so it gets one listener only
		if (rendererComponent instanceof CheckBoxNodePanel && !isListening) {
			((CheckBoxNodePanel) rendererComponent)
					.addItemListener(itemListener);
			isListening = true;
		}
		return rendererComponent;
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		boolean isEditable = false;
		if (event instanceof MouseEvent) {
			MouseEvent me = (MouseEvent) event;
			// Hit-testing uses the stored tree, not the event source; a click between rows gives a
			// null path and no editing.
			TreePath tp = leTree.getPathForLocation(me.getX(), me.getY());
			if (tp != null) {
				Object node = tp.getLastPathComponent();
				if (node != null && node instanceof CheckableResource)
					isEditable = true;
			}
		}
		return isEditable;
	}

}
