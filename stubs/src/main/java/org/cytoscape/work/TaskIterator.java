/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.work): only the members that the app calls, written from its callers.
 */
package org.cytoscape.work;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TaskIterator implements Iterator<Task> {
	private final List<Task> tasks;
	private int next = 0;

	public TaskIterator(Task... tasks) {
		this.tasks = new ArrayList<>(Arrays.asList(tasks));
	}

	@Override
	public boolean hasNext() { return next < tasks.size(); }

	@Override
	public Task next() { return tasks.get(next++); }
}
