/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.presentation.property): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.ArrowShape;

public final class ArrowShapeVisualProperty {
	public static final ArrowShape NONE = () -> "NONE";
	public static final ArrowShape DELTA = () -> "DELTA";

	private ArrowShapeVisualProperty() {
	}
}
