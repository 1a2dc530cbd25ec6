/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.presentation.property): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.values.ArrowShape;
import org.cytoscape.view.presentation.property.values.LineType;

public final class BasicVisualLexicon {
	public static final VisualProperty<Double> NODE_X_LOCATION = property("NODE_X_LOCATION", 0.0);
	public static final VisualProperty<Double> NODE_Y_LOCATION = property("NODE_Y_LOCATION", 0.0);
	public static final VisualProperty<Double> NODE_SIZE = property("NODE_SIZE", 35.0);
	public static final VisualProperty<Integer> NODE_TRANSPARENCY = property("NODE_TRANSPARENCY", 255);
	public static final VisualProperty<String> NODE_LABEL = property("NODE_LABEL", "");
	public static final VisualProperty<Double> EDGE_WIDTH = property("EDGE_WIDTH", 2.0);
	public static final VisualProperty<Integer> EDGE_TRANSPARENCY = property("EDGE_TRANSPARENCY", 255);
	public static final VisualProperty<String> EDGE_LABEL = property("EDGE_LABEL", "");
	public static final VisualProperty<LineType> EDGE_LINE_TYPE = property("EDGE_LINE_TYPE", LineTypeVisualProperty.SOLID);
	public static final VisualProperty<ArrowShape> EDGE_TARGET_ARROW_SHAPE = property("EDGE_TARGET_ARROW_SHAPE",
			ArrowShapeVisualProperty.NONE);

	private BasicVisualLexicon() {
	}

	/**
	 * Each property here holds only an id and a default, unlike Cytoscape's properties, which also
	 * carry a display name and a value range.
	 */
	private static <T> VisualProperty<T> property(String id, T defaultValue) {
		return new VisualProperty<T>() {
			@Override
			public String getIdString() { return id; }

			@Override
			public T getDefault() { return defaultValue; }

			@Override
			public String toString() { return id; }
		};
	}
}
