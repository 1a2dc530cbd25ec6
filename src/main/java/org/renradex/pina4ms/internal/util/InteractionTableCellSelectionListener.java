/*
 * Watches a JTable's selection. Once a selection gesture settles, it fires a property change
 * through its PropertyChangeSupport, but only if the selected cell differs from the last one it
 * recorded. Listeners registered via getPCS learn that something changed, then read the row and
 * column through the getters.
 */
package org.renradex.pina4ms.internal.util;

import java.beans.PropertyChangeSupport;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class InteractionTableCellSelectionListener implements ListSelectionListener {

	protected PropertyChangeSupport pcs;
	protected JTable table;
	/**
	 * -1 means no cell recorded yet, the same value JTable returns when nothing is selected.
	 */
	protected int selectedRow = -1;
	protected int selectedColumn = -1;

	public InteractionTableCellSelectionListener(JTable table) {
		pcs = new PropertyChangeSupport(this);
		this.table = table;
	}

	public PropertyChangeSupport getPCS() {
		return pcs;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public int getSelectedColumn() {
		return selectedColumn;
	}

	/**
	 * After a reset, the next settled event fires even if the same cell is still selected.
	 */
	public void resetSelected() {
		selectedRow = -1;
		selectedColumn = -1;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Skips intermediate events while the selection is still moving, so one gesture fires
		// once.
		if (e.getValueIsAdjusting()) {
			return;
		}
		int sRow = table.getSelectedRow();
		int sCol = table.getSelectedColumn();
		if (selectedRow != sRow || selectedColumn != sCol) {
			selectedRow = sRow;
			selectedColumn = sCol;
			// The event carries no name or values, so listeners must call getSelectedRow and
			// getSelectedColumn.
			pcs.firePropertyChange(null, null, null);
		}
	}
}
