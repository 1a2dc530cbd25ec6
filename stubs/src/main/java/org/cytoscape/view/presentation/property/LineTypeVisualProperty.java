/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.presentation.property): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.LineType;

public final class LineTypeVisualProperty {
	public static final LineType SOLID = () -> "SOLID";
	public static final LineType LONG_DASH = () -> "LONG_DASH";

	private LineTypeVisualProperty() {
	}
}
