/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.model.events): only the members that the app calls, written from its callers.
 */
package org.cytoscape.model.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.cytoscape.model.CyTable;

public final class RowsSetEvent {
	private final CyTable source;
	private final Collection<RowSetRecord> records;

	public RowsSetEvent(CyTable source, Collection<RowSetRecord> records) {
		this.source = source;
		this.records = records;
	}

	public CyTable getSource() { return source; }

	public boolean containsColumn(String columnName) {
		return !getColumnRecords(columnName).isEmpty();
	}

	public Collection<RowSetRecord> getColumnRecords(String columnName) {
		List<RowSetRecord> found = new ArrayList<>();
		for (RowSetRecord record : records)
			if (record.getColumn().equals(columnName))
				found.add(record);
		return found;
	}
}
