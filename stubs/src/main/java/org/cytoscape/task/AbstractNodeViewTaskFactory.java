/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.task): only the members that the app calls, written from its callers.
 */
package org.cytoscape.task;

public abstract class AbstractNodeViewTaskFactory implements NodeViewTaskFactory {
}
