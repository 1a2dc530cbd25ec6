/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.presentation.customgraphics): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.presentation.customgraphics;

import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

public interface PaintedShape extends CustomGraphicLayer {
	Shape getShape();
	Stroke getStroke();
	Paint getStrokePaint();
}
