/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.work.undo): only the members that the app calls, written from its callers.
 */
package org.cytoscape.work.undo;

public interface UndoSupport {
	void postEdit(AbstractCyEdit edit);
	void reset();
}
