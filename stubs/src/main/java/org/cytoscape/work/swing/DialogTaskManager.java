/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.work.swing): only the members that the app calls, written from its callers.
 */
package org.cytoscape.work.swing;

import org.cytoscape.work.TaskManager;

public interface DialogTaskManager extends TaskManager {
}
