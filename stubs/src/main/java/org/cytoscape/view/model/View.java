/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.model): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.model;

public interface View<S> {
	S getModel();
	<T, V extends T> void setVisualProperty(VisualProperty<? extends T> vp, V value);
	<T> T getVisualProperty(VisualProperty<T> vp);
	<T, V extends T> void setLockedValue(VisualProperty<? extends T> vp, V value);
}
