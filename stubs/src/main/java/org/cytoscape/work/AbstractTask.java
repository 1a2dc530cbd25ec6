/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.work): only the members that the app calls, written from its callers.
 */
package org.cytoscape.work;

public abstract class AbstractTask implements Task {
	protected volatile boolean cancelled = false;

	@Override
	public void cancel() {
		cancelled = true;
	}
}
