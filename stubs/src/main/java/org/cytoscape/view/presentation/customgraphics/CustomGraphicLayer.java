/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.presentation.customgraphics): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.presentation.customgraphics;

import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public interface CustomGraphicLayer {
	Rectangle2D getBounds2D();
	Paint getPaint(Rectangle2D bounds);
	CustomGraphicLayer transform(AffineTransform xform);
}
